/*
 * Lists the games whose sensitivity can be converted. Each game has a string id used for lookups
 * and map keys, a display label, a yaw in degrees per count per sensitivity unit, a default
 * sensitivity and an FOV calibration. fromId turns a stored id back into its constant.
 */
package com.syraria.senseconverter.core;

public enum GameProfile {
    /**
     * Minecraft's gain comes from the vanilla curve rather than this yaw, and its default of 100
     * is a percent of the 0-200 range.
     */
    MINECRAFT("minecraft", "Minecraft (Default)", 0.0, 100.0, GameFov.NONE),
    VALORANT("valorant", "Valorant", 0.06996, 0.3, GameFov.VALORANT),
    CS2("cs2", "Counter-Strike 2", 0.022, 1.0, GameFov.CS2),
    APEX("apex", "Apex Legends", 0.022, 1.0, GameFov.APEX),
    MARVEL_RIVALS("marvel_rivals", "Marvel Rivals", 0.0175, 2.0, GameFov.NONE),
    /**
     * For CUSTOM, degreesPerCount takes the yaw from the config's customYaw instead of this value.
     */
    CUSTOM("custom", "Custom game", 0.022, 1.0, GameFov.NONE);

    private final String id;
    private final String label;
    private final double yaw;
    private final double defaults;
    private final GameFov fov;

    GameProfile(String id, String label, double yaw, double defaults, GameFov fov) {
        this.id = id;
        this.label = label;
        this.yaw = yaw;
        this.defaults = defaults;
        this.fov = fov;
    }

    public String id() {
        return id;
    }

    public String label() {
        return label;
    }

    public double yaw() {
        return yaw;
    }

    public double defaults() {
        return defaults;
    }

    public GameFov fov() {
        return fov;
    }

    public static GameProfile fromId(String value) {
        // A null id matches no constant, because equals(null) is false, so it ends in the
        // exception below.
        for (var game : values()) if (game.id.equals(value)) return game;
        throw new IllegalArgumentException("Unknown game: " + value);
    }
}
