// Stand-in for Minecraft's Items: air, the barrier and the items the shipped choices show as icons.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    /** AIR. */
    public static final Item f_41852_ = new Item();
    /** BARRIER. */
    public static final Item f_42127_ = new Item();

    private Items() {
    }

    public static void registerAll(Registry<Item> registry) {
        registry.register(new ResourceLocation("air"), f_41852_);
        registry.register(new ResourceLocation("barrier"), f_42127_);
        for (String icon : new String[] {"grass_block", "netherrack", "end_stone"}) {
            registry.register(new ResourceLocation(icon), new Item());
        }
    }
}
