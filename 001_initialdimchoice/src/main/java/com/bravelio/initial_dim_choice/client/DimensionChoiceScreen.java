/*
 * Picker that shows each offered dimension as a panel with an icon, name, wrapped description and
 * select button, paged to fit the window. m_7856_ rebuilds the layout from scratch: it derives the
 * page size from the window width and height and records the panels that rendering later draws.
 * Selecting a choice sends its id through ChoiceNetwork and switches to a searching state. In that
 * state no panels or buttons are built, and only a waiting message is drawn.
 */
package com.bravelio.initial_dim_choice.client;

import com.bravelio.initial_dim_choice.network.ChoiceDisplay;
import com.bravelio.initial_dim_choice.network.ChoiceNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class DimensionChoiceScreen extends Screen {
    private static final int PANEL_WIDTH = 170;
    private static final int PANEL_HEIGHT = 154;
    private static final int GAP = 10;
    private final List<ChoiceDisplay> choices;
    /**
     * Panels laid out for the current page; refilled on each layout pass and read by rendering.
     */
    private final List<Panel> visiblePanels = new ArrayList<>();
    /**
     * Zero-based page index; it survives relayout and is clamped to the recomputed page count.
     */
    private int page;
    private int pageSize;
    private int pageCount;
    /**
     * Set once a choice is sent and never reset here, so the screen stays in its waiting state
     * until it is replaced.
     */
    private boolean searching;

    public DimensionChoiceScreen(List<ChoiceDisplay> choices) {
        super(Component.m_237115_("screen.initial_dim_choice.title"));
        // Copied so later changes to the caller's list cannot shift panels between pages.
        this.choices = List.copyOf(choices);
    }

    @Override
    protected void m_7856_() {
        // Cleared first because layout runs again on every rebuild, and stale panels would
        // otherwise still be drawn.
        this.visiblePanels.clear();
        if (this.searching) {
            return;
        }

        int panelWidth = Math.min(PANEL_WIDTH, this.f_96543_ - 24);
        // Panels per row, bounded to 1..3; with width 400, panelWidth is 170 and (376 + 10) / 180
        // gives 2.
        int perRow = Mth.m_14045_((this.f_96543_ - 24 + GAP) / (panelWidth + GAP), 1, 3);
        // Rows fitting below 104 pixels of title and paging space; height 300 gives 196 / 164 = 1
        // row, and at least one row is always kept.
        int rows = Math.max(1, (this.f_96544_ - 104) / (PANEL_HEIGHT + GAP));
        this.pageSize = Math.max(1, perRow * rows);
        // Ceiling division, so an empty choice list still yields one page.
        this.pageCount = Math.max(1, (this.choices.size() + this.pageSize - 1) / this.pageSize);
        // Pulls back a page left over from a larger window, so a resize cannot leave it past the
        // end.
        this.page = Mth.m_14045_(this.page, 0, this.pageCount - 1);

        int first = this.page * this.pageSize;
        // The last page may be partial: 5 choices with pageSize 2 put 1 panel on page index 2.
        int shown = Math.min(this.pageSize, this.choices.size() - first);
        // Centres only the columns actually used, so a lone panel sits mid-screen instead of at
        // the left of a full row.
        int columns = Math.min(perRow, Math.max(1, shown));
        int totalWidth = columns * panelWidth + (columns - 1) * GAP;
        int left = (this.f_96543_ - totalWidth) / 2;
        int top = 58;

        for (int slot = 0; slot < shown; slot++) {
            int column = slot % perRow;
            int row = slot / perRow;
            int x = left + column * (panelWidth + GAP);
            int y = top + row * (PANEL_HEIGHT + GAP);
            // Captured per iteration so each button's lambda selects its own choice.
            ChoiceDisplay choice = this.choices.get(first + slot);
            this.visiblePanels.add(new Panel(choice, x, y, panelWidth));
            this.m_142416_(Button.m_253074_(
                    Component.m_237115_("screen.initial_dim_choice.select"),
                    button -> select(choice)
            ).m_252987_(x + 20, y + PANEL_HEIGHT - 28, panelWidth - 40, 20).m_253136_());
        }

        if (this.pageCount > 1) {
            int y = this.f_96544_ - 28;
            Button previous = this.m_142416_(Button.m_253074_(Component.m_237113_("<"), button -> changePage(-1))
                    .m_252987_(this.f_96543_ / 2 - 72, y, 20, 20)
                    .m_253136_());
            // The previous button's flag is false on the first page, and the next button's flag is
            // false on the last page.
            previous.f_93623_ = this.page > 0;
            Button next = this.m_142416_(Button.m_253074_(Component.m_237113_(">"), button -> changePage(1))
                    .m_252987_(this.f_96543_ / 2 + 52, y, 20, 20)
                    .m_253136_());
            next.f_93623_ = this.page + 1 < this.pageCount;
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280039_(graphics);
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x70000000);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16, 0xFFFFC44D);

        // While waiting, only the title and searching text are drawn before super runs, since
        // layout added no widgets.
        if (this.searching) {
            graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.initial_dim_choice.searching"),
                    this.f_96543_ / 2, this.f_96544_ / 2, 0xFFFFFFFF);
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
            return;
        }

        graphics.m_280653_(this.f_96547_,
                Component.m_237115_("screen.initial_dim_choice.subtitle"),
                this.f_96543_ / 2, 34, 0xFFB7BBC2);

        for (Panel panel : this.visiblePanels) {
            renderPanel(graphics, panel, mouseX, mouseY);
        }

        if (this.pageCount > 1) {
            graphics.m_280653_(this.f_96547_,
                    Component.m_237110_("screen.initial_dim_choice.page", this.page + 1, this.pageCount),
                    this.f_96543_ / 2, this.f_96544_ - 22, 0xFFB7BBC2);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void renderPanel(GuiGraphics graphics, Panel panel, int mouseX, int mouseY) {
        // Half-open bounds match the filled rectangle; a hovered panel takes the choice colour for
        // its border.
        boolean hovered = mouseX >= panel.x && mouseX < panel.x + panel.width
                && mouseY >= panel.y && mouseY < panel.y + PANEL_HEIGHT;
        int border = hovered ? panel.choice.color() : 0xFF4B4F57;
        graphics.m_280509_(panel.x, panel.y, panel.x + panel.width, panel.y + PANEL_HEIGHT, 0xE827292F);
        // Three-pixel strip of the choice colour along the top edge.
        graphics.m_280509_(panel.x, panel.y, panel.x + panel.width, panel.y + 3, panel.choice.color());
        drawBorder(graphics, panel.x, panel.y, panel.width, PANEL_HEIGHT, border);

        Item iconItem = BuiltInRegistries.f_257033_.m_7745_(panel.choice.icon());
        // A lookup that yields Items.f_41852_ is replaced by Items.f_42127_ for the icon.
        if (iconItem == Items.f_41852_) {
            iconItem = Items.f_42127_;
        }
        graphics.m_280480_(new ItemStack(iconItem), panel.x + panel.width / 2 - 8, panel.y + 12);
        graphics.m_280653_(this.f_96547_, Component.m_237115_(panel.choice.nameKey()),
                panel.x + panel.width / 2, panel.y + 34, panel.choice.color());

        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(
                Component.m_237115_(panel.choice.descriptionKey()), panel.width - 18);
        int y = panel.y + 52;
        // Five lines of 10 pixels from y + 52 end before the select button at y + 126; further
        // lines are dropped.
        int maxLines = 5;
        for (int index = 0; index < Math.min(lines.size(), maxLines); index++) {
            graphics.m_280364_(this.f_96547_, lines.get(index), panel.x + panel.width / 2, y, 0xFFD0D2D6);
            y += 10;
        }
    }

    private void select(ChoiceDisplay choice) {
        // Ignores further clicks after the first, so only one request is sent.
        if (this.searching) {
            return;
        }
        this.searching = true;
        // Relayout runs with searching already set, so it builds no panels or buttons.
        this.m_232761_();
        ChoiceNetwork.select(choice.id());
    }

    private void changePage(int delta) {
        // Clamped again even though the edge buttons already have their flags cleared.
        this.page = Mth.m_14045_(this.page + delta, 0, this.pageCount - 1);
        this.m_232761_();
    }

    /**
     * Four one-pixel rectangles drawn inside the given bounds.
     */
    private static void drawBorder(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    /**
     * Position and width of one laid-out panel; its height is always PANEL_HEIGHT.
     */
    private record Panel(ChoiceDisplay choice, int x, int y, int width) {
    }
}
