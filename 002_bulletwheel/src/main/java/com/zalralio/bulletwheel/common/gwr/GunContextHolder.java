package com.zalralio.bulletwheel.common.gwr;

import net.minecraft.world.item.ItemStack;

/**
 * One gun stack per thread, set and cleared by GunItemMixin so the bag hooks know which gun's
 * selection applies.
 */
public class GunContextHolder {

    // Gun currently being used on this thread, read by the bullet bag hooks
    private static final ThreadLocal<ItemStack> CURRENT_GUN = new ThreadLocal<>();

    public static void setCurrentGun(ItemStack gun) {
        CURRENT_GUN.set(gun);
    }

    public static ItemStack getCurrentGun() {
        return CURRENT_GUN.get();
    }

    public static void clearCurrentGun() {
        CURRENT_GUN.remove();
    }
}
