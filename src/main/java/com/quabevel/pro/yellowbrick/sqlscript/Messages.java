/*
 * Builds the error text for categories that DDL forming cannot handle, naming the category and
 * then, on a new line, the SQL path.
 */
package com.quabevel.pro.yellowbrick.sqlscript;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;

final class Messages {
    private Messages() { }

    public static String getUnknownEntityCategoryOnFormingDdl(EntityCategory category, String sqlPath) {
        return "%s is not supported on generating DDL:\n%s".formatted(category, sqlPath);
    }
}
