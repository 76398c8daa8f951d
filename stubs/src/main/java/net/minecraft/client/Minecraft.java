// Stand-in for the Minecraft client (see README): its options, player, mouse, camera and open
// screen; starting it runs the mods' client entrypoints.
package net.minecraft.client;

import java.io.File;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options;
    public final Font font = new Font();
    public final LocalPlayer player = new LocalPlayer();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final Camera camera = new Camera();
    public Screen screen;

    public Minecraft(File gameDirectory) {
        instance = this;
        this.gameDirectory = gameDirectory;
        gameDirectory.mkdirs();
        options = new Options(gameDirectory);
        FabricLoader.getInstance().startClient(gameDirectory.toPath());
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Closes the open screen and shows the given one, or none for null. */
    public void setScreenAndShow(Screen next) {
        if (screen != null) {
            screen.removed();
        }
        screen = next;
        if (next != null) {
            next.init(this, 400, 240);
        }
    }

    public void tick() {
        if (screen != null) {
            screen.tick();
        }
    }
}
