/*
 * Reads and writes a SensitivityConfig as a java.util.Properties file named
 * senseconverter.properties inside the directory given to the constructor. load parses each game's
 * sensitivity, and its FOV where the game's FOV is supported, into maps keyed by game id. It takes
 * the selected game and custom yaw from the defaults when their keys are absent, and turns any
 * IllegalArgumentException raised while parsing or building the config into an IOException. save
 * writes the same keys back and creates the directory first.
 */
package com.syraria.senseconverter.core;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps the settings as a properties file in the config directory.
 */
public final class ConfigStore {
    private final Path file;

    public ConfigStore(Path directory) {
        this.file = directory.resolve("senseconverter.properties");
    }

    /**
     * A missing file gives the defaults; an unreadable file, or values SensitivityConfig refuses,
     * is an IOException.
     */
    public SensitivityConfig load() throws IOException {
        if (Files.notExists(file)) {
            return SensitivityConfig.defaults();
        }
        var properties = new Properties();
        try (var reader = Files.newBufferedReader(file)) {
            properties.load(reader);
            // Defaults are used only for the game id and the custom yaw here; missing
            // sensitivities and FOVs stay out of the maps.
            var defaults = SensitivityConfig.defaults();
            var sensitivities = new LinkedHashMap<String, Double>();
            var fovs = new LinkedHashMap<String, Double>();
            for (var game : GameProfile.values()) {
                read(properties, "sensitivity." + game.id(), game.id(), sensitivities);
                // A fov key for a game whose FOV is unsupported is never read, so such a key in
                // the file is ignored.
                if (game.fov().supported()) read(properties, "fov." + game.id(), game.id(), fovs);
            }
            // Boolean.parseBoolean gives false for a missing key and for any text other than
            // "true" in any letter case, so game FOV is off unless the file turns it on.
            return new SensitivityConfig(
                    properties.getProperty("game", defaults.gameId()),
                    sensitivities,
                    Double.parseDouble(properties.getProperty("customYaw", Double.toString(defaults.customYaw()))),
                    Boolean.parseBoolean(properties.getProperty("useGameFov")),
                    fovs);
        } catch (IllegalArgumentException malformed) {
            // Double.parseDouble throws NumberFormatException, a subclass of
            // IllegalArgumentException, so text such as abc in a sensitivity is reported the same
            // way.
            throw new IOException("Malformed settings in " + file, malformed);
        }
    }

    private static void read(Properties properties, String key, String game, Map<String, Double> values) {
        // Absent keys are left out, so SensitivityConfig fills in the game's default.
        if (properties.containsKey(key)) values.put(game, Double.parseDouble(properties.getProperty(key)));
    }

    public void save(SensitivityConfig config) throws IOException {
        var properties = new Properties();
        properties.setProperty("game", config.gameId());
        config.sensitivities().forEach((game, value) -> properties.setProperty("sensitivity." + game, Double.toString(value)));
        properties.setProperty("customYaw", Double.toString(config.customYaw()));
        properties.setProperty("useGameFov", Boolean.toString(config.useGameFov()));
        config.fovs().forEach((game, value) -> properties.setProperty("fov." + game, Double.toString(value)));
        // newBufferedWriter fails when the parent folder does not exist, so the folders are made
        // before the first save.
        Files.createDirectories(file.getParent());
        // The writer truncates an existing file, so keys that the config no longer holds disappear
        // on save.
        try (var writer = Files.newBufferedWriter(file)) {
            properties.store(writer, "SenseConverter settings");
        }
    }
}
