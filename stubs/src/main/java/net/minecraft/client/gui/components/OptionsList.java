// Stand-in for Minecraft's options list (see README): rows of up to two option widgets.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;

public class OptionsList extends AbstractSelectionList<OptionsList.Entry> {
    private final int width;

    /**
     * Takes only the width in this stub, unlike Minecraft's OptionsList, which is built from the
     * client, the width and the parent options screen.
     */
    public OptionsList(int width) {
        this.width = width;
    }

    public void addSmall(OptionInstance<?>... options) {
        for (int first = 0; first < options.length; first += 2) {
            List<OptionInstanceWidget> row = new ArrayList<>();
            for (int index = first; index < options.length && index < first + 2; index++) {
                AbstractWidget widget = options[index].createButton(Minecraft.getInstance().options,
                        width / 2 - 155 + 160 * (index - first), 0, 150);
                row.add(new OptionInstanceWidget(widget, options[index]));
            }
            addEntry(new Entry(row));
        }
    }

    public void addSmall(AbstractWidget left, AbstractWidget right) {
        List<OptionInstanceWidget> row = new ArrayList<>(List.of(new OptionInstanceWidget(left, null)));
        if (right != null) {
            row.add(new OptionInstanceWidget(right, null));
        }
        addEntry(new Entry(row));
    }

    public AbstractWidget findOption(OptionInstance<?> option) {
        for (Entry entry : children()) {
            for (OptionInstanceWidget widget : entry.children) {
                if (widget.optionInstance() == option) {
                    return widget.widget();
                }
            }
        }
        return null;
    }

    public record OptionInstanceWidget(AbstractWidget widget, OptionInstance<?> optionInstance) {
    }

    public static class Entry extends AbstractContainerEventHandler {
        private final List<OptionInstanceWidget> children;

        Entry(List<OptionInstanceWidget> children) {
            this.children = children;
        }

        @Override
        public List<AbstractWidget> children() {
            return children.stream().map(OptionInstanceWidget::widget).toList();
        }
    }
}
