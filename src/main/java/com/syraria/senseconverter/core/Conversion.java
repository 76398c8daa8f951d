/*
 * Turns a game's sensitivity into an angular gain in degrees per mouse count, converts that gain
 * back into a Minecraft sensitivity percent or into centimetres of mouse travel per full turn, and
 * formats results for display. degreesPerCount checks the input first. It then sends Minecraft
 * through the vanilla cubic curve, while every other game multiplies its sensitivity by a per-game
 * yaw. minecraftPercent inverts that curve, so another game's gain can be matched in Minecraft.
 */
package com.syraria.senseconverter.core;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Conversion {
    /**
     * Float literals widened to double keep their float rounding, so 0.6f is stored as
     * 0.6000000238418579, not 0.6.
     */
    public static final double VANILLA_SCALE = 0.6f;
    public static final double VANILLA_OFFSET = 0.2f;
    public static final double TURN_SCALE = 0.15f;

    private Conversion() {
    }

    public static double vanillaDegreesPerCount(double option) {
        double base = VANILLA_SCALE * option + VANILLA_OFFSET;
        // For option 0.5: base = 0.6 * 0.5 + 0.2 = 0.5, and 0.125 * 8 * 0.15 gives about 0.15
        // degrees per count.
        return base * base * base * 8.0 * TURN_SCALE;
    }

    public static double degreesPerCount(GameProfile game, double sensitivity, double customYaw) {
        // Minecraft accepts 0% because even option 0 gives a positive gain (0.2 cubed * 1.2 =
        // 0.0096). Every other game needs a sensitivity strictly above zero.
        if (!Double.isFinite(sensitivity) || sensitivity < 0.0 || (game == GameProfile.MINECRAFT ? sensitivity > 200.0 : sensitivity <= 0.0)) {
            throw new IllegalArgumentException(game == GameProfile.MINECRAFT ? "Minecraft sensitivity must be between 0 and 200%." : "Enter a positive, finite sensitivity.");
        }
        // Dividing the percent by 200 maps 0-200% onto option 0-1, so 100% becomes option 0.5.
        var yaw = game == GameProfile.MINECRAFT ? vanillaDegreesPerCount(sensitivity / 200.0) : sensitivity * (game == GameProfile.CUSTOM ? customYaw : game.yaw());
        if (!Double.isFinite(yaw) || yaw <= 0.0 || yaw > 360.0) {
            throw new IllegalArgumentException("Angular gain must be greater than 0 and at most 360 degrees/count.");
        }
        return yaw;
    }

    public static double minecraftPercent(double degreesPerCount) {
        // Inverse of vanillaDegreesPerCount, scaled to the 0-200% option range.
        return (Math.cbrt(degreesPerCount / (8.0 * TURN_SCALE)) - VANILLA_OFFSET) / VANILLA_SCALE * 200.0;
    }

    public static double cmPer360(double degreesPerCount, double dpi) {
        if (!Double.isFinite(dpi) || dpi <= 0.0) throw new IllegalArgumentException("DPI must be positive.");
        // 914.4 is 360 degrees times 2.54 cm per inch. For example, a gain of 0.022 at 800 DPI
        // gives 914.4 / 17.6, about 51.95 cm.
        return 914.4 / (degreesPerCount * dpi);
    }

    public static String format(double value) {
        // BigDecimal.valueOf uses the shortest decimal form of the double, and toPlainString
        // avoids exponent notation, so 100.0 prints as "100".
        return Double.isFinite(value) ? BigDecimal.valueOf(value).stripTrailingZeros().toPlainString() : "--";
    }

    public static String formatTenths(double value) {
        // HALF_UP rounds 0.05 to "0.1" and 51.954 to "52.0". The single decimal place is always
        // kept.
        return Double.isFinite(value) ? BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).toPlainString() : "--";
    }
}
