// Stand-in for Minecraft's scrolling list (see README): its entries, focus and scroll amount.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;

public abstract class AbstractSelectionList<E extends GuiEventListener> extends AbstractContainerEventHandler {
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;

    @Override
    public List<E> children() {
        return children;
    }

    protected void addEntry(E entry) {
        children.add(entry);
    }

    /** Replaces every entry; the list scrolls back to the top. */
    protected void replaceEntries(Collection<E> entries) {
        children.clear();
        children.addAll(entries);
        scrollAmount = 0.0;
    }

    public double scrollAmount() {
        return scrollAmount;
    }

    public void setScrollAmount(double scrollAmount) {
        this.scrollAmount = scrollAmount;
    }
}
