/*
 * Result-set column labels of DatabaseMetaData.getColumns, used by CommonJdbcMetadataReader to
 * read each field of a column row by name rather than by index.
 */
package com.quabevel.pro.platform.commonapi.metadatareader.jdbc.reader;

public final class CommonJdbcUtil {
  private CommonJdbcUtil() {
  }

  /**
   * TABLE_CAT is the JDBC catalog, which the reader stores as the database name.
   */
  public static final String COLUMNS_DATABASE = "TABLE_CAT";
  public static final String COLUMNS_SCHEMA = "TABLE_SCHEM";
  public static final String COLUMNS_TABLE = "TABLE_NAME";

  public static final String COLUMNS_POSITION = "ORDINAL_POSITION";
  public static final String COLUMNS_NAME = "COLUMN_NAME";

  public static final String COLUMNS_TYPE = "TYPE_NAME";
  /**
   * DATA_TYPE is the java.sql.Types code, while TYPE_NAME is the data source's own type name.
   */
  public static final String COLUMNS_SQL_DATATYPE = "DATA_TYPE";
  public static final String COLUMNS_SIZE = "COLUMN_SIZE";
  public static final String COLUMNS_DIGITS = "DECIMAL_DIGITS";

  public static final String COLUMNS_NULLABLE = "NULLABLE";
  public static final String COLUMNS_DEFAULT = "COLUMN_DEF";
  public static final String COLUMNS_DESCRIPTION = "REMARKS";
}
