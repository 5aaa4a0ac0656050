/*
 * Reads Snowflake external-table metadata by running SHOW EXTERNAL TABLES in a schema and turning
 * each result row into a SnowflakeExternalTableInfo. The SQL builders fill one format string,
 * either with no filter to list a schema or with a LIKE clause for a single table. The list
 * readers run that statement through the context's provider, map rows with the context's quoter
 * and sort by name. The WithExceptions methods log and rethrow any failure, while
 * readExternalTables returns the same result as a Try. A DESCRIBE statement builder is also
 * provided for callers to run.
 */
package platforms.snowflake.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.reader.ConnectedEntityMetadataReaderContext;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.table.SnowflakeExternalTable;
import platforms.snowflake.model.info.externaltable.SnowflakeExternalTableInfo;
import platforms.snowflake.model.info.externaltable.SnowflakeExternalTableProperties;

@Slf4j
public final class SnowflakeExternalTableReader {

  /**
   * The first %s takes either an empty string or a LIKE clause with its own leading space, and the
   * second takes the schema FQN.
   */
  private static final String QUERY_SHOW_EXTERNAL_TABLES = "SHOW EXTERNAL TABLES%s IN SCHEMA %s";
  private static final String COLUMN_NAME = "name";
  private static final String COLUMN_INVALID = "invalid";
  private static final String COLUMN_INVALID_REASON = "invalid_reason";
  private static final String COLUMN_OWNER = "owner";
  private static final String COLUMN_LOCATION = "location";
  private static final String COLUMN_FILE_FORMAT_TYPE = "file_format_type";
  private static final String COLUMN_CLOUD = "cloud";
  private static final String COLUMN_REGION = "region";
  private static final String COLUMN_FILE_FORMAT = "file_format_name";
  private static final String COLUMN_STAGE = "stage";
  private static final String COLUMN_NOTIFICATION_CHANNEL = "notification_channel";
  private static final String COLUMN_COMMENT = "comment";
  private static final String COLUMN_CREATED_ON = "created_on";
  private static final String COLUMN_LAST_REFRESHED_ON = "last_refreshed_on";

  private static final EntityByNameComparator<SnowflakeExternalTableInfo> ENTITY_BY_NAME_COMPARATOR = new EntityByNameComparator<>();

  private SnowflakeExternalTableReader() {
  }

  /**
   * An empty filter and "DB.S" give "SHOW EXTERNAL TABLES IN SCHEMA DB.S".
   */
  public static String getExternalTableListSql(String schemaFqn) {
    return QUERY_SHOW_EXTERNAL_TABLES.formatted("", schemaFqn);
  }

  /**
   * The name is put between single quotes as given, so callers pass it already escaped; "T1" and
   * "DB.S" give "SHOW EXTERNAL TABLES LIKE 'T1' IN SCHEMA DB.S".
   */
  public static String getExternalTableSql(String unquotedExternalTableName,
                                         String schemaFqn) {
    return String.format(QUERY_SHOW_EXTERNAL_TABLES,
        String.format(" LIKE '%s'", unquotedExternalTableName ), schemaFqn);
  }

  /**
   * Takes the schema FQN from the context's entity and delegates to the overload below with the
   * inner connected context.
   */
  public static List<SnowflakeExternalTableInfo> readExternalTablesWithExceptions(ConnectedEntityMetadataReaderContext<AbstractSnowflakeSchema> context) {
    return readExternalTablesWithExceptions(context.getEntity().getFqn(), context.getConnectedMetadataReaderContext());
  }

  public static List<SnowflakeExternalTableInfo> readExternalTablesWithExceptions(String schemaFqn, ConnectedMetadataReaderContextWithQuoter context) {
    try {
      // Every row becomes an info with a quoted name and owner, and sorting by name gives the
      // result a fixed order whatever order the server returns rows in.
      return context.getProvider().getSingleResultRows(getExternalTableListSql(schemaFqn), context.getAbortedSource())
          .stream()
          .map(r -> toExternalTableInfo(r, context.getQuoter()))
          .sorted(ENTITY_BY_NAME_COMPARATOR)
          .toList();
    } catch (Exception e) {
      // The exception is logged and then rethrown unchanged, so callers still receive the original
      // failure.
      log.error(e.getMessage(), e);
      throw e;
    }
  }
  /**
   * Same read, but an exception becomes a failed Try instead of propagating; the called method has
   * already logged it.
   */
  public static Try<List<SnowflakeExternalTableInfo>> readExternalTables(final String schemaFqn, final ConnectedMetadataReaderContextWithQuoter context) {
    return Try.of(() -> readExternalTablesWithExceptions(schemaFqn, context));
  }

  public static SnowflakeExternalTableInfo readExternalTableWithExceptions(
      SnowflakeExternalTable externalTable, ConnectedMetadataReaderContextWithQuoter<?, ?> context) {
    try {
      // the name goes into a string literal, so it is escaped first
      final String sql = getExternalTableSql(context.getEscapeValue().apply(externalTable.getUnquotedName()),
          externalTable.getSchema().getFqn());

      // LIKE is a pattern match, so the returned row is kept only if its unquoted name equals the
      // table's exactly; otherwise, and when no row comes back, the result is null.
      return context.getProvider().getSingleRow(sql, context.getAbortedSource())
          .map(r -> toExternalTableInfo(r, context.getQuoter()))
          .filter(i -> i.getUnquotedName().equals(externalTable.getUnquotedName()))
          .orElse(null);
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      throw e;
    }
  }

  /**
   * A true isColumns gives TYPE = COLUMNS and false gives TYPE = STAGE; the table FQN is inserted
   * as given.
   */
  public static String getExternalTableDescribeSql(SnowflakeExternalTable table, boolean isColumns) {
    return String.format("DESCRIBE EXTERNAL TABLE %s TYPE = %s", table.getFqn(), isColumns ? "COLUMNS" : "STAGE");
  }

  private static SnowflakeExternalTableInfo toExternalTableInfo(ProviderResultSet.ProviderResultRow row,
                                                              SqlQuoter quoter
                                                              ) {
    // The raw name is kept next to its quoted form, and the owner is quoted the same way, while
    // the invalid flag goes through isTrue and both timestamps go through readSnowflakeTimestamp.
    String unquotedName = row.getByName(COLUMN_NAME);
    String name = quoter.quoteIdentifier(unquotedName);

    return new SnowflakeExternalTableInfo(name, unquotedName, row.getByName(COLUMN_COMMENT),
        new SnowflakeExternalTableProperties( SnowflakeValueReader.isTrue(row.getByName(COLUMN_INVALID)),  row.getByName(COLUMN_INVALID_REASON),
                                        row.getByName(COLUMN_LOCATION), row.getByName(COLUMN_FILE_FORMAT_TYPE),
                                        row.getByName(COLUMN_CLOUD), row.getByName(COLUMN_REGION),
                                        row.getByName(COLUMN_NOTIFICATION_CHANNEL),
                                        SnowflakeValueReader.readSnowflakeTimestamp(row, COLUMN_CREATED_ON), SnowflakeValueReader.readSnowflakeTimestamp(row, COLUMN_LAST_REFRESHED_ON)),
        row.getByName(COLUMN_FILE_FORMAT), row.getByName(COLUMN_STAGE), quoter.quoteIdentifier((String)row.getByName(COLUMN_OWNER)));
  }


}
