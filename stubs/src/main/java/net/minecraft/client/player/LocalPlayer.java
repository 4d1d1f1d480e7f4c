// Stand-in for Minecraft's LocalPlayer: in the integrated game, the client's view of the logged-in ServerPlayer,
// holding the same item stacks.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer serverPlayer) {
        super(serverPlayer.level(), serverPlayer.m_36316_(), serverPlayer.getInventory());
        this.serverPlayer = serverPlayer;
    }
}
