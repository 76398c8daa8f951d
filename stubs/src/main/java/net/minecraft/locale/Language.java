// Stand-in for Minecraft's language table (see README): assets/<id>/lang/en_us.json of each
// loaded mod, read from the class path.
package net.minecraft.locale;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class Language {
    private static Map<String, String> table;

    private Language() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized String getOrDefault(String key) {
        // Filled once, on the first call, from each loaded mod's en_us.json alone; a later mod's
        // entry replaces an earlier one with the same key, and Minecraft's own selected language
        // and resource packs are not read.
        if (table == null) {
            table = new HashMap<>();
            for (String id : FabricLoader.getInstance().modIds()) {
                InputStream json = ClassLoader.getSystemResourceAsStream("assets/" + id + "/lang/en_us.json");
                if (json != null) {
                    try (Reader reader = new InputStreamReader(json, StandardCharsets.UTF_8)) {
                        table.putAll(new Gson().fromJson(reader, Map.class));
                    } catch (IOException failure) {
                        throw new UncheckedIOException(failure);
                    }
                }
            }
        }
        return table.getOrDefault(key, key);
    }
}
