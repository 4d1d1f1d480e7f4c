/*
 * Mod entry class whose constructor registers the choice network when the mod is constructed; it
 * also exposes the mod id and a shared logger.
 */
package com.bravelio.initial_dim_choice;

import com.mojang.logging.LogUtils;
import com.bravelio.initial_dim_choice.network.ChoiceNetwork;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(InitialDimChoice.MOD_ID)
public final class InitialDimChoice {
    public static final String MOD_ID = "initial_dim_choice";
    public static final Logger LOGGER = LogUtils.getLogger();

    public InitialDimChoice() {
        ChoiceNetwork.register();
    }
}
