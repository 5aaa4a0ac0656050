/*
 * Writes a CREATE <entityType> <path> ( ... ) statement into a caller's StringBuilder, with each
 * column definition supplied as a callback. Optional callbacks add text after the column
 * definitions inside the parentheses, and after the closing parenthesis. No semicolon is written.
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator;

import java.util.List;
import java.util.function.Consumer;

public final class TableDdlGeneratorUtil {

    private TableDdlGeneratorUtil() {
    }

    public static void appendCreate(
        String sqlPath,
        String entityType,
        List<Consumer<StringBuilder>> columnDefinitions,
        Consumer<StringBuilder> extraHeaderEntityProvider,
        StringBuilder sb) {
        // Passes null for the trailing callback, so nothing follows the closing parenthesis.
        appendCreate(sqlPath, entityType, columnDefinitions, extraHeaderEntityProvider, null, sb);
    }

    public static void appendCreate(
        String sqlPath,
        String entityType,
        List<Consumer<StringBuilder>> columnDefinitions,
        Consumer<StringBuilder> extraHeaderEntityProvider,
        Consumer<StringBuilder> afterHeaderPropertiesProvider,
        StringBuilder sb) {
        sb
            .append("CREATE")
            .append(' ')
            .append(entityType)
            .append(' ')
            .append(sqlPath)
            .append(' ')
            .append('(');
        appendColumnDefinitions(columnDefinitions, sb);
        // Null callbacks are skipped, so extra entries such as constraints are optional.
        if (extraHeaderEntityProvider != null) {
            extraHeaderEntityProvider.accept(sb);
        }
        sb
            .append("\n")
            .append(')');
        if (afterHeaderPropertiesProvider != null) {
            afterHeaderPropertiesProvider.accept(sb);
        }
    }

    /**
     * Needs at least one definition: get(0) throws IndexOutOfBoundsException on an empty list.
     * Each definition starts on a new line indented by four spaces, and each one after the first
     * is preceded by a comma.
     */
    public static void appendColumnDefinitions(List<Consumer<StringBuilder>> columnDefinitions, StringBuilder sb) {
        sb.append("\n").append("    ");
        columnDefinitions.get(0).accept(sb);
        for (int i = 1; i < columnDefinitions.size(); i++) {
            sb.append(',').append("\n").append("    ");
            columnDefinitions.get(i).accept(sb);
        }
    }
}
