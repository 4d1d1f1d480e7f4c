/*
 * Keeps a gun's selected bullet slot in a BulletWheel compound on the stack's tag, stamped with
 * version 2. get returns -1 when that compound is missing or carries another version. set rewrites
 * both values, and clear removes the whole compound.
 */
package com.zalralio.bulletwheel.common.selection;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class BulletSelectionService {

    private static final String ROOT_TAG = "BulletWheel";
    private static final String VERSION_TAG = "Version";
    private static final String SLOT_TAG = "SelectedSlot";
    private static final int CURRENT_VERSION = 2;

    public static int get(ItemStack gun) {
        CompoundTag root = gun.m_41784_();
        if (!root.m_128441_(ROOT_TAG)) return -1;

        CompoundTag bwTag = root.m_128469_(ROOT_TAG);
        int version = bwTag.m_128451_(VERSION_TAG);
        // A compound stamped with any other version, such as 1, reads as no selection until set
        // rewrites it.
        if (version != CURRENT_VERSION) return -1;

        return bwTag.m_128451_(SLOT_TAG);
    }

    public static void set(ItemStack gun, int slot) {
        CompoundTag root = gun.m_41784_();
        CompoundTag bwTag = root.m_128469_(ROOT_TAG);

        bwTag.m_128405_(VERSION_TAG, CURRENT_VERSION);
        bwTag.m_128405_(SLOT_TAG, slot);

        root.m_128365_(ROOT_TAG, bwTag);
    }

    public static void clear(ItemStack gun) {
        CompoundTag root = gun.m_41783_();
        if (root != null && root.m_128441_(ROOT_TAG)) {
            root.m_128473_(ROOT_TAG);
        }
    }

    public static boolean hasSelection(ItemStack gun) {
        // A slot of 0 counts as selected; only negative values, including the -1 marker, do not.
        return get(gun) >= 0;
    }
}
