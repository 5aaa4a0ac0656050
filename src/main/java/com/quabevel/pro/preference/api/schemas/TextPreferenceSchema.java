/*
 * Describes a free-text preference whose data type is fixed to TEXT, with an optional maximum
 * length and a placeholder string. Both are kept as given and exposed through getters. All other
 * settings pass straight to the base schema constructor.
 */
package com.quabevel.pro.preference.api.schemas;

import com.quabevel.pro.preference.api.PreferenceCondition;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.core.service.value.enums.DataType;
import com.quabevel.pro.preference.core.service.value.validation.ValueValidator;

import java.util.Set;

import javax.annotation.Nullable;

public class TextPreferenceSchema extends BasePreferenceSchema<String>
{
    /**
     * Null means no maximum length is set for this schema.
     */
    @Nullable
    private final Integer maxLength;
    private final String placeholder;

    public TextPreferenceSchema(String idPrefix, String id, int order, String name, String group, String subGroup, String defaultValue, @Nullable Integer maxLength, String placeholder,
                                Set<PreferenceSchemaOption> options, String description,
                                PreferenceCondition condition, PreferenceScope scope, BasePreferenceSchema<String> overridingSchema,
                                ValueValidator ... validators)
    {
        // The data type is always DataType.TEXT, whatever the caller passes.
        super(idPrefix, id, order, DataType.TEXT, name, group, subGroup, defaultValue, options, description, condition, scope, overridingSchema, validators);
        this.maxLength = maxLength;
        this.placeholder = placeholder;
    }

    @Nullable
    public Integer getMaxLength()
    {
        return maxLength;
    }

    public String getPlaceholder()
    {
        return placeholder;
    }
}
