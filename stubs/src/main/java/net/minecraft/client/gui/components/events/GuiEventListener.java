// Stand-in for Minecraft's GUI element (see README): something that can hold focus.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default void setFocused(boolean focused) {
    }

    default boolean isFocused() {
        return false;
    }
}
