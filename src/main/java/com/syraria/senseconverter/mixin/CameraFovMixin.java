/*
 * Rescales the camera's computed field of view while game FOV matching is active. It hooks the
 * return of Camera.calculateFov and multiplies the result by the ratio of SenseConverter.baseFov
 * to SenseConverter.currentMinecraftFov, so any changes already applied to the result are kept in
 * proportion.
 */
package com.syraria.senseconverter.mixin;

import com.syraria.senseconverter.client.SenseConverter;

import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Camera.class)
public abstract class CameraFovMixin {
    @Shadow private boolean isPanoramicMode;

    @Inject(method = "calculateFov(F)F", at = @At("RETURN"), cancellable = true, require = 1)
    private void senseconverter$gameFov(float partial, CallbackInfoReturnable<Float> callback) {
        // Panoramic mode keeps the vanilla result.
        if (isPanoramicMode || !SenseConverter.config().gameFovEnabled()) return;

        var vanilla = SenseConverter.currentMinecraftFov();
        // For example, a result of 70 with a current FOV of 70 and a baseFov of 80 becomes 80.
        callback.setReturnValue((float) (callback.getReturnValueF() * SenseConverter.baseFov(vanilla) / vanilla));
    }
}
