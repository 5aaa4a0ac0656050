/*
 * Sort modes for multi-valued fields. Each is written to JSON as its lowercase name, so AVG
 * becomes "avg".
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Locale;

/**
 * Elasticsearch sort mode enum
 */
public enum SortMode {

    MIN, MAX, SUM, AVG, MEDIAN;

    @JsonValue
    public String getJsonValue() {
        return this.name().toLowerCase(Locale.ENGLISH);
    }
}
