/*
 * String constants for Databricks type names, used by the descriptions and lists in
 * DatabricksDataTypes so each name is spelled in one place.
 */
package platform.databricks.model.info.datatype;

public final class DatabricksDataTypeNames {

    public static final String NAME_INT = "INT";

    public static final String NAME_BIGINT = "BIGINT";

    public static final String NAME_SMALLINT = "SMALLINT";

    public static final String NAME_TINYINT = "TINYINT";

    public static final String NAME_FLOAT = "FLOAT";

    public static final String NAME_DOUBLE = "DOUBLE";

    public static final String NAME_DECIMAL = "DECIMAL";

    public static final String NAME_BOOLEAN = "BOOLEAN";

    public static final String NAME_DATE = "DATE";

    public static final String NAME_TIMESTAMP = "TIMESTAMP";
    /**
     * TIMESTAMP_NTZ is a separate name, not a parameterized form of TIMESTAMP, so exact set
     * lookups keyed on TIMESTAMP do not match it.
     */
    public static final String NAME_TIMESTAMP_NTZ = "TIMESTAMP_NTZ";

    public static final String NAME_STRING = "STRING";

    public static final String NAME_VARCHAR = "VARCHAR";
    public static final String NAME_BINARY = "BINARY";

    public static final String NAME_VOID = "VOID";

    public static final String NAME_INTERVAL = "INTERVAL";

    // Complex Types
    public static final String NAME_ARRAY = "ARRAY";
    public static final String NAME_MAP = "MAP";
    public static final String NAME_STRUCT = "STRUCT";

    /**
     * Private constructor keeps this constants-only class from being instantiated.
     */
    private DatabricksDataTypeNames() {
    }
}
