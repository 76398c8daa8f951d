/*
 * Mixin interface targeting OptionsList that declares no members.
 */
package com.syraria.senseconverter.mixin;

import net.minecraft.client.gui.components.OptionsList;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(OptionsList.class)
public interface OptionsListOptionEntryAccessor {
}
