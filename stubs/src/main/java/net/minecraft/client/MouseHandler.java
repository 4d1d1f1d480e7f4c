// Stand-in for Minecraft's MouseHandler: the cursor in window pixels, set by the host.
package net.minecraft.client;

public class MouseHandler {
    private double x;
    private double y;

    public void setPosition(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** xpos. */
    public double m_91589_() {
        return this.x;
    }

    /** ypos. */
    public double m_91594_() {
        return this.y;
    }
}
