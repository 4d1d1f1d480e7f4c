// Stand-in for Minecraft's Screen: a title, a size, its buttons, and the mouse click that presses the active
// button under the cursor.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** title. */
    protected final Component f_96539_;
    /** width. */
    public int f_96543_;
    /** height. */
    public int f_96544_;
    /** font. */
    protected Font f_96547_;
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** What the client does on setScreen or a resize: lays the screen out at the given GUI size. */
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_232761_();
    }

    /** init: adds the widgets. */
    protected void m_7856_() {
    }

    /** rebuildWidgets: clears the widgets and runs init again. */
    protected void m_232761_() {
        this.buttons.clear();
        m_7856_();
    }

    /** addRenderableWidget. */
    protected <T extends Button> T m_142416_(T button) {
        this.buttons.add(button);
        return button;
    }

    public List<Button> buttons() {
        return List.copyOf(this.buttons);
    }

    /** render: each button draws its label. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Button button : this.buttons) {
            button.render(graphics, this.f_96547_);
        }
    }

    /** renderBackground. */
    public void m_280039_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xC0101010);
    }

    /** mouseClicked: presses the active button under the cursor. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (Button widget : buttons()) {
            if (widget.f_93623_ && widget.isMouseOver(mouseX, mouseY)) {
                widget.onPress();
                return true;
            }
        }
        return false;
    }

    /** isPauseScreen. */
    public boolean m_7043_() {
        return true;
    }

    /** shouldCloseOnEsc. */
    public boolean m_6913_() {
        return true;
    }
}
