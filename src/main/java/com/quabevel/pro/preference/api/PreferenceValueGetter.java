/*
 * Request object describing how one preference value is to be read: a schema, an optional map of
 * override values and four boolean switches. Callers get a builder from builder(schema), change
 * any switches, then call build(). ofSchema is the shortcut that keeps every builder default. The
 * built getter is what PreferenceService.getValue receives.
 */
package com.quabevel.pro.preference.api;

import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;

import java.util.Map;

/**
 * Components mirror the builder fields one to one; preferenceOverrides is null unless the builder
 * was given a map.
 */
public record PreferenceValueGetter<T>(BasePreferenceSchema<T> schema,
                                       Map<String, Object> preferenceOverrides,
                                       boolean useOverride,
                                       boolean useDefault,
                                       boolean useValidator,
                                       boolean useScope) {

    public static class PreferenceValueGetterBuilder<T> {
        private BasePreferenceSchema<T> schema;
        private Map<String, Object> preferenceOverrides;
        private boolean useOverride;
        private boolean useDefault;
        private boolean useValidator;
        private boolean useScope;

        /**
         * Package-private, so outside code reaches it only through builder(schema). Defaults give
         * builder(s).build() the components (s, null, true, true, true, false).
         */
        PreferenceValueGetterBuilder(BasePreferenceSchema<T> schema) {
            this.schema = schema;
            this.preferenceOverrides = null;
            this.useOverride = true;
            this.useDefault = true;
            this.useValidator = true;
            this.useScope = false;
        }

        /**
         * Replaces the schema given to builder(); the type parameter T stays the same.
         */
        public PreferenceValueGetterBuilder<T> schema(final BasePreferenceSchema<T> schema) {
            this.schema = schema;
            return this;
        }

        /**
         * The map is stored by reference, not copied, so later changes to it show through the
         * built getter.
         */
        public PreferenceValueGetterBuilder<T> preferenceOverrides(final Map<String, Object> preferenceOverrides) {
            this.preferenceOverrides = preferenceOverrides;
            return this;
        }

        public PreferenceValueGetterBuilder<T> useOverride(final boolean useOverride) {
            this.useOverride = useOverride;
            return this;
        }

        public PreferenceValueGetterBuilder<T> useDefault(final boolean useDefault) {
            this.useDefault = useDefault;
            return this;
        }

        public PreferenceValueGetterBuilder<T> useValidator(final boolean useValidator) {
            this.useValidator = useValidator;
            return this;
        }

        public PreferenceValueGetterBuilder<T> useScope(final boolean useScope) {
            this.useScope = useScope;
            return this;
        }

        /**
         * Each call makes a new record from the current fields, so one builder can produce several
         * getters.
         */
        public PreferenceValueGetter<T> build() {
            return new PreferenceValueGetter<>(schema, preferenceOverrides, useOverride, useDefault, useValidator, useScope);
        }

        @Override
        public String toString() {
            return "PreferenceValueGetter.PreferenceValueGetterBuilder(schema=" + schema + ", preferenceOverrides="
                + preferenceOverrides + ", useOverride=" + useOverride + ", useDefault=" + useDefault
                + ", useValidator=" + useValidator + ", useScope=" + useScope + ")";
        }
    }

    /**
     * Entry point for building; the schema can still be replaced later through schema().
     */
    public static <T> PreferenceValueGetterBuilder<T> builder(BasePreferenceSchema<T> schema) {
        return new PreferenceValueGetterBuilder<>(schema);
    }

    public static <T> PreferenceValueGetter<T> ofSchema(BasePreferenceSchema<T> schema) {
        return PreferenceValueGetter.builder(schema)
                                    .build();
    }
}
