package com.syraria.senseconverter.mixin;

import com.syraria.senseconverter.client.SenseConverter;

import net.minecraft.client.MouseHandler;
import net.minecraft.client.Options;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {

    /**
     * Both deltas passed to turn use the same rotationScale, so the two axes stay in
     * proportion. A scale of exactly 1.0 returns the delta untouched.
     */
    @ModifyArg(
        method = "turnPlayer()V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/player/LocalPlayer;turn(DD)V"
        ),
        index = 0,
        require = 1
    )
    private double senseconverter$convertYaw(double delta) {
        double scale = SenseConverter.rotationScale();
        return scale == 1.0 ? delta : delta * scale;
    }

    @ModifyArg(
        method = "turnPlayer()V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/player/LocalPlayer;turn(DD)V"
        ),
        index = 1,
        require = 1
    )
    private double senseconverter$convertPitch(double delta) {
        double scale = SenseConverter.rotationScale();
        return scale == 1.0 ? delta : delta * scale;
    }

    /**
     * While the converter is enabled, this field read yields false, so the code guarded by
     * smoothCamera never runs. When disabled, the stored option is returned as is.
     */
    @Redirect(
        method = "turnPlayer()V",
        at = @At(
            value = "FIELD",
            target = "Lnet/minecraft/client/Options;smoothCamera:Z",
            opcode = Opcodes.GETFIELD
        ),
        require = 1
    )
    private boolean senseconverter$useUnsmoothedInput(Options options) {
        return !SenseConverter.enabled() && options.smoothCamera;
    }
}
