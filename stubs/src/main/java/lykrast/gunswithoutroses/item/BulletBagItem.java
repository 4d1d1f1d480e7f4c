// Stand-in for the Guns Without Roses mod's bullet bag: nine slots kept with the bag stack; it fires its first bullet.
package lykrast.gunswithoutroses.item;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class BulletBagItem extends Item {
    private static final Map<ItemStack, Container> INVENTORIES = Collections.synchronizedMap(new WeakHashMap<>());

    /** The bag's nine-slot container, the same one for as long as the bag stack lives. */
    public static Container getInventory(ItemStack bag) {
        return INVENTORIES.computeIfAbsent(bag, stack -> new SimpleContainer(9));
    }

    /** The bullet the bag would fire: its first bullet, or the empty stack. */
    public ItemStack getDelegate(ItemStack bag, Player player) {
        Container inventory = getInventory(bag);
        for (int slot = 0; slot < 9; slot++) {
            if (GunItem.BULLETS.test(inventory.m_8020_(slot))) {
                return inventory.m_8020_(slot);
            }
        }
        return ItemStack.f_41583_;
    }

    /** Uses up one of the bullet getDelegate names. */
    public void consume(ItemStack bag, Player player) {
        ItemStack bullet = getDelegate(bag, player);
        if (!bullet.m_41619_()) {
            ((IBullet) bullet.m_41720_()).consume(bullet, player);
            getInventory(bag).m_6596_();
        }
    }
}
