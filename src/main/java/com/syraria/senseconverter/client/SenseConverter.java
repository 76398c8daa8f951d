package com.syraria.senseconverter.client;

import com.syraria.senseconverter.core.ConfigStore;
import com.syraria.senseconverter.core.Conversion;
import com.syraria.senseconverter.core.GameProfile;
import com.syraria.senseconverter.core.SensitivityConfig;

import java.io.IOException;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraft.client.Minecraft;

/**
 * Owns the persisted settings and the small amount of state the renderer
 * consults every camera update.
 */
public final class SenseConverter {
    private static final Logger LOGGER = Logger.getLogger("SenseConverter");

    // Published only after persistence; readers use volatile reads without locking.
    private static volatile SensitivityConfig config = SensitivityConfig.defaults();
    /**
     * Cached separately so rotationScale reads a single volatile value instead of calling into the
     * config every camera update.
     */
    private static volatile double gain = config.gain();
    private static ConfigStore store;

    private SenseConverter() {
    }

    /** Initializes SenseConverter once. */
    public static synchronized void init(final Path configDirectory) {
        if (store != null) {
            return;
        }

        // The store is assigned before loading, so a failed load still counts as initialized and
        // later calls never retry the read.
        store = new ConfigStore(configDirectory);
        try {
            config = store.load();
            gain = config.gain();
        } catch (final IOException failure) {
            // Startup survives unreadable files; the default settings stay active.
            LOGGER.log(Level.SEVERE, "Could not load SenseConverter settings. Minecraft default remains active.", failure);
        }
    }

    /**
     * Returns the active settings snapshot.
     */
    public static SensitivityConfig config() {
        ensureInitialized();
        return config;
    }

    /**
     * Unlike config(), this never triggers lazy initialization; before init it reads the default
     * settings.
     */
    public static boolean enabled() {
        return config.enabled();
    }

    /**
     * Applies and persists a new configuration atomically enough for the UI:
     * the scale is published only after the file has been written.
     */
    public static synchronized void apply(final String game, final double sensitivity, final double customYaw)
            throws IOException {
        ensureInitialized();
        final SensitivityConfig edited = config.with(game, sensitivity, customYaw);
        store.save(edited);
        // When conversion is off, the vanilla option takes the raw value as a 0..1 fraction, e.g.
        // 100% becomes 0.5.
        if (!edited.enabled()) {
            final Minecraft minecraft = Minecraft.getInstance();
            minecraft.options.sensitivity().set(sensitivity / 200.0);
            minecraft.options.save();
        }
        // Gain is published before config, so a reader can briefly pair the new gain with the old
        // snapshot.
        gain = edited.gain();
        config = edited;
    }

    /**
     * Returns the Minecraft percentage represented by the vanilla option.
     */
    public static double currentMinecraftPercent() {
        // Inverse of the 200 scale used in apply: an option value of 0.5 reads back as 100%.
        return Minecraft.getInstance().options.sensitivity().get() * 200.0;
    }

    public static synchronized void setUseGameFov(final boolean enabled) throws IOException {
        ensureInitialized();
        final SensitivityConfig edited = config.withUseGameFov(enabled);
        store.save(edited);
        // Publish only after persistence, exactly like the sensitivity control.
        config = edited;
    }

    public static double currentMinecraftFov() {
        return Minecraft.getInstance().options.fov().get();
    }

    public static synchronized void setGameFov(final double fov) throws IOException {
        ensureInitialized();
        // Always writes the FOV under the currently saved game id.
        final SensitivityConfig edited = config.withFov(config.gameId(), fov);
        store.save(edited);
        config = edited;
    }

    /**
     * Replaces the camera's vanilla base FOV when the game FOV is enabled.
     */
    public static double baseFov(final double vanillaDegrees) {
        final SensitivityConfig settings = config();
        if (!settings.gameFovEnabled()) {
            return vanillaDegrees;
        }
        return GameProfile.fromId(settings.gameId()).fov().verticalDegrees(settings.fov(settings.gameId()));
    }

    public static double projectionAspect(final double runtimeAspect) {
        final SensitivityConfig settings = config();
        if (!settings.gameFovEnabled()) {
            return runtimeAspect;
        }
        return GameProfile.fromId(settings.gameId()).fov().projectionAspect(runtimeAspect);
    }

    /**
     * Converts the live Minecraft DPI factor to the source game's DPI term.
     */
    public static double rotationScale() {
        if (!enabled()) {
            return 1.0;
        }

        // Ratio of the saved target to what vanilla currently gives per count; equal values yield
        // 1.0, leaving rotation unchanged.
        final double mappedYaw = Conversion.vanillaDegreesPerCount(currentMinecraftPercent() / 200.0);
        return gain / mappedYaw;
    }

    private static void ensureInitialized() {
        // An unlocked fast check; init re-checks under its own lock, so racing callers create only
        // one store.
        if (store == null) {
            init(Minecraft.getInstance().gameDirectory.toPath().resolve("config"));
        }
    }
}
