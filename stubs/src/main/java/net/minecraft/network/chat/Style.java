// Stand-in for Minecraft's Style: only boldness is kept.
package net.minecraft.network.chat;

public record Style(boolean bold) {
    /** EMPTY. */
    public static final Style f_131099_ = new Style(false);

    /** withBold. */
    public Style m_131136_(Boolean bold) {
        return new Style(bold);
    }
}
