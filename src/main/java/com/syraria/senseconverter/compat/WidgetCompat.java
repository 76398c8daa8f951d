/*
 * Static helpers that read widget coordinates, build buttons, set edit-box focus and attach
 * tooltips, each a thin forward to the widget API.
 */
package com.syraria.senseconverter.compat;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

/**
 * Static wrappers over widget calls, so GUI code never names the widget members directly.
 */
public final class WidgetCompat {
    private WidgetCompat() {
    }

    public static int x(AbstractWidget widget) {
        return widget.getX();
    }

    public static int y(AbstractWidget widget) {
        return widget.getY();
    }

    /**
     * Height is fixed at 20, so callers choose only position and width; the label and press
     * handler go straight to the builder.
     */
    public static Button button(int x, int y, int width, Component label, Button.OnPress press) {
        return Button.builder(label, press).bounds(x, y, width, 20).build();
    }

    public static void focus(EditBox field, boolean value) {
        field.setFocused(value);
    }

    /**
     * Wraps the message in a new Tooltip on every call and sets it on the widget.
     */
    public static void tooltip(AbstractWidget widget, Component message) {
        widget.setTooltip(Tooltip.create(message));
    }
}
