/*
 * Immutable label and value pair held by NewTabOperation.
 */
package com.quabevel.amp.platformplugin.view.operations;

public record OverrideValue(String label, Object value) {}
