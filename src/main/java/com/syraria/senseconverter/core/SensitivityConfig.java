/*
 * Holds the sensitivity settings as an immutable value: the selected game, a sensitivity for every
 * game profile, the custom yaw, whether game FOV matching is on, and an FOV for each game with a
 * calibrated FOV. The constructor fills any missing entries from profile defaults and checks every
 * value through Conversion and GameFov, so a finished instance has complete maps that any known id
 * can be looked up in. The with methods copy the maps and rebuild through the same constructor, so
 * each edit is checked again in full.
 */
package com.syraria.senseconverter.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SensitivityConfig {
    private final String gameId;
    private final Map<String, Double> sensitivities;
    private final double customYaw;
    private final boolean useGameFov;
    private final Map<String, Double> fovs;

    /**
     * Turns game FOV matching off and fills every FOV with its profile default.
     */
    public SensitivityConfig(String gameId, Map<String, Double> sensitivities, double customYaw) {
        this(gameId, sensitivities, customYaw, false, Collections.emptyMap());
    }

    public SensitivityConfig(String gameId, Map<String, Double> sensitivities, double customYaw, boolean useGameFov, Map<String, Double> fovs) {
        // The result is discarded; the call only rejects an unknown game id.
        GameProfile.fromId(gameId);
        if (fovs == null) {
            throw new IllegalArgumentException("Remembered game FOV settings cannot be null.");
        }
        if (!Double.isFinite(customYaw) || customYaw <= 0.0 || customYaw > 360.0) {
            throw new IllegalArgumentException("Custom yaw must be positive and at most 360.");
        }
        var validated = new LinkedHashMap<String, Double>();
        for (var game : GameProfile.values()) {
            // Ids missing from the input take the profile default. Keys that match no profile are
            // dropped, because only profile ids are copied.
            var sensitivity = sensitivities.containsKey(game.id()) ? sensitivities.get(game.id()) : game.defaults();
            // The gain is computed only to check it. Every game is checked against the shared
            // customYaw, so a bad CUSTOM combination fails even when another game is selected.
            Conversion.degreesPerCount(game, sensitivity, customYaw);
            validated.put(game.id(), sensitivity);
        }
        this.gameId = gameId;
        // The LinkedHashMap keeps the entries in enum order.
        this.sensitivities = Collections.unmodifiableMap(validated);
        this.customYaw = customYaw;
        var validatedFovs = new LinkedHashMap<String, Double>();
        // This first pass rejects any key that names an unknown game or a game without a
        // calibrated FOV, before any value is checked.
        for (var game : fovs.keySet()) {
            if (!GameProfile.fromId(game).fov().supported()) {
                throw new IllegalArgumentException("This profile has no calibrated game FOV: " + game);
            }
        }
        for (var game : GameProfile.values()) {
            if (!game.fov().supported()) continue;
            // A key that is present but holds null is not defaulted; it is rejected just below.
            Double value = fovs.containsKey(game.id()) ? fovs.get(game.id()) : Double.valueOf(game.fov().defaults());
            if (value == null) {
                throw new IllegalArgumentException("Game FOV cannot be null: " + game.id());
            }
            // validate returns its argument, so the stored FOV is exactly the value given.
            validatedFovs.put(game.id(), game.fov().validate(value));
        }
        this.useGameFov = useGameFov;
        this.fovs = Collections.unmodifiableMap(validatedFovs);
    }

    public static SensitivityConfig defaults() {
        // Starts with Minecraft selected and uses CS2's yaw of 0.022 as the custom yaw.
        return new SensitivityConfig(GameProfile.MINECRAFT.id(), Collections.emptyMap(), GameProfile.CS2.yaw());
    }

    public String gameId() {
        return gameId;
    }

    public double sensitivity(String game) {
        // fromId rejects unknown ids. Every known id has an entry, because the constructor fills
        // them all.
        return sensitivities.get(GameProfile.fromId(game).id());
    }

    public Map<String, Double> sensitivities() {
        return sensitivities;
    }

    public double customYaw() {
        return customYaw;
    }

    public boolean enabled() {
        return !GameProfile.MINECRAFT.id().equals(gameId);
    }

    public double minecraftPercent() {
        return sensitivity(GameProfile.MINECRAFT.id());
    }

    public double gain() {
        // The gain is recomputed on each call from the selected game, its sensitivity and
        // customYaw.
        return Conversion.degreesPerCount(GameProfile.fromId(gameId), sensitivity(gameId), customYaw);
    }

    public boolean useGameFov() {
        return useGameFov;
    }

    public boolean gameFovEnabled() {
        // The flag is kept even when the selected game has no FOV, so selecting a supported game
        // again restores matching.
        return useGameFov && GameProfile.fromId(gameId).fov().supported();
    }

    public double fov(String game) {
        var profile = GameProfile.fromId(game);
        if (!profile.fov().supported()) {
            throw new IllegalArgumentException("This profile has no calibrated game FOV: " + game);
        }
        return fovs.get(profile.id());
    }

    public Map<String, Double> fovs() {
        return fovs;
    }

    public SensitivityConfig with(String game, double sensitivity, double yaw) {
        var edited = new LinkedHashMap<>(sensitivities);
        edited.put(game, sensitivity);
        // Editing a game also makes it the selected game, and the yaw argument replaces customYaw.
        return new SensitivityConfig(game, edited, yaw, useGameFov, fovs);
    }

    public SensitivityConfig withUseGameFov(boolean enabled) {
        return new SensitivityConfig(gameId, sensitivities, customYaw, enabled, fovs);
    }

    public SensitivityConfig withFov(String game, double value) {
        // Fails fast on an unknown id, an unsupported game or an out-of-range value, before the
        // maps are copied.
        GameProfile.fromId(game).fov().validate(value);
        var edited = new LinkedHashMap<>(this.fovs);
        edited.put(game, value);
        return new SensitivityConfig(gameId, sensitivities, customYaw, useGameFov, edited);
    }
}
