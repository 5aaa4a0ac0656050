/*
 * Subtitle representation built from an ordered list of components.
 */
package com.quabevel.pro.preference.api.representations;

import java.util.List;

public record UrlSubtitleRepresentation(List<UrlSubtitleComponentRepresentation> components) implements
    PreferenceSubtitleRepresentation {
}
