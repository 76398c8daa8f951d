/*
 * Checks start-up with saved settings, ConfigStore's round trip and refusals, and a separate
 * client process started on a malformed file. Unlike ClientTest, each test here gets its own empty
 * game folder.
 */
package com.syraria.senseconverter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syraria.senseconverter.client.SenseConverter;
import com.syraria.senseconverter.core.ConfigStore;
import com.syraria.senseconverter.core.SensitivityConfig;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartupTest {
    @TempDir
    Path game;

    private void saveSettings(String text) throws IOException {
        // The file goes under the game folder's config directory, where the loader points the mod
        // at start.
        Files.createDirectories(game.resolve("config"));
        Files.writeString(game.resolve("config/senseconverter.properties"), text);
    }

    private static List<Object> fields(SensitivityConfig config) {
        // Configs are compared field by field through their accessors.
        return List.of(config.gameId(), config.sensitivities(), config.customYaw(), config.useGameFov(), config.fovs());
    }

    @Test
    void loaderStartsTheModWithTheSavedSettings() throws IOException {
        saveSettings("game=cs2\nsensitivity.cs2=2\n");
        Main.start(game.toFile());
        assertEquals("cs2", SenseConverter.config().gameId());
        assertEquals(2.0, SenseConverter.config().sensitivity("cs2"));
    }

    @Test
    void storeGivesDefaultsKeepsWhatItSavedAndRefusesMalformedFiles() throws IOException {
        var store = new ConfigStore(game.resolve("config"));
        // With no file yet, load gives the defaults.
        assertEquals(fields(SensitivityConfig.defaults()), fields(store.load()));
        var edited = SensitivityConfig.defaults().with("apex", 1.5, 0.05).withUseGameFov(true).withFov("apex", 100.0);
        store.save(edited);
        assertEquals(fields(edited), fields(new ConfigStore(game.resolve("config")).load()));
        // Each line is a whole file on its own: a non-number, an unknown game, a negative
        // sensitivity, a yaw above 360 and a CS2 FOV other than 90.
        for (var malformed : List.of("sensitivity.cs2=abc", "game=nope", "sensitivity.cs2=-1", "customYaw=400", "fov.cs2=91")) {
            saveSettings(malformed);
            assertThrows(IOException.class, store::load, malformed);
        }
    }

    @Test
    void malformedSettingsKeepTheDefaultsAndTheClientStarts() throws Exception {
        saveSettings("game=cs2\nsensitivity.cs2=abc\n");
        // This JVM's -javaagent argument is passed on, so the child runs with the same agent.
        var agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(argument -> argument.startsWith("-javaagent:")).findFirst().orElseThrow();
        // The child uses the same java executable and class path as this JVM.
        var process = new ProcessBuilder(ProcessHandle.current().info().command().orElseThrow(), agent,
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "--gameDir", game.toString())
                .redirectErrorStream(true).start();
        // Closing the child's input after the two commands ends the input it reads, and quit stops
        // the client.
        try (var input = process.getOutputStream()) {
            input.write("move 1000 0\nquit\n".getBytes(StandardCharsets.UTF_8));
        }
        // Errors are merged into standard output, and all output is read before waitFor so that a
        // full pipe cannot stall the child.
        var output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Exit code 0 shows that a malformed file does not stop start-up.
        assertEquals(0, process.waitFor(), output);
        assertTrue(output.contains("Loaded mods: senseconverter"), output);
        assertTrue(output.contains("Could not load SenseConverter settings"), output);
        // Minecraft stays selected, so the turn is vanilla's 0.15 degrees a count.
        assertTrue(output.contains("yaw 150.000 pitch 0.000"), output);
    }
}
