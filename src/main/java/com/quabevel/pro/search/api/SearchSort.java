/*
 * Immutable sort instruction pairing a field name with an ascending or descending direction;
 * JsonCreator lets Jackson build it through the constructor.
 */
package com.quabevel.pro.search.api;

import com.fasterxml.jackson.annotation.JsonCreator;

import lombok.Getter;

@Getter
public class SearchSort {

    public enum Direction {
        ASC,
        DESC
    }

    private final String fieldName;
    private final Direction order;

    @JsonCreator
    public SearchSort(
            final String fieldName,
            final Direction order
    ) {
        this.fieldName = fieldName;
        this.order = order;
    }
}
