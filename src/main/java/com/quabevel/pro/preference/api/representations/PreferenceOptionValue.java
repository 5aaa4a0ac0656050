package com.quabevel.pro.preference.api.representations;

/**
 * One choice of an option preference: the label shown and the value stored.
 */
public record PreferenceOptionValue(String label, String value) {
}
