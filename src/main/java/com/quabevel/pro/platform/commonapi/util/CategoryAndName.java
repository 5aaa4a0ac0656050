package com.quabevel.pro.platform.commonapi.util;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * One step of a path of named objects, e.g. the database "sales" or the schema "public".
 */
public class CategoryAndName {
    private final EntityCategory category;
    private final String name;

    public CategoryAndName(final EntityCategory category, final String name) {
        this.category = category;
        this.name = name;
    }

    public EntityCategory getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof CategoryAndName other && category == other.category && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(category, name);
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Joins the steps with dots, e.g. "sales.public"; an empty path gives "".
     */
    public static String toString(List<CategoryAndName> path) {
        return path.stream().map(CategoryAndName::toString).collect(Collectors.joining("."));
    }
}
