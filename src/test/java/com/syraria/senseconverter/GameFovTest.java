/*
 * Drives the running client to check game FOV: the Use game FOV toggle on the mouse screen, the
 * game slider on the options screen, the camera FOV once the feature is on, and GameFov's
 * conversions between horizontal and vertical angles. The client, its camera and its settings file
 * are shared by every test in the class because ClientTest's game folder and client are static.
 * For that reason, each test starts with no screen open, CS2 selected at sensitivity 1 and game
 * FOV off.
 */
package com.syraria.senseconverter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syraria.senseconverter.client.SenseConverter;
import com.syraria.senseconverter.client.gui.InlineSettingsHost;
import com.syraria.senseconverter.core.GameFov;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class GameFovTest extends ClientTest {
    @BeforeEach
    void cs2WithGameFovOff() throws IOException {
        minecraft.setScreenAndShow(null);
        SenseConverter.apply("cs2", 1.0, 0.022);
        // The setting is turned off after apply, so a value left on by an earlier test cannot
        // carry over.
        SenseConverter.setUseGameFov(false);
    }

    private static double cameraFov() {
        // calculateFov's result passes through CameraFovMixin, so this reads the FOV the camera
        // actually uses.
        return minecraft.camera.calculateFov(1.0F);
    }

    @Test
    void toggleTurnsGameFovOnForTheSavedGame() throws IOException {
        assertTrue(act("mouse").contains("| [2] Use game FOV: No tip:"));
        assertTrue(act("click 2").contains("| [2] Use game FOV: Yes tip:"));
        // The toggle writes its state to the settings file at once.
        assertEquals("true", saved("useGameFov"));
    }

    @Test
    void toggleDoesNothingWithoutACalibratedFovOrForAGameNotYetSaved() throws IOException {
        var shown = act("mouse", "click 1", "click 7");
        assertTrue(shown.contains("| [2] Use game FOV: Unavailable (inactive) tip:"), shown);
        ((InlineSettingsHost) minecraft.screen).senseconverter$controls().useGameFovButton().onPress();
        // Pressing the button directly must also leave the setting off, not only the displayed
        // row.
        assertFalse(SenseConverter.config().useGameFov());
        act("click 1", "click 5", "type 3 abc");
        SenseConverter.apply("apex", 1.0, 0.022);
        act("click 2");
        assertFalse(SenseConverter.config().useGameFov());
    }

    @Test
    void optionsScreenShowsTheGameSliderAndSavesApexInWholeDegrees() throws IOException {
        SenseConverter.apply("apex", 1.0, 0.022);
        SenseConverter.setUseGameFov(true);
        SenseConverter.setGameFov(110.0);
        assertTrue(act("options").contains("[1] Apex FOV: 110 (92.3° vertical) tip:"));
        act("slide 1 0.49");
        assertEquals("90.0", saved("fov.apex"));
    }

    @Test
    void fixedGameSlidersAreInactiveAndGameFovOffKeepsTheVanillaSlider() throws IOException {
        // With game FOV off, the vanilla slider and its default of 70 stay on the options screen.
        assertTrue(act("options").contains("[1] FOV: 70"));
        SenseConverter.setUseGameFov(true);
        // CS2's 90 at 4:3 gives 2·atan(tan 45° / (4/3)) = 2·atan 0.75 ≈ 73.7 vertical.
        assertTrue(act("options").contains("[1] CS2 FOV: 90 (73.7° vertical) (inactive)"));
        SenseConverter.apply("valorant", 0.3, 0.022);
        // Valorant projects at 16:9, so its 103 gives 2·atan(tan 51.5° / (16/9)) ≈ 70.5 vertical.
        assertTrue(act("options").contains("[1] Valorant FOV: 103 (70.5° vertical) (inactive)"));
    }

    @Test
    void cameraFovFollowsTheGame() throws IOException {
        SenseConverter.setUseGameFov(true);
        assertEquals(73.74, cameraFov(), 0.005);
        SenseConverter.apply("apex", 1.0, 0.022);
        SenseConverter.setGameFov(110.0);
        // Apex's 110 is treated as 108.5 horizontal at 4:3: 2·atan(tan 54.25° / (4/3)) ≈ 92.35.
        assertEquals(92.35, cameraFov(), 0.005);
    }

    @Test
    void gameFovOffOrPanoramicModeKeepsTheVanillaFov() throws IOException {
        assertEquals(70.0, cameraFov());
        SenseConverter.setUseGameFov(true);
        minecraft.camera.setPanoramicMode(true);
        // In panoramic mode the mixin leaves the result alone, so vanilla's panoramic 90 comes
        // through.
        assertEquals(90.0, cameraFov());
        // The camera is shared, so panoramic mode is reset for later tests.
        minecraft.camera.setPanoramicMode(false);
    }

    @Test
    void gameFovConversionsAndRefusals() throws IOException {
        assertEquals(73.7398, GameFov.CS2.verticalDegrees(90.0), 1e-4);
        assertEquals(GameFov.horizontalToVertical(70.0, 4.0 / 3.0), GameFov.APEX.verticalDegrees(70.0), 1e-12);
        assertEquals(GameFov.horizontalToVertical(108.5, 4.0 / 3.0), GameFov.APEX.verticalDegrees(110.0), 1e-12);
        assertEquals(103.0, GameFov.VALORANT.horizontalDegrees(103.0, 4.0 / 3.0), 1e-9);
        // The 73.74° vertical of CS2's 90 widened to 16:9 is 2·atan(0.75 × 16/9) = 2·atan(4/3) ≈
        // 106.26.
        assertEquals(106.26, GameFov.CS2.horizontalDegrees(90.0, 16.0 / 9.0), 0.01);
        // Valorant's projection aspect is 16:9 whatever the window's aspect, while Apex keeps the
        // window's 2.0.
        assertEquals(16.0 / 9.0, GameFov.VALORANT.projectionAspect(2.0));
        assertEquals(2.0, GameFov.APEX.projectionAspect(2.0));
        for (Executable refused : List.<Executable>of(
                () -> GameFov.NONE.verticalDegrees(90.0),
                () -> GameFov.CS2.verticalDegrees(91.0),
                () -> GameFov.APEX.verticalDegrees(69.0),
                () -> GameFov.CS2.projectionAspect(0.0),
                () -> GameFov.horizontalToVertical(180.0, 1.0),
                () -> GameFov.verticalToHorizontal(60.0, Double.NaN))) {
            assertThrows(IllegalArgumentException.class, refused);
        }
        // With game FOV off, the client keeps the window's aspect even when the selected game
        // fixes its own.
        assertEquals(2.0, SenseConverter.projectionAspect(2.0));
        SenseConverter.apply("valorant", 0.3, 0.022);
        SenseConverter.setUseGameFov(true);
        assertEquals(16.0 / 9.0, SenseConverter.projectionAspect(2.0));
    }
}
