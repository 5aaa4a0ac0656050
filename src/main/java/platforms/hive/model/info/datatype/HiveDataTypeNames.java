/*
 * Holds the canonical upper-case spellings of the Hive primitive type names, plus three
 * alternative names. HiveDataTypes builds its descriptions and type lists from these strings, and
 * the private constructor blocks instantiation.
 */
package platforms.hive.model.info.datatype;

@SuppressWarnings("unused")
public final class HiveDataTypeNames {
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
     * Attached in HiveDataTypes through withAliases: INTEGER goes to INT, DOUBLE PRECISION to
     * DOUBLE, and NUMERIC to DECIMAL.
     */
    public static final String ALIAS_INTEGER = "INTEGER";
    public static final String ALIAS_DOUBLE_PRECISION = "DOUBLE PRECISION";
    public static final String ALIAS_NUMERIC = "NUMERIC";

    private HiveDataTypeNames() {
    }
}
