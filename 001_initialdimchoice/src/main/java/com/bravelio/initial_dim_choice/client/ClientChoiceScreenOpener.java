/*
 * Static helpers that open the dimension choice screen for a list of choices and close it again.
 * Closing acts only when that screen is the one currently shown, so any other screen is left
 * untouched.
 */
package com.bravelio.initial_dim_choice.client;

import com.bravelio.initial_dim_choice.network.ChoiceDisplay;

import java.util.List;

import net.minecraft.client.Minecraft;

public final class ClientChoiceScreenOpener {
    private ClientChoiceScreenOpener() {
    }

    public static void open(List<ChoiceDisplay> choices) {
        Minecraft.m_91087_().m_91152_(new DimensionChoiceScreen(choices));
    }

    public static void close() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91080_ instanceof DimensionChoiceScreen) {
            minecraft.m_91152_(null);
        }
    }
}
