package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder;

import java.util.List;

/**
 * Builds an INSERT template with the column list filled in and an empty VALUES list for the caller
 * to complete.
 */
public final class InsertSqlBuilder {

    private static final String PARENTHESES = "()";

    private InsertSqlBuilder() {
    }

    /**
     * Generates insert sql script.
     * <pre>
     * {@code INSERT INTO rootPath (children) VALUES ()}.
     * </pre>
     *
     * @param rootPath - source table full path
     * @param children - insert fields
     * @return insert sql script
     */
    public static String generate(String rootPath, List<String> children) {
        StringBuilder sb = new StringBuilder();

        appendInsert(sb);

        appendInto(sb, rootPath);

        // Passing a null alias keeps column names unqualified, since an INSERT target list takes
        // no table alias. An empty list yields a single "*".
        SelectSqlBuilder.appendChildren(sb, children, null);

        appendValues(sb);

        finish(sb);
        return sb.toString();
    }

    public static void appendInsert(StringBuilder sb) {
        sb.append("INSERT").append(' ');
    }

    public static void appendInto(StringBuilder sb, String rootPath) {
        // Opens the column-list parenthesis, which appendValues closes after the columns.
        sb.append("INTO").append(' ').append(rootPath).append(' ').append('(');
    }

    private static void appendValues(StringBuilder sb) {
        sb.append("\n").append(')').append(' ')
                .append("VALUES").append(' ')
                .append(PARENTHESES);
    }

    private static void finish(StringBuilder sb) {
        sb.append(';');
    }
}
