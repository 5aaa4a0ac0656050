/*
 * Representation of a value condition with field, type and value all as strings.
 */
package com.quabevel.pro.preference.api.representations;

public record ValueConditionRepresentation(
    String field,
    String type,
    String value) implements PreferenceConditionRepresentation {

}
