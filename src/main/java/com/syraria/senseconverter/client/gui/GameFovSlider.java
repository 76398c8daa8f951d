/*
 * Slider that edits the selected game's own FOV setting and labels it with the vertical angle that
 * setting maps to. The game is fixed when the slider is built. The handle is the saved value
 * scaled into 0–1 between the game's minimum and maximum. Each move is rounded to whole degrees
 * and saved through SenseConverter.setGameFov. A failed save shows an error label until a later
 * save succeeds.
 */
package com.syraria.senseconverter.client.gui;

import com.syraria.senseconverter.client.SenseConverter;
import com.syraria.senseconverter.compat.TextCompat;
import com.syraria.senseconverter.compat.WidgetCompat;
import com.syraria.senseconverter.core.Conversion;
import com.syraria.senseconverter.core.GameFov;
import com.syraria.senseconverter.core.GameProfile;
import com.syraria.senseconverter.core.SensitivityConfig;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraft.client.gui.components.AbstractSliderButton;

public final class GameFovSlider extends AbstractSliderButton {
    private static final Logger LOGGER = Logger.getLogger("SenseConverter");

    private final GameProfile game;
    private final GameFov fov;
    /**
     * Set by a failed save. While it is set, updateMessage shows the error instead of the FOV
     * values.
     */
    private boolean saveError;

    public GameFovSlider(final int x, final int y, final int width) {
        super(x, y, width, 20, TextCompat.literal(""), 0.0);
        game = GameProfile.fromId(SenseConverter.config().gameId());
        fov = game.fov();
        // Games with a fixed FOV get a disabled slider, and applyValue ignores a disabled slider.
        active = fov.adjustable();
        restoreValue();
        updateMessage();
    }

    private void restoreValue() {
        // Linear map into 0–1. With a 60–120 range and 90 saved, the handle sits at (90 − 60) / 60
        // = 0.5.
        value = fov.adjustable()
                ? (SenseConverter.config().fov(game.id()) - fov.minimum()) / (fov.maximum() - fov.minimum())
                : 0.0;
    }

    @Override
    protected void updateMessage() {
        if (saveError) {
            setMessage(TextCompat.translatable("senseconverter.save_error"));
            WidgetCompat.tooltip(this, TextCompat.translatable("senseconverter.save_error"));
            return;
        }
        final double sourceFov = SenseConverter.config().fov(game.id());
        setMessage(TextCompat.translatable(
                "senseconverter.game_fov",
                shortName(game),
                Conversion.format(sourceFov),
                Conversion.formatTenths(fov.verticalDegrees(sourceFov))
        ));
        WidgetCompat.tooltip(
                this,
                TextCompat.translatable(fov.adjustable() ? "senseconverter.adjustable_fov_tip" : "senseconverter.fixed_fov_tip")
        );
    }

    /** Short game name for the button label. */
    private static String shortName(final GameProfile game) {
        if (game == GameProfile.CS2) {
            return "CS2";
        }
        if (game == GameProfile.APEX) {
            return "Apex";
        }
        return game.label();
    }

    @Override
    protected void applyValue() {
        final SensitivityConfig config = SenseConverter.config();
        // Saves only if the slider is adjustable, game FOV is switched on, and the saved game is
        // still the one this slider was built for.
        if (!active || !config.gameFovEnabled() || !game.id().equals(config.gameId())) {
            return;
        }

        // Rounds to whole degrees. With a 60–120 range, a handle at 0.51 gives 90.6, which is
        // saved as 91.
        final double sourceFov = Math.round(fov.minimum() + value * (fov.maximum() - fov.minimum()));
        // A drag that rounds to the saved value writes nothing.
        if (Double.compare(config.fov(game.id()), sourceFov) == 0) {
            return;
        }
        try {
            SenseConverter.setGameFov(sourceFov);
            saveError = false;
            restoreValue();
        } catch (final IOException failure) {
            LOGGER.log(Level.SEVERE, "Could not save game FOV", failure);
            saveError = true;
            // Snaps the handle back to the value that is still saved.
            restoreValue();
        }
    }
}
