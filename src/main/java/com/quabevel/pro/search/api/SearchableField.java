/*
 * Names a field to search with an optional boost; the one-argument constructor leaves boost null,
 * and ConstructorProperties names both arguments.
 */
package com.quabevel.pro.search.api;

import java.beans.ConstructorProperties;

import lombok.Getter;

@Getter
public class SearchableField {
    private final String name;
    private final Float boost;

    public SearchableField(final String name) {
        this(name, null);
    }

    @ConstructorProperties({"name", "boost"})
    public SearchableField(final String name, final Float boost) {
        this.name = name;
        this.boost = boost;
    }
}
