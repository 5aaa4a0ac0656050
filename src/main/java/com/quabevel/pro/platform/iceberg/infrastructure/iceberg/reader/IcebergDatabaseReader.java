/*
 * Reads database metadata through the context's data provider. One path lists every database with
 * SHOW DATABASES, and the other looks one up with SHOW DATABASES LIKE. Each result row becomes a
 * database model built from the row's name, owner and comment, with the name read through the
 * provider's quoter.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDatabase;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IcebergDatabaseReader {

  private static final Logger log =
      LoggerFactory.getLogger(IcebergDatabaseReader.class);

  private static final String QUERY = """
      SHOW DATABASES""";
  /**
   * The text block starts with an empty line, so its content is "\nLIKE '%s'" and the LIKE clause
   * lands on its own line after SHOW DATABASES.
   */
  private static final String WHERE_DATABASE = """

      LIKE '%s'""";

  private static final String QUERY_DATABASES = "SHOW DATABASES";

  private static final String QUERY_DATABASE =
      QUERY_DATABASES + WHERE_DATABASE;

  private IcebergDatabaseReader() {
  }

  public static List<IcebergDatabase> readDatabases(
      final MetadataReaderContext context) {
    final DataProvider provider = context.getProvider();
    final SqlQuoter quoter =
        provider.getOrCreateAndCacheSqlQuoter();
    return provider
        .getSingleResultRows(QUERY_DATABASES, context.getAbortedSource())
        .stream()
        .map(row -> IcebergDatabaseReader.toDatabase(row, quoter))
        .toList();
  }

  public static IcebergDatabase readDatabase(
      final DbObjectFqn databaseFqn,
      final MetadataReaderContext context) {
    final DataProvider provider = context.getProvider();
    // The name is passed through the SQL processor's value escaping because it is placed inside
    // the single-quoted LIKE pattern.
    final String databaseName = provider.getSqlProcessor().escapeValue(
        databaseFqn.getUnquotedNameOrThrow());
    final String sql = QUERY_DATABASE.formatted(databaseName);
    final SqlQuoter quoter =
        provider.getOrCreateAndCacheSqlQuoter();
    // A LIKE pattern can match more than one name, because '_' matches any single character. The
    // filter keeps only an exact match on the unquoted name, and the method returns null when no
    // row matches.
    return provider
        .getSingleResultRows(sql, context.getAbortedSource())
        .stream()
        .map(row -> IcebergDatabaseReader.toDatabase(row, quoter))
        .filter(
            db -> db
                .getFqn()
                .getUnquotedNameOrThrow()
                .equals(databaseFqn.getUnquotedNameOrThrow()))
        .findFirst()
        .orElse(null);
  }

  /**
   * The row's name is converted with the quoter before it becomes the database FQN, so the stored
   * name follows the same quoting rules as the other readers.
   */
  private static IcebergDatabase toDatabase(
      final ProviderResultSet.ProviderResultRow row,
      final SqlQuoter quoter) {
    final String unquotedName = row.getByName("name");
    final String description = row.getByName("comment");
    final String owner = row.getByName("owner");
    return new IcebergDatabase(
        IcebergDatabase.fqn(DbObjectNameUtil.readDbObjectName(unquotedName, quoter)),
        owner,
        description);
  }

}
