package com.syraria.senseconverter;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** Starts the client in this JVM on a new game folder and drives it as the README's start does. */
abstract class ClientTest {
    @TempDir
    static Path game;
    static Minecraft minecraft;

    @BeforeAll
    static void start() {
        minecraft = Main.start(game.toFile());
    }

    /** Does each action in turn and returns what the last one showed. */
    static String act(String... actions) {
        String shown = "";
        for (String action : actions) {
            shown = Main.act(action);
        }
        return shown;
    }

    /** A value in the settings file in the game folder's config directory. */
    static String saved(String key) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(FabricLoader.getInstance().getConfigDir().resolve("senseconverter.properties"))) {
            properties.load(reader);
        }
        return properties.getProperty(key);
    }
}
