/*
 * Stores, for each player, whether a starting dimension was chosen and which choice id it was, as
 * two keys in the "PlayerPersisted" tag of the player's persistent data. The server classes read
 * these to skip the screen and to rebuild respawn points.
 */
package com.bravelio.initial_dim_choice.server;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class PlayerChoiceState {
    private static final String HAS_CHOSEN = "InitialDimChoiceHasChosen";
    private static final String SELECTED_CHOICE = "InitialDimChoiceSelected";

    private PlayerChoiceState() {
    }

    public static boolean hasChosen(Player player) {
        return persisted(player).m_128471_(HAS_CHOSEN);
    }

    public static void markChosen(Player player, ResourceLocation choiceId) {
        CompoundTag persisted = persisted(player);
        persisted.m_128379_(HAS_CHOSEN, true);
        persisted.m_128359_(SELECTED_CHOICE, choiceId.toString());
        // The tag is written back under the same key after both values are set, so later reads
        // through persisted() see the pair.
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
    }

    public static Optional<ResourceLocation> selectedChoice(Player player) {
        // Empty whenever m_135820_ gives null for the stored text; callers treat that as no
        // choice.
        String value = persisted(player).m_128461_(SELECTED_CHOICE);
        return Optional.ofNullable(ResourceLocation.m_135820_(value));
    }

    // Data under "PlayerPersisted" survives death and respawn
    private static CompoundTag persisted(Player player) {
        return player.getPersistentData().m_128469_("PlayerPersisted");
    }
}
