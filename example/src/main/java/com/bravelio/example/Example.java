/*
 * Drives both mods end to end in one integrated game and prints what a player would see. It starts
 * a server, logs a player in, and prints the login screen. It then pages through that screen until
 * the requested dimension choice shows and clicks its Select button, printing where the player
 * ends up. Last it arms the player with a pistol and a two-bullet bag, holds and releases the
 * wheel key with the cursor below the centre, fires once, and prints the bullet used and what is
 * left in the bag.
 */
package com.bravelio.example;

import com.bravelio.initial_dim_choice.data.DimensionChoiceManager;
import com.mojang.authlib.GameProfile;
import com.zalralio.bulletwheel.common.selection.BulletSelectionService;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import lykrast.gunswithoutroses.item.BulletBagItem;
import lykrast.gunswithoutroses.item.GunItem;
import lykrast.gunswithoutroses.item.GunItems;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;

import org.lwjgl.glfw.GLFW;

/**
 * Does the host's part for both mods and prints what the player sees. Arguments: an optional datapack folder
 * (blank for none) and the choice to select (initial_dim_choice:overworld by default).
 */
public final class Example {
    public static void main(String[] args) {
        // 1. Load the mods as Forge does and start an integrated game with a small stone floor at the spawn.
        ModLoader.loadMods();
        // A blank first argument counts as no datapack, so a choice id can be passed without a
        // datapack folder.
        List<Path> dataPacks = args.length > 0 && !args[0].isBlank() ? List.of(Path.of(args[0])) : List.of();
        MinecraftServer server = new MinecraftServer(dataPacks, List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_));
        BlockPos spawn = server.m_129783_().m_220360_();
        // Five by five blocks, x and z from -2 to 2, one block below the spawn: 25 placements.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                server.m_129783_().m_46597_(spawn.m_7918_(x, -1, z), Blocks.f_50069_.m_49966_());
            }
        }
        Minecraft minecraft = Minecraft.m_91087_();

        // 2. A new player logs in.
        ServerPlayer player = new ServerPlayer(server, new GameProfile(UUID.nameUUIDFromBytes("Alex".getBytes()), "Alex"));
        minecraft.joinWorld(player);
        System.out.println("== Login: the screen shows");
        minecraft.renderFrame().texts().forEach(text -> System.out.println("  " + text));

        // 3. Click Select on the chosen choice, turning pages until it shows.
        String choiceId = args.length > 1 ? args[1] : "initial_dim_choice:overworld";
        // The translated names of every choice the server offers, used below to tell choice names
        // apart from other text on the page.
        List<String> names = DimensionChoiceManager.INSTANCE.displays(server).stream()
                .map(display -> Component.m_237115_(display.nameKey()).getString()).toList();
        // An unknown id falls back to the raw id as its name, which is normally not on any page,
        // so the search ends in "is not offered".
        String name = DimensionChoiceManager.INSTANCE.get(new ResourceLocation(choiceId))
                .map(choice -> Component.m_237115_(choice.nameKey()).getString()).orElse(choiceId);
        Screen screen = minecraft.f_91080_;
        // Keeps clicking ">" until the name is drawn; click returns false once no active ">"
        // button is left, which ends the loop on the last page.
        while (screen != null && !minecraft.renderFrame().texts().contains(name) && click(screen, ">")) {
            System.out.println("(next page)");
        }
        // Choice names in drawing order on the current page.
        List<String> onPage = minecraft.renderFrame().texts().stream().filter(names::contains).toList();
        List<Button> selects = screen == null ? List.of() : screen.buttons().stream()
                .filter(button -> button.getMessage().getString().equals(
                        Component.m_237115_("screen.initial_dim_choice.select").getString())).toList();
        if (onPage.contains(name)) {
            // Pairs the n-th name drawn with the n-th Select button, which relies on each shown
            // choice having exactly one Select button in the same order.
            Button select = selects.get(onPage.indexOf(name));
            System.out.println("== Clicked Select on " + name);
            // Clicks one pixel inside the button's top-left corner, within its bounds.
            screen.m_6375_(select.x + 1, select.y + 1, 0);
        } else {
            System.out.println("== " + choiceId + " is not offered");
        }
        System.out.println("  dimension: " + player.level().dimension().location());
        System.out.println("  position: " + player.position());
        System.out.println("  respawn point: " + player.m_8963_().location() + " " + player.m_8961_());
        player.getMessages().forEach(message -> System.out.println("  message: " + message.getString()));
        // Shows whether choosing closed the screen.
        System.out.println("  screen open: " + (minecraft.f_91080_ != null));

        // 4. A gun in the main hand and a bullet bag with two kinds of bullets.
        ItemStack gun = new ItemStack(GunItems.PISTOL);
        ItemStack bag = new ItemStack(GunItems.BULLET_BAG);
        player.setItemInHand(InteractionHand.MAIN_HAND, gun);
        // The bag goes in inventory slot 1 while the gun stays in the main hand.
        player.getInventory().items[1] = bag;
        // The bag's container is tied to this bag stack, so filling it here fills the bag the gun
        // will draw from.
        Container bullets = BulletBagItem.getInventory(bag);
        bullets.m_6836_(0, new ItemStack(GunItems.LEAD_BULLET, 5));
        bullets.m_6836_(1, new ItemStack(GunItems.SILVER_BULLET, 3));
        // A tick before the key press, as the test does before holding the wheel.
        minecraft.tick();

        // Presses V for every registered mapping bound to it; the tick after it is what lets the
        // client notice the key is down.
        KeyMapping.set(GLFW.GLFW_KEY_V, true);
        minecraft.tick();
        // Two bullets: the first sits straight up, the second straight down.
        minecraft.f_91067_.setPosition(minecraft.m_91268_().m_85443_() / 2.0, minecraft.m_91268_().m_85444_() * 0.8);
        System.out.println("== V held, cursor below the centre: the wheel shows");
        minecraft.renderFrame().texts().forEach(text -> System.out.println("  " + text));
        KeyMapping.set(GLFW.GLFW_KEY_V, false);
        minecraft.tick();
        System.out.println("== V released: slot stored on the gun = " + BulletSelectionService.get(gun));

        // Firing goes through the server-side player, the case where a stored selection can apply.
        boolean fired = GunItems.PISTOL.use(player.level(), player, InteractionHand.MAIN_HAND).success();
        System.out.println("== Fired: " + fired + ", bullet used: "
                + (fired ? new ItemStack(GunItem.FIRED.get(GunItem.FIRED.size() - 1)).m_41786_().getString() : "none"));
        // If the silver selection applied, slot 1 drops from 3 to 2 and slot 0 keeps its 5 lead
        // bullets.
        System.out.println("  bag now: " + describe(bullets.m_8020_(0)) + ", " + describe(bullets.m_8020_(1)));
    }

    private static String describe(ItemStack stack) {
        // Count first, then the item's name, for example "5 Lead Bullet".
        return stack.m_41613_() + " " + stack.m_41786_().getString();
    }

    /**
     * Presses the first active button whose label matches exactly; answers false when there is
     * none, so callers can stop paging.
     */
    private static boolean click(Screen screen, String label) {
        for (Button button : screen.buttons()) {
            if (button.getMessage().getString().equals(label) && button.f_93623_) {
                return screen.m_6375_(button.x + 1, button.y + 1, 0);
            }
        }
        return false;
    }
}
