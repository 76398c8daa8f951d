// Stand-in for Fabric Loader (see README): reads every fabric.mod.json on the class path, names
// their mixin configs for the agent and calls their client entrypoints when the client starts.
package net.fabricmc.loader.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<JsonObject> mods = new ArrayList<>();
    private Path configDir;

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(new Gson().fromJson(reader, JsonObject.class));
                }
            }
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /**
     * This gives null until startClient runs, whereas Fabric Loader sets its config directory
     * before any entrypoint runs.
     */
    public Path getConfigDir() {
        return configDir;
    }

    public List<String> modIds() {
        return mods.stream().map(mod -> mod.get("id").getAsString()).toList();
    }

    public List<String> mixinConfigs() {
        return mods.stream().flatMap(mod -> strings(mod.getAsJsonArray("mixins")).stream()).toList();
    }

    /** Called once by the client at start: lists the mods and runs their client entrypoints. */
    public void startClient(Path gameDir) {
        configDir = gameDir.resolve("config");
        System.out.println("Loaded mods: " + String.join(", ", modIds()));
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            // Only plain class-name strings are read here; Fabric Loader also accepts entrypoint
            // objects with a value and an adapter.
            for (String name : strings(entrypoints == null ? null : entrypoints.getAsJsonArray("client"))) {
                try {
                    ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
                } catch (ReflectiveOperationException failure) {
                    throw new IllegalStateException("Could not start entrypoint " + name, failure);
                }
            }
        }
    }

    private static List<String> strings(JsonArray array) {
        List<String> values = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                values.add(element.getAsString());
            }
        }
        return values;
    }
}
