// Stand-in for Minecraft's MinecraftServer: its levels by dimension, and what the game does on the
// server: reloading data packs, logging players in and out, attacks, and death and respawn.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<Path> dataPacks;

    /** The overworld builds from -64 to 320, the other dimensions from 0 to 256. */
    public MinecraftServer(List<Path> dataPacks, List<ResourceKey<Level>> dimensions) {
        this.dataPacks = List.copyOf(dataPacks);
        for (ResourceKey<Level> dimension : dimensions) {
            boolean overworld = dimension.equals(Level.f_46428_);
            this.levels.put(dimension, new ServerLevel(dimension, overworld ? -64 : 0, overworld ? 320 : 256,
                    dimension.location().hashCode()));
        }
        reloadResources();
    }

    /** getLevel(key): null when absent. */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return this.levels.get(dimension);
    }

    /** overworld. */
    public ServerLevel m_129783_() {
        return this.levels.get(Level.f_46428_);
    }

    /** Reloads the data of the mods' own resources and the datapack folders through the listeners the mods add. */
    public void reloadResources() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        List<Path> packs = new ArrayList<>(ModLoader.roots("META-INF/mods.toml"));
        packs.addAll(this.dataPacks);
        ResourceManager manager = new ResourceManager(packs);
        for (SimpleJsonResourceReloadListener listener : event.getListeners()) {
            listener.reload(manager);
        }
    }

    public void login(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    /** Attacks the player; the damage is taken only when no handler cancels the attack. */
    public boolean attack(ServerPlayer player, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(player))) {
            return false;
        }
        player.setHealth(player.getHealth() - amount);
        return true;
    }

    /** Kills and respawns the player at their respawn point when it is set and its level is still there, else at the overworld spawn. */
    public void respawn(ServerPlayer player, boolean endConquered) {
        player.setHealth(20.0F);
        BlockPos respawn = player.m_8961_();
        ServerLevel level = respawn == null ? null : m_129880_(player.m_8963_());
        if (level == null) {
            level = m_129783_();
            respawn = level.m_220360_();
        }
        Vec3 target = Vec3.m_82539_(respawn);
        player.m_8999_(level, target.f_82479_, target.f_82480_, target.f_82481_, player.m_146908_(), player.m_146909_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, endConquered));
    }
}
