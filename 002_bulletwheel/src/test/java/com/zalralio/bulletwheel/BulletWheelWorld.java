package com.zalralio.bulletwheel;

import com.mojang.authlib.GameProfile;
import com.zalralio.bulletwheel.common.network.BulletWheelNetwork;
import com.zalralio.bulletwheel.common.network.C2SSelectBulletPacket;

import java.util.List;
import java.util.UUID;

import lykrast.gunswithoutroses.item.BulletBagItem;
import lykrast.gunswithoutroses.item.GunItem;
import lykrast.gunswithoutroses.item.GunItems;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.lwjgl.glfw.GLFW;

/**
 * A player joined (no tick yet, so no Hello) with a pistol in the main hand and a bag holding lead bullets in slot 0
 * and silver ones in slot 2; each test leaves the world afterwards.
 */
abstract class BulletWheelWorld {
    protected final Minecraft minecraft = Minecraft.m_91087_();
    protected ServerPlayer player;
    protected ItemStack gun;
    protected ItemStack bag;
    protected Container bullets;

    @BeforeAll
    static void loadMods() {
        ModLoader.loadMods();
    }

    @BeforeEach
    void joinWorld() {
        player = new ServerPlayer(new MinecraftServer(List.of(), List.of(Level.f_46428_)),
                new GameProfile(UUID.nameUUIDFromBytes("Alex".getBytes()), "Alex"));
        gun = new ItemStack(GunItems.PISTOL);
        bag = new ItemStack(GunItems.BULLET_BAG);
        player.setItemInHand(InteractionHand.MAIN_HAND, gun);
        player.getInventory().items[1] = bag;
        bullets = BulletBagItem.getInventory(bag);
        bullets.m_6836_(0, new ItemStack(GunItems.LEAD_BULLET, 5));
        bullets.m_6836_(2, new ItemStack(GunItems.SILVER_BULLET, 3));
        minecraft.joinWorld(player);
    }

    @AfterEach
    void leaveWorld() {
        if (minecraft.f_91074_ != null) {
            minecraft.leaveWorld();
        }
        KeyMapping.set(GLFW.GLFW_KEY_V, false);
        minecraft.tick();
    }

    /** Holds V, points the cursor at (x, y) window pixels and returns the frame drawn, V still held. */
    protected GuiGraphics holdWheelAt(double x, double y) {
        KeyMapping.set(GLFW.GLFW_KEY_V, true);
        minecraft.tick();
        minecraft.f_91067_.setPosition(x, y);
        return minecraft.renderFrame();
    }

    protected void releaseWheel() {
        KeyMapping.set(GLFW.GLFW_KEY_V, false);
        minecraft.tick();
    }

    protected void select(InteractionHand hand, int slot) {
        BulletWheelNetwork.sendToServer(new C2SSelectBulletPacket(hand, slot));
    }

    /** Fires the pistol in the shooter's main hand; returns the bullet fired, or null when it did not fire. */
    protected Item fire(Player shooter) {
        boolean fired = GunItems.PISTOL.use(shooter.level(), shooter, InteractionHand.MAIN_HAND).success();
        return fired ? GunItem.FIRED.get(GunItem.FIRED.size() - 1) : null;
    }
}
