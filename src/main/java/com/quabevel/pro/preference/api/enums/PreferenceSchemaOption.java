/*
 * Override-related options stored in each schema's option set.
 */
package com.quabevel.pro.preference.api.enums;

public enum PreferenceSchemaOption {
    OVERRIDABLE_IN_TAB,
    NON_OVERRIDABLE_IN_TAB
}
