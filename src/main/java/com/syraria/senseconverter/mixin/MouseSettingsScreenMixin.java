/*
 * Adds inline sensitivity controls to the mouse settings screen. After the screen's addOptions
 * runs, it looks up the vanilla sensitivity widget in the options list and builds an
 * InlineSensitivityControls around it, passing in any previous instance. The screen forwards tick,
 * flushes the controls on removal, and offers Escape and Enter presses to the controls before
 * vanilla handling. The InlineSettingsHost interface exposes the current controls to other code.
 */
package com.syraria.senseconverter.mixin;

import com.syraria.senseconverter.client.gui.InlineSensitivityControls;
import com.syraria.senseconverter.client.gui.InlineSettingsHost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.MouseSettingsScreen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseSettingsScreen.class)
public abstract class MouseSettingsScreenMixin extends OptionsSubScreen implements InlineSettingsHost {
    @Unique
    private InlineSensitivityControls senseconverter$inline;

    protected MouseSettingsScreenMixin(Screen parent, Options options, Component title) {
        super(parent, options, title);
    }

    /**
     * Runs at TAIL so the list already holds every option, and require = 1 makes the mixin fail to
     * apply if addOptions is not found.
     */
    @Inject(method = "addOptions()V", at = @At("TAIL"), require = 1)
    private void senseconverter$install(CallbackInfo callback) {
        OptionsList list = ((OptionsSubScreenAccessor) this).senseconverter$getList();
        if (list == null) {
            throw new IllegalStateException("Minecraft's mouse options list was not initialized");
        }

        AbstractWidget vanilla = list.findOption(Minecraft.getInstance().options.sensitivity());
        // If the sensitivity slider is absent, the screen stays vanilla and any earlier controls
        // are kept unchanged.
        if (vanilla == null) {
            return;
        }

        // addOptions can run again on an existing screen, so the old controls flush their state
        // before they are replaced.
        if (this.senseconverter$inline != null) {
            this.senseconverter$inline.flush();
        }

        this.senseconverter$inline = new InlineSensitivityControls(this, list, vanilla, this.senseconverter$inline);
    }

    @Override
    public InlineSensitivityControls senseconverter$controls() {
        return this.senseconverter$inline;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.senseconverter$inline != null) {
            this.senseconverter$inline.tick();
        }
    }

    @Override
    public void removed() {
        if (this.senseconverter$inline != null) {
            this.senseconverter$inline.flush();
        }
        // Flushing first lets the controls save their values before the superclass's removal logic
        // runs.
        super.removed();
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // GLFW key codes: 256 = escape, 257 = enter.
        int key = event.isEscape() ? 256 : event.isConfirmation() ? 257 : -1;
        // Returning true when the controls consume the key stops the vanilla handling, such as
        // Escape closing the screen. Any other key maps to -1 and is still passed to the controls.
        if (this.senseconverter$inline != null && this.senseconverter$inline.keyPressed(key)) {
            return true;
        }
        return super.keyPressed(event);
    }
}
