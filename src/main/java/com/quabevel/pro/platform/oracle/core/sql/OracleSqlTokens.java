/*
 * Holds string and character constants for Oracle SQL: quoting characters, object kinds that span
 * two words, block delimiters and script keywords. The class cannot be instantiated.
 */
package com.quabevel.pro.platform.oracle.core.sql;

public final class OracleSqlTokens {
    public static final char SQL_LITERAL_QUOTE = '\'';
    /**
     * Uses the same character as the quote, so a quote inside a literal is written twice, as in
     * 'it''s'.
     */
    public static final char SQL_LITERAL_ESCAPE_CHAR = '\'';
    public static final String SQL_LITERAL_QUOTE_STRING = "'";
    
    public static final String DUAL = "DUAL";

    /**
     * Two-word kinds are stored with a single space between the words, e.g. "PACKAGE BODY" and
     * "DATABASE LINK".
     */
    public static final String PACKAGE = "PACKAGE";
    public static final String PACKAGE_BODY = "PACKAGE BODY";
    public static final String TYPE = "TYPE";
    public static final String TYPE_BODY = "TYPE BODY";
    public static final String LIBRARY = "LIBRARY";
    public static final String DATABASE_LINK = "DATABASE LINK";
    public static final String ENABLE = "ENABLE";
    public static final String DISABLE = "DISABLE";
    public static final String REF = "REF";
    public static final String SCOPE = "SCOPE";
    public static final String COMPRESSION = "COMPRESSION";
    public static final String INDEXING_ON = "INDEXING ON";
    public static final String READ_ONLY = "READ_ONLY";

    public static final String BEGIN = "BEGIN";
    /**
     * The angled and curly openers pair with END_ANGLED and END_CURLY below.
     */
    public static final String BEGIN_ANGLED = "<<";
    public static final String BEGIN_CURLY = "{{";

    public static final String END_ANGLED = ">>";
    public static final String END_CURLY = "}}";

    public static final String INSTALL = "INSTALL";
    public static final String UNINSTALL = "UNINSTALL";
    public static final String UPGRADE = "UPGRADE";
    public static final String PATCH = "PATCH";
    public static final String CASE = "CASE";
    public static final String TABLESPACE = "TABLESPACE";

    private OracleSqlTokens() {
        // private constructor
    }
}
