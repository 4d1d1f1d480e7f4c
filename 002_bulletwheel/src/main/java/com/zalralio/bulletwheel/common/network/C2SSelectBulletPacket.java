/*
 * Carries a hand and a bag slot from client to server. The server validates it, stores the slot on
 * the gun in that hand through BulletSelectionService, and echoes the result back with
 * S2CSelectionSyncPacket. A slot of -1 clears the selection, and 0 to 8 selects a slot. A request
 * that fails a check is dropped without a reply, so the client hears back only on success.
 */
package com.zalralio.bulletwheel.common.network;

import com.zalralio.bulletwheel.BulletWheel;
import com.zalralio.bulletwheel.common.selection.BulletSelectionService;
import com.zalralio.bulletwheel.common.selection.ClientFeatureRegistry;

import java.util.function.Supplier;

import lykrast.gunswithoutroses.item.BulletBagItem;
import lykrast.gunswithoutroses.item.GunItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class C2SSelectBulletPacket {

    private final InteractionHand hand;
    private final int selectedSlot;

    public C2SSelectBulletPacket(InteractionHand hand, int selectedSlot) {
        this.hand = hand;
        this.selectedSlot = selectedSlot;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(hand);
        // The slot goes over the wire as one signed byte, so -1 and 0 to 8 survive intact; for
        // example, 200 would be read back as -56 and rejected by the range check.
        buf.writeByte(selectedSlot);
    }

    public static C2SSelectBulletPacket decode(FriendlyByteBuf buf) {
        return new C2SSelectBulletPacket(
                buf.m_130066_(InteractionHand.class),
                buf.readByte()
        );
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork runs handleSelection on the main server thread, where the player's inventory
        // is read.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) {
                return;
            }

            handleSelection(player, hand, selectedSlot);
        });
        ctx.get().setPacketHandled(true);
    }

    private static void handleSelection(ServerPlayer player, InteractionHand hand, int slot) {
        if (!ClientFeatureRegistry.supports(player)) {
            BulletWheel.LOGGER.warn("Player {} sent SelectBullet without Hello handshake",
                    player.m_7755_().getString());
            return;
        }

        ItemStack gun = player.m_21120_(hand);

        if (!(gun.m_41720_() instanceof GunItem)) {
            BulletWheel.LOGGER.debug("Player {} sent SelectBullet but {} hand has no gun",
                    player.m_7755_().getString(), hand);
            return;
        }

        // Clearing is checked before the range test because -1 lies outside 0 to 8 yet is a valid
        // request. It needs only a gun in hand, not a bullet bag.
        if (slot == -1) {
            BulletSelectionService.clear(gun);
            BulletWheelNetwork.sendToClient(player, new S2CSelectionSyncPacket(hand, -1));
            BulletWheel.LOGGER.debug("Player {} cleared selection for {} hand",
                    player.m_7755_().getString(), hand);
            return;
        }

        if (slot < 0 || slot >= 9) {
            BulletWheel.LOGGER.warn("Player {} sent invalid slot {} (must be 0-8 or -1)",
                    player.m_7755_().getString(), slot);
            return;
        }

        // m_6298_ with the gun is the same lookup the client keybind uses before opening the
        // wheel, so both sides index slots of the same bag.
        ItemStack ammo = player.m_6298_(gun);

        if (!(ammo.m_41720_() instanceof BulletBagItem)) {
            BulletWheel.LOGGER.debug("Player {} has no BulletBag for gun selection",
                    player.m_7755_().getString());
            return;
        }

        Container bag = BulletBagItem.getInventory(ammo);
        ItemStack selected = bag.m_8020_(slot);

        if (!GunItem.BULLETS.test(selected)) {
            BulletWheel.LOGGER.debug("Player {} selected slot {} but it contains no valid bullet",
                    player.m_7755_().getString(), slot);
            return;
        }

        BulletSelectionService.set(gun, slot);
        BulletWheelNetwork.sendToClient(player, new S2CSelectionSyncPacket(hand, slot));

        BulletWheel.LOGGER.debug("Player {} selected slot {} for {} hand",
                player.m_7755_().getString(), slot, hand);
    }
}
