/*
 * Measures how far the player turns for a mouse move by reading yaw and pitch before and after a
 * move action. Source games turn by sensitivity times their degrees per count on both axes,
 * regardless of the vanilla slider and smooth camera. Minecraft keeps vanilla's turn, including
 * smoothing.
 */
package com.syraria.senseconverter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syraria.senseconverter.client.SenseConverter;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class MouseLookTest extends ClientTest {
    /** Degrees the player turns, yaw and pitch, for a move of the given mouse counts. */
    private static double[] turn(int countsX, int countsY) {
        double yaw = minecraft.player.getYRot();
        double pitch = minecraft.player.getXRot();
        // The move action changes the player's rotation, so both angles are read before it.
        act("move " + countsX + " " + countsY);
        return new double[] {minecraft.player.getYRot() - yaw, minecraft.player.getXRot() - pitch};
    }

    @Test
    void sourceGameTurnsByItsDegreesPerCountOnBothAxes() throws IOException {
        SenseConverter.apply("cs2", 2.0, 0.022);
        // 1000 counts × 2 × 0.022 = 44 degrees.
        assertEquals(44.0, turn(1000, 0)[0], 1e-9);
        assertEquals(44.0, turn(0, 1000)[1], 1e-9);
    }

    @Test
    void minecraftTurnIsVanillaAndHonoursSmoothCamera() throws IOException {
        SenseConverter.apply("minecraft", 100.0, 0.022);
        // 100 percent is vanilla's 0.15 degrees a count, so 1000 counts turn 150.
        assertEquals(150.0, turn(1000, 0)[0], 1e-4);
        minecraft.options.smoothCamera = true;
        assertEquals(75.0, turn(1000, 0)[0], 1e-4);
        minecraft.options.smoothCamera = false;
        turn(0, 0);
    }

    @Test
    void sourceGameIgnoresTheVanillaSliderAndSmoothCamera() throws IOException {
        SenseConverter.apply("valorant", 0.3, 0.022);
        minecraft.options.sensitivity().set(1.0);
        minecraft.options.smoothCamera = true;
        // 20.988 / (1000 × 0.3) is 0.06996 degrees a count at sensitivity 1, and the slider at its
        // maximum and smooth camera change nothing.
        assertEquals(20.988, turn(1000, 0)[0], 1e-9);
        minecraft.options.smoothCamera = false;
    }
}
