/*
 * Checks the bullet wheel's selection rules against the shared BulletWheelWorld fixture. A slot
 * stored on the gun counts only under the current version, and the resolver gives only a bullet
 * within the bag's nine slots. The selection changes what is fired only for a server-side player
 * after the Hello. The wheel works from the off hand, is dropped when a screen opens, and draws
 * nothing without bullets.
 */
package com.zalralio.bulletwheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralio.bulletwheel.common.gwr.GwrAmmoResolver;
import com.zalralio.bulletwheel.common.selection.BulletSelectionService;

import lykrast.gunswithoutroses.item.GunItems;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class SelectionRulesTest extends BulletWheelWorld {

    @Test
    void aStoredSlotCountsOnlyUnderTheCurrentVersion() {
        BulletSelectionService.clear(gun);
        assertFalse(BulletSelectionService.hasSelection(gun));
        BulletSelectionService.set(gun, 0);
        assertTrue(BulletSelectionService.hasSelection(gun));
        // Writing Version 1 into the gun's BulletWheel compound makes the stored slot belong to
        // another version, so get must answer -1 and hasSelection false.
        gun.m_41784_().m_128469_("BulletWheel").m_128405_("Version", 1);
        assertEquals(-1, BulletSelectionService.get(gun));
        assertFalse(BulletSelectionService.hasSelection(gun));
    }

    @Test
    void resolverGivesOnlyABulletWithinTheNineSlots() {
        bullets.m_6836_(1, new ItemStack(Items.f_42127_));
        // assertSame: the resolver must hand back the bag's own stack in slot 2, not an equal
        // copy.
        assertSame(bullets.m_8020_(2), GwrAmmoResolver.resolveSelected(bag, 2));
        // -1 and 9 lie outside the nine slots, slot 1 now holds the item put there above, and slot
        // 3 is expected to be empty, so each must resolve to an empty stack.
        for (int slot : new int[] {-1, 1, 3, 9}) {
            assertTrue(GwrAmmoResolver.resolveSelected(bag, slot).m_41619_(), "slot " + slot);
        }
    }

    @Test
    void selectionAppliesOnlyWhenAPlayerWhoSaidHelloFiresOnTheServer() {
        BulletSelectionService.set(gun, 2);
        // Slot 2 is selected, but before any tick the bag still fires its first bullet, the lead
        // one.
        assertEquals(GunItems.LEAD_BULLET, fire(player), "no Hello");
        minecraft.tick();
        // Asking the bag for its delegate outside a shot ignores the selection too.
        assertEquals(GunItems.LEAD_BULLET, GunItems.BULLET_BAG.getDelegate(bag, player).m_41720_(), "not firing");
        // Firing as the client's local player also gives lead, so the selection takes effect only
        // on the server.
        assertEquals(GunItems.LEAD_BULLET, fire(minecraft.f_91074_), "client side");
        assertEquals(GunItems.SILVER_BULLET, fire(player));
    }

    @Test
    void wheelOpensForAnOffHandGunClosesUnderAScreenAndNeedsABullet() {
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        player.setItemInHand(InteractionHand.OFF_HAND, gun);
        minecraft.tick();
        // In the 1920 by 1080 window, 960, 1000 is straight below the centre, where the second
        // bullet sits, so the release stores slot 2.
        holdWheelAt(960, 1000);
        releaseWheel();
        assertEquals(2, BulletSelectionService.get(gun));

        // Above the centre would pick the first bullet. Opening a screen during the hold and
        // ticking drops the wheel, so the later release leaves slot 2.
        holdWheelAt(960, 200);
        minecraft.m_91152_(new Screen(Component.m_237113_("Chat")) {});
        minecraft.tick();
        minecraft.m_91152_(null);
        releaseWheel();
        assertEquals(2, BulletSelectionService.get(gun));

        // With slots 0 and 2 emptied there is no bullet left, and the held wheel draws nothing.
        bullets.m_6836_(0, ItemStack.f_41583_);
        bullets.m_6836_(2, ItemStack.f_41583_);
        assertTrue(holdWheelAt(960, 1000).drawn.isEmpty());
    }
}
