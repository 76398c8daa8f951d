/*
 * Defines, for each game, the allowed field-of-view setting and how that setting maps to real
 * projection angles. Each constant holds a default, a range, and the aspect ratio at which the
 * setting counts as a horizontal FOV. verticalDegrees checks a setting and turns it into a
 * vertical angle at that reference aspect. horizontalDegrees then widens that angle to a
 * viewport's aspect through projectionAspect. NONE marks games without a calibrated FOV, and
 * validate throws for it.
 */
package com.syraria.senseconverter.core;

public enum GameFov {
    /**
     * The zero range is never reached, because supported excludes NONE before any check that uses
     * it.
     */
    NONE(0.0, 0.0, 0.0, 1.0d),
    VALORANT(103.0, 103.0, 103.0, 16.0d / 9.0),
    CS2(90.0, 90.0, 90.0, 4.0d / 3.0),
    APEX(70.0, 70.0, 110.0, 4.0d / 3.0);

    private final double defaults;
    private final double minimum;
    private final double maximum;
    private final double referenceAspect;

    GameFov(double defaults, double minimum, double maximum, double referenceAspect) {
        this.defaults = defaults;
        this.minimum = minimum;
        this.maximum = maximum;
        this.referenceAspect = referenceAspect;
    }

    public boolean supported() {
        return this != NONE;
    }

    public boolean adjustable() {
        // VALORANT and CS2 have equal minimum and maximum, so they are supported but fixed at one
        // value. Of the constants shown, only APEX can be adjusted.
        return supported() && minimum < maximum;
    }

    public double defaults() {
        return defaults;
    }

    public double minimum() {
        return minimum;
    }

    public double maximum() {
        return maximum;
    }

    public double validate(double value) {
        if (!supported()) {
            throw new IllegalArgumentException("This profile has no calibrated game FOV.");
        }
        if (!Double.isFinite(value) || value < minimum || value > maximum) {
            throw new IllegalArgumentException("Game FOV must be between " + minimum + " and " + maximum + ".");
        }
        return value;
    }

    public double verticalDegrees(double value) {
        validate(value);
        // The APEX setting is scaled around 70, so a setting of 110 becomes 70 + 40 * 0.9625 =
        // 108.5 horizontal degrees at 4:3.
        var horizontal = this == APEX ? 70.0 + (value - 70.0) * 0.9625 : value;
        // For CS2 at 90 and 4:3: tan(45°) / (4/3) = 0.75, and 2 * atan(0.75) is about 73.74°
        // vertical.
        return horizontalToVertical(horizontal, referenceAspect);
    }

    public double horizontalDegrees(double value, double viewportAspect) {
        // Widening 73.74° vertical to a 16:9 viewport gives 2 * atan(0.75 * 16/9), about 106.26°
        // horizontal.
        return verticalToHorizontal(verticalDegrees(value), projectionAspect(viewportAspect));
    }

    public double projectionAspect(double viewportAspect) {
        // Only the aspect can fail here, because 90 lies inside the allowed angle range.
        validateProjection(90.0, viewportAspect);
        // Valorant always projects at 16:9 whatever the viewport. The other games follow the
        // viewport's aspect.
        return this == VALORANT ? 16.0 / 9.0 : viewportAspect;
    }

    public static double horizontalToVertical(double horizontal, double referenceAspect) {
        validateProjection(horizontal, referenceAspect);
        return Math.toDegrees(2.0 * Math.atan(Math.tan(Math.toRadians(horizontal) / 2.0) / referenceAspect));
    }

    public static double verticalToHorizontal(double vertical, double viewportAspect) {
        validateProjection(vertical, viewportAspect);
        return Math.toDegrees(2.0 * Math.atan(Math.tan(Math.toRadians(vertical) / 2.0) * viewportAspect));
    }

    private static void validateProjection(double angle, double aspect) {
        // The bounds are exclusive because the tangent of the half-angle becomes infinite at 180°
        // and zero at 0°.
        if (!Double.isFinite(angle) || angle <= 0.0 || angle >= 180.0) {
            throw new IllegalArgumentException("Projection FOV must be greater than 0 and less than 180 degrees.");
        }
        if (!Double.isFinite(aspect) || aspect <= 0.0) {
            throw new IllegalArgumentException("Projection aspect ratio must be positive and finite.");
        }
    }
}
