/*
 * Holds column label strings for result sets of java.sql.DatabaseMetaData methods, grouped by the
 * call they belong to: getCatalogs, getSchemas, getTables, getFunctions, getFunctionColumns,
 * getPrimaryKeys and getTypeInfo. Several constants share a value, such as TABLE_CAT and REMARKS,
 * because different result sets use the same label. Readers look columns up by these labels
 * through getString and getInt rather than by position, so a label must match the driver's column
 * name exactly.
 */
package com.quabevel.amp.platformplugin.model.info.jdbc.reader;

public final class JdbcUtil {
    /**
     * getCatalogs returns a single column with this label.
     */
    public static final String CATALOGS_NAME = "TABLE_CAT";
    /**
     * getSchemas reports the schema name under this label; the same label appears in the getTables
     * and getPrimaryKeys groups below.
     */
    public static final String SCHEMAS_NAME = "TABLE_SCHEM";

    // Tables metadata constants
    public static final String TABLES_DATABASE = "TABLE_CAT";
    /**
     * Labels of getTables rows. TABLE_TYPE holds the driver's type string, for example "TABLE" or
     * "VIEW", and REMARKS may be null.
     */
    public static final String TABLES_SCHEMA = "TABLE_SCHEM";
    public static final String TABLES_TYPE = "TABLE_TYPE";
    public static final String TABLES_NAME = "TABLE_NAME";
    public static final String TABLES_DESCRIPTION = "REMARKS";

    /**
     * Labels of getFunctions rows. SPECIFIC_NAME identifies a function uniquely within its schema,
     * so overloaded functions sharing a FUNCTION_NAME can still be told apart.
     */
    public static final String FUNCTION_CATALOG_NAME = "FUNCTION_CAT";
    public static final String FUNCTION_SCHEME_NAME = "FUNCTION_SCHEM";
    public static final String FUNCTION_NAME = "FUNCTION_NAME";
    public static final String FUNCTION_REMARKS = "REMARKS";
    public static final String FUNCTION_TYPE = "FUNCTION_TYPE";
    public static final String FUNCTION_SPECIFIC_NAME = "SPECIFIC_NAME";

    /**
     * Labels of getFunctionColumns rows, which describe a function's parameters and result
     * columns; ORDINAL_POSITION gives each one's place in the list.
     */
    public static final String FUNCTION_COLUMNS_CATALOG = "FUNCTION_CAT";
    public static final String FUNCTION_COLUMNS_SCHEME = "FUNCTION_SCHEM";
    public static final String FUNCTION_COLUMNS_FUNCTION_NAME = "FUNCTION_NAME";
    public static final String FUNCTION_COLUMN_NAME = "COLUMN_NAME";
    public static final String FUNCTION_COLUMN_TYPE = "COLUMN_TYPE";
    public static final String FUNCTION_COLUMN_DATA_TYPE = "DATA_TYPE";
    public static final String FUNCTION_COLUMN_SQL_DATATYPE = "TYPE_NAME";
    public static final String FUNCTION_COLUMN_PRECISION = "PRECISION";
    public static final String FUNCTION_COLUMN_POSITION = "ORDINAL_POSITION";
    public static final String FUNCTION_COLUMN_REMARKS = "REMARKS";
    public static final String FUNCTION_COLUMN_NULLABLE = "IS_NULLABLE";
    public static final String FUNCTION_COLUMN_SIZE = "LENGTH";

    // PK metadata names
    public static final String PK_DATABASE_NAME = "TABLE_CAT";
    /**
     * Labels of getPrimaryKeys rows. KEY_SEQ gives the column's position in the key, starting at
     * 1, and PK_NAME may be null when the driver reports no constraint name.
     */
    public static final String PK_SCHEMA_NAME = "TABLE_SCHEM";
    public static final String PK_TABLE_NAME = "TABLE_NAME";
    public static final String PK_COLUMN_NAME = "COLUMN_NAME";
    public static final String PK_COLUMN_SEQ = "KEY_SEQ";
    public static final String PK_NAME = "PK_NAME";

    // Type metadata names
    public static final String TYPE_NAME = "TYPE_NAME";
    /**
     * Labels of getTypeInfo rows, which describe each SQL data type the database supports.
     * FIXED_PRECISION_SCALE belongs to this group despite its different prefix.
     */
    public static final String TYPE_DATA_TYPE = "DATA_TYPE";
    public static final String TYPE_PRECISION = "PRECISION";
    public static final String TYPE_LITERAL_PREFIX = "LITERAL_PREFIX";
    public static final String TYPE_LITERAL_SUFFIX = "LITERAL_SUFFIX";
    public static final String TYPE_CREATE_PARAMS = "CREATE_PARAMS";
    public static final String TYPE_NULLABLE = "NULLABLE";
    public static final String TYPE_CASE_SENSITIVE = "CASE_SENSITIVE";
    public static final String TYPE_SEARCHABLE = "SEARCHABLE";
    public static final String TYPE_UNSIGNED_ATTRIBUTE = "UNSIGNED_ATTRIBUTE";
    public static final String FIXED_PRECISION_SCALE = "FIXED_PREC_SCALE";
    public static final String TYPE_AUTO_INCREMENT = "AUTO_INCREMENT";
    public static final String TYPE_LOCAL_NAME = "LOCAL_TYPE_NAME";
    public static final String TYPE_MINIMUM_SCALE = "MINIMUM_SCALE";
    public static final String TYPE_MAXIMUM_SCALE = "MAXIMUM_SCALE";
    public static final String TYPE_NUM_PRECISION_RADIX = "NUM_PREC_RADIX";

    /**
     * A private constructor, since the class holds only constants.
     */
    private JdbcUtil() {
    }
}
