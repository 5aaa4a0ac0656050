/*
 * Marker type shared by the subtitle representation records.
 */
package com.quabevel.pro.preference.api.representations;

public interface PreferenceSubtitleRepresentation {
}
