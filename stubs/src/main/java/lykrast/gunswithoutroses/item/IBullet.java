// Stand-in for the Guns Without Roses mod's bullet interface, written from bulletwheel's calls.
package lykrast.gunswithoutroses.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IBullet {
    /** Uses up one bullet of the stack. */
    void consume(ItemStack stack, Player player);
}
