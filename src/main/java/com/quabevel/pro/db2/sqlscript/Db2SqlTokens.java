/*
 * Holds the DB2 keyword strings that the DDL generators in this package assemble into CREATE and
 * DECLARE statements. Multi-word clauses are kept as single strings with inner spaces, so callers
 * only add the spaces around a token. The two char constants describe how string literals are
 * quoted.
 */
package com.quabevel.pro.db2.sqlscript;

/**
 * Common sql tokens used in the Db2 DDL generation.
 */
public final class Db2SqlTokens {

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private Db2SqlTokens() {
    }

    public static final String ORGANIZE_BY = "ORGANIZE BY";
    public static final String INSERT_TIME = "INSERT TIME";

    public static final String ROW_USING = "ROW USING";
    public static final String KEY_SEQUENCE = "KEY SEQUENCE";
    public static final String DIMENSIONS = "DIMENSIONS";

    public static final String ALLOW = "ALLOW";
    public static final String DISALLOW = "DISALLOW";
    public static final String OVERFLOW = "OVERFLOW";
    public static final String STARTING_FROM = "STARTING FROM";
    public static final String ENDING_AT = "ENDING AT";
    public static final String PCTFREE = "PCTFREE";

    public static final String DISTRIBUTE_BY = "DISTRIBUTE BY";
    public static final String PARTITION_BY_RANGE = "PARTITION BY RANGE";
    public static final String PARTITION = "PARTITION";

    public static final String NULLS = "NULLS";
    public static final String FIRST = "FIRST";
    public static final String LAST = "LAST";

    /**
     * This is only the bare keyword "IN"; the table generator writes the data tablespace name
     * right after it, with INDEX IN and LONG IN following as separate clauses.
     */
    public static final String DATA_IN = "IN";
    public static final String INDEX_IN = "INDEX IN";
    public static final String LONG_IN = "LONG IN";

    public static final String INCLUSIVE = "INCLUSIVE";
    public static final String EXCLUSIVE = "EXCLUSIVE";

    public static final String DECLARE_GLOBAL_TEMPORARY_TABLE = "DECLARE GLOBAL TEMPORARY TABLE";
    public static final String SESSION = "SESSION";
    public static final String ON_COMMIT_PRESERVE_ROWS = "ON COMMIT PRESERVE ROWS";

    /**
     * The escape character is the same quote character, so a quote inside a literal is written
     * twice, as standard SQL requires.
     */
    public static final char SQL_LITERAL_ESCAPE_CHAR = '\'';
    public static final char SQL_LITERAL_QUOTE = '\'';
}
