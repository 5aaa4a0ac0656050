/*
 * Representation of a field condition, holding only the field name.
 */
package com.quabevel.pro.preference.api.representations;

public record FieldConditionRepresentation(String field) implements PreferenceConditionRepresentation {

}
