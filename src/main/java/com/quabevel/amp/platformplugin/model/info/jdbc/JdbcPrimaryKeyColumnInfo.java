package com.quabevel.amp.platformplugin.model.info.jdbc;

import com.quabevel.amp.platformplugin.model.info.base.BasePrimaryKeyColumnInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import lombok.Getter;

/**
 * Adds the database and schema of the table on top of the base primary key column.
 */
@Getter
public class JdbcPrimaryKeyColumnInfo extends BasePrimaryKeyColumnInfo {
  private final String database;
  private final String schema;

  public JdbcPrimaryKeyColumnInfo(String database, String schema, String table, EntityHeader keyHeader,
      String name, int position) {
    super(table, keyHeader, name, position);
    this.database = database;
    this.schema = schema;
  }
}
