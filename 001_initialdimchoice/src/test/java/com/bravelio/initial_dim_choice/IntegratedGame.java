package com.bravelio.initial_dim_choice;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** The integrated game the tests play: the mods loaded, a server on one datapack folder, the client. */
abstract class IntegratedGame {
    protected static final BlockPos NETHER_SPOT = new BlockPos(8, 70, 8);
    protected final Minecraft minecraft = Minecraft.m_91087_();
    @TempDir
    protected Path dataPack;
    protected MinecraftServer server;

    @BeforeAll
    static void loadMods() {
        ModLoader.loadMods();
    }

    @AfterEach
    void leaveWorld() {
        if (minecraft.f_91074_ != null) {
            minecraft.leaveWorld();
        }
        minecraft.m_91152_(null);
        minecraft.resizeWindow(1920, 1080);
    }

    /** Writes data/NAMESPACE/DIRECTORY/PATH.json for the id NAMESPACE:PATH; single quotes stand for double. */
    protected void writeData(String directory, String id, String json) throws IOException {
        String[] parts = id.split(":");
        Path file = dataPack.resolve("data/" + parts[0] + "/" + directory + "/" + parts[1] + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json.replace('\'', '"'));
    }

    /** A choice whose translation keys follow its id, as the mod's own choices do. */
    protected void writeChoice(String id, String dimension, int order, String spawn) throws IOException {
        String keys = "choice." + id.replace(':', '.');
        writeData("dim_choices", id, "{'dimension':'" + dimension + "','name':'" + keys + ".name','description':'"
                + keys + ".description','icon':'minecraft:stone','order':" + order + ",'spawn':" + spawn + "}");
    }

    /** Replaces the mod's Nether choice by a fixed spot at NETHER_SPOT without a platform. */
    protected void writeFixedNetherChoice() throws IOException {
        writeChoice("initial_dim_choice:the_nether", "minecraft:the_nether", 1, "{'type':'fixed','x':8,'y':70,'z':8}");
    }

    protected void floorNetherSpot() {
        server.m_129880_(Level.f_46429_).m_46597_(NETHER_SPOT.m_7495_(), Blocks.f_50069_.m_49966_());
    }

    @SafeVarargs
    protected final void startServer(ResourceKey<Level>... dimensions) {
        server = new MinecraftServer(List.of(dataPack), List.of(dimensions));
    }

    protected ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(server, new GameProfile(UUID.randomUUID(), "Alex"));
        minecraft.joinWorld(player);
        return player;
    }

    /** Clicks the index-th button with this label as the host does; false when nothing was pressed. */
    protected boolean click(String label, int index) {
        Button button = minecraft.f_91080_.buttons().stream()
                .filter(candidate -> candidate.getMessage().getString().equals(label)).toList().get(index);
        return minecraft.f_91080_.m_6375_(button.x + 1, button.y + 1, 0);
    }

    protected List<String> labels() {
        return minecraft.f_91080_.buttons().stream().map(button -> button.getMessage().getString()).toList();
    }

    protected List<String> screenText() {
        return minecraft.renderFrame().texts();
    }
}
