// Stand-in for Minecraft's KeyMapping: the host presses and releases a key; mappings registered for it follow.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    /** The mappings registered through RegisterKeyMappingsEvent. */
    public static final List<KeyMapping> ALL = new CopyOnWriteArrayList<>();
    private final int key;
    private boolean down;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.key = key;
    }

    /** Presses or releases a key: every registered mapping bound to it follows. */
    public static void set(int key, boolean down) {
        ALL.stream().filter(mapping -> mapping.key == key).forEach(mapping -> mapping.down = down);
    }

    /** isDown. */
    public boolean m_90857_() {
        return this.down;
    }
}
