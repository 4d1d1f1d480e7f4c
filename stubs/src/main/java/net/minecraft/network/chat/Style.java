// Stand-in for Minecraft's Style: nothing of it is kept.
package net.minecraft.network.chat;

public final class Style {
    /** EMPTY. */
    public static final Style f_131099_ = new Style();

    /** withBold. */
    public Style m_131136_(Boolean bold) {
        return this;
    }
}
