/*
 * Decides on the server whether a shot should draw from the slot chosen on the bullet wheel
 * instead of the bag's default. Every failed check returns the empty stack, which callers read as
 * "use the default". The checks run in order: server player, player registered by the hello
 * handshake, ammo is a bullet bag, gun has a selection, slot holds a valid bullet.
 */
package com.zalralio.bulletwheel.common.gwr;

import com.zalralio.bulletwheel.BulletWheel;
import com.zalralio.bulletwheel.common.selection.BulletSelectionService;
import com.zalralio.bulletwheel.common.selection.ClientFeatureRegistry;

import lykrast.gunswithoutroses.item.BulletBagItem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class GwrSelectionHooks {

    public static ItemStack tryResolveCustomSelection(ItemStack gun, ItemStack ammo, Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            BulletWheel.LOGGER.debug("tryResolve: Not server player");
            return ItemStack.f_41583_;
        }

        if (!ClientFeatureRegistry.supports(serverPlayer)) {
            BulletWheel.LOGGER.debug("tryResolve: Player {} doesn't support BulletWheel", serverPlayer.m_7755_().getString());
            return ItemStack.f_41583_;
        }

        if (!(ammo.m_41720_() instanceof BulletBagItem)) {
            BulletWheel.LOGGER.debug("tryResolve: Ammo is not BulletBag");
            return ItemStack.f_41583_;
        }

        int selectedSlot = BulletSelectionService.get(gun);
        if (selectedSlot < 0) {
            BulletWheel.LOGGER.debug("tryResolve: No selection set");
            return ItemStack.f_41583_;
        }

        ItemStack selected = GwrAmmoResolver.resolveSelected(ammo, selectedSlot);

        // A stored slot that no longer holds a bullet, for example after that bag slot is emptied,
        // is cleared from the gun so later shots fall back without logging this warning again.
        if (selected.m_41619_()) {
            BulletWheel.LOGGER.warn("tryResolve: Slot {} is invalid/empty, clearing selection", selectedSlot);
            BulletSelectionService.clear(gun);
            return ItemStack.f_41583_;
        }

        return selected;
    }

    public static boolean shouldUseCustomSelection(ItemStack gun, ItemStack ammo, Player player) {
        return !tryResolveCustomSelection(gun, ammo, player).m_41619_();
    }
}
