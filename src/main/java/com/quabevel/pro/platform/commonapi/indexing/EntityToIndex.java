/*
 * Pairs an entity with a flag telling whether it still needs indexing, and renders a path of such
 * pairs as text.
 */
package com.quabevel.pro.platform.commonapi.indexing;

import com.quabevel.pro.platform.commonapi.util.CategoryAndName;

import java.util.List;
import java.util.stream.Collectors;

public record EntityToIndex(CategoryAndName entity, boolean toIndex) {
    @Override
    public String toString() {
        return "%s/%s".formatted(entity, toIndex ? "index" : "already indexed");
    }

    public static String toString(List<EntityToIndex> path) {
        // Joins each element's text with dots, e.g. "A/index.B/already indexed".
        return path.stream().map(EntityToIndex::toString).collect(Collectors.joining("."));
    }
}
