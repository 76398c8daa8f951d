/*
 * Mixin accessor that reads and replaces the children list of OptionsList's Entry inner class,
 * which it targets by name string.
 */
package com.syraria.senseconverter.mixin;

import java.util.List;

import net.minecraft.client.gui.components.OptionsList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets = "net.minecraft.client.gui.components.OptionsList$Entry")
public interface OptionsListEntryAccessor
{
    @Accessor("children")
    List<OptionsList.OptionInstanceWidget> senseconverter$getInstances();

    /**
     * Mutable lets this setter overwrite the field even when it is declared final.
     */
    @Mutable
    @Accessor("children")
    void senseconverter$setInstances(List<OptionsList.OptionInstanceWidget> children);
}
