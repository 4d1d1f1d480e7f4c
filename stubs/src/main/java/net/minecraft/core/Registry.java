// Stand-in for Minecraft's Registry: ids to values, with a default value for an unknown id.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final T defaultValue;

    public Registry(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        this.values.put(id, value);
        return value;
    }

    /** get(id): the default value when absent. */
    public T m_7745_(ResourceLocation id) {
        return this.values.getOrDefault(id, this.defaultValue);
    }

    /** getKey(value): null when the value is not registered. */
    public ResourceLocation m_7981_(T value) {
        return this.values.entrySet().stream().filter(entry -> entry.getValue() == value)
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
