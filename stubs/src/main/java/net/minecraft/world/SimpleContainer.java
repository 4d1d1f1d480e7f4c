// Stand-in for Minecraft's SimpleContainer: a fixed number of slots.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        this.items = new ItemStack[size];
        Arrays.fill(this.items, ItemStack.f_41583_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < this.items.length ? this.items[slot] : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        this.items[slot] = stack;
    }

    /**
     * Does nothing here, unlike Minecraft, which tells the container's listeners that it changed.
     */
    @Override
    public void m_6596_() {
    }
}
