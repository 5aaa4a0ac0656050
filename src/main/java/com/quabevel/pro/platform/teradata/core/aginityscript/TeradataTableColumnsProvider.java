/*
 * Lists a Teradata table's columns by running HELP TABLE on its qualified name through the rows
 * provider. The first value of each returned row is taken as a column name, and the quoter turns
 * each name into a DbObjectName.
 */
package com.quabevel.pro.platform.teradata.core.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.TableColumnsProvider;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadata.QuerySingleResultRowsProvider;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TeradataTableColumnsProvider implements TableColumnsProvider {
  private static final String HELP_TABLE = "HELP TABLE ";
  private static final String FQN_SEPARATOR = ".";
  private static final int COLUMN_NAME_INDEX = 0;
  /**
   * Column types handed to the rows provider with every query: 256 copies of Object.
   */
  private static final List<Class> COLUMN_TYPES = Collections.nCopies(256, Object.class);

  private final QuerySingleResultRowsProvider<SQLException> rowsProvider;
  private final SqlQuoter quoter;

  public TeradataTableColumnsProvider(QuerySingleResultRowsProvider<SQLException> rowsProvider,
      SqlQuoter quoter) {
    this.rowsProvider = rowsProvider;
    this.quoter = quoter;
  }

  @Override
  public List<Column> getColumns(Map<EntityCategory, DbObjectName> parentNames, DbObjectName tableName) throws SQLException {
    String fullName = qualify(parentNames, tableName);
    // The qualified name is appended as is; this method adds no quoting.
    var rawRows = rowsProvider.readSingleResultRows(HELP_TABLE + fullName, COLUMN_TYPES);

    // Rows whose first value is null, or blank after strip, are dropped, so " id " becomes "id"
    // and "   " is skipped. A non-String first value would fail the cast with ClassCastException.
    return rawRows.stream()
        .map(row -> (String) row.get(COLUMN_NAME_INDEX))
        .filter(Objects::nonNull)
        .map(String::strip)
        .filter(columnName -> !columnName.isEmpty())
        .map(columnName -> new Column(DbObjectNameUtil.readDbObjectName(columnName, quoter)))
        .toList();
  }

  private static String qualify(Map<EntityCategory, DbObjectName> parentNames, DbObjectName tableName) {
    DbObjectName database = parentNames.get(EntityCategory.DATABASES);
    // Without a DATABASES entry only the bare table name is used. Database sales and table orders
    // give "sales.orders".
    return database == null ? tableName.getName() : database.getName() + FQN_SEPARATOR + tableName.getName();
  }
}
