// Stand-in for Forge's AddReloadListenerEvent: collects the listeners that a data pack reload runs.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<SimpleJsonResourceReloadListener> listeners = new ArrayList<>();

    public void addListener(SimpleJsonResourceReloadListener listener) {
        this.listeners.add(listener);
    }

    public List<SimpleJsonResourceReloadListener> getListeners() {
        return this.listeners;
    }
}
