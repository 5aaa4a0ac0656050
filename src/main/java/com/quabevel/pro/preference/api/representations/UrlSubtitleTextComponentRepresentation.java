/*
 * Text part of a URL subtitle: a string value tagged with a UrlSubtitleComponentType. It has the
 * same shape as the URL part.
 */
package com.quabevel.pro.preference.api.representations;

import com.quabevel.pro.preference.api.subtitles.UrlSubtitleComponentType;

public record UrlSubtitleTextComponentRepresentation(String value,
                                                     UrlSubtitleComponentType type) implements UrlSubtitleComponentRepresentation {
}
