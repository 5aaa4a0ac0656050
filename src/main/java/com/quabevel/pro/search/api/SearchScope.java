/*
 * Search scopes serialised by Jackson in lower case, so AUTO_COMPLETE becomes auto_complete.
 */
package com.quabevel.pro.search.api;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Locale;

public enum SearchScope {
    DISCOVERY,
    AUTO_COMPLETE;

    @JsonValue
    public String getJsonValue() {
        return name().toLowerCase(Locale.ENGLISH);
    }
}
