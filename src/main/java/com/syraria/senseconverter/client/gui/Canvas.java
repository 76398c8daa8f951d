/*
 * Draws GUI text, centered labels, filled rectangles and word-wrapped paragraphs through one
 * graphics extractor, using the client font.
 */
package com.syraria.senseconverter.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

final class Canvas {
    private final Font font = Minecraft.getInstance().font;
    private final GuiGraphicsExtractor graphics;

    Canvas(GuiGraphicsExtractor graphics) {
        this.graphics = graphics;
    }

    void text(String text, int x, int y, int color) {
        // OR-ing in full alpha makes colors given as plain RGB draw opaque.
        graphics.text(font, text, x, y, color | 0xff000000, false);
    }

    void center(String text, int middle, int y, int color) {
        text(text, middle - font.width(text) / 2, y, color);
    }

    void rectangle(int x, int y, int width, int height, int color) {
        graphics.fill(x, y, x + width, y + height, color);
    }

    /**
     * Packs space-split words greedily into lines at most width pixels wide, 11 pixels apart, and
     * returns the y below the last line, e.g. y+22 for two lines.
     */
    int wrapped(String text, int x, int y, int width, int color) {
        String line = "";
        for (String word : text.split(" ")) {
            String next = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && font.width(next) > width) {
                text(line, x, y, color);
                y += 11;
                line = word;
            } else {
                line = next;
            }
        }
        if (!line.isEmpty()) {
            text(line, x, y, color);
        }
        return y + 11;
    }
}
