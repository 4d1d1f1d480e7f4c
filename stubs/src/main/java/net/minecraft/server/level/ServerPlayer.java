// Stand-in for Minecraft's ServerPlayer: its server, position, respawn point and the system messages sent to it.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    /** server. */
    public final MinecraftServer f_8924_;
    private final List<Component> messages = new ArrayList<>();
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;

    public ServerPlayer(MinecraftServer server, GameProfile profile) {
        super(server.m_129783_(), profile, new Inventory());
        this.f_8924_ = server;
        this.position = Vec3.m_82539_(server.m_129783_().m_220360_());
    }

    /** sendSystemMessage. */
    public void m_213846_(Component message) {
        // Only recorded in a list, unlike Minecraft, which sends it to the client.
        this.messages.add(message);
    }

    public List<Component> getMessages() {
        return this.messages;
    }

    /** setRespawnPosition(dimension, pos, angle, forced, sendMessage). */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        // Angle, forced and sendMessage are ignored, unlike Minecraft, which keeps the angle and
        // forced flag.
        this.respawnDimension = pos == null ? Level.f_46428_ : dimension;
        this.respawnPosition = pos;
    }

    /** getRespawnPosition, null when none is set. */
    public BlockPos m_8961_() {
        return this.respawnPosition;
    }

    /** getRespawnDimension. */
    public ResourceKey<Level> m_8963_() {
        return this.respawnDimension;
    }

    /** teleportTo(level, x, y, z, yRot, xRot). */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        this.position = new Vec3(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
