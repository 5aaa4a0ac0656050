/*
 * Lists the base tables of one Athena database. It queries information_schema.tables for the
 * database's unquoted name, ordered by table name. Each row's table_name becomes an entity whose
 * header holds only a DbObjectName. readTables wraps the work in a Try that logs failures, while
 * readTablesWithExceptions lets exceptions reach the caller.
 */
package platform.athena.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;
import java.util.function.UnaryOperator;

import lombok.extern.slf4j.Slf4j;

import platform.athena.model.info.table.AthenaEntityWithColumnsInfo;

@Slf4j
public final class AthenaTableReader {

  private AthenaTableReader() {
  }

  /**
   * The single %s takes the escaped database name inside quotes. Only BASE TABLE rows are kept,
   * which leaves views to the view query.
   */
  private static final String QUERY_TABLES = """
      SELECT
          *
      FROM
          information_schema.tables
      WHERE
          table_schema = '%s'
          AND table_type = 'BASE TABLE'
      ORDER BY
          table_name""";

  /**
   * Return a list of {@link AthenaEntityWithColumnsInfo} with the table data.
   *
   * @return list of {@link AthenaEntityWithColumnsInfo}
   */
  public static Try<List<AthenaEntityWithColumnsInfo>> readTables(
      DbObjectName databaseName, DataProvider provider, SqlQuoter quoter) {

    return Try.of(() -> readTablesWithExceptions(provider, quoter, databaseName))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  public static List<AthenaEntityWithColumnsInfo> readTablesWithExceptions(DataProvider provider, SqlQuoter quoter, DbObjectName databaseName) {
    // A result with no result set yields an empty list, not an error. The escaping function comes
    // from the provider's SQL processor.
    return provider.getSingleProviderResult(getTablesQuery(databaseName, provider.getSqlProcessor()::escapeValue), null)
        .getResultSet()
        .map(ProviderResultSet::getData).orElseGet(List::of).stream()
        .map(row -> toTableInfo(row, quoter))
        .toList();
  }

  private static String getTablesQuery(DbObjectName databaseName, UnaryOperator<String> escapeValue) {
    // Example: a database named sales becomes table_schema = 'sales'. The unquoted name is used
    // because the value sits inside a string literal.
    return QUERY_TABLES.formatted(
        escapeValue.apply(databaseName.getUnquotedName()));
  }

  private static AthenaEntityWithColumnsInfo toTableInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
    // The quoter parses the raw table_name into a DbObjectName. No other column of the SELECT *
    // row is read.
    return new AthenaEntityWithColumnsInfo(new EntityHeader(DbObjectNameUtil.readDbObjectName(row.<String>getByName("table_name"), quoter)));
  }
}
