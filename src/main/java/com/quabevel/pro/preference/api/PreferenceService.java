/*
 * Contract for reading preference schemas and values, writing values in bulk, and deleting values
 * by id within one scope. Single-value reads take a PreferenceValueGetter, which carries the
 * switches controlling how the value is resolved.
 */
package com.quabevel.pro.preference.api;

import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.representations.PreferenceSchemaRepresentation;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;

import java.util.Collection;

public interface PreferenceService {
    Collection<PreferenceSchemaRepresentation> getSchemas();

    Collection<PreferenceValueRepresentation> getValues();

    Collection<PreferenceValueRepresentation> setValues(Collection<PreferenceValueRepresentation> preferences);

    <T> T getValue(PreferenceValueGetter<T> valueGetter);

    /**
     * Convenience overload: wraps the schema in a getter with the builder defaults, so override,
     * default and validator are on and scope is off.
     */
    default <T> T getValue(final BasePreferenceSchema<T> schema) {
        return getValue(PreferenceValueGetter.ofSchema(schema));
    }

    void deleteValues(Collection<String> preferenceIds, PreferenceScope scope);
}
