// Stand-in for a plain bullet of the Guns Without Roses mod.
package lykrast.gunswithoutroses.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class BulletItem extends Item implements IBullet {
    @Override
    public void consume(ItemStack stack, Player player) {
        stack.m_41774_(1);
    }
}
