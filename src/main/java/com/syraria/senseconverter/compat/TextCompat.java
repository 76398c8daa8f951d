package com.syraria.senseconverter.compat;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Builds components through one class; translatable forwards its varargs to Component.translatable unchanged.
 */
public final class TextCompat {
    private TextCompat() {
    }

    public static MutableComponent literal(String text) {
        return Component.literal(text);
    }

    public static MutableComponent translatable(String key, Object... args) {
        return Component.translatable(key, args);
    }
}
