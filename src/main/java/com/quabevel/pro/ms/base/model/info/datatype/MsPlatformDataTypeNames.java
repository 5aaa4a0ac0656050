/*
 * Holds the lowercase type-name strings from which MsPlatformDataTypes builds its type
 * descriptions, its universal and numeric name lists and its alias list.
 */
package com.quabevel.pro.ms.base.model.info.datatype;

public final class MsPlatformDataTypeNames {
    /**
     * Numeric group; these ten names are exactly the entries of MsPlatformDataTypes.NUMERIC_TYPES,
     * which each numeric description passes to withConvertibleTo.
     */
    public static final String NAME_BIGINT = "bigint";
    public static final String NAME_BIT = "bit";
    public static final String NAME_DECIMAL = "decimal";
    public static final String NAME_INT = "int";
    public static final String NAME_MONEY = "money";
    public static final String NAME_SMALLINT = "smallint";
    public static final String NAME_SMALLMONEY = "smallmoney";
    public static final String NAME_TINYINT = "tinyint";
    public static final String NAME_FLOAT = "float";
    public static final String NAME_REAL = "real";

    /**
     * Date and time group; each of these seven is described in MsPlatformDataTypes with the STRING
     * canonical column type.
     */
    public static final String NAME_DATE = "date";
    public static final String NAME_DATETIME2 = "datetime2";
    public static final String NAME_DATETIME = "datetime";
    public static final String NAME_DATETIMEOFFSET = "datetimeoffset";
    public static final String NAME_SMALLDATETIME = "smalldatetime";
    public static final String NAME_TIME = "time";
    public static final String NAME_TIMESTAMP = "timestamp";

    /**
     * These three plus the three n-prefixed names below make up
     * MsPlatformDataTypes.UNIVERSAL_TYPES.
     */
    public static final String NAME_CHAR = "char";
    public static final String NAME_VARCHAR = "varchar";
    public static final String NAME_TEXT = "text";

    /**
     * The n-prefixed names are the only descriptions flagged with withUnicode(true).
     */
    public static final String NAME_NCHAR = "nchar";
    public static final String NAME_NVARCHAR = "nvarchar";
    public static final String NAME_NTEXT = "ntext";

    public static final String NAME_BINARY = "binary";
    public static final String NAME_VARBINARY = "varbinary";
    public static final String NAME_IMAGE = "image";

    public static final String NAME_CURSOR = "cursor";
    public static final String NAME_HIERARCHYID = "hierarchyid";
    public static final String NAME_SQL_VARIANT = "sql_variant";
    public static final String NAME_GEOMETRY = "geometry";
    public static final String NAME_TABLE = "table";
    public static final String NAME_ROWVERSION = "rowversion";
    public static final String NAME_UNIQUEIDENTIFIER = "uniqueidentifier";
    public static final String NAME_XML = "xml";
    public static final String NAME_GEOGRAPHY = "geography";

    /**
     * numeric is attached through withAliases as the only alias, on the decimal description.
     */
    public static final String ALIAS_NUMERIC = "numeric";
    public static final String ALIAS_DEC = "dec";

    /**
     * The private constructor leaves this class as a holder of constants with no instances.
     */
    private MsPlatformDataTypeNames() {
    }
}
