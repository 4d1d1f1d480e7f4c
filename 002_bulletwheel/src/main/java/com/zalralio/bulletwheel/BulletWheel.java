package com.zalralio.bulletwheel;

import com.mojang.logging.LogUtils;
import com.zalralio.bulletwheel.common.network.BulletWheelNetwork;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(BulletWheel.MOD_ID)
public final class BulletWheel {
    public static final String MOD_ID = "bulletwheel";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Registers the bullet wheel network once, when the mod is constructed.
     */
    public BulletWheel() {
        BulletWheelNetwork.register();
    }
}
