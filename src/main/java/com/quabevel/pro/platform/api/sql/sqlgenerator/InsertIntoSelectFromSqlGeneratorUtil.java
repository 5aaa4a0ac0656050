/*
 * Builds an INSERT INTO ... SELECT ... FROM statement as a string. The target path and an optional
 * target column list come first. A SELECT of the source columns from the source path follows.
 * SelectSqlBuilder.appendChildren writes both column lists, so their layout is set there.
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.List;

public final class InsertIntoSelectFromSqlGeneratorUtil {

    private InsertIntoSelectFromSqlGeneratorUtil() {
    }

    public static String generateInsertIntoSelectFrom(String targetSqlPath,
                                                      List<String> targetColumns,
                                                      String sourceSqlPath,
                                                      List<String> sourceColumns) {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT").append(' ').append("INTO").append(' ').append(targetSqlPath);
        // With no target columns the column list is left out and SELECT starts on the next line.
        // Otherwise the list is closed on its own line and followed by a space before SELECT.
        if (targetColumns.isEmpty()) {
            sb.append("\n");
        } else {
            sb.append('(');
            SelectSqlBuilder.appendChildren(sb, targetColumns);
            sb.append("\n").append(')').append(' ');
        }
        appendSelect(sb, sourceSqlPath, sourceColumns);
        return sb.toString();
    }

    private static void appendSelect(StringBuilder sb, String sourceSqlPath, List<String> children) {
        sb.append("SELECT");
        SelectSqlBuilder.appendChildren(sb, children);
        sb.append("\n").append("FROM").append("\n").append("    ").append(sourceSqlPath);
    }
}
