// Stand-in for Minecraft's BuiltInRegistries: the item registry, AIR for an unknown id.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    /** ITEM. */
    public static final Registry<Item> f_257033_ = new Registry<>(Items.f_41852_);

    static {
        Items.registerAll(f_257033_);
    }

    private BuiltInRegistries() {
    }
}
