// Stand-in for Minecraft's Mouse Settings screen (see README).
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MouseSettingsScreen extends OptionsSubScreen {
    public MouseSettingsScreen(Screen lastScreen, Options options) {
        super(lastScreen, options, Component.literal("Mouse Settings"));
    }

    @Override
    protected void addOptions() {
        // Only sensitivity here; Minecraft lists more mouse options.
        list.addSmall(options.sensitivity());
    }
}
