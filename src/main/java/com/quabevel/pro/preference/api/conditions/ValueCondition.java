/*
 * Condition pairing a field name with a ConditionType and a string value.
 */
package com.quabevel.pro.preference.api.conditions;

import com.quabevel.pro.preference.api.PreferenceCondition;

public record ValueCondition(
    String field,
    ConditionType type,
    String value
) implements PreferenceCondition {
}
