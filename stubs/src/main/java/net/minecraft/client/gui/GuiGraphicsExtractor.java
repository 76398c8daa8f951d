// Stand-in for Minecraft's drawing surface (see README): it renders nothing and records the text
// drawn on it, with its colour, for the host to print.
package net.minecraft.client.gui;

public class GuiGraphicsExtractor {
    private final StringBuilder drawn = new StringBuilder();

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.append(String.format(" \"%s\"#%06X", text, color & 0xFFFFFF));
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
    }

    @Override
    public String toString() {
        return drawn.toString();
    }
}
