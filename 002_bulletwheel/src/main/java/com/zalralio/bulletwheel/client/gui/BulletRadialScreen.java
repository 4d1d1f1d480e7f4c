/*
 * Builds a radial wheel from the bullets in the first nine slots of the bullet bag used by the gun
 * in a given hand, draws it every frame as a HUD overlay, and on finalizeSelection sends the
 * hovered bag slot to the server. The static state field carries everything between calls: open
 * sets it, render reads it, and close or finalizeSelection clear it. Drawing and sending both take
 * the hovered index from calculateSelectedIndex, so the highlighted slot is the one sent. Slots
 * are spaced evenly clockwise from the top, and the same angle formula is used for drawing and for
 * hit testing.
 */
package com.zalralio.bulletwheel.client.gui;

import com.zalralio.bulletwheel.BulletWheel;
import com.zalralio.bulletwheel.common.network.BulletWheelNetwork;
import com.zalralio.bulletwheel.common.network.C2SSelectBulletPacket;
import com.zalralio.bulletwheel.common.selection.BulletSelectionService;

import java.util.ArrayList;
import java.util.List;

import lykrast.gunswithoutroses.item.BulletBagItem;
import lykrast.gunswithoutroses.item.GunItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class BulletRadialScreen {
    /**
     * The method reference matches IGuiOverlay's signature, so the registered overlay is just
     * render.
     */
    public static final IGuiOverlay OVERLAY = BulletRadialScreen::render;

    private static final double TWO_PI = Math.PI * 2.0;
    /**
     * Used both for the drawn centre box (a 40 by 40 square) and for the hover test, which uses a
     * circle of this radius.
     */
    private static final int DEAD_ZONE_RADIUS = 20;  // 中心死区半径
    /**
     * Null means the wheel is closed; render returns at once in that case.
     */
    private static WheelState state;

    /**
     * Each early return leaves state untouched, so a wheel that is already open stays open if a
     * later open call fails.
     */
    public static void open(InteractionHand hand) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        
        ItemStack gun = mc.f_91074_.m_21120_(hand);
        if (!(gun.m_41720_() instanceof GunItem)) return;
        
        ItemStack ammo = mc.f_91074_.m_6298_(gun);
        if (!(ammo.m_41720_() instanceof BulletBagItem)) return;
        
        Container bag = BulletBagItem.getInventory(ammo);
        List<SlotOption> options = new ArrayList<>();
        
        // Only bag slots 0 to 8 are scanned, and stacks failing GunItem.BULLETS are skipped, so
        // option indexes can differ from slot numbers: bullets in slots 0, 3 and 7 become options
        // 0, 1, 2 pointing at slots 0, 3, 7.
        for (int slot = 0; slot < 9; slot++) {
            ItemStack bullet = bag.m_8020_(slot);
            if (GunItem.BULLETS.test(bullet)) {
                options.add(new SlotOption(slot, bullet.m_41777_()));
            }
        }
        
        if (options.isEmpty()) {
            BulletWheel.LOGGER.debug("BulletBag is empty, cannot open wheel");
            return;
        }
        
        // Compared later against SlotOption.slot, not against the option index, to mark the slot
        // the gun already uses.
        int currentSelection = BulletSelectionService.get(gun);
        state = new WheelState(hand, gun.m_41786_(), options, currentSelection);
    }

    public static void close() {
        state = null;
    }

    /**
     * Reads the mouse position at the moment of the call; a release inside the dead zone gives -1,
     * sends nothing, and still closes the wheel, so that acts as a cancel.
     */
    public static void finalizeSelection() {
        if (state == null) return;
        
        Minecraft mc = Minecraft.m_91087_();
        int selectedIndex = calculateSelectedIndex(mc, state.options.size());
        
        if (selectedIndex >= 0 && selectedIndex < state.options.size()) {
            SlotOption selected = state.options.get(selectedIndex);
            BulletWheelNetwork.sendToServer(new C2SSelectBulletPacket(state.hand, selected.slot));
        }
        
        state = null;
    }

    private static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int width, int height) {
        if (state == null) return;
        renderWheel(graphics, state, width, height);
    }

    private static void renderWheel(GuiGraphics graphics, WheelState wheel, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        int selectedIndex = calculateSelectedIndex(mc, wheel.options.size());
        
        int centerX = width / 2;
        int centerY = height / 2;
        // Radius is a third of the shorter side, clamped to 60..100: a 480 by 270 area gives 90,
        // 320 by 240 gives 80, and 150 by 150 gives 50, which is raised to 60.
        int radius = Math.max(60, Math.min(100, Math.min(width, height) / 3));
        
        // 渲染顶部标题栏
        renderTitleBar(graphics, font, wheel, centerX, centerY, radius);
        
        // 渲染连接线
        renderWheelBackground(graphics, wheel, centerX, centerY, radius, selectedIndex);
        
        // 渲染子弹槽
        renderBulletSlots(graphics, font, wheel, centerX, centerY, radius, selectedIndex);
        
        // 渲染中心信息区域
        renderCenterDisplay(graphics, font, wheel, centerX, centerY, selectedIndex);
        
        // 渲染底部说明
        renderInstructions(graphics, font, centerX, centerY, radius);
    }

    private static void renderTitleBar(GuiGraphics graphics, Font font, WheelState wheel, 
                                       int centerX, int centerY, int radius) {
        // 标题背景
        int titleWidth = font.m_92852_(wheel.gunName) + 20;
        // The title box sits between 42 and 22 pixels above the top of the wheel circle, and the
        // text starts 2 pixels below its top edge.
        graphics.m_280509_(centerX - titleWidth / 2, centerY - radius - 42,
                      centerX + titleWidth / 2, centerY - radius - 22,
                      0x88000000);
        
        // 枪械名称
        graphics.m_280653_(font, wheel.gunName, centerX, centerY - radius - 40, 0xFFFFFFFF);
        
        // 副标题背景
        int lineWidth = 150;
        graphics.m_280509_(centerX - lineWidth / 2, centerY - radius - 30,
                      centerX + lineWidth / 2, centerY - radius - 16,
                      0x88000000);
        
        // 提示文字
        graphics.m_280653_(font, 
            Component.m_237113_("\u2501 \u9009\u62e9\u4f60\u7684\u5b50\u5f39 \u2501")
                     .m_130938_(s -> s.m_131136_(true)),
            centerX, centerY - radius - 28, 0xFF50E3C2);
    }

    private static void renderWheelBackground(GuiGraphics graphics, WheelState wheel, 
                                              int centerX, int centerY, int radius, int selectedIndex) {
        // 绘制从中心到选中槽位的连接线
        if (selectedIndex >= 0 && selectedIndex < wheel.options.size()) {
            // The loop only draws for i equal to selectedIndex, using the slot angle formula, so
            // the line ends at the hovered slot's centre.
            for (int i = 0; i < wheel.options.size(); i++) {
                if (i == selectedIndex) {
                    double angle = -Math.PI / 2.0 + TWO_PI * i / wheel.options.size();
                    int slotX = centerX + (int) Math.round(Math.cos(angle) * radius);
                    int slotY = centerY + (int) Math.round(Math.sin(angle) * radius);
                    
                    // 绘制选中指示线
                    drawLine(graphics, centerX, centerY, slotX, slotY, 0x4450E3C2);
                }
            }
        }
    }

    private static void renderBulletSlots(GuiGraphics graphics, Font font, WheelState wheel,
                                          int centerX, int centerY, int radius, int selectedIndex) {
        for (int index = 0; index < wheel.options.size(); index++) {
            SlotOption option = wheel.options.get(index);
            // Starts at -90 degrees, the top on a y-down screen, and steps clockwise; with three
            // options the slots sit at -90, 30 and 150 degrees.
            double angle = -Math.PI / 2.0 + TWO_PI * index / wheel.options.size();
            int x = centerX + (int) Math.round(Math.cos(angle) * radius);
            int y = centerY + (int) Math.round(Math.sin(angle) * radius);
            
            boolean isSelected = index == selectedIndex;
            // Matches on the bag slot number, so the gold border follows the stored selection even
            // when empty slots shift option indexes.
            boolean isCurrentSelection = option.slot == wheel.currentSelection;
            
            int slotSize = isSelected ? 30 : 26;
            int slotHalfSize = slotSize / 2;
            
            // 决定颜色
            int bgColor, borderColor, glowColor = 0;
            // Priority is hovered, then current selection, then slot 0, then the rest; glowColor
            // stays 0 unless hovered, and it is only drawn in that case.
            if (isSelected) {
                bgColor = 0xEE1A2332;
                borderColor = 0xFF50E3C2;
                glowColor = 0x6650E3C2;
            } else if (isCurrentSelection) {
                bgColor = 0xDD1F2937;
                borderColor = 0xFFFFC857;
            } else if (option.slot == 0) {
                bgColor = 0xCC1F2937;
                borderColor = 0xFF9BA7B4;
            } else {
                bgColor = 0xCC151A20;
                borderColor = 0xFF697582;
            }
            
            // 绘制发光效果
            if (isSelected) {
                graphics.m_280509_(x - slotHalfSize - 2, y - slotHalfSize - 2,
                             x + slotHalfSize + 2, y + slotHalfSize + 2, glowColor);
            }
            
            // 绘制阴影
            graphics.m_280509_(x - slotHalfSize + 1, y - slotHalfSize + 1,
                         x + slotHalfSize + 1, y + slotHalfSize + 1, 0x88000000);
            
            // 绘制槽位背景
            graphics.m_280509_(x - slotHalfSize, y - slotHalfSize,
                         x + slotHalfSize, y + slotHalfSize, bgColor);
            
            // 绘制边框
            int borderThickness = isSelected ? 2 : 1;
            // Each pass draws an outline one pixel further out, so the hovered slot gets a 2-pixel
            // border and others a 1-pixel one.
            for (int t = 0; t < borderThickness; t++) {
                graphics.m_280637_(x - slotHalfSize - t, y - slotHalfSize - t,
                                      slotSize + t * 2, slotSize + t * 2, borderColor);
            }
            
            // 绘制物品
            int iconOffset = slotSize / 2 - 8;
            graphics.m_280480_(option.stack, x - slotHalfSize + iconOffset, y - slotHalfSize + iconOffset);
            graphics.m_280370_(font, option.stack, x - slotHalfSize + iconOffset, y - slotHalfSize + iconOffset);
            
            // 槽位编号
            int badgeX = x - slotHalfSize + 2;
            int badgeY = y - slotHalfSize + 2;
            graphics.m_280509_(badgeX, badgeY, badgeX + 10, badgeY + 10, 0xDD000000);
            // Bag slots are shown one-based, so slot 0 reads as 1.
            graphics.m_280056_(font, Integer.toString(option.slot + 1),
                               badgeX + 2, badgeY + 1, 
                               isSelected ? 0xFF50E3C2 : 0xFFB7C0CA, false);
        }
    }

    private static void renderCenterDisplay(GuiGraphics graphics, Font font, WheelState wheel,
                                            int centerX, int centerY, int selectedIndex) {
        int deadZoneDiameter = DEAD_ZONE_RADIUS * 2;
        
        // 中心背景
        graphics.m_280509_(centerX - DEAD_ZONE_RADIUS - 1, centerY - DEAD_ZONE_RADIUS - 1,
                     centerX + DEAD_ZONE_RADIUS + 1, centerY + DEAD_ZONE_RADIUS + 1, 0x88000000);
        graphics.m_280509_(centerX - DEAD_ZONE_RADIUS, centerY - DEAD_ZONE_RADIUS,
                     centerX + DEAD_ZONE_RADIUS, centerY + DEAD_ZONE_RADIUS, 0xDD1A1F2E);
        graphics.m_280637_(centerX - DEAD_ZONE_RADIUS, centerY - DEAD_ZONE_RADIUS,
                              deadZoneDiameter, deadZoneDiameter, 0xFF50E3C2);
        
        // 选中物品信息
        if (selectedIndex >= 0 && selectedIndex < wheel.options.size()) {
            SlotOption selected = wheel.options.get(selectedIndex);
            
            int infoWidth = 90;
            int infoHeight = 32;
            graphics.m_280509_(centerX - infoWidth / 2, centerY + DEAD_ZONE_RADIUS + 4,
                         centerX + infoWidth / 2, centerY + DEAD_ZONE_RADIUS + 4 + infoHeight,
                         0xCC000000);
            
            graphics.m_280653_(font, selected.stack.m_41786_(),
                                       centerX, centerY + DEAD_ZONE_RADIUS + 8, 0xFFFFFFFF);
            graphics.m_280653_(font, 
                Component.m_237113_("Slot #" + (selected.slot + 1)),
                centerX, centerY + DEAD_ZONE_RADIUS + 16, 0xFF50E3C2);
            
            // 显示数量
            if (selected.stack.m_41613_() > 1) {
                graphics.m_280653_(font,
                    Component.m_237113_("\u00d7" + selected.stack.m_41613_()),
                    centerX, centerY + DEAD_ZONE_RADIUS + 25, 0xFFAEB8C2);
            }
        } else {
            graphics.m_280509_(centerX - 45, centerY + DEAD_ZONE_RADIUS + 4,
                         centerX + 45, centerY + DEAD_ZONE_RADIUS + 4 + 32,
                         0xCC000000);
            
            graphics.m_280653_(font, 
                Component.m_237113_("\u2716 \u53d6\u6d88").m_130938_(s -> s.m_131136_(true)),
                centerX, centerY + DEAD_ZONE_RADIUS + 10, 0xFFFF6B6B);
            graphics.m_280653_(font, Component.m_237113_("\u4e0d\u9009\u62e9"),
                centerX, centerY + DEAD_ZONE_RADIUS + 24, 0xFF999999);
        }
    }

    private static void renderInstructions(GuiGraphics graphics, Font font, 
                                           int centerX, int centerY, int radius) {
        // 释放键提示
        int hintWidth = 140;
        // The hint box starts 20 pixels below the bottom of the wheel circle, below the lower
        // slots, which extend at most 15 pixels past the radius.
        graphics.m_280509_(centerX - hintWidth / 2, centerY + radius + 20,
                     centerX + hintWidth / 2, centerY + radius + 34,
                     0x88000000);
        
        graphics.m_280653_(font,
            Component.m_237113_("[ \u91ca\u653e V \u952e\u6765\u786e\u5b9a ]"),
            centerX, centerY + radius + 23, 0xFFAEB8C2);
    }

    private static void drawLine(GuiGraphics graphics, int x1, int y1, int x2, int y2, int color) {
        // Taking the larger axis distance as the step count moves at most one pixel per axis each
        // step; from (0,0) to (4,2) there are 4 steps and integer division gives y values 0, 0, 1,
        // 1, 2. The only caller passes endpoints at least 42 pixels apart, so steps is positive.
        int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
        for (int i = 0; i <= steps; i++) {
            int x = x1 + (x2 - x1) * i / steps;
            int y = y1 + (y2 - y1) * i / steps;
            graphics.m_280509_(x, y, x + 1, y + 1, color);
        }
    }

    /**
     * Returns -1 when there are no options, the window size reads as zero, or the mouse is inside
     * the dead zone; otherwise returns the option index whose sector holds the mouse angle.
     */
    private static int calculateSelectedIndex(Minecraft mc, int optionCount) {
        if (optionCount <= 0) return -1;
        
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();
        
        // 使用原版GUI缩放比例将鼠标位置校准到与渲染一致的坐标系
        int screenWidth = mc.m_91268_().m_85443_();
        int screenHeight = mc.m_91268_().m_85444_();
        if (screenWidth <= 0 || screenHeight <= 0) return -1;

        // Scales the mouse into render coordinates: with a 480-wide area and a 1920-wide window, a
        // raw x of 960 becomes 240, the centre.
        double mouseX = mc.f_91067_.m_91589_() * width / screenWidth;
        double mouseY = mc.f_91067_.m_91594_() * height / screenHeight;

        double deltaX = mouseX - width / 2.0;
        double deltaY = mouseY - height / 2.0;

        // 中心死区（半径与 DEAD_ZONE_RADIUS 一致）
        if (deltaX * deltaX + deltaY * deltaY < DEAD_ZONE_RADIUS * DEAD_ZONE_RADIUS) {
            return -1;
        }

        // atan2 runs from -pi to pi with 0 pointing right; adding pi/2 puts 0 at the top to match
        // slot 0, and the wrap below maps the range to 0..2pi.
        double angle = Math.atan2(deltaY, deltaX) + Math.PI / 2.0;
        if (angle < 0) {
            angle += TWO_PI;
        }

        double sector = TWO_PI / optionCount;
        // Adding half a sector centres each sector on its slot, and the modulo sends the last half
        // sector back to 0; with 4 options an angle of 1.9pi gives floor(2.15pi / 0.5pi) = 4, and
        // 4 % 4 = 0.
        return (int) Math.floor((angle + sector / 2.0) / sector) % optionCount;
    }

    /**
     * slot is the bag slot number sent to the server; stack is the stack drawn on the wheel.
     */
    private record SlotOption(int slot, ItemStack stack) {}

    /**
     * Captured once in open, so the gun name and options stay as they were when the wheel opened.
     */
    private record WheelState(InteractionHand hand, Component gunName, List<SlotOption> options, int currentSelection) {}
}
