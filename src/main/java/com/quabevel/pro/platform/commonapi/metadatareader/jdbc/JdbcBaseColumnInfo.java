/*
 * Value holder for one column read from JDBC metadata: the owning database, schema and table
 * names, a header for the column itself, its ordinal position, converted data type, nullability
 * and default value. Every field is final except the position, which setPosition can replace after
 * construction.
 */
package com.quabevel.pro.platform.commonapi.metadatareader.jdbc;

import com.quabevel.amp.platformplugin.model.info.api.EntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

/**
 * Container for column info metadata.
 */
public class JdbcBaseColumnInfo implements EntityInfo {
  /**
   * In CommonJdbcMetadataReader this header is built from the quoted column name, the raw column
   * name and the REMARKS text of the metadata row.
   */
  private final EntityHeader header;
  /** Object database name. */
  private final String database;
  /** Object schema name. */
  private final String schema;
  /** Object table name. */
  private final String table;
  /** Column ordinal position. */
  private int position;
  /** Data type of the column. */
  private final BaseDataType dataType;
  /** Column nullable mode. */
  private final boolean nullable;

  /** Default value of the column. */
  private final String defaultValue;

  public JdbcBaseColumnInfo(
      String database,
      String schema,
      String table,
      EntityHeader header,
      int position,
      BaseDataType dataType,
      boolean nullable,
      String defaultValue) {
    this.database = database;
    this.schema = schema;
    this.table = table;
    this.header = header;
    this.position = position;
    this.dataType = dataType;
    this.nullable = nullable;
    this.defaultValue = defaultValue;
  }

  @Override
  public EntityHeader getHeader() {
    return header;
  }

  public String getDatabase() {
    return database;
  }

  public String getSchema() {
    return schema;
  }

  public String getTable() {
    return table;
  }

  public int getPosition() {
    return position;
  }

  public BaseDataType getDataType() {
    return dataType;
  }

  public boolean isNullable() {
    return nullable;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  /**
   * Position is the only mutable field, so a caller that later sorts by getPosition sees the value
   * set here rather than the one read from metadata.
   */
  public void setPosition(final int position) {
    this.position = position;
  }
}
