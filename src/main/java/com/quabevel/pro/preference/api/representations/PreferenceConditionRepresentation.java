/*
 * Marker type shared by the condition representation records.
 */
package com.quabevel.pro.preference.api.representations;

public interface PreferenceConditionRepresentation {
}
