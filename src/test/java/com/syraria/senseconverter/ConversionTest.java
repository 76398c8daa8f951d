/*
 * Checks the core Conversion helpers directly, without starting the client: degrees per count for
 * several profiles, the round trip between Minecraft's percent and degrees per count, centimetres
 * per full turn, number formatting, and the inputs each call refuses.
 */
package com.syraria.senseconverter;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.syraria.senseconverter.core.Conversion;
import com.syraria.senseconverter.core.GameProfile;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ConversionTest {
    @Test
    void conversionCallsGiveTheDocumentedResults() {
        // CS2 at sensitivity 2 gives 2 × 0.022 = 0.044 degrees a count.
        assertEquals(0.044, Conversion.degreesPerCount(GameProfile.CS2, 2.0, 1.0), 1e-12);
        // CUSTOM at sensitivity 2 with a yaw of 0.25 gives 2 × 0.25 = 0.5.
        assertEquals(0.5, Conversion.degreesPerCount(GameProfile.CUSTOM, 2.0, 0.25), 1e-12);
        var vanilla = Conversion.degreesPerCount(GameProfile.MINECRAFT, 100.0, 1.0);
        assertEquals(0.15, vanilla, 1e-6);
        assertEquals(100.0, Conversion.minecraftPercent(vanilla), 1e-9);
        assertEquals(37.5, Conversion.minecraftPercent(Conversion.degreesPerCount(GameProfile.MINECRAFT, 37.5, 1.0)), 1e-9);
        // A full turn at 0.15 degrees a count takes 360 / 0.15 = 2400 counts, and 2400 / 800 = 3
        // inches, which is 7.62 cm.
        assertEquals(7.62, Conversion.cmPer360(0.15, 800.0), 1e-9);
        assertEquals("2.5", Conversion.format(2.50));
        assertEquals("100", Conversion.format(100.0));
        assertEquals("73.7", Conversion.formatTenths(73.7398));
        // 0.25 becomes 0.3, so a half is rounded up rather than to the even tenth.
        assertEquals("0.3", Conversion.formatTenths(0.25));
        // NaN and infinities print as "--" in both formatters.
        assertEquals("--", Conversion.format(Double.NaN));
        assertEquals("--", Conversion.formatTenths(Double.POSITIVE_INFINITY));
    }

    @Test
    void conversionChecksRefuseWhatIsOutOfRange() {
        // Minecraft accepts 0 percent, while CS2 refuses a sensitivity of 0.
        assertDoesNotThrow(() -> Conversion.degreesPerCount(GameProfile.MINECRAFT, 0.0, 1.0));
        for (Executable refused : List.<Executable>of(
                () -> Conversion.degreesPerCount(GameProfile.CS2, 0.0, 1.0),
                () -> Conversion.degreesPerCount(GameProfile.VALORANT, Double.NaN, 1.0),
                () -> Conversion.degreesPerCount(GameProfile.MINECRAFT, 200.5, 1.0),
                () -> Conversion.degreesPerCount(GameProfile.MINECRAFT, -1.0, 1.0),
                () -> Conversion.degreesPerCount(GameProfile.CUSTOM, 2.0, 200.0),
                () -> Conversion.cmPer360(0.15, 0.0))) {
            // Each refused call must throw IllegalArgumentException on its own.
            assertThrows(IllegalArgumentException.class, refused);
        }
    }
}
