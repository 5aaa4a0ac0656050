/*
 * Supplies a table-creation generator, and offers a record implementation that writes CREATE
 * [TEMPORARY] TABLE ... AS followed by the select. Both entry points go through one static helper,
 * which also records where the select sits in the statement.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import javax.annotation.Nonnull;

public interface CreateTableSqlGeneratorProvider {
  CreateTableSqlGenerator getCreateTableSqlGenerator();

  record BaseCreateTempTableSqlGenerator(SqlQuoter quoter) implements CreateTableSqlGenerator {
    @Override
    public CreateDbObject generateTable(
        SqlPathSource sqlPathSource, RelationProperties properties, String selectQuery) {
      // The relation properties are not used here, and the table is named by its full path.
      return generateTableImpl(sqlPathSource.getSqlPath(), selectQuery, false);
    }

    @Override
    public CreateDbObject generateTempTable(DbObjectName name, String selectQuery) {
      // Temporary tables use the bare object name rather than a path.
      return generateTableImpl(name.getName(), selectQuery, true);
    }

    @Nonnull
    private static CreateDbObject generateTableImpl(
        String sqlPath, String selectQuery, boolean temp) {
      // For path s.t and select "SELECT 1", with temp false, this yields "CREATE TABLE s.t
      // AS\nSELECT 1", and the range starts just after the newline.
      var createTableQuery =
          "CREATE %sTABLE %s AS\n%s".formatted(temp ? "TEMPORARY " : "", sqlPath, selectQuery);
      return new CreateDbObject(
          createTableQuery, sqlPath, QueryRange.of(createTableQuery, selectQuery));
    }
  }
}
