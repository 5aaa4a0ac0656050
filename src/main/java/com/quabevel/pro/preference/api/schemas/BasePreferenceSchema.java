/*
 * Describes one preference through final fields that the typed subclasses fill in through the
 * protected constructors. The narrowest overload supplies every Product and hands off to the
 * varargs overload. That overload puts the required-value validator first in the list and passes
 * on to the full constructor. The full constructor prefixes the id and copies the options and
 * products. A private constructor takes fields exactly as given and backs withProducts, which
 * swaps only the product set. An overriding schema of the same value type may be attached and is
 * read back as an Optional.
 */
package com.quabevel.pro.preference.api.schemas;

import com.quabevel.pro.common.Product;
import com.quabevel.pro.preference.api.PreferenceCondition;
import com.quabevel.pro.preference.api.PreferenceSubtitle;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.core.service.value.enums.DataType;
import com.quabevel.pro.preference.core.service.value.validation.RequiredValueValidator;
import com.quabevel.pro.preference.core.service.value.validation.ValueValidator;
import com.google.common.collect.Lists;

import java.beans.ConstructorProperties;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Schema describes user preference.
 * <p>
 * Each preference has identifier (id), order in group, type ({@link DataType}), optional validators, display properties
 * (name, group, sub-group), default value, enabled overrides options ({@link PreferenceSchemaOption}), description and subtitle
 * ({@link PreferenceSubtitle}).
 * <p>
 * Preference could have condition ({@link PreferenceCondition}) to display or hide it depending on value of other preference in group.
 * <p>
 * Also it has scope (system or user) or optional overriding schema to 'Tab's preferences with higher priority.
 * <p>
 * Preference could be applied to one or more products.
 *
 * @param <T> data type of stored value
 */
public class BasePreferenceSchema<T> {
    /**
     * Shared label constant; nothing else in this class reads it.
     */
    public static final String PREFERENCE_CATEGORY_LABEL = "preference";
    //identifier
    private final String id;
    //order in group
    private final int order;
    //Schema's data type
    private final DataType dataType;
    //Schema's validators
    private final List<ValueValidator> validators;
    //display name
    private final String name;
    //identifier and display name of group
    private final String group;
    //identifier and display name of subgroup
    private final String subGroup;
    //default value
    private final T defaultValue;
    //schema's options
    private final Set<PreferenceSchemaOption> options;
    //optional description
    private final String description;
    //optional subtitle
    private final PreferenceSubtitle subtitle;
    //optional condition for displaying on UI
    private final PreferenceCondition condition;
    //User or System (Admin) scope
    private final PreferenceScope scope;
    //optional overridden schema
    private final BasePreferenceSchema<T> overridingSchema;
    //products to which preference is applied
    private final Set<Product> products;

    /**
     * Full constructor that the other protected overloads end in. Validators are taken as given,
     * so callers of this overload, such as the password and string subclasses, get no
     * required-value validator unless they include it themselves.
     */
    protected BasePreferenceSchema(String idPrefix, String id, int order, DataType dataType, String name, String group, String subGroup,
                                   T defaultValue, Set<PreferenceSchemaOption> options, String description,
                                   final PreferenceSubtitle subtitle, final PreferenceCondition condition, PreferenceScope scope,
                                   BasePreferenceSchema<T> overridingSchema, Set<Product> products, List<ValueValidator> validators) {
        // For example, idPrefix "editor" and id "font" give "editor.font"; a null prefix or id is
        // formatted as the text "null".
        this.id = String.format("%s.%s", idPrefix, id);
        this.order = order;
        this.dataType = dataType;
        this.name = name;
        this.group = group;
        this.subGroup = subGroup;
        this.defaultValue = defaultValue;
        // options must be non-null and, when it is not an EnumSet, non-empty, or EnumSet.copyOf
        // throws; the copy keeps later caller changes out.
        this.options = EnumSet.copyOf(options);
        this.description = description;
        this.subtitle = subtitle;
        this.condition = condition;
        this.scope = scope;
        this.overridingSchema = overridingSchema;
        // unmodifiableList wraps the caller's list without copying it, so that list still backs
        // getValidators.
        this.validators = Collections.unmodifiableList(validators);
        // Set.copyOf throws on a null set or null elements and returns an unmodifiable set.
        this.products = Set.copyOf(products);
    }

    /**
     * Varargs overload without a subtitle: it passes a null subtitle and a list headed by
     * RequiredValueValidator.VALIDATOR.
     */
    protected BasePreferenceSchema(String idPrefix, String id, int order, DataType dataType, String name, String group, String subGroup,
                                   T defaultValue, Set<PreferenceSchemaOption> options, String description,
                                   final PreferenceCondition condition, PreferenceScope scope,
                                   BasePreferenceSchema<T> overridingSchema, Set<Product> products, ValueValidator... validators) {
        this(idPrefix, id, order, dataType, name, group, subGroup, defaultValue, options, description, null, condition, scope, overridingSchema,
            products, enrichRequiredValidator(validators));
    }

    /**
     * Applies the schema to every Product constant through EnumSet.allOf; the required validator
     * is still added by the next overload.
     */
    protected BasePreferenceSchema(String idPrefix, String id, int order, DataType dataType, String name, String group, String subGroup,
                                   T defaultValue, Set<PreferenceSchemaOption> options, String description,
                                   final PreferenceCondition condition, PreferenceScope scope, BasePreferenceSchema<T> overridingSchema,
                                   ValueValidator... validators) {
        this(idPrefix, id, order, dataType, name, group, subGroup, defaultValue, options, description, condition, scope, overridingSchema,
            EnumSet.allOf(Product.class), validators);
    }

    /**
     * overridingSchema may be null; the Optional makes the absent case explicit to callers.
     */
    public Optional<BasePreferenceSchema<T>> getOverridingSchema() {
        return Optional.ofNullable(overridingSchema);
    }

    /**
     * Casts the argument to whatever type the call site expects. The method declares its own T,
     * separate from the class's, and checks nothing, so a mismatch surfaces as a
     * ClassCastException where the result is used.
     */
    @SuppressWarnings("unused")
    public <T> T getValue(Object value) {
        return (T) value;
    }

    /**
     * Adds default {@code RequiredValueValidator}
     */
    private static List<ValueValidator> enrichRequiredValidator(ValueValidator... validators) {
        // Builds a mutable list starting with the required-value validator, followed by the given
        // ones in order. For example, validators (a, b) give [VALIDATOR, a, b], and a null array
        // gives [VALIDATOR].
        List<ValueValidator> validatorList = Lists.newArrayList(RequiredValueValidator.VALIDATOR);
        // The array is null only when a caller passes null explicitly; passing no arguments gives
        // an empty array.
        if (validators != null) {
            validatorList.addAll(Arrays.asList(validators));
        }
        return validatorList;
    }

    public String getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public DataType getDataType() {
        return dataType;
    }

    public List<ValueValidator> getValidators() {
        return validators;
    }

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }

    public String getSubGroup() {
        return subGroup;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public Set<PreferenceSchemaOption> getOptions() {
        return options;
    }

    public String getDescription() {
        return description;
    }

    public PreferenceSubtitle getSubtitle() {
        return subtitle;
    }

    public PreferenceCondition getCondition() {
        return condition;
    }

    public PreferenceScope getScope() {
        return scope;
    }

    public Set<Product> getProducts() {
        return products;
    }

    /**
     * Takes every field as given, with no id prefix, no copying and no added validator, so
     * withProducts can reuse the already prefixed id and the existing collections.
     * ConstructorProperties names the parameters in order for tools that build beans by property
     * name.
     */
    @ConstructorProperties({"id","order","dataType","validators","name","group","subGroup","defaultValue","options","description","subtitle","condition","scope","overridingSchema","products"})
    private BasePreferenceSchema(final String id, final int order, final DataType dataType, final List<ValueValidator> validators,
                                 final String name, final String group, final String subGroup, final T defaultValue,
                                 final Set<PreferenceSchemaOption> options, final String description, final PreferenceSubtitle subtitle,
                                 final PreferenceCondition condition, final PreferenceScope scope, final BasePreferenceSchema<T> overridingSchema,
                                 final Set<Product> products) {
        this.id = id;
        this.order = order;
        this.dataType = dataType;
        this.validators = validators;
        this.name = name;
        this.group = group;
        this.subGroup = subGroup;
        this.defaultValue = defaultValue;
        this.options = options;
        this.description = description;
        this.subtitle = subtitle;
        this.condition = condition;
        this.scope = scope;
        this.overridingSchema = overridingSchema;
        // Stored as given, unlike the Set.copyOf in the full constructor, so the caller's set
        // backs getProducts directly.
        this.products = products;
    }

    /**
     * Compares by reference, not equals. Passing getProducts() returns this, while an equal but
     * distinct set yields a new schema that shares every other field, including the id and
     * validator list.
     */
    public BasePreferenceSchema<T> withProducts(final Set<Product> products) {
        return this.products == products ? this : new BasePreferenceSchema<>(this.id, this.order, this.dataType, this.validators, this.name,
            this.group, this.subGroup, this.defaultValue, this.options, this.description, this.subtitle, this.condition, this.scope,
            this.overridingSchema, products);
    }
}
