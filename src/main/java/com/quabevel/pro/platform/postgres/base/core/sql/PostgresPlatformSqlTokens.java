/*
 * Holds PostgreSQL keyword and punctuation strings that the SQL generators append when writing
 * constraint DDL and quoted literals, so every generator spells a token the same way.
 */
package com.quabevel.pro.platform.postgres.base.core.sql;

public final class PostgresPlatformSqlTokens {
    // == keywords ==
    public static final String MATCH = "MATCH";
    public static final String SIMPLE = "SIMPLE";
    public static final String FULL = "FULL";
    public static final String PARTIAL = "PARTIAL";
    public static final String NONE = "NONE";

    public static final String LEFT_ARG = "LEFTARG";
    public static final String RIGHT_ARG = "RIGHTARG";
    public static final String COMMUTATOR = "COMMUTATOR";
    public static final String NEGATOR = "NEGATOR";
    public static final String RESTRICT = "RESTRICT";

    public static final String HASHES = "HASHES";
    public static final String MERGES = "MERGES";

    public static final String SORT1 = "SORT1";
    public static final String SORT2 = "SORT2";
    public static final String LTCMP = "LTCMP";
    public static final String GTCMP = "GTCMP";

    public static final String TABLESPACE = "TABLESPACE";

    public static final String EXCLUDE = "EXCLUDE";

    /**
     * Multi-word clauses are kept as one string with single spaces between the words, so callers
     * append them whole and add no separators.
     */
    public static final String NON_DEFERRABLE = "NON DEFERRABLE";
    public static final String DEFERRABLE = "DEFERRABLE";
    public static final String INITIALLY_IMMEDIATE = "INITIALLY IMMEDIATE";
    public static final String INITIALLY_DEFERRED = "INITIALLY DEFERRED";

    public static final String REFERENCING = "REFERENCING";
    public static final String FOR_EACH_ROW = "FOR EACH ROW";
    public static final String FOR_EACH_STATEMENT = "FOR EACH STATEMENT";
    public static final String FOR_ROW = "FOR ROW";
    public static final String FOR_STATEMENT = "FOR STATEMENT";
    public static final String ROW = "ROW";
    public static final String STATEMENT = "STATEMENT";
    public static final String EXECUTE = "EXECUTE";

    // == other tokens ==
    public static final char SQL_LITERAL_ESCAPE = '\'';
    /**
     * The quote character equals the escape character above: inside a PostgreSQL string literal a
     * quote is escaped by writing it twice, so the text it's becomes 'it''s'.
     */
    public static final char SQL_LITERAL_QUOTE = '\'';
    /**
     * String form of the quote, for APIs that take a String delimiter, such as the script builder
     * constructor.
     */
    public static final String SQL_LITERAL_QUOTE_STRING = "'";



    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * constants.
     */
    private PostgresPlatformSqlTokens() {}
}
