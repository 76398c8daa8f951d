/*
 * Drives the Mouse Settings screen through text actions, covering opening and using the game
 * picker, typing into a value box, pressing Enter, Escape or closing the screen. Results are read
 * back from SenseConverter's config and from the settings file. Each test starts with no screen
 * open and Minecraft selected at 100 percent, after CS2 has been set to 1, so every test also
 * knows CS2's value.
 */
package com.syraria.senseconverter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syraria.senseconverter.client.SenseConverter;
import com.syraria.senseconverter.core.GameProfile;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MouseSettingsTest extends ClientTest {
    @BeforeEach
    void minecraftSelected() throws IOException {
        minecraft.setScreenAndShow(null);
        SenseConverter.apply("cs2", 1.0, 0.022);
        // Applying Minecraft last leaves it selected while CS2 keeps 1.0.
        SenseConverter.apply("minecraft", 100.0, 0.022);
    }

    @Test
    void pickingAGameAndTypingItsSensitivitySavesIt() throws IOException {
        var shown = act("mouse");
        assertTrue(shown.contains("\n  [1] Game: Minecraft (Default)  ▼"), shown);
        assertTrue(shown.contains("\n  [3] Minecraft sensitivity draws \"100\"#E0E0E0 \"%\""), shown);
        shown = act("click 1");
        for (var choice : GameProfile.values()) {
            assertTrue(shown.contains("] " + choice.label() + "\n"), shown);
        }
        // Picking a game saves the selection at once.
        act("click 5");
        assertEquals("cs2", saved("game"));
        act("type 3 2", "tick 3");
        // A typed value is not yet saved after those ticks.
        assertEquals("1.0", saved("sensitivity.cs2"));
        act("tick");
        // After one more tick the draft of 2 has been saved.
        assertEquals("2.0", saved("sensitivity.cs2"));
    }

    @Test
    void invalidValuesAreMarkedAndNeverSaved() {
        act("mouse", "click 1", "click 5");
        for (var invalid : List.of("abc", "", "0", "-2")) {
            var shown = act("type 3 " + invalid, "tick 5", "key enter");
            // Each of the four texts is marked with a red "!" and the config keeps 1.0, even after
            // Enter.
            assertTrue(shown.contains("#FF8080 \"!\"#FF8080 tip: Enter a number greater than 0."), shown);
            assertEquals(1.0, SenseConverter.config().sensitivity("cs2"));
        }
        act("click 1", "click 3");
        var shown = act("type 3 201", "key enter");
        // Minecraft's percentage stops at 200, so 201 is refused.
        assertTrue(shown.contains("\"201\"#FF8080 \"!\"#FF8080 tip: Enter a percentage from 0 to 200."), shown);
        assertEquals(100.0, SenseConverter.config().sensitivity("minecraft"));
    }

    @Test
    void enterAndClosingTheScreenSaveAtOnce() {
        act("mouse", "click 1", "click 5", "type 3 3", "key enter");
        assertEquals(3.0, SenseConverter.config().sensitivity("cs2"));
        // Closing with a valid draft saves it, just as Enter does.
        assertEquals("No screen is open.", act("type 3 4", "close"));
        assertEquals(4.0, SenseConverter.config().sensitivity("cs2"));
    }

    @Test
    void escapeClosesAnOpenPickerBeforeTheScreen() {
        var shown = act("mouse", "click 1", "key escape");
        // The first Escape only closes the open picker, leaving the screen and its ▼ in place.
        assertTrue(shown.startsWith("Mouse Settings") && shown.contains("▼") && !shown.contains("Valorant"), shown);
        assertEquals("No screen is open.", act("key escape"));
    }

    @Test
    void minecraftValueReachesTheVanillaOptionAndOptionsFile() throws IOException {
        act("mouse", "type 3 50", "key enter");
        // 50 percent maps to the vanilla option as 50 / 200 = 0.25, which also reaches
        // options.txt.
        assertEquals(0.25, minecraft.options.sensitivity().get());
        assertTrue(Files.readAllLines(game.resolve("options.txt")).contains("mouseSensitivity:0.25"));
    }

    @Test
    void rebuiltScreenKeepsDraftsAndPickerState() {
        act("mouse", "type 3 abc", "click 1");
        // Calling init again rebuilds the widgets; the invalid draft and the open picker (▲) must
        // survive.
        minecraft.screen.init(minecraft, 400, 240);
        var shown = act("tick");
        assertTrue(shown.contains("▲") && shown.contains("\"abc\"#FF8080"), shown);
    }

    @Test
    void customShowsTheYawRowAndRefusesYawsOutsideTheRange() {
        var shown = act("mouse", "click 1", "click 8");
        // Only Custom shows the yaw row, whose box is field 5.
        assertTrue(shown.contains("\n  [4] Custom yaw (inactive) | [5] Custom yaw (degrees per count)"), shown);
        for (var yaw : List.of("0", "360.5", "x")) {
            shown = act("type 5 " + yaw, "key enter");
            assertTrue(shown.contains("tip: Enter a yaw greater than 0 and at most 360."), shown);
            assertEquals(0.022, SenseConverter.config().customYaw());
        }
        // 360 itself is accepted, so the upper bound is inclusive.
        act("type 5 360", "key enter");
        assertEquals(360.0, SenseConverter.config().customYaw());
    }
}
