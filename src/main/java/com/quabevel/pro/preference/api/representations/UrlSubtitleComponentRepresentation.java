/*
 * Marker type for the parts that make up a URL subtitle.
 */
package com.quabevel.pro.preference.api.representations;

public interface UrlSubtitleComponentRepresentation {
}
