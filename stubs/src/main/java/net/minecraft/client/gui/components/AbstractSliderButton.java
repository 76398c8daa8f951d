// Stand-in for Minecraft's slider (see README): a value from 0 to 1 that a drag moves.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    /** A drag to the given fraction of the slider's width. */
    public void setValue(double fraction) {
        double previous = value;
        value = Math.max(0.0, Math.min(1.0, fraction));
        if (value != previous) {
            applyValue();
        }
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();
}
