/*
 * Extends a 20-pixel-high text box with a short marker drawn at its right edge: the unit, or a
 * reddish "!" when marked invalid.
 */
package com.syraria.senseconverter.client.gui;

import com.syraria.senseconverter.compat.WidgetCompat;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

final class SensitivityField extends EditBox {
    private String unit = "";
    private boolean invalid;

    SensitivityField(Font font, int x, int y, int width, Component message) {
        super(font, x, y, width, 20, message);
    }

    void setUnit(String unit) {
        this.unit = unit;
    }

    void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    @Override
    public int getInnerWidth() {
        // Reserves 12 pixels for the marker whenever one is drawn, matching the test in adorn, so
        // typed text does not run under it.
        return super.getInnerWidth() - ((unit != null && !unit.isEmpty() || invalid) ? 12 : 0);
    }

    private void adorn(Canvas canvas) {
        if ((unit != null && !unit.isEmpty()) || invalid) {
            canvas.text(invalid ? "!" : unit, WidgetCompat.x(this) + getWidth() - 10, WidgetCompat.y(this) + 6,
                    invalid ? 0xFFFF8080 : 0xFFA0A0A0);
        }
    }

    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        // The marker is drawn after the box so it lies on top of it.
        super.extractWidgetRenderState(graphics, mouseX, mouseY, partial);
        adorn(new Canvas(graphics));
    }
}
