/*
 * Holds fixed keywords and quote characters for Teradata SQL. The literal quote is also its own
 * escape character, so a quote inside a literal is written twice.
 */
package com.quabevel.pro.platform.teradata.core.sql;

public final class TeradataSqlTokens {
    public static final char SQL_LITERAL_QUOTE = '\'';
    public static final char SQL_LITERAL_ESCAPE_CHAR = '\'';
    public static final String SQL_LITERAL_QUOTE_STRING = "'";
    public static final String CHARACTER_SET = "CHARACTER SET";
    public static final String STORAGE_FORMAT = "STORAGE FORMAT";
    public static final String PRIMARY_INDEX = "PRIMARY INDEX";
    /**
     * Composes to "NO PRIMARY INDEX".
     */
    public static final String NO_PRIMARY_INDEX = "NO " + PRIMARY_INDEX;

    private TeradataSqlTokens() {
    }
}
