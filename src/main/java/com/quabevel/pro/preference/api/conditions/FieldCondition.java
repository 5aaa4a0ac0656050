/*
 * Condition that names a single field and carries no comparison value.
 */
package com.quabevel.pro.preference.api.conditions;

import com.quabevel.pro.preference.api.PreferenceCondition;

public record FieldCondition(String field) implements PreferenceCondition {
}
