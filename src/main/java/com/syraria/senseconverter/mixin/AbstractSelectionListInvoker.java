/*
 * Mixin invoker that exposes AbstractSelectionList's replaceEntries, so code can swap a list's
 * entries by casting the list to this interface.
 */
package com.syraria.senseconverter.mixin;

import java.util.Collection;

import net.minecraft.client.gui.components.AbstractSelectionList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(AbstractSelectionList.class)
public interface AbstractSelectionListInvoker {
    @Invoker("replaceEntries")
    void senseconverter$replaceEntries(Collection<?> entries);
}
