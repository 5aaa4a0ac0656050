/*
 * Marker interface for subtitle types attached to a preference schema.
 */
package com.quabevel.pro.preference.api;

public interface PreferenceSubtitle {
}
