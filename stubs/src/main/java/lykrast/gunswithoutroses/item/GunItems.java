// Stand-in for the Guns Without Roses mod's registered items: a gun, two bullets and the bullet bag.
package lykrast.gunswithoutroses.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class GunItems {
    public static final GunItem PISTOL = register("pistol", new GunItem());
    public static final BulletItem LEAD_BULLET = register("lead_bullet", new BulletItem());
    public static final BulletItem SILVER_BULLET = register("silver_bullet", new BulletItem());
    public static final BulletBagItem BULLET_BAG = register("bullet_bag", new BulletBagItem());

    private GunItems() {
    }

    private static <T extends net.minecraft.world.item.Item> T register(String name, T item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation("gunswithoutroses", name), item);
    }
}
