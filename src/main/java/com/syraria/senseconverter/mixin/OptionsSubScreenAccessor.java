/*
 * Mixin accessor that reads the list field of an OptionsSubScreen when the screen is cast to this
 * interface.
 */
package com.syraria.senseconverter.mixin;

import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(OptionsSubScreen.class)
public interface OptionsSubScreenAccessor {
    @Accessor("list")
    OptionsList senseconverter$getList();
}
