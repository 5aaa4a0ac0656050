/*
 * Contract for producing table-creation statements, either as a temporary table given by name or
 * as a regular table at a path with relation properties. The two-argument generateTable fills in
 * default properties and delegates to the three-argument form.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public interface CreateTableSqlGenerator {
  CreateDbObject generateTempTable(DbObjectName name, String selectQuery);

  default CreateDbObject generateTable(SqlPathSource sqlPathSource, String selectQuery) {
    return generateTable(sqlPathSource, new RelationProperties(), selectQuery);
  }

  CreateDbObject generateTable(
      SqlPathSource sqlPath, RelationProperties properties, String selectQuery);

  /**
   * Returns true unless an implementation overrides it.
   */
  default boolean supportsTempTable() {
    return true;
  }
}
