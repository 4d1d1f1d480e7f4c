/*
 * Publishes the gun stack to GunContextHolder for the duration of GunItem's findAmmoAndPlayerShoot
 * and use, so bullet bag hooks running inside those calls on the same thread know which gun is
 * firing. Each HEAD injection sets the context and the matching RETURN injection clears it, so the
 * context does not linger into later bag calls.
 */
package com.zalralio.bulletwheel.common.mixin;

import com.zalralio.bulletwheel.BulletWheel;
import com.zalralio.bulletwheel.common.gwr.GunContextHolder;

import lykrast.gunswithoutroses.item.GunItem;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GunItem.class)
public abstract class GunItemMixin {

    /**
     * remap is false because findAmmoAndPlayerShoot belongs to the gun mod and has no game
     * mapping. The use hooks below keep remapping because use is a game method.
     */
    @Inject(method = "findAmmoAndPlayerShoot", at = @At("HEAD"), remap = false)
    private void bulletwheel$setGunContext(ItemStack gun, Player player, Level world, CallbackInfoReturnable<Boolean> cir) {
        GunContextHolder.setCurrentGun(gun);
        BulletWheel.LOGGER.debug("GunItem: Set gun context for {}", gun.m_41786_().getString());
    }

    @Inject(method = "findAmmoAndPlayerShoot", at = @At("RETURN"), remap = false)
    private void bulletwheel$clearGunContext(ItemStack gun, Player player, Level world, CallbackInfoReturnable<Boolean> cir) {
        GunContextHolder.clearCurrentGun();
    }

    @Inject(method = "use", at = @At("HEAD"))
    private void bulletwheel$setGunContextOnUse(Level world, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        ItemStack gun = player.m_21120_(hand);
        GunContextHolder.setCurrentGun(gun);
    }

    @Inject(method = "use", at = @At("RETURN"))
    private void bulletwheel$clearGunContextOnUse(Level world, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        GunContextHolder.clearCurrentGun();
    }
}
