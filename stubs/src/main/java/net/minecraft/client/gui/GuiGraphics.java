// Stand-in for Minecraft's GuiGraphics: draws no pixels, but keeps what was drawn so a run can read the screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** One drawing: kind is text, fill, outline or item; text holds the text or the item's name. */
    public record Drawn(String kind, String text, int x, int y, int color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    /** The text drawn, in drawing order. */
    public List<String> texts() {
        return this.drawn.stream().filter(drawn -> drawn.kind().equals("text")).map(Drawn::text).toList();
    }

    /** fill(x1, y1, x2, y2, color). */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        this.drawn.add(new Drawn("fill", "", x1, y1, color));
    }

    /** drawCenteredString(font, component, x, y, color). */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        this.drawn.add(new Drawn("text", text.getString(), x - font.m_92852_(text) / 2, y, color));
    }

    /** drawCenteredString(font, sequence, x, y, color). */
    public void m_280364_(Font font, FormattedCharSequence text, int x, int y, int color) {
        m_280653_(font, Component.m_237113_(text.text()), x, y, color);
    }

    /** drawString(font, text, x, y, color, shadow). */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        this.drawn.add(new Drawn("text", text, x, y, color));
        return x + font.m_92852_(Component.m_237113_(text));
    }

    /** renderOutline(x, y, width, height, color). */
    public void m_280637_(int x, int y, int width, int height, int color) {
        this.drawn.add(new Drawn("outline", "", x, y, color));
    }

    /** renderItem(stack, x, y). */
    public void m_280480_(ItemStack stack, int x, int y) {
        this.drawn.add(new Drawn("item", stack.m_41786_().getString(), x, y, 0));
    }

    /** renderItemDecorations(font, stack, x, y): the count, when more than one. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41613_() > 1) {
            m_280056_(font, Integer.toString(stack.m_41613_()), x + 17 - font.m_92852_(Component.m_237113_(
                    Integer.toString(stack.m_41613_()))), y + 9, 0xFFFFFFFF, true);
        }
    }
}
