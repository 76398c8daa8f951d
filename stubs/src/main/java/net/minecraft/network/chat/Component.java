// Stand-in for Minecraft's text component (see README): plain text, or a key translated from the
// loaded lang files with %s filled from the arguments; an unknown key shows as itself.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent translatable(String key, Object... args) {
        Object[] texts = Arrays.stream(args).map(arg -> arg instanceof Component text ? text.getString() : arg).toArray();
        return new MutableComponent(String.format(Language.getOrDefault(key), texts));
    }
}
