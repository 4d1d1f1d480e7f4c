package com.zalralio.bulletwheel;

import com.zalralio.bulletwheel.common.network.BulletWheelNetwork;
import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Constructed by the loader at startup; it sets up the channel that carries the wheel's
 * selections between client and server before either side sends one.
 */
@Mod(BulletWheel.MOD_ID)
public class BulletWheel {

    public static final String MOD_ID = "bulletwheel";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BulletWheel() {
        BulletWheelNetwork.register();
    }
}
