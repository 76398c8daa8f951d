// Stand-in for Minecraft's option value (see README): a number in a range, shown as a slider.
package net.minecraft.client;

import java.util.function.DoubleFunction;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public final class OptionInstance<T extends Number> {
    private final String caption;
    private final double minimum;
    private final double maximum;
    private final DoubleFunction<T> fromDouble;
    private T value;

    OptionInstance(String caption, T value, double minimum, double maximum, DoubleFunction<T> fromDouble) {
        this.caption = caption;
        this.value = value;
        this.minimum = minimum;
        this.maximum = maximum;
        this.fromDouble = fromDouble;
    }

    public T get() {
        return value;
    }

    /**
     * Stores any value unchecked in this stub, unlike Minecraft, where set rejects a value outside
     * the option's range, logs an error and keeps the initial value.
     */
    public void set(T value) {
        this.value = value;
    }

    public AbstractWidget createButton(Options options, int x, int y, int width) {
        double fraction = (value.doubleValue() - minimum) / (maximum - minimum);
        return new AbstractSliderButton(x, y, width, 20, Component.literal(""), fraction) {
            {
                updateMessage();
            }

            @Override
            protected void updateMessage() {
                setMessage(Component.literal(caption + ": " + get()));
            }

            @Override
            protected void applyValue() {
                set(fromDouble.apply(minimum + value * (maximum - minimum)));
            }
        };
    }
}
