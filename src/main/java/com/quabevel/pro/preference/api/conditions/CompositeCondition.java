/*
 * Condition holding nested conditions tagged with a ConditionType, which allows trees of
 * conditions.
 */
package com.quabevel.pro.preference.api.conditions;

import com.quabevel.pro.preference.api.PreferenceCondition;

import java.util.List;

public record CompositeCondition(
    ConditionType conditionType,
    List<PreferenceCondition> conditions
) implements PreferenceCondition {
}
