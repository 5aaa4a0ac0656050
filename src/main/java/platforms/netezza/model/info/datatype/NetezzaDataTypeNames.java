/*
 * Central string constants for Netezza data type names, split into NAME_ constants for base type
 * names and ALIAS_ constants for alternative spellings. NetezzaDataTypeChecker and
 * NetezzaDataTypeConverter build their lookup sets and results from these values. Those lookups
 * compare strings exactly, so changing a spelling, including the single spaces in multi-word
 * names, changes which inputs are recognised.
 */
package platforms.netezza.model.info.datatype;

public final class NetezzaDataTypeNames {
    /**
     * Base names; NAME_NVARCHAR is the name the converter emits in place of NVCHAR.
     */
    public static final String NAME_BOOLEAN = "BOOLEAN";
    public static final String NAME_CHAR = "CHAR";
    public static final String NAME_VARCHAR = "VARCHAR";
    public static final String NAME_NCHAR = "NCHAR";
    public static final String NAME_NVARCHAR = "NVARCHAR";
    public static final String NAME_DATE = "DATE";
    public static final String NAME_TIMESTAMP = "TIMESTAMP";
    public static final String NAME_TIME = "TIME";
    public static final String NAME_INTERVAL = "INTERVAL";
    public static final String NAME_TIME_WITH_TIME_ZONE = "TIME WITH TIME ZONE";
    public static final String NAME_ST_GEOMETRY = "ST_GEOMETRY";
    public static final String NAME_BINARY_VARYING = "BINARY VARYING";
    public static final String NAME_NUMERIC = "NUMERIC";
    public static final String NAME_REAL = "REAL";
    public static final String NAME_DOUBLE_PRECISION = "DOUBLE PRECISION";
    public static final String NAME_FLOAT = "FLOAT";
    public static final String NAME_INTEGER = "INTEGER";
    public static final String NAME_BYTEINT = "BYTEINT";
    public static final String NAME_SMALLINT = "SMALLINT";
    public static final String NAME_BIGINT = "BIGINT";
    /**
     * Numeric spellings; this class does not link an alias to any base type.
     */
    public static final String ALIAS_DEC = "DEC";
    public static final String ALIAS_DECIMAL = "DECIMAL";
    public static final String ALIAS_DOUBLE = "DOUBLE";
    public static final String ALIAS_FLOAT_8 = "FLOAT8";
    public static final String ALIAS_FLOAT_4 = "FLOAT4";
    public static final String ALIAS_INT = "INT";
    public static final String ALIAS_INT_4 = "INT4";
    public static final String ALIAS_INT_1 = "INT1";
    public static final String ALIAS_INT_2 = "INT2";
    public static final String ALIAS_INT_8 = "INT8";

    /**
     * Character, boolean, temporal and binary aliases; ALIAS_CHARACTER_VARYING, ALIAS_NVCHAR and
     * ALIAS_BOOL also feed the checker's dedicated sets.
     */
    public static final String ALIAS_CHARACTER_VARYING = "CHARACTER VARYING";
    public static final String ALIAS_BOOL = "BOOL";
    public static final String ALIAS_CHARACTER = "CHARACTER";
    public static final String ALIAS_CHAR_VARYING = "CHAR VARYING";
    public static final String ALIAS_NVCHAR = "NVCHAR";
    public static final String ALIAS_NATIONAL_CHARACTER = "NATIONAL CHARACTER";
    public static final String ALIAS_NATIONAL_CHAR = "NATIONAL CHAR";
    public static final String ALIAS_NATIONAL_CHARACTER_VARYING = "NATIONAL CHARACTER VARYING";
    public static final String ALIAS_NATIONAL_CHAR_VARYING = "NATIONAL CHAR VARYING";
    public static final String ALIAS_DATETIME = "DATETIME";
    public static final String ALIAS_TIME_WITHOUT_TIME_ZONE = "TIME WITHOUT TIME ZONE";
    public static final String ALIAS_TIMESPAN = "TIMESPAN";
    public static final String ALIAS_TIMETZ = "TIMETZ";
    public static final String ALIAS_VARBINARY = "VARBINARY";
    public static final String ALIAS_BINARY = "BINARY";

    /**
     * The private constructor keeps this a constants-only holder that cannot be instantiated.
     */
    private NetezzaDataTypeNames() {
    }
}
