/*
 * Table info that also records the database and schema the table belongs to and prints a qualified
 * form.
 */
package com.quabevel.amp.platformplugin.model.info.jdbc;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.TableType;
import lombok.Getter;

@Getter
public class JdbcBaseTableInfo extends BaseTableInfo {
  private final DbObjectName database;
  private final DbObjectName schema;

  public JdbcBaseTableInfo(DbObjectName database, DbObjectName schema, EntityHeader header,
      TableType type) {
    super(header, type);
    this.database = database;
    this.schema = schema;
  }

  @Override
  public String toString() {
    // Joins the database name, schema name and the base string with dots, as in db.schema.<base>;
    // a null database or schema makes this throw NullPointerException.
    return String
        .format("%s.%s.%s", database.getName(), schema.getName(),
            super.toString());
  }
}
