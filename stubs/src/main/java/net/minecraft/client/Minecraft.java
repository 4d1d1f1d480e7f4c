// Stand-in for Minecraft's client: its window, mouse, font, the local player and level while in a world, the
// current screen, and what the game loop does: client ticks and frames.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** screen. */
    public Screen f_91080_;
    /** player. */
    public LocalPlayer f_91074_;
    /** level. */
    public Level f_91073_;
    /** font. */
    public final Font f_91062_ = new Font();
    /** mouseHandler. */
    public final MouseHandler f_91067_ = new MouseHandler();
    public final List<IGuiOverlay> overlays = new ArrayList<>();
    private final Window window = new Window(1920, 1080, 4);
    private final ForgeGui gui = new ForgeGui();

    /** getInstance. */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** getWindow. */
    public Window m_91268_() {
        return this.window;
    }

    /** setScreen: runs the new screen's init at the GUI size; null closes the screen. */
    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) {
            screen.init(this, this.window.m_85445_(), this.window.m_85446_());
        }
    }

    /** The integrated game: this client's player is the local view of the server's player, then the server logs it in. */
    public void joinWorld(ServerPlayer player) {
        this.f_91074_ = new LocalPlayer(player);
        this.f_91073_ = player.level();
        player.f_8924_.login(player);
    }

    public void leaveWorld() {
        ServerPlayer player = this.f_91074_.serverPlayer;
        this.f_91074_ = null;
        this.f_91073_ = null;
        this.f_91080_ = null;
        player.f_8924_.logout(player);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Renders the screen, then each overlay, at the GUI size with the cursor in GUI coordinates; returns what was drawn. */
    public GuiGraphics renderFrame() {
        GuiGraphics graphics = new GuiGraphics();
        int width = this.window.m_85445_();
        int height = this.window.m_85446_();
        if (this.f_91080_ != null) {
            this.f_91080_.m_88315_(graphics, (int) (this.f_91067_.m_91589_() * width / this.window.m_85443_()),
                    (int) (this.f_91067_.m_91594_() * height / this.window.m_85444_()), 0.0F);
        }
        for (IGuiOverlay overlay : this.overlays) {
            overlay.render(this.gui, graphics, 0.0F, width, height);
        }
        return graphics;
    }

    /** Resizes the window; an open screen lays itself out again at the new GUI size. */
    public void resizeWindow(int width, int height) {
        this.window.resize(width, height);
        if (this.f_91080_ != null) {
            this.f_91080_.init(this, this.window.m_85445_(), this.window.m_85446_());
        }
    }
}
