/*
 * Hooks the start of the bullet bag's getDelegate and consume so that, while GunContextHolder
 * holds a gun for this thread, both use the bullet from that gun's selected slot. When no gun is
 * set, or the selection resolves to empty, the hook returns without acting and the bag's own logic
 * runs unchanged.
 */
package com.zalralio.bulletwheel.common.mixin;

import com.zalralio.bulletwheel.BulletWheel;
import com.zalralio.bulletwheel.common.gwr.GunContextHolder;
import com.zalralio.bulletwheel.common.gwr.GwrSelectionHooks;

import lykrast.gunswithoutroses.item.BulletBagItem;
import lykrast.gunswithoutroses.item.IBullet;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BulletBagItem.class)
public abstract class BulletBagItemMixin {

    @Inject(method = "getDelegate", at = @At("HEAD"), cancellable = true, remap = false)
    private void bulletwheel$getDelegateWithSelection(ItemStack bagStack, Player player, CallbackInfoReturnable<ItemStack> cir) {
        ItemStack gun = GunContextHolder.getCurrentGun();

        if (gun == null || gun.m_41619_()) {
            BulletWheel.LOGGER.debug("getDelegate: No gun context, using GWR default");
            return;
        }

        ItemStack selected = GwrSelectionHooks.tryResolveCustomSelection(gun, bagStack, player);

        if (!selected.m_41619_()) {
            // Setting the return value cancels getDelegate, so the bag's own choice is never
            // computed.
            cir.setReturnValue(selected);
        } else {
            BulletWheel.LOGGER.debug("getDelegate: Custom selection returned empty, using GWR default");
        }
    }

    @Inject(method = "consume", at = @At("HEAD"), cancellable = true, remap = false)
    private void bulletwheel$consumeWithSelection(ItemStack bagStack, Player player, CallbackInfo ci) {
        ItemStack gun = GunContextHolder.getCurrentGun();

        if (gun == null || gun.m_41619_()) {
            return;
        }

        ItemStack selected = GwrSelectionHooks.tryResolveCustomSelection(gun, bagStack, player);

        if (!selected.m_41619_()) {
            // The cast relies on the stack having passed GunItem.BULLETS inside resolveSelected.
            IBullet bullet = (IBullet) selected.m_41720_();
            bullet.consume(selected, player);

            Container bag = BulletBagItem.getInventory(bagStack);
            bag.m_6596_();

            // Cancelling skips the bag's own consume, so only the selected stack is consumed for
            // this call; on the empty-selection path nothing is cancelled and the default consume
            // runs.
            ci.cancel();
        }
    }
}
