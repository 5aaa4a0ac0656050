package com.quabevel.pro.platform.commonapi.util;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * One step of a path of named objects, e.g. the database "sales" or the schema "public".
 */
@Getter
@EqualsAndHashCode
@RequiredArgsConstructor
public class CategoryAndName {
    private final EntityCategory category;
    private final String name;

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
