package com.syraria.senseconverter.compat;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

/**
 * Static wrappers over widget calls, so GUI code never names the m_ members directly.
 */
public final class WidgetCompat {
    private WidgetCompat() {
    }

    public static int x(AbstractWidget widget) {
        return widget.m_252754_();
    }

    public static int y(AbstractWidget widget) {
        return widget.m_252907_();
    }

    /**
     * Buttons always get a height of 20, the same as SensitivityField, so they line up in a row
     * with it.
     */
    public static Button button(int x, int y, int width, Component label, Button.OnPress press) {
        return Button.m_253074_(label, press).m_252987_(x, y, width, 20).m_253136_();
    }

    public static void focus(EditBox field, boolean value) {
        field.m_93692_(value);
    }

    public static void tooltip(AbstractWidget widget, Component message) {
        widget.m_257544_(Tooltip.m_257550_(message));
    }
}
