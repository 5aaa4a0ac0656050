/*
 * Lists a schema's regular tables, Iceberg tables, external tables and views, or every Iceberg
 * table in the account, with SHOW statements run through the context's provider. Each row is
 * turned into a model object by a private mapper that uses the provider's cached SqlQuoter.
 * Single-object reads build a LIKE pattern from the escaped name. They then keep only the row
 * whose unquoted name equals the requested one, and return null when none matches. Iceberg table
 * details come from a system function whose JSON result is parsed into TableInfo.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader;

import static java.lang.String.format;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSchema;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeExternalTable;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeIcebergTable;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeTable;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Timestamp;
import java.util.List;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

@UtilityClass
@Slf4j
public class IcebergTablesReader {
  private static final String SELECT_ALL = "SHOW TABLES";
  private static final String WHERE_IN_SCHEMA = "\nIN SCHEMA %s";
  /**
   * The first %s takes the escaped LIKE pattern and the second the schema path. Callers must pass
   * arguments to format in that order.
   */
  private static final String WHERE_LIKE_IN_SCHEMA = "\nLIKE '%s' IN SCHEMA %s";

  private static final String SELECT_ICEBERG = "SHOW ICEBERG TABLES";

  /**
   * Account scope mixes tables from many schemas. Rows from this query therefore get their schema
   * FQN from their own database_name and schema_name columns, through createSchemaFqn.
   */
  private static final String ALL_ICEBERG_TABLES = "\nIN ACCOUNT";
  private static final String SELECT_EXTERNAL = "SHOW EXTERNAL TABLES";
  private static final String SELECT_VIEWS = "SHOW VIEWS";
  /**
   * The single %s goes inside the quotes of the function argument, so it must already be escaped.
   * The INFO alias names the column that getIcebergTableInfo reads.
   */
  private static final String SELECT_ICEBERG_INFO =
      """

      SELECT SYSTEM$GET_ICEBERG_TABLE_INFORMATION('%s') AS INFO""";

  private static final String QUERY_TABLES = SELECT_ALL + WHERE_IN_SCHEMA;
  private static final String QUERY_TABLE = SELECT_ALL + WHERE_LIKE_IN_SCHEMA;

  private static final String QUERY_ICEBERG_TABLES = SELECT_ICEBERG + WHERE_IN_SCHEMA;

  private static final String QUERY_ICEBERG_TABLE = SELECT_ICEBERG + WHERE_LIKE_IN_SCHEMA;

  private static final String QUERY_ALL_ICEBERG_TABLE =
      SELECT_ICEBERG + IcebergTablesReader.ALL_ICEBERG_TABLES;

  private static final String QUERY_EXTERNAL_TABLES = SELECT_EXTERNAL + WHERE_IN_SCHEMA;

  private static final String QUERY_EXTERNAL_TABLE = SELECT_EXTERNAL + WHERE_LIKE_IN_SCHEMA;

  private static final String QUERY_VIEWS = SELECT_VIEWS + WHERE_IN_SCHEMA;

  private static final String QUERY_VIEW = SELECT_VIEWS + WHERE_LIKE_IN_SCHEMA;

  /**
   * Unknown JSON keys are ignored, so a response with more fields than TableInfo's two still
   * parses instead of failing.
   */
  private static final ObjectMapper OBJECT_MAPPER =
      new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);


  /**
   * Takes no schema, because the account-wide query returns rows from any schema. When the
   * provider result carries no result set, orElseGet(List::of) yields an empty list rather than an
   * error.
   */
  public static List<IcebergSnowflakeIcebergTable> readAllIcebergTables(
      MetadataReaderContext context) {
    var provider = context.getProvider();
    SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();

    var rows =
        provider
            .getSingleProviderResult(QUERY_ALL_ICEBERG_TABLE, context.getAbortedSource())
            .getResultSet()
            .map(ProviderResultSet::getData)
            .orElseGet(List::of)
            .stream()
            .map(
                row ->
                    IcebergTablesReader.toIcebergTable(row, createSchemaFqn(row, quoter), quoter))
            .toList();

    return rows;
  }

  /**
   * Returns only plain tables for the given schema.
   */
  public static List<IcebergSnowflakeTable> readTablesForSchema(
      DbObjectFqn schemaFqn, MetadataReaderContext context) {
    var provider = context.getProvider();

    var queryTables = format(QUERY_TABLES, IcebergSchema.sqlPath(schemaFqn));

    SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();

    var tables =
        provider.getSingleResultRows(queryTables, context.getAbortedSource())
            .stream()
            .filter(row -> !IcebergSnowflakeValueReader.isTrue(row.getByName("is_external")))
            .filter(row -> !IcebergSnowflakeValueReader.isTrue(row.getByName("is_iceberg")))
            .map(row -> IcebergTablesReader.toRegularTable(row, schemaFqn, quoter))
            .toList();

    return tables;
  }


  public static List<IcebergSnowflakeIcebergTable> readIcebergTablesForSchema(
      DbObjectFqn schemaFqn, MetadataReaderContext context) {
    var provider = context.getProvider();
    SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();

    var queryIcebergTables = format(QUERY_ICEBERG_TABLES, IcebergSchema.sqlPath(schemaFqn));
    var iceTables =
        provider.getSingleResultRows(queryIcebergTables, context.getAbortedSource()).stream()
            .map(row -> IcebergTablesReader.toIcebergTable(row, schemaFqn, quoter))
            .toList();

    return iceTables;
  }

  public static List<IcebergSnowflakeExternalTable> readExternalTablesForSchema(
      DbObjectFqn schemaFqn, MetadataReaderContext context) {
    var provider = context.getProvider();
    var queryExternalTables = format(QUERY_EXTERNAL_TABLES, IcebergSchema.sqlPath(schemaFqn));
    SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();

    var tables =
        provider.getSingleResultRows(queryExternalTables, context.getAbortedSource())
            .stream()
            .map(row -> IcebergTablesReader.toExternalTable(row, schemaFqn, quoter))
            .toList();

    return tables;
  }

  /**
   * The name is escaped before it goes into the quoted LIKE pattern, and the parent FQN supplies
   * the IN SCHEMA path. Because a LIKE pattern can match several names, the exact unquoted-name
   * comparison below picks the requested one. The method returns null when no row survives.
   */
  public static IcebergSnowflakeTable readTable(
      DbObjectFqn tableFqn, MetadataReaderContext context) {
    var provider = context.getProvider();
    var escapedTableName =
        provider.getSqlProcessor().escapeValue(tableFqn.getUnquotedNameOrThrow());
    DbObjectFqn schemaFqn = tableFqn.getParentFqnOrThrow();

    SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
    var sql = format(QUERY_TABLE, escapedTableName, IcebergSchema.sqlPath(schemaFqn));
    return provider.getSingleResultRows(sql, context.getAbortedSource())
        .stream()
        .map(row -> IcebergTablesReader.toRegularTable(row, schemaFqn, quoter))
        .filter(
            t ->
                t.getFqn()
                    .getUnquotedNameOrThrow()
                    .equals(tableFqn.getUnquotedNameOrThrow()))
        .findFirst()
        .orElse(null);
  }

  /**
   * Follows the same pattern as readTable, but over external tables, mapping each row with the
   * full external-table column set.
   */
  public static IcebergSnowflakeExternalTable readExternalTable(
      DbObjectFqn tableFqn, MetadataReaderContext context) {
    var provider = context.getProvider();
    var escapedTableName =
        provider.getSqlProcessor().escapeValue(tableFqn.getUnquotedNameOrThrow());
    DbObjectFqn schemaFqn = tableFqn.getParentFqnOrThrow();
    SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
    var sql = format(QUERY_EXTERNAL_TABLE, escapedTableName, IcebergSchema.sqlPath(schemaFqn));
    return provider.getSingleResultRows(sql, context.getAbortedSource())
        .stream()
        .map(row -> IcebergTablesReader.toExternalTable(row, schemaFqn, quoter))
        .filter(
            et ->
                et.getFqn()
                    .getUnquotedNameOrThrow()
                    .equals(tableFqn.getUnquotedNameOrThrow()))
        .findFirst()
        .orElse(null);
  }

  /**
   * Follows the same pattern as readTable, but over Iceberg tables. The schema FQN comes from the
   * requested FQN's parent, not from the row.
   */
  public static IcebergSnowflakeIcebergTable readIcebergTable(
      DbObjectFqn tableFqn, MetadataReaderContext context) {
    var provider = context.getProvider();
    var escapedTableName =
        provider.getSqlProcessor().escapeValue(tableFqn.getUnquotedNameOrThrow());
    DbObjectFqn schemaFqn = tableFqn.getParentFqnOrThrow();
    SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();

    var sql = format(QUERY_ICEBERG_TABLE, escapedTableName, IcebergSchema.sqlPath(schemaFqn));
    return provider.getSingleResultRows(sql, context.getAbortedSource())
        .stream()
        .map(row -> IcebergTablesReader.toIcebergTable(row, schemaFqn, quoter))
        .filter(
            it ->
                it.getFqn()
                    .getUnquotedNameOrThrow()
                    .equals(tableFqn.getUnquotedNameOrThrow()))
        .findFirst()
        .orElse(null);
  }

  /**
   * The view category is decided per row in toView from this schema FQN.
   */
  public static List<IcebergSnowflakeView> readViewsForSchema(
      DbObjectFqn schemaFqn, MetadataReaderContext context) {
    var provider = context.getProvider();
    var queryViews = format(QUERY_VIEWS, IcebergSchema.sqlPath(schemaFqn));
    SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();

    var views =
        provider.getSingleResultRows(queryViews, context.getAbortedSource())
            .stream()
            .map(row -> IcebergTablesReader.toView(row, schemaFqn, quoter))
            .toList();

    return views;
  }

  /**
   * Follows the same LIKE-then-exact-name pattern as readTable. The method returns null when no
   * view matches.
   */
  public static IcebergSnowflakeView readView(
      DbObjectFqn viewFqn, MetadataReaderContext context) {
    var provider = context.getProvider();
    var escapedViewName = provider.getSqlProcessor().escapeValue(viewFqn.getUnquotedNameOrThrow());
    DbObjectFqn schemaFqn = viewFqn.getParentFqnOrThrow();
    SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
    var sql = format(QUERY_VIEW, escapedViewName, IcebergSchema.sqlPath(schemaFqn));
    return provider.getSingleResultRows(sql, context.getAbortedSource())
        .stream()
        .map(row -> IcebergTablesReader.toView(row, schemaFqn, quoter))
        .filter(
            v ->
                v.getFqn()
                    .getUnquotedNameOrThrow()
                    .equals(viewFqn.getUnquotedNameOrThrow()))
        .findFirst()
        .orElse(null);
  }

  /**
   * Takes the table FQN as a plain string, escapes it and embeds it in the function call. Only the
   * first row's info column is parsed.
   */
  public static TableInfo getIcebergTableInfo(String tableFqn, MetadataReaderContext context) {
    try {
      var provider = context.getProvider();
      var sqlProcessor = provider.getSqlProcessor();
      var escapedTableFqn = sqlProcessor.escapeValue(tableFqn);
      var sql = String.format(SELECT_ICEBERG_INFO, escapedTableFqn);
      var tableInfo =
          provider
              .getSingleResultRows(sql, context.getAbortedSource())
              .stream()
              .map(row -> (String) row.getByName("info"))
              .findFirst()
              .orElse(null);
      // JSON keys matching metadataLocation and status fill the record. Jackson parse failures are
      // rethrown unchecked as QuabevelRuntimeException, keeping the cause.
      return OBJECT_MAPPER.readValue(tableInfo, TableInfo.class);
    } catch (JsonProcessingException ex) {
      throw new QuabevelRuntimeException(ex.getMessage(), ex);
    }
  }

  /**
   * The name goes through DbObjectNameUtil with the quoter before being joined to the schema FQN.
   * base_location and external_volume_name are passed through as raw strings.
   */
  private static IcebergSnowflakeIcebergTable toIcebergTable(
      ProviderResultSet.ProviderResultRow row, DbObjectFqn schemaFqn, SqlQuoter quoter) {
    String unquotedName = row.getByName("name");
    String description = row.getByName("comment");
    String baseLocation = row.getByName("base_location");
    String externalVolumeName = row.getByName("external_volume_name");

    return new IcebergSnowflakeIcebergTable(
        IcebergSnowflakeIcebergTable.fqn(
            schemaFqn, DbObjectNameUtil.readDbObjectName(unquotedName, quoter)),
        description,
        baseLocation,
        externalVolumeName);
  }

  private static IcebergSnowflakeTable toRegularTable(
      ProviderResultSet.ProviderResultRow row, DbObjectFqn schemaFqn, SqlQuoter quoter) {
    String unquotedName = row.getByName("name");
    String description = row.getByName("comment");

    return new IcebergSnowflakeTable(
        IcebergSnowflakeTable.fqn(schemaFqn, DbObjectNameUtil.readDbObjectName(unquotedName, quoter)),
        description);
  }

  private static IcebergSnowflakeExternalTable toExternalTable(
      ProviderResultSet.ProviderResultRow row, DbObjectFqn schemaFqn, SqlQuoter quoter) {
    String unquotedName = row.getByName("name");
    String description = row.getByName("comment");
    String location = row.getByName("location");
    String fileFormat = row.getByName("file_format_name");
    // The flag is read through IcebergSnowflakeValueReader.isTrue, the same helper that filters
    // is_external and is_iceberg.
    boolean invalid = IcebergSnowflakeValueReader.isTrue(row.getByName("invalid"));
    String invalidReason = row.getByName("invalid_reason");
    String fileFormatType = row.getByName("file_format_type");
    String cloud = row.getByName("cloud");
    String region = row.getByName("region");
    String notificationChannel = row.getByName("notification_channel");
    // Both timestamps go through readSnowflakeTimestamp with their column names. Every other
    // column is passed on as the raw value from getByName.
    Timestamp createdOn = IcebergSnowflakeValueReader.readSnowflakeTimestamp(row, "created_on");
    Timestamp lastRefreshedOn =
        IcebergSnowflakeValueReader.readSnowflakeTimestamp(row, "last_refreshed_on");
    String stage = row.getByName("stage");
    String owner = row.getByName("owner");

    return new IcebergSnowflakeExternalTable(
        IcebergSnowflakeExternalTable.fqn(
            schemaFqn, DbObjectNameUtil.readDbObjectName(unquotedName, quoter)),
        description,
        location,
        fileFormat,
        invalid,
        invalidReason,
        fileFormatType,
        cloud,
        region,
        notificationChannel,
        createdOn,
        lastRefreshedOn,
        stage,
        owner);
  }

  private static IcebergSnowflakeView toView(
      ProviderResultSet.ProviderResultRow row, DbObjectFqn schemaFqn, SqlQuoter quoter) {
    String unquotedName = row.getByName("name");
    String description = row.getByName("comment");
    String viewText = row.getByName("text");

    // Views in a system schema are categorised as SYSTEM_VIEWS, and all others as VIEWS. The
    // category becomes part of the view's FQN.
    var category =
        IcebergSchema.isSystemSchema(schemaFqn) ? EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS;
    return new IcebergSnowflakeView(
        IcebergSnowflakeView.fqn(
            schemaFqn, DbObjectNameUtil.readDbObjectName(unquotedName, quoter), category),
        description,
        viewText);
  }

  /**
   * The database name comes first and the schema name second in IcebergSchema.fqn. Each name is
   * normalised through the same quoter as table names.
   */
  private static DbObjectFqn createSchemaFqn(
      ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
    String unquotedSchemaName = row.getByName("schema_name");
    String unquotedDatabaseName = row.getByName("database_name");

    return IcebergSchema.fqn(
        DbObjectNameUtil.readDbObjectName(unquotedDatabaseName, quoter),
        DbObjectNameUtil.readDbObjectName(unquotedSchemaName, quoter));
  }

  /**
   * Holds the two fields read from the Iceberg information JSON. Values are filled by matching key
   * names.
   */
  public record TableInfo(String metadataLocation, String status) {}
}
