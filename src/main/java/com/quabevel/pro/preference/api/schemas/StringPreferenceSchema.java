package com.quabevel.pro.preference.api.schemas;

import com.quabevel.pro.common.Product;
import com.quabevel.pro.preference.api.PreferenceCondition;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.core.service.value.enums.DataType;
import com.quabevel.pro.preference.core.service.value.validation.ValueValidator;

import java.util.List;
import java.util.Set;

/**
 * Schema describes {@code String} user preference.
 * <p>
 * Each preference has identifier (id), order in group, name, group, sub-group, default value, enabled overrides options ({@link PreferenceSchemaOption}), description.
 * <p>
 * Preference could have condition ({@link PreferenceCondition}) to display or hide it depending on value of other preference in group.
 * <p>
 * Also it has scope (system or user) or optional overriding schema to 'Tab's preferences with higher priority.
 * <p>
 * Preference could be applied to one or more products.
 */
public class StringPreferenceSchema extends BasePreferenceSchema<String> {

    /**
     * @deprecated Use {@link #StringPreferenceSchema(String, String, int, String, String, String, String, Set, String, PreferenceCondition, PreferenceScope, BasePreferenceSchema, Set, List)}
     */
    @Deprecated
    public StringPreferenceSchema(String idPrefix, String id,
                                  int order,
                                  String name,
                                  String group,
                                  String subGroup,
                                  String defaultValue,
                                  Set<PreferenceSchemaOption> options,
                                  String description,
                                  final PreferenceCondition condition,
                                  PreferenceScope scope,
                                  BasePreferenceSchema<String> overridingSchema,
                                  Set<Product> products,
                                  ValueValidator... validators) {
        // Varargs path: the base class puts RequiredValueValidator first, unlike the list
        // constructor.
        super(idPrefix, id, order, DataType.STRING, name, group, subGroup, defaultValue, options, description, condition, scope,
            overridingSchema,
            products,
            validators);
    }

    /**
     * List form: validators are used exactly as given, with no RequiredValueValidator added. The
     * subtitle is always null.
     */
    public StringPreferenceSchema(String idPrefix, String id,
                                  int order,
                                  String name,
                                  String group,
                                  String subGroup,
                                  String defaultValue,
                                  Set<PreferenceSchemaOption> options,
                                  String description,
                                  final PreferenceCondition condition,
                                  PreferenceScope scope,
                                  BasePreferenceSchema<String> overridingSchema,
                                  Set<Product> products,
                                  List<ValueValidator> validators) {
        // The null fills the subtitle slot in the main constructor.
        super(idPrefix, id, order, DataType.STRING, name, group, subGroup, defaultValue, options, description, null, condition,
            scope,
            overridingSchema,
            products, validators);
    }
}
