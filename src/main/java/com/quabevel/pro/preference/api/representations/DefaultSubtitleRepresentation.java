/*
 * Subtitle representation made of a single plain text value.
 */
package com.quabevel.pro.preference.api.representations;

public record DefaultSubtitleRepresentation(String text) implements PreferenceSubtitleRepresentation {
}
