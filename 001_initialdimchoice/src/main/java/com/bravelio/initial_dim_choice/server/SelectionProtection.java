/*
 * Holds the UUIDs of players from ChoiceNetwork.openScreen until a successful selection or logout,
 * and CommonEvents cancels attacks on them. Because it is a set, repeated begin or end calls are
 * harmless.
 */
package com.bravelio.initial_dim_choice.server;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

public final class SelectionProtection {
    private static final Set<UUID> PROTECTED_PLAYERS = ConcurrentHashMap.newKeySet();

    private SelectionProtection() {
    }

    public static void begin(ServerPlayer player) {
        PROTECTED_PLAYERS.add(player.m_20148_());
    }

    public static void end(ServerPlayer player) {
        PROTECTED_PLAYERS.remove(player.m_20148_());
    }

    public static boolean isActive(ServerPlayer player) {
        return PROTECTED_PLAYERS.contains(player.m_20148_());
    }
}
