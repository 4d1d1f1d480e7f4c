// Stand-in for Minecraft's ProjectileWeaponItem: a weapon that says which stacks are its ammo.
package net.minecraft.world.item;

import java.util.function.Predicate;

public abstract class ProjectileWeaponItem extends Item {
    /** getAllSupportedProjectiles. */
    public abstract Predicate<ItemStack> m_6437_();
}
