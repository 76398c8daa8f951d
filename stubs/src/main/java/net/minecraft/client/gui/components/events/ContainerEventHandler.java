// Stand-in for Minecraft's GUI container (see README): its children and which of them has focus.
package net.minecraft.client.gui.components.events;

import java.util.List;

public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> children();

    GuiEventListener getFocused();

    void setFocused(GuiEventListener focused);

    @Override
    default void setFocused(boolean focused) {
        if (!focused) {
            setFocused(null);
        }
    }
}
