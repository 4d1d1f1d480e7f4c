/*
 * Checks paging on the choice screen and its guard against a repeated Select, driving the screen
 * through clicks and rendered text on the integrated client.
 */
package com.bravelio.initial_dim_choice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class ChoiceScreenTest extends IntegratedGame {
    @Test
    void pagesForwardAndBackAndClampsThePageOnResize() {
        startServer(Level.f_46428_, Level.f_46429_, Level.f_46430_);
        join();
        // Three choices take two pages here, and the back button does nothing on the first page.
        assertTrue(screenText().containsAll(List.of("The Overworld", "The Nether", "Page 1 of 2")));
        assertFalse(click("<", 0));

        assertTrue(click(">", 0));
        List<String> second = screenText();
        assertTrue(second.containsAll(List.of("The End", "Page 2 of 2")));
        assertFalse(second.contains("The Overworld"));
        assertFalse(click(">", 0));
        assertTrue(click("<", 0));
        assertTrue(screenText().contains("Page 1 of 2"));

        click(">", 0);
        // On page 2, a larger window fits all three choices on one page, so the page is pulled
        // back and all three Select buttons show.
        minecraft.resizeWindow(2560, 1440);
        assertTrue(screenText().containsAll(List.of("The Overworld", "The Nether", "The End")));
        assertEquals(List.of("Select", "Select", "Select"), labels());
    }

    @Test
    void ignoresASecondSelect() throws IOException {
        writeFixedNetherChoice();
        startServer(Level.f_46428_, Level.f_46429_);
        ServerPlayer player = join();
        Screen screen = minecraft.f_91080_;
        Button select = screen.buttons().get(1);

        // The first click starts the search and the screen shows its searching text. The second
        // click is refused, and pressing the button directly sends nothing either, so only one
        // failure message arrives.
        screen.m_6375_(select.x + 1, select.y + 1, 0);
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        assertTrue(graphics.texts().contains("Searching for a safe place to start..."));
        assertFalse(screen.m_6375_(select.x + 1, select.y + 1, 0));
        select.onPress();
        assertEquals(1, player.getMessages().size());
    }
}
