/*
 * Sort directions, written to JSON as lowercase names, so DESC becomes "desc".
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Locale;

/**
 * Elasticsearch sort order enum
 */
enum SortOrder {

    ASC, DESC;

    @JsonValue
    public String getJsonValue() {
        return this.name().toLowerCase(Locale.ENGLISH);
    }

}
