// Stand-in for the Minecraft client's start (see README): starts the client with the mods on the
// class path, then reads a player's actions from standard input, one a line, and prints what
// follows each.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.options.MouseSettingsScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.input.KeyEvent;

public final class Main {
    private static final List<AbstractWidget> widgets = new ArrayList<>();
    /** For each shown widget, the containers from the screen down to it. */
    private static final List<List<ContainerEventHandler>> paths = new ArrayList<>();
    private static Minecraft minecraft;

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        // Only --gameDir is read, and only as the first two arguments, unlike Minecraft's Main,
        // which parses many launch options in any order and then runs the game window loop instead
        // of reading commands from standard input.
        start(new File(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "."));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.strip().equals("quit"); line = input.readLine()) {
            try {
                System.out.println(act(line.strip()));
            } catch (RuntimeException failure) {
                System.out.println("Cannot do '" + line.strip() + "': " + failure);
            }
        }
    }

    public static Minecraft start(File gameDirectory) {
        minecraft = new Minecraft(gameDirectory);
        return minecraft;
    }

    /** Does one action and returns what the player sees after it. */
    public static String act(String line) {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "mouse" -> minecraft.setScreenAndShow(new MouseSettingsScreen(minecraft.screen, minecraft.options));
            case "options" -> minecraft.setScreenAndShow(new OptionsScreen(minecraft.options));
            case "click" -> {
                if (use(words[1]) instanceof Button button) {
                    button.onPress();
                }
            }
            case "type" -> ((EditBox) use(words[1])).setValue(words.length > 2 ? words[2] : "");
            case "slide" -> ((AbstractSliderButton) use(words[1])).setValue(Double.parseDouble(words[2]));
            case "key" -> minecraft.screen.keyPressed(new KeyEvent(switch (words[1]) {
                case "escape" -> 256;
                case "enter" -> 257;
                default -> throw new IllegalArgumentException("unknown key " + words[1]);
            }));
            case "tick" -> {
                for (int tick = words.length > 1 ? Integer.parseInt(words[1]) : 1; tick > 0; tick--) {
                    minecraft.tick();
                }
            }
            case "close" -> minecraft.screen.onClose();
            case "move" -> {
                minecraft.mouseHandler.onMove(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                minecraft.mouseHandler.turnPlayer();
                return String.format(Locale.ROOT, "yaw %.3f pitch %.3f", minecraft.player.getYRot(), minecraft.player.getXRot());
            }
            case "smooth" -> {
                minecraft.options.smoothCamera = !minecraft.options.smoothCamera;
                return "smooth camera " + (minecraft.options.smoothCamera ? "on" : "off");
            }
            case "fov" -> {
                return String.format(Locale.ROOT, "fov %.2f", minecraft.camera.calculateFov(1.0F));
            }
            default -> throw new IllegalArgumentException("unknown action");
        }
        return describe();
    }

    /** Focuses shown widget N, as a click on it does; inactive or hidden widgets take no clicks. */
    private static AbstractWidget use(String number) {
        int index = Integer.parseInt(number) - 1;
        AbstractWidget widget = widgets.get(index);
        if (!widget.active || !widget.visible) {
            throw new IllegalStateException("widget " + number + " is inactive or hidden");
        }
        List<ContainerEventHandler> path = paths.get(index);
        for (int depth = 0; depth < path.size(); depth++) {
            path.get(depth).setFocused(depth + 1 < path.size() ? path.get(depth + 1) : widget);
        }
        return widget;
    }

    private static String describe() {
        widgets.clear();
        paths.clear();
        if (minecraft.screen == null) {
            return "No screen is open.";
        }
        StringBuilder out = new StringBuilder(minecraft.screen.getTitle().getString());
        describe(out, List.of(minecraft.screen));
        return out.toString();
    }

    /** One line a row: each widget's number, message, what it draws, state and tooltip. */
    private static void describe(StringBuilder out, List<ContainerEventHandler> path) {
        List<? extends GuiEventListener> children = path.get(path.size() - 1).children();
        for (GuiEventListener child : children) {
            if (child instanceof ContainerEventHandler container) {
                List<ContainerEventHandler> inner = new ArrayList<>(path);
                inner.add(container);
                describe(out, inner);
                continue;
            }
            AbstractWidget widget = (AbstractWidget) child;
            widgets.add(widget);
            paths.add(path);
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            if (widget.visible) {
                widget.extractWidgetRenderState(graphics, 0, 0, 0.0F);
            }
            out.append(child == children.get(0) ? "\n " : " |").append(" [").append(widgets.size()).append("] ")
                    .append(widget.getMessage().getString())
                    .append(graphics.toString().isEmpty() ? "" : " draws" + graphics)
                    .append(widget.active ? "" : " (inactive)")
                    .append(widget.visible ? "" : " (hidden)")
                    .append(widget.getTooltip() == null ? "" : " tip: " + widget.getTooltip().message().getString());
        }
    }
}
