/*
 * Describes one column of a foreign key, adding the database and schema of both the owning and the
 * joined side to the table-level data held by BaseForeignKeyColumnInfo.
 */
package com.quabevel.amp.platformplugin.model.info.jdbc;

import com.quabevel.amp.platformplugin.model.info.base.BaseForeignKeyColumnInfo;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;
import lombok.Getter;

@Getter
public class JdbcForeignKeyColumnInfo extends BaseForeignKeyColumnInfo {
  private final String database;
  private final String schema;
  private final String joinedDatabase;
  private final String joinedSchema;

  public JdbcForeignKeyColumnInfo(
      String database,
      String schema,
      String table,
      String fkName,
      String fkUnquotedName,
      String name,
      int position,
      String joinedDatabase,
      String joinedSchema,
      String joinedTable,
      String joinedColumn,
      ForeignKeyActions actions,
      Short deferrability) {
    // Passes every argument except the four database and schema names, in their original order;
    // deferrability is a boxed Short and may be null.
    super(table, fkName, fkUnquotedName, name, position, joinedTable, joinedColumn, actions,
        deferrability);
    this.database = database;
    this.schema = schema;
    this.joinedDatabase = joinedDatabase;
    this.joinedSchema = joinedSchema;
  }
}
