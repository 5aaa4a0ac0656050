package com.quabevel.pro.preference.api.schemas;

import com.quabevel.pro.common.Product;
import com.quabevel.pro.preference.api.PreferenceCondition;
import com.quabevel.pro.preference.api.PreferenceSubtitle;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.core.service.value.enums.DataType;
import com.quabevel.pro.preference.core.service.value.validation.ValueValidator;

import java.util.List;
import java.util.Set;

/**
 * Schema describes {@code Password} user preference.
 * <p>
 * Each preference has identifier (id), order in group, name, group, sub-group, default value, enabled overrides options ({@link PreferenceSchemaOption}), description and subtitle ({@link PreferenceSubtitle}).
 * <p>
 * Preference could have condition ({@link PreferenceCondition}) to display or hide it depending on value of other preference in group.
 * <p>
 * Also it has scope (system or user) or optional overriding schema to 'Tab's preferences with higher priority.
 * <p>
 * Preference could be applied to one or more products.
 */
public class PasswordPreferenceSchema extends BasePreferenceSchema<String> {

    /**
     * Uses the list form, so RequiredValueValidator is not added automatically; callers must pass
     * it themselves if the value is required.
     */
    public PasswordPreferenceSchema(String idPrefix, String id,
                                    int order,
                                    String name,
                                    String group,
                                    String subGroup,
                                    String defaultValue,
                                    Set<PreferenceSchemaOption> options,
                                    String description,
                                    final PreferenceSubtitle subtitle,
                                    final PreferenceCondition condition,
                                    PreferenceScope scope,
                                    BasePreferenceSchema<String> overridingSchema,
                                    Set<Product> products,
                                    List<ValueValidator> validators) {
        // DataType is fixed to PASSWORD; the subtitle and product set pass through to the main
        // constructor.
        super(idPrefix, id, order, DataType.PASSWORD, name, group, subGroup, defaultValue, options, description, subtitle, condition,
            scope,
            overridingSchema,
            products, validators);
    }
}
