/*
 * Lists the views of one Athena database. It queries information_schema.views for the database's
 * unquoted name, ordered by table_name, and maps each row to an entity whose header holds only the
 * parsed name. readViews returns a Try that logs and holds any failure, while
 * readViewsWithExceptions throws, so callers choose between the two.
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
public final class AthenaViewReader {

  private AthenaViewReader() {
  }

  /**
   * Unlike the table query, there is no type filter, because information_schema.views lists only
   * views. The view name is still read from the table_name column.
   */
  private static final String QUERY_VIEWS = """
      SELECT
          *
      FROM
          information_schema.views
      WHERE
          table_schema = '%s'
      ORDER BY
          table_name""";

  /**
   * Return a list of {@link AthenaEntityWithColumnsInfo} with views.
   *
   * @return list of {@link AthenaEntityWithColumnsInfo} with views.
   */
  public static Try<List<AthenaEntityWithColumnsInfo>> readViews(DbObjectName databaseName, DataProvider provider, SqlQuoter quoter) {
    return Try.of(() -> readViewsWithExceptions(provider, quoter, databaseName)).onFailure(e -> log.error(e.getMessage(), e));
  }

  public static List<AthenaEntityWithColumnsInfo> readViewsWithExceptions(DataProvider provider, SqlQuoter quoter, DbObjectName databaseName) {
    // A missing result set maps to an empty list. The name is escaped with the provider's own SQL
    // processor before formatting.
    return provider.getSingleProviderResult(getQueryViews(databaseName, provider.getSqlProcessor()::escapeValue), null)
        .getResultSet()
        .map(ProviderResultSet::getData).orElseGet(List::of).stream()
        .map(row -> toViewInfo(row, quoter))
        .toList();
  }

  private static String getQueryViews(DbObjectName databaseName, UnaryOperator<String> escapeValue) {
    // Example: the unquoted name sales gives WHERE table_schema = 'sales'. Any quote characters
    // are handled by escapeValue, not here.
    return QUERY_VIEWS.formatted(
        escapeValue.apply(databaseName.getUnquotedName()));
  }

  private static AthenaEntityWithColumnsInfo toViewInfo(ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {
    // Only table_name is read. The quoter turns it into a DbObjectName, so names that need quoting
    // keep their form.
    return new AthenaEntityWithColumnsInfo(new EntityHeader(DbObjectNameUtil.readDbObjectName(row.<String>getByName("table_name"), quoter)));
  }
}
