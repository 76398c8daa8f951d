// Stand-in for Minecraft's options screen (see README): the FOV option's button.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    private final Options options;

    public OptionsScreen(Options options) {
        super(Component.literal("Options"));
        this.options = options;
    }

    @Override
    protected void init() {
        // Minecraft's screen also adds many buttons besides FOV.
        addRenderableWidget(options.fov().createButton(options, width / 2 - 155, 42, 150));
    }
}
