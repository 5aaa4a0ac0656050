/*
 * Holds the type names and alias strings that GenericDataTypes uses to build its type descriptions
 * and its conversion lists.
 */
package com.quabevel.pro.generic.model.info.datatype;

public final class GenericDataTypeNames {
    private GenericDataTypeNames() {
        //Disable
    }

    public static final String NAME_TINYINT = "TINYINT";
    public static final String NAME_SMALLINT = "SMALLINT";
    public static final String NAME_INT = "INT";
    public static final String NAME_BIGINT = "BIGINT";
    public static final String NAME_FLOAT = "FLOAT";
    public static final String NAME_DOUBLE = "DOUBLE";
    public static final String NAME_DECIMAL = "DECIMAL";
    public static final String NAME_TIMESTAMP = "TIMESTAMP";
    public static final String NAME_DATE = "DATE";
    public static final String NAME_STRING = "STRING";
    public static final String NAME_VARCHAR = "VARCHAR";
    public static final String NAME_CHAR = "CHAR";
    public static final String NAME_BOOLEAN = "BOOLEAN";
    public static final String NAME_BINARY = "BINARY";

    /**
     * These are alternate spellings, each attached to one type through withAliases: INTEGER to
     * INT, DOUBLE PRECISION to DOUBLE, and NUMERIC to DECIMAL.
     */
    public static final String ALIAS_INTEGER = "INTEGER";
    public static final String ALIAS_DOUBLE_PRECISION = "DOUBLE PRECISION";
    public static final String ALIAS_NUMERIC = "NUMERIC";
}
