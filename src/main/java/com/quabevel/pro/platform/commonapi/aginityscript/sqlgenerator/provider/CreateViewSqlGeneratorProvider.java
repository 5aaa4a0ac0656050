/*
 * Supplies, by default, a generator that wraps a select in CREATE VIEW path AS ( ... ) with the
 * select on its own line. It reports the view's path as its name, along with the select's range in
 * the statement.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateViewSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public interface CreateViewSqlGeneratorProvider {
  default CreateViewSqlGenerator getCreateViewSqlGenerator() {
    return new BaseCreateViewSqlGenerator();
  }

  class BaseCreateViewSqlGenerator implements CreateViewSqlGenerator {
    @Override
    public CreateDbObject generateView(
        SqlPathSource sqlPath, RelationProperties properties, String selectQuery) {
      // The properties are ignored here. For path v and select "SELECT 1", the text is "CREATE
      // VIEW v AS (\nSELECT 1\n)", and the range points at the select after the first newline.
      var createViewQuery = "CREATE VIEW %s AS (\n%s\n)".formatted(sqlPath.getSqlPath(), selectQuery);
      return new CreateDbObject(
          createViewQuery, sqlPath.getSqlPath(), QueryRange.of(createViewQuery, selectQuery));
    }
  }
}
