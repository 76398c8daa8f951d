// Stand-in for Minecraft's options (see README): sensitivity, FOV and smooth camera, kept in
// options.txt in the game directory.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class Options {
    public boolean smoothCamera;
    private final OptionInstance<Double> sensitivity = new OptionInstance<>("Sensitivity", 0.5, 0.0, 1.0, value -> value);
    private final OptionInstance<Integer> fov = new OptionInstance<>("FOV", 70, 30.0, 110.0, value -> (int) Math.round(value));
    private final Path file;

    public Options(File gameDirectory) {
        file = gameDirectory.toPath().resolve("options.txt");
        try {
            for (String line : Files.exists(file) ? Files.readAllLines(file) : List.<String>of()) {
                String[] pair = line.split(":", 2);
                switch (pair[0]) {
                    case "mouseSensitivity" -> sensitivity.set(Double.parseDouble(pair[1]));
                    // FOV is read and saved as whole degrees in this stub, unlike Minecraft, whose
                    // options.txt holds (fov - 70) / 40, so 0.0 for 70 degrees.
                    case "fov" -> fov.set(Integer.parseInt(pair[1]));
                    case "smoothCamera" -> smoothCamera = Boolean.parseBoolean(pair[1]);
                    default -> { }
                }
            }
        } catch (IOException | RuntimeException failure) {
            System.err.println("Failed to load options: " + failure);
        }
    }

    public OptionInstance<Double> sensitivity() {
        return sensitivity;
    }

    public OptionInstance<Integer> fov() {
        return fov;
    }

    public void save() {
        try {
            Files.write(file, List.of("mouseSensitivity:" + sensitivity.get(), "fov:" + fov.get(), "smoothCamera:" + smoothCamera));
        } catch (IOException failure) {
            System.err.println("Failed to save options: " + failure);
        }
    }
}
