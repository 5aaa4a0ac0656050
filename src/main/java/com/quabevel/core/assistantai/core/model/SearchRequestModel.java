/*
 * Immutable search request holding target names, a category, a depth, a parent name and a
 * connection id, built through its builder or the package-level constructor.
 */
package com.quabevel.core.assistantai.core.model;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * ConstructorProperties lists the property names in field order so bean-aware deserializers can
 * map them to constructor arguments; the list must change whenever the fields do.
 */
@Getter
@EqualsAndHashCode
@ToString
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE, onConstructor = @__(@ConstructorProperties({
        "names",
        "category",
        "depth",
        "parentName",
        "connectionId"
})))
public class SearchRequestModel {

    private final List<String> names;
    private final String category;
    private final Integer depth;
    private final String parentName;
    private final String connectionId;
}
