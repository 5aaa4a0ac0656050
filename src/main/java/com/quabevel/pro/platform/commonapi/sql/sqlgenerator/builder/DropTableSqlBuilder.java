package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder;

import javax.annotation.Nonnull;

public final class DropTableSqlBuilder {
    private DropTableSqlBuilder() {
    }

    /**
     * Generates the drop table sql script.
     * {@code DROP TABLE rootPath}
     *
     * @param rootPath - source table full path {@code catalog.schema.table_name}
     * @return drop table script
     */
    public static String generate(@Nonnull String rootPath) {
        return generate(rootPath, false, false);
    }

    /**
     * Generates the drop table sql script with {@code IF EXISTS} clause
     * {@code DROP TABLE IF EXISTS rootPath}
     *
     * @param rootPath - source table full path {@code catalog.schema.table_name}
     * @return drop table script
     */
    public static String generateIfExists(@Nonnull final String rootPath) {
        return generate(rootPath, true, true);
    }

    /**
     * Generates the drop table sql script with {@code IF EXISTS} clause
     * {@code DROP TABLE rootPath IF EXISTS}
     *
     * @param rootPath - source table full path {@code catalog.schema.table_name}
     * @return drop table script
     */
    public static String generateIfExistsAfterPath(@Nonnull final String rootPath) {
        return generate(rootPath, true, false);
    }

    /**
     * The two flags combine into three shapes: no clause, "IF EXISTS" before the path, or " IF
     * EXISTS" after it. When isAppendExists is false, appendExistsBeforePath is ignored.
     */
    private static String generate(@Nonnull final String rootPath, boolean isAppendExists, boolean appendExistsBeforePath) {
        StringBuilder sb = new StringBuilder();

        appendDropTable(sb);

        if (isAppendExists && appendExistsBeforePath) {
            appendExists(sb);
        }

        appendPath(sb, rootPath);

        if (isAppendExists && !appendExistsBeforePath) {
            // appendPath adds no trailing space, so a separator is needed here; the output then
            // ends with a trailing space, e.g. "DROP TABLE a.b.c IF EXISTS ".
            sb.append(' ');
            appendExists(sb);
        }
        return sb.toString();
    }

    /**
     * Leaves a trailing space so the next fragment can be appended directly.
     */
    public static void appendDropTable(StringBuilder sb) {
        sb.append("DROP").append(' ').append("TABLE").append(' ');
    }

    /**
     * Leaves a trailing space, which the before-path form relies on to separate the clause from
     * the path.
     */
    public static void appendExists(StringBuilder sb) {
        sb.append("IF").append(' ').append("EXISTS").append(' ');
    }

    public static void appendPath(StringBuilder sb, String rootPath) {
        sb.append(rootPath);
    }
}
