/*
 * Watches the wheel key once per client tick and turns its state into edge events: a fresh press
 * opens the bullet radial screen for the first hand holding a gun whose ammo is a bullet bag, and
 * a release finalizes the selection. tick must be called every client tick. wasDown carries the
 * key state between calls. Whenever f_91074_ or f_91073_ is null or f_91080_ is set, wasDown is
 * reset and the wheel is closed.
 */
package com.zalralio.bulletwheel.client.input;

import com.zalralio.bulletwheel.BulletWheel;
import com.zalralio.bulletwheel.client.gui.BulletRadialScreen;
import com.mojang.blaze3d.platform.InputConstants;

import lykrast.gunswithoutroses.item.BulletBagItem;
import lykrast.gunswithoutroses.item.GunItem;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

public class BulletWheelKeybind {

    /**
     * IN_GAME makes the mapping active only while no screen is open.
     */
    public static final KeyMapping OPEN_WHEEL = new KeyMapping(
            "key.bulletwheel.open_wheel",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            "key.categories.bulletwheel"
    );

    private static boolean wasDown = false;

    public static void tick(Minecraft mc) {
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            wasDown = false;
            BulletRadialScreen.close();
            return;
        }

        // wasDown is reset here so that a key still held when f_91080_ becomes null again counts
        // as a fresh press on the next tick and reopens the wheel, rather than as a release.
        if (mc.f_91080_ != null) {
            wasDown = false;
            BulletRadialScreen.close();
            return;
        }

        boolean isDown = OPEN_WHEEL.m_90857_();

        if (isDown && !wasDown) {
            tryOpenWheel(mc);
        }

        if (!isDown && wasDown) {
            BulletRadialScreen.finalizeSelection();
        }

        wasDown = isDown;
    }

    private static void tryOpenWheel(Minecraft mc) {
        ItemStack mainHand = mc.f_91074_.m_21205_();
        // The main hand is checked first, so it wins when both hands qualify.
        if (isGunWithBulletBag(mc, mainHand)) {
            BulletRadialScreen.open(InteractionHand.MAIN_HAND);
            return;
        }

        ItemStack offHand = mc.f_91074_.m_21206_();
        if (isGunWithBulletBag(mc, offHand)) {
            BulletRadialScreen.open(InteractionHand.OFF_HAND);
            return;
        }

        BulletWheel.LOGGER.debug("No gun with BulletBag in either hand");
    }

    private static boolean isGunWithBulletBag(Minecraft mc, ItemStack stack) {
        if (!(stack.m_41720_() instanceof GunItem)) {
            return false;
        }

        ItemStack ammo = mc.f_91074_.m_6298_(stack);
        return ammo.m_41720_() instanceof BulletBagItem;
    }
}
