// Stand-in for Minecraft's CompoundTag: named boolean, int, string and compound values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    /** getBoolean: false when absent. */
    public boolean m_128471_(String key) {
        return this.tags.get(key) instanceof Boolean value && value;
    }

    /** putBoolean. */
    public void m_128379_(String key, boolean value) {
        this.tags.put(key, value);
    }

    /** putString. */
    public void m_128359_(String key, String value) {
        this.tags.put(key, value);
    }

    /** getString: "" when absent. */
    public String m_128461_(String key) {
        return this.tags.get(key) instanceof String value ? value : "";
    }

    /** put. */
    public void m_128365_(String key, CompoundTag value) {
        this.tags.put(key, value);
    }

    /** getCompound: a new detached tag when absent. */
    public CompoundTag m_128469_(String key) {
        return this.tags.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    /** contains. */
    public boolean m_128441_(String key) {
        return this.tags.containsKey(key);
    }

    /** getInt: 0 when absent. */
    public int m_128451_(String key) {
        return this.tags.get(key) instanceof Integer value ? value : 0;
    }

    /** putInt. */
    public void m_128405_(String key, int value) {
        this.tags.put(key, value);
    }

    /** remove. */
    public void m_128473_(String key) {
        this.tags.remove(key);
    }

    /** copy: a deep copy. */
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        this.tags.forEach((key, value) -> copy.tags.put(key, value instanceof CompoundTag tag ? tag.m_6426_() : value));
        return copy;
    }
}
