// Stand-in for Mojang's Window: a size in pixels and a GUI scale; the GUI size is pixels / scale.
package com.mojang.blaze3d.platform;

public class Window {
    private int width;
    private int height;
    private final int guiScale;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getGuiScaledWidth. */
    public int m_85445_() {
        return this.width / this.guiScale;
    }

    /** getGuiScaledHeight. */
    public int m_85446_() {
        return this.height / this.guiScale;
    }

    /** getScreenWidth, in pixels. */
    public int m_85443_() {
        return this.width;
    }

    /** getScreenHeight, in pixels. */
    public int m_85444_() {
        return this.height;
    }
}
