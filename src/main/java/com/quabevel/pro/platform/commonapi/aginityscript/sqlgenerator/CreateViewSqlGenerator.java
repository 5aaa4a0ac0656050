/*
 * Contract for producing a view-creation statement for a path, given relation properties and the
 * select that defines the view.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public interface CreateViewSqlGenerator {
  CreateDbObject generateView(
      SqlPathSource sqlPath, RelationProperties properties, String selectQuery);
}
