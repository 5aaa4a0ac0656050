/*
 * Writes "ALTER TABLE " and lets the caller's consumer append the table name into the same
 * builder.
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator.create;

import java.util.function.Consumer;

public final class TableDdlUtils {

    private TableDdlUtils() {
    }

    public static void appendAlterTable(StringBuilder sb, Consumer<StringBuilder> tableQualifiedName) {
        sb.append("ALTER").append(' ').append("TABLE").append(' ');
        tableQualifiedName.accept(sb);
    }
}
