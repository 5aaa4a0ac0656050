/*
 * Serialized form of a composite condition: its type as a string plus nested condition
 * representations.
 */
package com.quabevel.pro.preference.api.representations;

import java.util.List;

public record CompositeConditionRepresentation(String type,
                                               List<PreferenceConditionRepresentation> conditions) implements PreferenceConditionRepresentation {
}
