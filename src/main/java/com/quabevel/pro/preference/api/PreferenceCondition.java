/*
 * Marker interface implemented by the composite, field and value condition records.
 */
package com.quabevel.pro.preference.api;

public interface PreferenceCondition {
}
