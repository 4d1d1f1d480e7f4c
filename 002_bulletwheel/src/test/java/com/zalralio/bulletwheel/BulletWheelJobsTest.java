/*
 * Runs the bullet wheel end to end for the player set up by BulletWheelWorld. It covers the
 * handshake that marks a client as supported, drawing the wheel while the key is held, storing the
 * slot on release, the server's checks on a selection packet and firing with the stored slot. A
 * tick sends the handshake, so tests that need a supported client tick first.
 */
package com.zalralio.bulletwheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralio.bulletwheel.common.selection.BulletSelectionService;
import com.zalralio.bulletwheel.common.selection.ClientFeatureRegistry;

import java.util.ArrayList;
import java.util.List;

import lykrast.gunswithoutroses.item.GunItems;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class BulletWheelJobsTest extends BulletWheelWorld {

    @Test
    void helloRegistersThePlayerUntilLogoutAndAgainOnTheNextJoin() {
        assertFalse(ClientFeatureRegistry.supports(player));
        // The first tick sends the handshake. Leaving removes the player from the registry, and
        // only a tick after rejoining registers them again.
        minecraft.tick();
        assertTrue(ClientFeatureRegistry.supports(player));
        minecraft.leaveWorld();
        assertFalse(ClientFeatureRegistry.supports(player));
        minecraft.tick();
        minecraft.joinWorld(player);
        minecraft.tick();
        assertTrue(ClientFeatureRegistry.supports(player));
    }

    @Test
    void wheelShowsTheBagsBulletsAndReleaseStoresThePointedSlot() {
        minecraft.tick();
        // Pointing straight down from (960, 540), the point the next test uses as the dead zone,
        // picks bag slot 2 with the silver bullets, shown one-based as Slot #3.
        GuiGraphics frame = holdWheelAt(960, 1000);
        List<String> items = frame.drawn.stream()
                .filter(drawn -> drawn.kind().equals("item")).map(GuiGraphics.Drawn::text).toList();
        // Only the two filled bag slots draw an item, in slot order.
        assertEquals(List.of("Lead Bullet", "Silver Bullet"), items);
        assertTrue(frame.texts().containsAll(List.of("Silver Bullet", "Slot #3")), frame.texts().toString());
        // Each icon is centred on its slot's background, the last fill before it: 5 px in from the
        // corner of a 26 px slot, 7 px in the pointed-at 30 px one.
        List<Integer> insets = new ArrayList<>();
        GuiGraphics.Drawn background = null;
        for (GuiGraphics.Drawn drawn : frame.drawn) {
            if (drawn.kind().equals("fill")) {
                background = drawn;
            } else if (drawn.kind().equals("item")) {
                insets.addAll(List.of(drawn.x() - background.x(), drawn.y() - background.y()));
            }
        }
        assertEquals(List.of(5, 5, 7, 7), insets);
        releaseWheel();
        // Release stores the zero-based index 2 on the gun, and the wheel stops drawing.
        assertEquals(2, BulletSelectionService.get(gun));
        assertTrue(minecraft.renderFrame().drawn.isEmpty());
    }

    @Test
    void releaseInTheDeadZoneKeepsTheStoredSlot() {
        minecraft.tick();
        BulletSelectionService.set(gun, 0);
        // The wheel is drawn, but releasing at the centre leaves the stored 0 as it was.
        assertFalse(holdWheelAt(960, 540).texts().isEmpty());
        releaseWheel();
        assertEquals(0, BulletSelectionService.get(gun));
    }

    @Test
    void serverStoresOnlyAValidSelectionAndMinusOneClears() {
        // No tick has run, so the server has no handshake from this player and ignores the packet.
        select(InteractionHand.MAIN_HAND, 2);
        assertEquals(-1, BulletSelectionService.get(gun), "no handshake");
        minecraft.tick();
        // Slot 9 and the empty slot 1 are both refused, so the gun keeps -1.
        for (int slot : new int[] {9, 1}) {
            select(InteractionHand.MAIN_HAND, slot);
            assertEquals(-1, BulletSelectionService.get(gun), "slot " + slot);
        }
        select(InteractionHand.MAIN_HAND, 2);
        assertEquals(2, BulletSelectionService.get(gun));

        // A hand without a gun is ignored even for -1, so this item keeps its 0.
        ItemStack notGun = new ItemStack(Items.f_42127_);
        BulletSelectionService.set(notGun, 0);
        player.setItemInHand(InteractionHand.OFF_HAND, notGun);
        select(InteractionHand.OFF_HAND, -1);
        assertEquals(0, BulletSelectionService.get(notGun), "no gun");

        // Once the bag is gone a real slot is refused, but -1 still clears the gun's selection.
        player.getInventory().items[1] = ItemStack.f_41583_;
        select(InteractionHand.MAIN_HAND, 0);
        assertEquals(2, BulletSelectionService.get(gun), "no bag");
        select(InteractionHand.MAIN_HAND, -1);
        assertEquals(-1, BulletSelectionService.get(gun));
    }

    @Test
    void firingUsesTheSelectedBulletAndAStaleSelectionFallsBackToTheBagsChoice() {
        minecraft.tick();
        select(InteractionHand.MAIN_HAND, 2);
        // With slot 2 selected, firing uses silver: its count drops from 3 to 2 and lead stays at
        // 5.
        assertEquals(GunItems.SILVER_BULLET, fire(player));
        assertEquals(5, bullets.m_8020_(0).m_41613_());
        assertEquals(2, bullets.m_8020_(2).m_41613_());

        // Emptying slot 2 makes the stored selection stale, so the shot falls back to lead (5
        // becomes 4) and the BulletWheel entry is removed from the gun.
        bullets.m_6836_(2, ItemStack.f_41583_);
        assertEquals(GunItems.LEAD_BULLET, fire(player));
        assertEquals(4, bullets.m_8020_(0).m_41613_());
        assertFalse(gun.m_41784_().m_128441_("BulletWheel"));
    }
}
