/*
 * Holds Oracle type names as public string constants, grouped by kind: character, numeric,
 * datetime and interval, binary, rowid, any, XML, JSON, URI, spatial, vector and boolean. One
 * alias and two compact interval names sit at the end. The class has only static constants and a
 * private constructor, so code reads it solely through its fields.
 */
package com.quabevel.pro.platform.oracle.core.datatype;

/**
 * List all data type names as constants.
 */
public final class OracleDataTypeNames {
    // String types

    public static final String NAME_VARCHAR2 = "VARCHAR2";
    public static final String NAME_NVARCHAR2 = "NVARCHAR2";
    public static final String NAME_LONG = "LONG";
    public static final String NAME_CHAR = "CHAR";
    public static final String NAME_NCHAR = "NCHAR";
    public static final String NAME_CLOB = "CLOB";
    public static final String NAME_NCLOB = "NCLOB";

    // Numeric types

    public static final String NAME_NUMBER = "NUMBER";
    public static final String NAME_FLOAT = "FLOAT";
    public static final String NAME_BINARY_FLOAT = "BINARY_FLOAT";
    public static final String NAME_BINARY_DOUBLE = "BINARY_DOUBLE";

    // Datetime and interval types

    public static final String NAME_DATE = "DATE";
    public static final String NAME_TIMESTAMP = "TIMESTAMP";
    /**
     * Multiword names contain exactly one space between words, so they equal only text written
     * with that same spacing.
     */
    public static final String NAME_TIMESTAMP_WITH_TIME_ZONE = "TIMESTAMP WITH TIME ZONE";
    public static final String NAME_TIMESTAMP_WITH_LOCAL_TIME_ZONE = "TIMESTAMP WITH LOCAL TIME ZONE";
    /**
     * Each single-field interval name is a prefix of the two-field names below, for example
     * INTERVAL YEAR of INTERVAL YEAR TO MONTH, so a startsWith test on the shorter name also
     * accepts the longer one.
     */
    public static final String NAME_INTERVAL_YEAR = "INTERVAL YEAR";
    public static final String NAME_INTERVAL_MONTH = "INTERVAL MONTH";
    public static final String NAME_INTERVAL_YEAR_TO_MONTH = "INTERVAL YEAR TO MONTH";
    public static final String NAME_INTERVAL_DAY = "INTERVAL DAY";
    public static final String NAME_INTERVAL_HOUR = "INTERVAL HOUR";
    public static final String NAME_INTERVAL_MINUTE = "INTERVAL MINUTE";
    public static final String NAME_INTERVAL_SECOND = "INTERVAL SECOND";
    public static final String NAME_INTERVAL_DAY_TO_HOUR = "INTERVAL DAY TO HOUR";
    public static final String NAME_INTERVAL_DAY_TO_MINUTE = "INTERVAL DAY TO MINUTE";
    public static final String NAME_INTERVAL_DAY_TO_SECOND = "INTERVAL DAY TO SECOND";
    public static final String NAME_INTERVAL_HOUR_TO_MINUTE = "INTERVAL HOUR TO MINUTE";
    public static final String NAME_INTERVAL_HOUR_TO_SECOND = "INTERVAL HOUR TO SECOND";
    public static final String NAME_INTERVAL_MINUTE_TO_SECOND = "INTERVAL MINUTE TO SECOND";

    // Binary types

    public static final String NAME_RAW = "RAW";
    /**
     * LONG RAW begins with the LONG name above, so a prefix check for LONG also matches it.
     */
    public static final String NAME_LONG_RAW = "LONG RAW";
    public static final String NAME_BLOB = "BLOB";
    public static final String NAME_BFILE = "BFILE";

    // Rowid types

    public static final String NAME_ROWID = "ROWID";
    public static final String NAME_UROWID = "UROWID";

    // Any types

    public static final String NAME_ANYTYPE = "ANYTYPE";
    public static final String NAME_ANYDATA = "ANYDATA";
    public static final String NAME_ANYDATASET = "ANYDATASET";

    // XML types

    public static final String NAME_XMLTYPE = "XMLType";

    // JSON type

    public static final String NAME_JSON = "JSON";

    // URI types

    public static final String NAME_URITYPE = "URIType";
    /**
     * The XML and URI names are mixed case, unlike the other constants, so a case-sensitive
     * comparison against upper-cased text such as DBURITYPE does not match them.
     */
    public static final String NAME_DBURITYPE = "DBURIType";
    public static final String NAME_XDBURITYPE = "XDBURIType";
    public static final String NAME_HTTPURITYPE = "HTTPURIType";

    // Spatial types

    public static final String NAME_SDO_GEOMETRY = "SDO_GEOMETRY";
    public static final String NAME_SDO_TOPO_GEOMETRY = "SDO_TOPO_GEOMETRY";
    public static final String NAME_SDO_GEORASTER = "SDO_GEORASTER";

    // Vector types

    public static final String NAME_VECTOR = "VECTOR";
    /**
     * Parentheses, commas, P and the asterisk are plain characters in these strings; any wildcard
     * meaning of * must come from the code that reads them.
     */
    public static final String NAME_VECTOR_INT8_DENSE = "VECTOR(P,INT8,DENSE)";
    public static final String NAME_VECTOR_FLOAT32_DENSE = "VECTOR(P,FLOAT32,DENSE)";
    public static final String NAME_VECTOR_FLOAT64_DENSE = "VECTOR(P,FLOAT64,DENSE)";
    public static final String NAME_VECTOR_BINARY_DENSE = "VECTOR(P,BINARY,DENSE)";
    public static final String NAME_VECTOR_ANY_DENSE = "VECTOR(P,*,DENSE)";
    public static final String NAME_VECTOR_INT8_SPARSE = "VECTOR(P,INT8,SPARSE)";
    public static final String NAME_VECTOR_FLOAT32_SPARSE = "VECTOR(P,FLOAT32,SPARSE)";
    public static final String NAME_VECTOR_FLOAT64_SPARSE = "VECTOR(P,FLOAT64,SPARSE)";
    public static final String NAME_VECTOR_BINARY_SPARSE = "VECTOR(P,BINARY,SPARSE)";
    public static final String NAME_VECTOR_ANY_SPARSE = "VECTOR(P,*,SPARSE)";

    // Boolean type
    public static final String NAME_BOOLEAN = "BOOLEAN";

    /**
     * The only ALIAS_ constant; nothing in this class maps it to NAME_BLOB or any other NAME_
     * value.
     */
    public static final String ALIAS_BINARY_LARGE_OBJECT = "BINARY LARGE OBJECT";

    /**
     * Compact interval names without spaces; they are not string-equal to any of the spaced
     * INTERVAL names above.
     */
    public static final String NAME_INTERVALYM = "INTERVALYM";
    public static final String NAME_INTERVALDS = "INTERVALDS";

    /**
     * Private constructor blocks instantiation, since every member is static.
     */
    private OracleDataTypeNames() {
    }
}
