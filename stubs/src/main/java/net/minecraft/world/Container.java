// Stand-in for Minecraft's Container.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    /** getItem(slot). */
    ItemStack m_8020_(int slot);

    /** setItem(slot, stack). */
    void m_6836_(int slot, ItemStack stack);

    /** setChanged. */
    void m_6596_();
}
