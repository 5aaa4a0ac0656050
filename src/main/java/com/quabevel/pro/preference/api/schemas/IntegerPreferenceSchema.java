package com.quabevel.pro.preference.api.schemas;

import com.quabevel.pro.preference.api.PreferenceCondition;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.core.service.value.enums.DataType;
import com.quabevel.pro.preference.core.service.value.validation.ValueValidator;

import java.util.Set;

/**
 * Schema describes {@code Integer} user preference.
 * <p>
 * Each preference has identifier (id), order in group, name, group, sub-group, default value, enabled overrides options ({@link PreferenceSchemaOption}).
 * <p>
 * Preference could have condition ({@link PreferenceCondition}) to display or hide it depending on value of other preference in group.
 * <p>
 * Also it has scope (system or user) or optional overriding schema to 'Tab's preferences with higher priority.
 */
public class IntegerPreferenceSchema extends BasePreferenceSchema<Integer> {

    /**
     * Integer schema: adds RequiredValueValidator, applies to all products, and has no subtitle.
     */
    public IntegerPreferenceSchema(String idPrefix, String id,
                                   int order,
                                   String name,
                                   String group,
                                   String subGroup,
                                   Integer defaultValue,
                                   Set<PreferenceSchemaOption> options,
                                   String description,
                                   final PreferenceCondition condition,
                                   PreferenceScope scope,
                                   BasePreferenceSchema<Integer> overridingSchema,
                                   ValueValidator... validators) {
        // DataType is fixed to INTEGER; any range checks have to come from the validators passed
        // in.
        super(idPrefix, id, order, DataType.INTEGER, name, group, subGroup, defaultValue, options, description, condition, scope,
            overridingSchema,
            validators);
    }
}
