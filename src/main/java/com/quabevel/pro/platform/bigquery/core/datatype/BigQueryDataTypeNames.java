/*
 * Holds the BigQuery type names as upper-case string constants, with canonical NAME_ values
 * followed by ALIAS_ spellings. The class has no behavior and cannot be instantiated.
 */
package com.quabevel.pro.platform.bigquery.core.datatype;

public final class BigQueryDataTypeNames {
    private BigQueryDataTypeNames() {
    }

    public static final String NAME_STRING = "STRING";
    public static final String NAME_INT64 = "INT64";
    /**
     * NAME_NUMERIC and NAME_BIGNUMERIC are what BigQueryDataTypeConverter returns when a NUMERIC
     * or BIGNUMERIC type has default precision and scale, so changing these strings changes the
     * converted type name.
     */
    public static final String NAME_NUMERIC = "NUMERIC";
    public static final String NAME_BIGNUMERIC = "BIGNUMERIC";
    public static final String NAME_FLOAT64 = "FLOAT64";
    public static final String NAME_BOOL = "BOOL";

    //start of datetime
    public static final String NAME_DATE = "DATE";
    public static final String NAME_DATETIME = "DATETIME";
    public static final String NAME_TIME = "TIME";
    public static final String NAME_TIMESTAMP = "TIMESTAMP";
    public static final String NAME_INTERVAL = "INTERVAL";
    //end of datetime

    //start of bytes
    public static final String NAME_BYTES = "BYTES";
    //end of bytes

    //start of geography
    public static final String NAME_GEOGRAPHY = "GEOGRAPHY";
    //end of geography

    //start of json
    public static final String NAME_JSON = "JSON";
    //end of json

    //aliases
    public static final String ALIAS_INT = "INT";
    /**
     * ALIAS_ constants are alternative spellings kept apart from the NAME_ constants; nothing here
     * links an alias to its canonical name.
     */
    public static final String ALIAS_SMALLINT = "SMALLINT";
    public static final String ALIAS_INTEGER = "INTEGER";
    public static final String ALIAS_BIGINT = "BIGINT";
    public static final String ALIAS_TINYINT = "TINYINT";
    public static final String ALIAS_BYTEINT = "BYTEINT";
    public static final String ALIAS_DECIMAL = "DECIMAL";
    public static final String ALIAS_BIGDECIMAL = "BIGDECIMAL";
    public static final String ALIAS_BOOLEAN = "BOOLEAN";

}
