/*
 * The two scopes a preference belongs to: system and user.
 */
package com.quabevel.pro.preference.api.enums;

public enum PreferenceScope {
    SYSTEM, USER
}
