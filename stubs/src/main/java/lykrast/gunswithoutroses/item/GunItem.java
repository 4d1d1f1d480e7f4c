// Stand-in for the Guns Without Roses mod's gun: a projectile weapon whose ammo is bullets and bullet bags.
package lykrast.gunswithoutroses.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;

public class GunItem extends ProjectileWeaponItem {
    public static final Predicate<ItemStack> BULLETS = stack -> stack.m_41720_() instanceof IBullet;
    /** What every gun fired, in order: a plain record in place of the bullet entities. */
    public static final List<Item> FIRED = new ArrayList<>();

    @Override
    public Predicate<ItemStack> m_6437_() {
        return BULLETS.or(stack -> stack.m_41720_() instanceof BulletBagItem);
    }

    /** Shoots through findAmmoAndPlayerShoot. */
    public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
        ItemStack gun = player.m_21120_(hand);
        return new InteractionResultHolder<>(findAmmoAndPlayerShoot(gun, player, world), gun);
    }

    /** Fires the player's ammo (a bag's delegate bullet), consumes it through the bag or the bullet, and says whether it fired. */
    public boolean findAmmoAndPlayerShoot(ItemStack gun, Player player, Level world) {
        ItemStack ammo = player.m_6298_(gun);
        ItemStack bullet = ammo.m_41720_() instanceof BulletBagItem bag ? bag.getDelegate(ammo, player) : ammo;
        if (bullet.m_41619_()) {
            return false;
        }
        FIRED.add(bullet.m_41720_());
        if (ammo.m_41720_() instanceof BulletBagItem bag) {
            bag.consume(ammo, player);
        } else {
            ((IBullet) bullet.m_41720_()).consume(bullet, player);
        }
        return true;
    }
}
