/*
 * Maps a bullet bag stack and a slot index to the bullet in that slot. It returns the empty stack
 * for a slot outside 0 to 8 or for a stack that fails GunItem.BULLETS, and hasValidBullet gives
 * the same test as a boolean.
 */
package com.zalralio.bulletwheel.common.gwr;

import lykrast.gunswithoutroses.item.BulletBagItem;
import lykrast.gunswithoutroses.item.GunItem;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class GwrAmmoResolver {

    public static ItemStack resolveSelected(ItemStack bagStack, int slot) {
        if (slot < 0 || slot >= 9) {
            return ItemStack.f_41583_;
        }

        Container bag = BulletBagItem.getInventory(bagStack);
        ItemStack bullet = bag.m_8020_(slot);

        if (GunItem.BULLETS.test(bullet)) {
            return bullet;
        }

        return ItemStack.f_41583_;
    }

    public static boolean hasValidBullet(ItemStack bagStack, int slot) {
        return !resolveSelected(bagStack, slot).m_41619_();
    }
}
