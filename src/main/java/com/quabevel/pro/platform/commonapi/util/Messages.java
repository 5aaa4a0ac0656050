/*
 * Holds user-facing message texts and builders for refresh prompts, entities missing from a path,
 * and absent result-set columns.
 */
package com.quabevel.pro.platform.commonapi.util;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public final class Messages {
    public static final String NOT_FOUND_IN_THE_LOADED_MODEL = "Not found in the loaded model";

    private Messages() {
    }

    public static String pleaseRefresh(EntityCategory category) {
        return String.format("Please refresh %s", category.getPluralName());
    }

    public static String entityNotFoundInPath(List<Object> path, Class entityClass) {
        // Path elements are joined as "[a].[b]" using toString; a null path prints as "null".
        return String.format("Entity of %s class is not found in path: [%s]", entityClass.toString(),
                path == null ? "null" : String.join("].[", path.stream().map(Object::toString).toList()));
    }

    public static String getColumnNotFoundMessage(String columnName) {
        return """
               There is no column "%s" in the resultset""".formatted(columnName);
    }
}
