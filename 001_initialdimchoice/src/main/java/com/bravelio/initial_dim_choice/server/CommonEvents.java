/*
 * Hooks server-side game events. It registers the choice and config reload listeners and, on
 * login, decides whether a player gets a default choice, the selection screen or only a respawn
 * check. It also ends damage protection on logout, reapplies the chosen respawn after death and
 * cancels attacks on players whose selection is pending. The protection state is shared with
 * ChoiceNetwork and DimensionSelectionService through SelectionProtection.
 */
package com.bravelio.initial_dim_choice.server;

import com.bravelio.initial_dim_choice.InitialDimChoice;
import com.bravelio.initial_dim_choice.data.DimensionChoiceConfig;
import com.bravelio.initial_dim_choice.data.DimensionChoiceManager;
import com.bravelio.initial_dim_choice.network.ChoiceNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "initial_dim_choice", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CommonEvents {
    private CommonEvents() {
    }

    @SubscribeEvent
    public static void addReloadListeners(AddReloadListenerEvent event) {
        event.addListener(DimensionChoiceManager.INSTANCE);
        event.addListener(DimensionChoiceConfig.INSTANCE);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Players who have already chosen never see the screen again; their respawn point is only
        // checked and, if needed, reset.
        if (PlayerChoiceState.hasChosen(player)) {
            DimensionSelectionService.ensureRespawnPoint(player);
            return;
        }

        // With selection disabled, try the configured default first and fall back to the screen
        if (!DimensionChoiceConfig.INSTANCE.enableDimensionSelection()) {
            // On success the player has been placed and marked chosen, so nothing more is needed.
            // On failure, control falls through to the screen path below.
            if (DimensionSelectionService.selectDefault(
                    player,
                    DimensionChoiceConfig.INSTANCE.defaultChoice()
            )) {
                return;
            }
            InitialDimChoice.LOGGER.warn(
                    "Default dimension choice {} is unavailable; opening selection screen for {}",
                    DimensionChoiceConfig.INSTANCE.defaultChoice(),
                    player.m_36316_().getName()
            );
        }

        // With no displays the screen is not opened, so the player is neither prompted nor
        // protected. Because the chosen flag stays false, the player goes through this path again
        // at the next login.
        if (DimensionChoiceManager.INSTANCE.displays(player.f_8924_).isEmpty()) {
            InitialDimChoice.LOGGER.warn(
                    "No starting dimension choices are available for {}",
                    player.m_36316_().getName()
            );
            return;
        }

        ChoiceNetwork.openScreen(player);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            SelectionProtection.end(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Respawns after the End is conquered are skipped; all other respawns may be redirected to
        // the selected dimension.
        if (!event.isEndConquered() && event.getEntity() instanceof ServerPlayer player) {
            DimensionSelectionService.restoreSelectedRespawn(player);
        }
    }

    @SubscribeEvent
    public static void onSelectionDamage(LivingAttackEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && SelectionProtection.isActive(player)) {
            event.setCanceled(true);
        }
    }
}
