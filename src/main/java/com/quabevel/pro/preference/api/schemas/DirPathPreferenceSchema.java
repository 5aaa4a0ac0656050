package com.quabevel.pro.preference.api.schemas;

import com.quabevel.pro.preference.api.PreferenceCondition;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.core.service.value.enums.DataType;
import com.quabevel.pro.preference.core.service.value.validation.ValueValidator;

import java.util.Map;
import java.util.Set;

/**
 * Schema describes user preference with optional name.
 * <p>
 * Each preference has identifier (id), order in group, name, group, sub-group, default value, enabled overrides options ({@link PreferenceSchemaOption}), description.
 * <p>
 * Preference could have condition ({@link PreferenceCondition}) to display or hide it depending on value of other preference in group.
 * <p>
 * Also it has scope (system or user) or optional overriding schema to 'Tab's preferences with higher priority.
 */
public class DirPathPreferenceSchema extends BasePreferenceSchema<Map<String, Object>> {
    /**
     * Key for the optional name entry inside the map value.
     */
    public static final String NAME_KEY = "name";

    /**
     * Value is a map; the name is stored under NAME_KEY. Adds the required validator, applies to
     * all products, and has no subtitle.
     */
    public DirPathPreferenceSchema(String idPrefix, String id,
                                   int order,
                                   String name,
                                   String group,
                                   String subGroup,
                                   Map<String, Object> defaultValue,
                                   Set<PreferenceSchemaOption> options,
                                   String description,
                                   final PreferenceCondition condition,
                                   PreferenceScope scope,
                                   BasePreferenceSchema<Map<String, Object>> overridingSchema,
                                   ValueValidator... validators) {
        // DataType is fixed to DIR_PATH for map values.
        super(idPrefix, id, order, DataType.DIR_PATH, name, group, subGroup, defaultValue, options, description, condition, scope,
            overridingSchema,
            validators);
    }
}
