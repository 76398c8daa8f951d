/*
 * Replaces the widget Minecraft builds for its FOV option with a GameFovSlider while game FOV
 * matching is active, by hooking the return of OptionInstance.createButton. Every option goes
 * through this method, so the hook checks identity against the client's FOV option and leaves the
 * widgets of all other options unchanged. The check runs each time a button is built, so the
 * choice follows the config when a screen is opened.
 */
package com.syraria.senseconverter.mixin;

import com.syraria.senseconverter.client.SenseConverter;
import com.syraria.senseconverter.client.gui.GameFovSlider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(OptionInstance.class)
public abstract class FovOptionMixin {
    @Inject(method = "createButton(Lnet/minecraft/client/Options;III)Lnet/minecraft/client/gui/components/AbstractWidget;", at = @At("RETURN"), cancellable = true, require = 1)
    private void senseconverter$gameFov(Options options, int x, int y, int width, CallbackInfoReturnable<AbstractWidget> callback) {
        // The cast to Object is needed because the mixin class itself is not typed as
        // OptionInstance, so it cannot be compared directly.
        if ((Object) this == Minecraft.getInstance().options.fov() && SenseConverter.config().gameFovEnabled()) {
            // The slider takes the same position and width, and the vanilla widget is discarded.
            callback.setReturnValue(new GameFovSlider(x, y, width));
        }
    }
}
