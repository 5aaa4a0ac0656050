/*
 * Holds the DB2 type names and their alternative spellings as string constants. They are grouped
 * as numeric, text, binary, date/time and other names, followed by aliases. The checker builds its
 * BOOLEAN, DECFLOAT and TIMESTAMP sets straight from these names. The converter uses
 * NAME_TIMESTAMP and NAME_DECFLOAT as the names of the types it rebuilds.
 */
package com.quabevel.pro.db2.model.datatype;

public final class Db2DataTypeNames {

    // Numeric types
    public static final String NAME_SMALLINT = "SMALLINT";
    public static final String NAME_INT = "INT";
    public static final String NAME_BIGINT = "BIGINT";
    public static final String NAME_REAL = "REAL";
    public static final String NAME_FLOAT = "FLOAT";
    public static final String NAME_DOUBLE = "DOUBLE";
    /**
     * When FIX_DECFLOAT_PRECISION is on, converter results for this name map length 8 to precision
     * 16 and length 16 to precision 34; other lengths pass through unchanged.
     */
    public static final String NAME_DECFLOAT = "DECFLOAT";
    public static final String NAME_DECIMAL = "DECIMAL";

    // Text types
    public static final String NAME_CHAR = "CHAR";
    public static final String NAME_VARCHAR = "VARCHAR";
    public static final String NAME_CLOB = "CLOB";

    public static final String NAME_GRAPHIC = "GRAPHIC";
    public static final String NAME_VARGRAPHIC = "VARGRAPHIC";
    public static final String NAME_DBCLOB = "DBCLOB";

    public static final String NAME_NCHAR = "NCHAR";
    public static final String NAME_NVARCHAR = "NVARCHAR";
    public static final String NAME_NCLOB = "NCLOB";

    // Binary types
    public static final String NAME_BINARY = "BINARY";
    public static final String NAME_VARBINARY = "VARBINARY";
    public static final String NAME_BLOB = "BLOB";

    // Date/Time types
    public static final String NAME_DATE = "DATE";
    public static final String NAME_TIME = "TIME";
    /**
     * The converter rebuilds a timestamp under this name only when a scale is present, keeping
     * that scale.
     */
    public static final String NAME_TIMESTAMP = "TIMESTAMP";
    // Other types
    public static final String NAME_XML = "XML";
    public static final String NAME_BOOLEAN = "BOOLEAN";

    // Aliases
    public static final String ALIAS_INTEGER = "INTEGER";
    public static final String ALIAS_DOUBLE_PRECISION = "DOUBLE PRECISION";
    public static final String ALIAS_NUMERIC = "NUMERIC";
    public static final String ALIAS_NUM = "NUM";
    public static final String ALIAS_DEC = "DEC";
    public static final String ALIAS_CHARACTER = "CHARACTER";
    public static final String ALIAS_CHARACTER_VARYING = "CHARACTER VARYING";
    public static final String ALIAS_CHAR_VARYING = "CHAR VARYING";
    public static final String ALIAS_CHARACTER_LARGE_OBJECT = "CHARACTER LARGE OBJECT";
    public static final String ALIAS_CHAR_LARGE_OBJECT = "CHAR LARGE OBJECT";
    public static final String ALIAS_NATIONAL_CHAR = "NATIONAL CHAR";
    public static final String ALIAS_NATIONAL_CHARACTER = "NATIONAL CHARACTER";
    public static final String ALIAS_NATIONAL_CHARACTER_VARYING = "NATIONAL CHARACTER VARYING";
    public static final String ALIAS_NATIONAL_CHAR_VARYING = "NATIONAL CHAR VARYING";
    public static final String ALIAS_NCHAR_VARYING = "NCHAR_VARYING";
    public static final String ALIAS_NCHAR_LARGE_OBJECT = "NCHAR LARGE OBJECT";
    public static final String ALIAS_NATIONAL_CHARACTER_LARGE_OBJECT = "NATIONAL CHARACTER LARGE OBJECT";
    public static final String ALIAS_BINARY_VARYING = "BINARY VARYING";
    public static final String ALIAS_BINARY_LARGE_OBJECT = "BINARY LARGE OBJECT";

    /**
     * Private, so the class cannot be instantiated from outside; only its constants are used.
     */
    private Db2DataTypeNames() {
    }
}
