/*
 * Records, keyed by player UUID, which server players have been registered as supporting the
 * feature. Players never registered read as false. On logout the player's entry is removed, so
 * after the next login the player reads as false until register runs again.
 */
package com.zalralio.bulletwheel.common.selection;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bulletwheel")
public class ClientFeatureRegistry {

    /**
     * Only true is ever stored; a player with no entry means unsupported.
     */
    private static final Map<UUID, Boolean> PLAYER_SUPPORT = new ConcurrentHashMap<>();

    public static void register(ServerPlayer player) {
        PLAYER_SUPPORT.put(player.m_20148_(), true);
    }

    public static boolean supports(ServerPlayer player) {
        return PLAYER_SUPPORT.getOrDefault(player.m_20148_(), false);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PLAYER_SUPPORT.remove(player.m_20148_());
        }
    }
}
