/*
 * Static helper that turns a FilterModel into an SQL clause fragment.
 */
package com.quabevel.pro.activity.core.service;

import com.quabevel.pro.activity.core.model.FilterModel;

public final class FilterModelBuilder {

    private FilterModelBuilder() {
    }

    public static String buildModelSql(FilterModel model) {
        // A null model or an empty condition list yields null, meaning no extra clause.
        if(model == null || model.getConditions().isEmpty()) {
            return null;
        }
        var allConditions = model.getConditions().stream().reduce((a, b) -> a + " " + b).orElseThrow(() -> new IllegalStateException("Filters should be present"));
        // Example: conditions a = 1 and OR b = 2 are joined with one space into AND (a = 1 OR b =
        // 2).
        return "AND (%s)".formatted(allConditions);
    }
}
