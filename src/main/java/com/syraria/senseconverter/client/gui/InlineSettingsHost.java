/*
 * Exposes the inline sensitivity controls attached to an implementing object.
 */
package com.syraria.senseconverter.client.gui;

public interface InlineSettingsHost {
    InlineSensitivityControls senseconverter$controls();
}
