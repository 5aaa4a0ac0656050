/*
 * URL part of a URL subtitle, holding a value and a component type; only the record type sets it
 * apart from the text part.
 */
package com.quabevel.pro.preference.api.representations;

import com.quabevel.pro.preference.api.subtitles.UrlSubtitleComponentType;

public record UrlSubtitleUrlComponentRepresentation(String value,
                                                    UrlSubtitleComponentType type) implements UrlSubtitleComponentRepresentation {
}
