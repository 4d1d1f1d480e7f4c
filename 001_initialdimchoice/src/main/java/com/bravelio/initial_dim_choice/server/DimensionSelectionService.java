/*
 * Places a player in the dimension they picked and keeps their respawn tied to it. select turns a
 * choice id into a loaded level and a spawn position from prepareSpawn, records the respawn, marks
 * the choice in PlayerChoiceState, ends SelectionProtection and closes the client screen; each
 * failure reopens the screen instead. selectDefault wraps select for the path without a screen.
 * ensureRespawnPoint (login) and restoreSelectedRespawn (respawn) reapply the chosen dimension
 * only when hasUsableRespawnPoint rejects the current respawn point.
 */
package com.bravelio.initial_dim_choice.server;

import com.bravelio.initial_dim_choice.InitialDimChoice;
import com.bravelio.initial_dim_choice.data.DimensionChoice;
import com.bravelio.initial_dim_choice.data.DimensionChoiceManager;
import com.bravelio.initial_dim_choice.network.ChoiceNetwork;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class DimensionSelectionService {
    private DimensionSelectionService() {
    }

    /**
     * Takes effect at most once per player: after a success, the chosen flag makes any later call,
     * such as a repeated client message, return with no effect.
     */
    public static void select(ServerPlayer player, ResourceLocation choiceId) {
        if (PlayerChoiceState.hasChosen(player)) {
            return;
        }

        DimensionChoice choice = DimensionChoiceManager.INSTANCE.get(choiceId).orElse(null);
        if (choice == null) {
            InitialDimChoice.LOGGER.warn(
                    "Player {} submitted unknown dimension choice {}",
                    player.m_36316_().getName(),
                    choiceId
            );
            // Reopening the screen also calls SelectionProtection.begin, so the player stays
            // protected while picking again.
            ChoiceNetwork.openScreen(player);
            return;
        }

        ResourceKey<Level> dimensionKey = ResourceKey.m_135785_(Registries.f_256858_, choice.dimension());
        ServerLevel targetLevel = player.f_8924_.m_129880_(dimensionKey);
        if (targetLevel == null) {
            InitialDimChoice.LOGGER.warn(
                    "Dimension {} for choice {} is not loaded",
                    choice.dimension(),
                    choice.id()
            );
            ChoiceNetwork.openScreen(player);
            return;
        }

        BlockPos overworldSpawn = player.f_8924_.m_129783_().m_220360_();
        Optional<BlockPos> targetResult = prepareSpawn(targetLevel, choice, overworldSpawn);

        // This is empty only when the choice has no spawn platform and the search found nothing,
        // because prepareSpawn returns a position whenever the platform is enabled.
        if (targetResult.isEmpty()) {
            InitialDimChoice.LOGGER.warn(
                    "No safe spawn found in dimension {} for choice {}",
                    choice.dimension(),
                    choice.id()
            );
            player.m_213846_(Component.m_237115_("message.initial_dim_choice.no_safe_spawn"));
            ChoiceNetwork.openScreen(player);
            return;
        }

        BlockPos spawnPos = targetResult.get();
        Vec3 target = Vec3.m_82539_(spawnPos);
        // The steps run in this order: m_9158_ gets the dimension key and spawn position, the
        // choice is stored, protection is lifted, then m_8999_ is called with the target level and
        // the Vec3 coordinates, and the screen is closed last.
        player.m_9158_(dimensionKey, spawnPos, player.m_146908_(), true, false);
        PlayerChoiceState.markChosen(player, choice.id());
        SelectionProtection.end(player);
        player.m_8999_(
                targetLevel,
                target.f_82479_,
                target.f_82480_,
                target.f_82481_,
                player.m_146908_(),
                player.m_146909_()
        );
        ChoiceNetwork.closeScreen(player);
        InitialDimChoice.LOGGER.info(
                "Player {} selected starting dimension {}",
                player.m_36316_().getName(),
                choice.dimension()
        );
    }

    /**
     * Returns false with no side effects when the id is unknown or its dimension is not loaded, so
     * the caller can fall back to the screen. These checks come first because select would
     * otherwise reopen the screen itself.
     */
    public static boolean selectDefault(ServerPlayer player, ResourceLocation choiceId) {
        if (DimensionChoiceManager.INSTANCE.get(choiceId).isEmpty()) {
            return false;
        }

        ResourceKey<Level> dimensionKey = ResourceKey.m_135785_(
                Registries.f_256858_,
                DimensionChoiceManager.INSTANCE.get(choiceId).orElseThrow().dimension()
        );
        if (player.f_8924_.m_129880_(dimensionKey) == null) {
            return false;
        }

        select(player, choiceId);
        // select returns nothing, so success is read back from the chosen flag. The flag stays
        // false when no safe spawn was found, and in that case select has already sent the message
        // and reopened the screen.
        return PlayerChoiceState.hasChosen(player);
    }

    /**
     * Runs at login for players who have already chosen. If their respawn point is no longer
     * usable, m_9158_ resets it to a spawn in the chosen dimension without moving the player. It
     * returns quietly when the stored id, its choice or its level is missing.
     */
    public static void ensureRespawnPoint(ServerPlayer player) {
        ResourceLocation choiceId = PlayerChoiceState.selectedChoice(player).orElse(null);
        if (choiceId == null) {
            return;
        }

        DimensionChoice choice = DimensionChoiceManager.INSTANCE.get(choiceId).orElse(null);
        if (choice == null) {
            return;
        }

        ResourceKey<Level> dimensionKey = ResourceKey.m_135785_(Registries.f_256858_, choice.dimension());
        if (hasUsableRespawnPoint(player)) {
            return;
        }

        ServerLevel targetLevel = player.f_8924_.m_129880_(dimensionKey);
        if (targetLevel == null) {
            return;
        }

        BlockPos overworldSpawn = player.f_8924_.m_129783_().m_220360_();
        // If no position comes back, which can only happen with the platform off, the existing
        // respawn data is left unchanged.
        prepareSpawn(targetLevel, choice, overworldSpawn).ifPresent(spawnPos ->
                player.m_9158_(dimensionKey, spawnPos, player.m_146908_(), true, false));
    }

    /**
     * Does the same as ensureRespawnPoint, but also calls m_8999_ so the player is moved to the
     * new spawn after a respawn.
     */
    public static void restoreSelectedRespawn(ServerPlayer player) {
        if (!PlayerChoiceState.hasChosen(player) || hasUsableRespawnPoint(player)) {
            return;
        }

        ResourceLocation choiceId = PlayerChoiceState.selectedChoice(player).orElse(null);
        if (choiceId == null) {
            return;
        }

        DimensionChoice choice = DimensionChoiceManager.INSTANCE.get(choiceId).orElse(null);
        if (choice == null) {
            return;
        }

        ResourceKey<Level> dimensionKey = ResourceKey.m_135785_(Registries.f_256858_, choice.dimension());
        ServerLevel targetLevel = player.f_8924_.m_129880_(dimensionKey);
        if (targetLevel == null) {
            return;
        }

        BlockPos overworldSpawn = player.f_8924_.m_129783_().m_220360_();
        prepareSpawn(targetLevel, choice, overworldSpawn).ifPresent(spawnPos -> {
            player.m_9158_(dimensionKey, spawnPos, player.m_146908_(), true, false);
            Vec3 target = Vec3.m_82539_(spawnPos);
            player.m_8999_(targetLevel, target.f_82479_, target.f_82480_, target.f_82481_, player.m_146908_(),
                    player.m_146909_());
        });
    }

    // A charged anchor, a respawn point in the selected dimension, or any non-air block counts as usable
    private static boolean hasUsableRespawnPoint(ServerPlayer player) {
        BlockPos respawnPosition = player.m_8961_();
        if (respawnPosition == null) {
            return false;
        }

        ServerLevel respawnLevel = player.f_8924_.m_129880_(player.m_8963_());
        if (respawnLevel == null) {
            return false;
        }

        BlockState state = respawnLevel.m_8055_(respawnPosition);
        // An anchor settles the result on its own: with 0 charge it counts as unusable even in the
        // selected dimension, because the checks below are never reached.
        if (state.m_60734_() instanceof RespawnAnchorBlock) {
            return state.m_61143_(RespawnAnchorBlock.f_55833_) > 0;
        }

        ResourceLocation selectedChoice = PlayerChoiceState.selectedChoice(player).orElse(null);
        DimensionChoice choice = selectedChoice == null
                ? null
                : DimensionChoiceManager.INSTANCE.get(selectedChoice).orElse(null);
        if (choice != null) {
            ResourceKey<Level> selectedDimension = ResourceKey.m_135785_(Registries.f_256858_, choice.dimension());
            // Any respawn point in the selected dimension counts as usable, whatever block stands
            // there.
            if (selectedDimension.equals(player.m_8963_())) {
                return true;
            }
        }

        return !state.m_60795_();
    }

    private static Optional<BlockPos> prepareSpawn(
            ServerLevel targetLevel,
            DimensionChoice choice,
            BlockPos overworldSpawn
    ) {
        // Example: with the platform off, an empty search is returned as empty. With it on, an
        // empty search is replaced by the platformFallback position and a found position is kept;
        // either one then goes through SpawnPlatformBuilder.build, whose result is returned.
        Optional<BlockPos> searched = SpawnResolver.resolve(targetLevel, choice.spawn(), overworldSpawn);
        if (!choice.spawn().enableSpawnPlatform()) {
            return searched;
        }

        BlockPos requested = searched.orElseGet(() -> SpawnResolver.platformFallback(
                targetLevel,
                choice.spawn(),
                overworldSpawn
        ));
        return Optional.of(SpawnPlatformBuilder.build(targetLevel, requested));
    }
}
