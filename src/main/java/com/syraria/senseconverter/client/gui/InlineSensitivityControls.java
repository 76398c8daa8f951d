/*
 * Adds a game picker, an optional game-FOV toggle, a sensitivity text field and a custom-yaw field
 * to the Options screen's existing list. The text field takes the vanilla sensitivity slider's
 * place in its row. Typed text is kept per game in drafts and checked on every keystroke. It is
 * saved through SenseConverter.apply after a short tick delay, or at once on Enter or a change of
 * game. rebuildRows recomputes the whole entry order from the snapshot taken at construction.
 * Passing the previous instance carries the drafts, selected game, picker state and yaw text over
 * when the screen is rebuilt.
 */
package com.syraria.senseconverter.client.gui;

import com.syraria.senseconverter.client.SenseConverter;
import com.syraria.senseconverter.compat.TextCompat;
import com.syraria.senseconverter.compat.WidgetCompat;
import com.syraria.senseconverter.core.Conversion;
import com.syraria.senseconverter.core.GameProfile;
import com.syraria.senseconverter.core.SensitivityConfig;
import com.syraria.senseconverter.mixin.AbstractSelectionListInvoker;
import com.syraria.senseconverter.mixin.OptionsListEntryAccessor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Mutates the rebuilt Options screen's own list.
 */
public final class InlineSensitivityControls {
    private static final Logger LOGGER = Logger.getLogger("SenseConverter");
    /**
     * Number of quiet ticks after the last valid keystroke before the edit is saved. Each new
     * keystroke restarts the count.
     */
    private static final int SAVE_DELAY_TICKS = 4;

    private final Screen screen;
    private final OptionsList list;
    private final List<Object> originalRows;
    /**
     * Unsaved text for each game id, in profile order, so switching games brings back what was
     * typed for each one.
     */
    private final Map<String, String> drafts = new LinkedHashMap<>();
    private final List<Button> choices = new ArrayList<>();
    private final List<Object> choiceRows = new ArrayList<>();
    private final Button picker;
    private final Button useGameFov;
    private final SensitivityField sensitivity;
    private final EditBox customYaw;
    private final Object pickerRow;
    private final Object customRow;
    private final Object sensitivityRow;
    private final int sensitivityIndex;
    private GameProfile game;
    private boolean expanded;
    /**
     * True while this code sets field text itself, so the responders do not treat that text as a
     * user edit.
     */
    private boolean updating;
    /**
     * Asks the next tick to focus the sensitivity field, once the rebuilt rows are in place.
     */
    private boolean focusPending;
    private int pendingTicks;
    /**
     * Message from the last failed save. It outranks validation errors in error() and is cleared
     * by the next edit or a successful save.
     */
    private String saveError;

    public InlineSensitivityControls(
            final Screen screen,
            final OptionsList list,
            final AbstractWidget vanillaSensitivity,
            final InlineSensitivityControls previous
    ) {
        this.screen = screen;
        this.list = list;
        // The snapshot is taken before any row() call, because row() appends to this same list.
        // rebuildRows starts from this copy, so the added rows appear only where it inserts them.
        originalRows = new ArrayList<>(list.children());

        final SensitivityConfig config = SenseConverter.config();
        game = GameProfile.fromId(config.gameId());
        for (final GameProfile profile : GameProfile.values()) {
            drafts.put(profile.id(), input(config.sensitivity(profile.id())));
        }
        // Minecraft's draft comes from the live vanilla option.
        drafts.put(GameProfile.MINECRAFT.id(), input(SenseConverter.currentMinecraftPercent()));
        // A rebuilt screen keeps the user's unsaved text, selection and expanded state,
        // overwriting the values just read from the config.
        if (previous != null) {
            drafts.putAll(previous.drafts);
            game = previous.game;
            expanded = previous.expanded;
        }

        // Centers a 310-pixel block, which is split into two 150-pixel halves with a 10-pixel gap.
        final int left = screen.width / 2 - 155;
        picker = WidgetCompat.button(left, 0, 310, TextCompat.literal(""), button -> togglePicker());
        useGameFov = WidgetCompat.button(left + 160, 0, 150, TextCompat.literal(""), button -> toggleGameFov());
        pickerRow = row(picker, useGameFov);

        // Placed at the vanilla slider's position and width so it fills the slot it replaces.
        sensitivity = new SensitivityField(
                Minecraft.getInstance().font,
                WidgetCompat.x(vanillaSensitivity),
                WidgetCompat.y(vanillaSensitivity),
                vanillaSensitivity.getWidth(),
                sensitivityLabel()
        );
        configureField(sensitivity);
        sensitivity.setValue(drafts.get(game.id()));
        // A user edit is stored under the game selected at that moment and schedules a save.
        sensitivity.setResponder(text -> {
            if (!updating) {
                drafts.put(game.id(), text);
                edited();
            }
        });

        customYaw = new EditBox(
                Minecraft.getInstance().font,
                left + 160,
                0,
                150,
                20,
                tr("senseconverter.custom_yaw")
        );
        configureField(customYaw);
        customYaw.setValue(previous == null ? input(config.customYaw()) : previous.customYaw.getValue());
        customYaw.setResponder(text -> {
            if (!updating) {
                edited();
            }
        });
        // A disabled button used only as a fixed caption to the left of the yaw field.
        final Button yawLabel = WidgetCompat.button(left, 0, 150, tr("senseconverter.custom_yaw_short"), button -> {
        });
        yawLabel.active = false;
        customRow = row(yawLabel, customYaw);

        Object captured = null;
        int capturedIndex = -1;
        // Finds the first container row whose children include the vanilla slider and swaps the
        // slider for the text field. That row and its index become the anchor for the inserted
        // rows.
        for (int index = 0; index < originalRows.size(); index++) {
            final Object rawEntry = originalRows.get(index);
            if (!(rawEntry instanceof ContainerEventHandler containerEntry)) {
                continue;
            }
            final List<? extends GuiEventListener> children = containerEntry.children();
            if (children.contains(vanillaSensitivity)) {
                replaceSlider(rawEntry, children, vanillaSensitivity);
                captured = rawEntry;
                capturedIndex = index;
                break;
            }
        }
        // Without the vanilla row the controls have no anchor, so construction fails.
        if (captured == null) {
            throw new IllegalStateException("Minecraft sensitivity row was not found");
        }
        sensitivityRow = captured;
        sensitivityIndex = capturedIndex;

        for (final GameProfile candidate : GameProfile.values()) {
            final Button choice = WidgetCompat.button(
                    left,
                    0,
                    310,
                    TextCompat.literal(candidate.label()),
                    button -> choose(candidate)
            );
            choices.add(choice);
            choiceRows.add(row(choice));
        }

        updateLabels();
        rebuildRows();
        // Carried-over drafts may differ from the saved config, so a save is scheduled if they are
        // valid.
        if (previous != null) {
            edited();
        }
    }

    private static void configureField(final EditBox control) {
        control.setMaxLength(64);
    }

    private void replaceSlider(
            final Object entry,
            final List<? extends GuiEventListener> children,
            final AbstractWidget vanillaSlider
    ) {
        // Rebuilds the row's widget list with the text field in the slider's place. The same
        // option instance is kept, so the row still belongs to the sensitivity option.
        final OptionsListEntryAccessor accessor = (OptionsListEntryAccessor) entry;
        final List<OptionsList.OptionInstanceWidget> replacement = new ArrayList<>();
        for (final OptionsList.OptionInstanceWidget instanceWidget : accessor.senseconverter$getInstances()) {
            replacement.add(instanceWidget.widget() == vanillaSlider
                    ? new OptionsList.OptionInstanceWidget(sensitivity, instanceWidget.optionInstance())
                    : instanceWidget);
        }
        accessor.senseconverter$setInstances(replacement);
    }

    private Object row(final AbstractWidget control) {
        // addSmall appends a new entry, so the last child is that entry. It is kept as an opaque
        // row for later reinsertion.
        list.addSmall(control, null);
        return list.children().get(list.children().size() - 1);
    }

    private Object row(final AbstractWidget left, final AbstractWidget right) {
        list.addSmall(left, right);
        return list.children().get(list.children().size() - 1);
    }

    @SuppressWarnings("unused")
    private Object row(final List<AbstractWidget> controls) {
        throw new UnsupportedOperationException("Legacy rows are only used before Minecraft 1.21");
    }

    private void rebuildRows() {
        final List<Object> rows = new ArrayList<>(originalRows);
        // The picker goes at the sensitivity row's old index, which pushes that row down, and
        // expanded choices follow the picker. For example, with the sensitivity row at 5 and three
        // choices, the picker lands at 5, the choices at 6–8 and the sensitivity row at 9.
        int insertion = sensitivityIndex;
        rows.add(insertion++, pickerRow);
        if (expanded) {
            rows.addAll(insertion, choiceRows);
        }
        if (game == GameProfile.CUSTOM) {
            // The sensitivity row is found by indexOf because the inserted rows have moved it. The
            // yaw row goes directly below it.
            rows.add(rows.indexOf(sensitivityRow) + 1, customRow);
        }
        customYaw.visible = game == GameProfile.CUSTOM;
        customYaw.active = game == GameProfile.CUSTOM;
        for (final Button choice : choices) {
            choice.visible = expanded;
        }

        // Keeps the scroll position across the entry swap.
        final double scroll = list.scrollAmount();
        ((AbstractSelectionListInvoker) list).senseconverter$replaceEntries(rows);
        list.setScrollAmount(scroll);
    }

    public void togglePicker() {
        // Saves any pending edit before the layout changes.
        flush();
        expanded = !expanded;
        updateLabels();
        rebuildRows();
        WidgetCompat.focus(sensitivity, false);
        WidgetCompat.focus(customYaw, false);
        // Collapsing gives focus back to the sensitivity field on the next tick. Expanding leaves
        // both fields unfocused.
        focusPending = !expanded;
    }

    public void choose(final GameProfile selected) {
        // This flush still runs under the previously selected game, so that game's pending edit is
        // saved before the switch.
        flush();
        game = selected;
        expanded = false;
        // Keeps the responders from reacting to the programmatic setValue calls below.
        updating = true;
        if (selected == GameProfile.CUSTOM && !validYaw(customYaw.getValue())) {
            customYaw.setValue(input(SenseConverter.config().customYaw()));
        }
        String nextSensitivity = drafts.get(selected.id());
        // A draft that no longer converts falls back to the live vanilla percentage for Minecraft,
        // or to the saved value for other games. For Custom, validity depends on the yaw, so a
        // fallback that still fails also resets the yaw.
        if (!validSensitivity(selected, nextSensitivity)) {
            nextSensitivity = input(selected == GameProfile.MINECRAFT
                    ? SenseConverter.currentMinecraftPercent()
                    : SenseConverter.config().sensitivity(selected.id()));
            if (selected == GameProfile.CUSTOM && !validSensitivity(selected, nextSensitivity)) {
                customYaw.setValue(input(SenseConverter.config().customYaw()));
            }
        }
        sensitivity.setValue(nextSensitivity);
        updating = false;
        drafts.put(game.id(), nextSensitivity);
        saveError = null;
        updateLabels();
        rebuildRows();
        // Saves the new selection at once instead of waiting for the tick delay.
        flush();
        focusSensitivity();
        focusPending = true;
    }

    private void toggleGameFov() {
        flush();
        // Acts only when the profile has a game FOV and is already the saved game, because baseFov
        // reads the saved game.
        if (!game.fov().supported() || !SenseConverter.config().gameId().equals(game.id())) {
            return;
        }
        try {
            SenseConverter.setUseGameFov(!SenseConverter.config().useGameFov());
            saveError = null;
        } catch (final IOException failure) {
            LOGGER.log(Level.SEVERE, "Could not save game FOV preference", failure);
            saveError = tr("senseconverter.save_error").getString();
        }
        updateLabels();
    }

    private void focusSensitivity() {
        screen.setFocused(list);
        list.setFocused((GuiEventListener) sensitivityRow);
        ((ContainerEventHandler) sensitivityRow).setFocused(sensitivity);
        WidgetCompat.focus(sensitivity, true);
    }

    private void edited() {
        saveError = null;
        // Invalid drafts only show an error and are never saved.
        pendingTicks = validationError() == null ? SAVE_DELAY_TICKS : 0;
        updateLabels();
    }

    public void tick() {
        if (focusPending) {
            focusPending = false;
            focusSensitivity();
        }
        // Counts down only while the counter is positive. Starting from 4, the fourth tick reaches
        // 0 and saves.
        if (pendingTicks > 0 && --pendingTicks == 0) {
            flush();
        }
    }

    public void flush() {
        pendingTicks = 0;
        // Invalid text is never saved; it stays in the field with its error shown.
        if (validationError() != null) {
            return;
        }
        final double nextSensitivity = Double.parseDouble(sensitivity.getValue());
        final double nextYaw = yawValue();
        final SensitivityConfig saved = SenseConverter.config();
        // Skips saving when the game, sensitivity and yaw all match the saved config. For
        // Minecraft the live vanilla option must match too, because Minecraft's draft is read from
        // that option.
        if (saved.gameId().equals(game.id())
                && Double.compare(saved.sensitivity(game.id()), nextSensitivity) == 0
                && Double.compare(saved.customYaw(), nextYaw) == 0
                && (game != GameProfile.MINECRAFT || Double.compare(SenseConverter.currentMinecraftPercent(), nextSensitivity) == 0)) {
            return;
        }
        try {
            SenseConverter.apply(game.id(), nextSensitivity, nextYaw);
            saveError = null;
        } catch (final IOException failure) {
            LOGGER.log(Level.SEVERE, "Could not save inline sensitivity settings", failure);
            saveError = tr("senseconverter.save_error").getString();
        } catch (final IllegalArgumentException failure) {
            saveError = failure.getMessage();
        }
        updateLabels();
    }

    public boolean keyPressed(final int keyCode) {
        // These are GLFW key codes. 256 is Escape, which collapses an open picker. 257 and 335 are
        // Enter and keypad Enter, which save at once while either field has focus. Returning true
        // marks the key as handled.
        if (keyCode == 256 && expanded) {
            togglePicker();
            return true;
        }
        if ((keyCode == 257 || keyCode == 335) && (sensitivity.isFocused() || customYaw.isFocused())) {
            flush();
            return true;
        }
        return false;
    }

    private void updateLabels() {
        final boolean hasGameFov = game.fov().supported();
        // Games other than Minecraft and Custom share the top row with the FOV button, so the
        // picker shrinks to half width. Otherwise the picker takes the whole row and its label
        // gets the translated game caption as a prefix.
        final boolean pairedFov = game != GameProfile.MINECRAFT && game != GameProfile.CUSTOM;
        picker.setWidth(pairedFov ? 150 : 310);
        useGameFov.visible = pairedFov;
        useGameFov.active = hasGameFov;
        useGameFov.setMessage(tr(
                "senseconverter.use_game_fov",
                tr(!hasGameFov
                        ? "senseconverter.unavailable"
                        : SenseConverter.config().useGameFov() ? "senseconverter.yes" : "senseconverter.no")
        ));
        WidgetCompat.tooltip(
                useGameFov,
                tr(hasGameFov ? "senseconverter.game_fov_tip" : "senseconverter.unavailable_fov_tip")
        );
        picker.setMessage(TextCompat.literal(
                (pairedFov ? "" : tr("senseconverter.game").getString() + ": ")
                + game.label()
                + (expanded ? "  ▲" : "  ▼")
        ));
        sensitivity.setMessage(sensitivityLabel());
        sensitivity.setUnit(game == GameProfile.MINECRAFT ? "%" : "");
        // error() includes yaw errors, so an invalid yaw also turns the sensitivity text red.
        final String error = error();
        final boolean sensitivityInvalid = !validSensitivity(game, sensitivity.getValue());
        sensitivity.setTextColor(error == null ? 0xFFE0E0E0 : 0xFFFF8080);
        customYaw.setTextColor(game == GameProfile.CUSTOM && !validYaw(customYaw.getValue()) ? 0xFFFF8080 : 0xFFE0E0E0);
        WidgetCompat.tooltip(sensitivity, error == null ? sensitivityLabel() : TextCompat.literal(error));
        WidgetCompat.tooltip(
                customYaw,
                game == GameProfile.CUSTOM && !validYaw(customYaw.getValue())
                        ? tr("senseconverter.invalid_yaw")
                        : tr("senseconverter.custom_yaw")
        );
        WidgetCompat.tooltip(picker, tr("senseconverter.match_note"));
        // The field is flagged invalid for unconvertible text or a failed save, even when the text
        // itself converts.
        sensitivity.setInvalid(sensitivityInvalid || saveError != null);
    }

    private Component sensitivityLabel() {
        return game == GameProfile.MINECRAFT
                ? tr("senseconverter.minecraft_sensitivity")
                : tr("senseconverter.game_sensitivity", game.label());
    }

    /**
     * Outside Custom, the saved yaw is passed through unchanged so that apply keeps it.
     */
    private double yawValue() {
        return game == GameProfile.CUSTOM
                ? Double.parseDouble(customYaw.getValue())
                : SenseConverter.config().customYaw();
    }

    private String validationError() {
        if (game == GameProfile.CUSTOM && !validYaw(customYaw.getValue())) {
            return tr("senseconverter.invalid_yaw").getString();
        }
        if (!validSensitivity(game, sensitivity.getValue())) {
            return tr(game == GameProfile.MINECRAFT
                    ? "senseconverter.invalid_minecraft"
                    : "senseconverter.invalid_number").getString();
        }
        return null;
    }

    private boolean validSensitivity(final GameProfile candidate, final String input) {
        // Validity is whatever Conversion.degreesPerCount accepts without throwing.
        // NumberFormatException extends IllegalArgumentException, so unparsable text is caught
        // here too. Custom uses the typed yaw when it is valid and the saved yaw otherwise.
        try {
            final double yaw = candidate == GameProfile.CUSTOM && validYaw(customYaw.getValue())
                    ? Double.parseDouble(customYaw.getValue())
                    : SenseConverter.config().customYaw();
            Conversion.degreesPerCount(candidate, Double.parseDouble(input), yaw);
            return true;
        } catch (final IllegalArgumentException failure) {
            return false;
        }
    }

    private static boolean validYaw(final String input) {
        try {
            final double yaw = Double.parseDouble(input);
            // Accepts finite values in (0, 360]. isFinite rejects the NaN and Infinity strings
            // that parseDouble accepts.
            return Double.isFinite(yaw) && yaw > 0.0 && yaw <= 360.0;
        } catch (final NumberFormatException failure) {
            return false;
        }
    }

    private static String input(final double value) {
        final String round = Conversion.format(value);
        // Falls back to Double.toString when the formatted text is longer than 48 characters,
        // which stays within the fields' 64-character limit.
        return round.length() <= 48 ? round : Double.toString(value);
    }

    private static Component tr(final String key, final Object... arguments) {
        return TextCompat.translatable(key, arguments);
    }

    public Button gamePicker() {
        return picker;
    }

    public Button useGameFovButton() {
        return useGameFov;
    }

    public EditBox sensitivityField() {
        return sensitivity;
    }

    public EditBox customYawField() {
        return customYaw;
    }

    public List<Button> gameChoices() {
        // Read-only view of the list; the buttons themselves can still be changed.
        return Collections.unmodifiableList(choices);
    }

    public GameProfile selectedGame() {
        return game;
    }

    public boolean expanded() {
        return expanded;
    }

    public String error() {
        // A failed save outranks validation errors, and null means there is nothing to report.
        return saveError == null ? validationError() : saveError;
    }
}
