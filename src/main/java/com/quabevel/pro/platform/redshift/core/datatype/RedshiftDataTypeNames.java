/*
 * Defines the lowercase SQL spellings of Redshift column types as string constants, in two groups:
 * NAME_ constants give each type's main name and ALIAS_ constants give other spellings of the same
 * types. RedshiftDataTypes passes the NAME_ values to DataTypeDescription constructors and its
 * NUMERIC_TYPES and UNIVERSAL_TYPES lists, and passes the ALIAS_ values to withAliases, so
 * changing a string here changes the name that type is registered under.
 */
package com.quabevel.pro.platform.redshift.core.datatype;

/**
 * A holder of constants only: the class is final and its constructor is private, so it can be
 * neither subclassed nor instantiated.
 */
public final class RedshiftDataTypeNames {

    // number types
    public static final String NAME_SMALLINT = "smallint";
    public static final String NAME_INTEGER = "integer";
    public static final String NAME_BIGINT = "bigint";
    public static final String NAME_DECIMAL = "decimal";
    public static final String NAME_REAL = "real";
    /**
     * This name has two words separated by a space, so a lookup by name has to compare the whole
     * phrase, not just its first word.
     */
    public static final String NAME_DOUBLE_PRECISION = "double precision";
    // boolean type
    public static final String NAME_BOOLEAN = "boolean";
    // character types
    public static final String NAME_CHAR = "char";
    /**
     * RedshiftDataTypes gives bpchar its own description, without the precision support and
     * aliases that char has.
     */
    public static final String NAME_BPCHAR = "bpchar";
    public static final String NAME_VARCHAR = "varchar";
    public static final String NAME_TEXT = "text";
    // datetime types
    public static final String NAME_DATE = "date";
    public static final String NAME_TIMESTAMP = "timestamp";
    public static final String NAME_TIMESTAMPTZ = "timestamptz";
    public static final String NAME_TIME = "time";
    public static final String NAME_TIMETZ = "timetz";
    // binary string type
    public static final String NAME_VARBYTE = "varbyte";
    // interval types
    public static final String NAME_INTERVALY2M = "intervaly2m";
    /**
     * RedshiftDataTypes maps intervaly2m to the years-months canonical type and intervald2s to the
     * days-nanoseconds canonical type.
     */
    public static final String NAME_INTERVALD2S = "intervald2s";
    public static final String NAME_INTERVAL = "interval";
    /**
     * The qualified interval spellings each get their own description in RedshiftDataTypes; the
     * ones containing "year" or "month" map to the years-months canonical type, and the rest map
     * to days-nanoseconds.
     */
    public static final String NAME_INTERVAL_YEAR = "interval year";
    public static final String NAME_INTERVAL_MONTH = "interval month";
    public static final String NAME_INTERVAL_YEAR_TO_MONTH = "interval year to month";
    public static final String NAME_INTERVAL_DAY = "interval day";
    public static final String NAME_INTERVAL_HOUR = "interval hour";
    public static final String NAME_INTERVAL_MINUTE = "interval minute";
    public static final String NAME_INTERVAL_SECOND = "interval second";
    public static final String NAME_INTERVAL_DAY_TO_HOUR = "interval day to hour";
    public static final String NAME_INTERVAL_DAY_TO_MINUTE = "interval day to minute";
    public static final String NAME_INTERVAL_DAY_TO_SECOND = "interval day to second";
    public static final String NAME_INTERVAL_HOUR_TO_MINUTE = "interval hour to minute";
    public static final String NAME_INTERVAL_HOUR_TO_SECOND = "interval hour to second";
    public static final String NAME_INTERVAL_MINUTE_TO_SECOND = "interval minute to second";
    // super type
    public static final String NAME_SUPER = "super";
    // spatial types
    public static final String NAME_GEOMETRY = "geometry";
    public static final String NAME_GEOGRAPHY = "geography";
    // other
    public static final String NAME_HLLSKETCH = "hllsketch";

    // number type aliases
    public static final String ALIAS_INT2 = "int2";
    /**
     * Both int and int4 are attached as aliases of integer.
     */
    public static final String ALIAS_INT = "int";
    public static final String ALIAS_INT4 = "int4";
    public static final String ALIAS_INT8 = "int8";
    public static final String ALIAS_NUMERIC = "numeric";
    public static final String ALIAS_FLOAT4 = "float4";
    public static final String ALIAS_FLOAT8 = "float8";
    /**
     * float is attached to double precision along with float8, not to real, which takes only
     * float4.
     */
    public static final String ALIAS_FLOAT = "float";
    // boolean type alias
    public static final String ALIAS_BOOL = "bool";
    // character type aliases
    public static final String ALIAS_CHARACTER = "character";
    public static final String ALIAS_NCHAR = "nchar";
    public static final String ALIAS_CHARACTER_VARYING = "character varying";
    public static final String ALIAS_NVARCHAR = "nvarchar";
    // datetime type aliases
    public static final String ALIAS_TIMESTAMP_WITHOUT_TIME_ZONE = "timestamp without time zone";
    /**
     * Attached to timestamptz, while the "without time zone" form is attached to plain timestamp.
     */
    public static final String ALIAS_TIMESTAMP_WITH_TIME_ZONE = "timestamp with time zone";
    public static final String ALIAS_TIME_WITH_TIME_ZONE = "time with time zone";
    public static final String ALIAS_TIME_WITHOUT_TIME_ZONE = "time without time zone";
    // binary string type aliases
    public static final String ALIAS_VARBINARY = "varbinary";
    /**
     * Both this and varbinary are attached as aliases of varbyte.
     */
    public static final String ALIAS_BINARY_VARYING = "binary varying";
    // other
    public static final String ALIAS_DOUBLE = "double";

    /**
     * Kept private so that the class is used only through its static constants.
     */
    private RedshiftDataTypeNames() {
    }
}
