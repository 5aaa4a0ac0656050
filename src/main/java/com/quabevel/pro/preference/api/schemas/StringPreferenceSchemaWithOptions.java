/*
 * Describes a string preference whose allowed values come with a string-to-string option map, and
 * which is tied to a set of products. The shorter constructor passes a null product set to the
 * longer one. The longer one turns null into every Product constant before calling the string
 * schema's constructor. The option map is kept as given and returned by its getter.
 */
package com.quabevel.pro.preference.api.schemas;

import com.quabevel.pro.common.Product;
import com.quabevel.pro.preference.api.PreferenceCondition;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.core.service.value.validation.ValueValidator;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class StringPreferenceSchemaWithOptions extends StringPreferenceSchema
{
    /**
     * Kept by reference as given; the getter returns this same map.
     */
    private final Map<String, String> optionValues;

    public StringPreferenceSchemaWithOptions(String idPrefix, String id, int order, String name, String group, String subGroup, String defaultValue,
                                             Set<PreferenceSchemaOption> options, String description,
                                             PreferenceCondition condition, PreferenceScope scope, BasePreferenceSchema<String> overridingSchema,
                                             Map<String, String> optionValues,
                                             ValueValidator ... validators)
    {
        // A null product set here is replaced by every Product constant in the delegated
        // constructor.
        this(idPrefix, id, order, name, group, subGroup, defaultValue, options, description, condition, scope, overridingSchema, optionValues, null, validators);
    }

    public StringPreferenceSchemaWithOptions(String idPrefix, String id, int order, String name, String group, String subGroup, String defaultValue,
                                             Set<PreferenceSchemaOption> options, String description,
                                             PreferenceCondition condition, PreferenceScope scope, BasePreferenceSchema<String> overridingSchema,
                                             Map<String, String> optionValues, Set<Product> products,
                                             ValueValidator ... validators)
    {
        // When products is null, the schema gets EnumSet.allOf(Product.class), so leaving it out
        // means every product rather than none.
        super(idPrefix, id, order, name, group, subGroup, defaultValue, options, description, condition, scope, overridingSchema,
              products == null ? EnumSet.allOf(Product.class) : products,
              validators);
        this.optionValues = optionValues;
    }

    public Map<String, String> getOptionValues()
    {
        return optionValues;
    }
}
