/*
 * Reads the options of Greenplum external tables from pg_exttable, either for every external table
 * of a schema or for one table by its id. The SQL and the row conversion both take the same set of
 * supported metadata features from the server properties. That set decides whether the
 * execlocation, urilocation and location columns are selected and whether they are read back. Both
 * public reads run the query through a DataProvider, convert rows into
 * GreenplumExternalTableOptions, and wrap any exception in a logged Try failure.
 */
package com.quabevel.pro.greenplum.model.info.readers.table;

import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.enums.ExternalTableFormatType;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumExternalTable;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumExternalTableOptions;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.postgres.base.old.model.info.reader.PostgresPlatformReaderUtil;
import com.quabevel.pro.postgres.base.old.model.info.reader.RowAndSupportedFeatures;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformScriptBuilder;

import io.vavr.control.Try;

import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GreenplumExternalTableOptionReader {
  private static final Logger log = LoggerFactory.getLogger(GreenplumExternalTableOptionReader.class);
  /**
   * Joins the relation and namespace catalogs only so rows can be filtered by schema name; the
   * name is escaped before it is formatted in.
   */
  private static final String QUERY_SCHEMA_WHERE = """
          INNER JOIN pg_catalog.pg_class c ON c.oid = et.reloid
          INNER JOIN pg_catalog.pg_namespace u ON u.oid = c.relnamespace
      WHERE
          u.nspname = '%s'""";
  /**
   * The table id is placed as given, with no quotes and no escaping, so callers pass the relation
   * oid in text form.
   */
  private static final String QUERY_TABLE_WHERE = """
          WHERE
              et.reloid = %s""";

  /**
   * These names match the column aliases selected in getQuery and are used to read values back
   * from each row.
   */
  private static final String COLUMN_ID = "id";
  private static final String COLUMN_FORMAT_OPTIONS = "fmtopts";
  private static final String COLUMN_REJECT_LIMIT = "rejectlimit";
  private static final String COLUMN_IS_WRITABLE = "writable";
  private static final String COLUMN_SEGMENT_LOCATION = "execlocation";
  private static final String COLUMN_FORMAT_TYPE = "fmttype";
  private static final String COLUMN_URI_LOCATIONS = "urilocation";
  private static final String COLUMN_LOCATION = "location";

  private GreenplumExternalTableOptionReader() {
  }

  public static String getSchemaExternalTableOptionsSql(
      String unquotedSchema, UnaryOperator<String> escapeValue, Set<PostgresPlatformMetadataFeature> supportedFeatures) {
    return getQuery(supportedFeatures, escapeValue,
        sb -> sb.format(QUERY_SCHEMA_WHERE, escapeValue.apply(unquotedSchema)));
  }

  public static String getExternalTableOptionsSql(
      String tableId, UnaryOperator<String> escapeValue, Set<PostgresPlatformMetadataFeature> supportedFeatures) {
    return getQuery(supportedFeatures, escapeValue, sb -> sb.format(QUERY_TABLE_WHERE, tableId));
  }

  /**
   * Failures, including a duplicate key in the result map, are logged and returned as a Failure.
   */
  public static Try<Map<String, GreenplumExternalTableOptions>> readExternalTableOptions(GreenplumSchema schema,
      DataProvider dataProvider, AbortedSource abortedSource) {
    return Try.of(() -> readExternalTableOptionsWithExceptions(schema, dataProvider, abortedSource))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  private static Map<String, GreenplumExternalTableOptions> readExternalTableOptionsWithExceptions(GreenplumSchema schema,
      DataProvider dataProvider, AbortedSource abortedSource) {
    // The same feature set is used to build the SQL and to read the rows, so a column that was not
    // selected is never read.
    Set<PostgresPlatformMetadataFeature> supportedFeatures = schema.getDatabase().getServer()
        .getServerProperties()
        .getPostgresProperties()
        .getMetadataFeatures();
    return dataProvider.getSingleResultRows(
            getSchemaExternalTableOptionsSql(schema.getUnquotedName(), dataProvider.getSqlProcessor()::escapeValue,
                supportedFeatures), abortedSource)
        .stream()
        .collect(Collectors.toMap(
            r -> r.getByName(COLUMN_ID).toString(),
            r -> toGreenplumExternalTableOptions(new RowAndSupportedFeatures(r, supportedFeatures))
        ));
  }

  public static Try<GreenplumExternalTableOptions> readExternalTableOptions(GreenplumEntityWithColumns entity,
      DataProvider dataProvider) {
    return Try.of(() -> readExternalTableOptionsWithExceptions(entity, dataProvider))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  private static GreenplumExternalTableOptions readExternalTableOptionsWithExceptions(
      GreenplumEntityWithColumns entity,
      DataProvider provider) {
    // Entities that are not external tables get null without any query, so the Try is a success
    // holding null.
    if (!(entity instanceof GreenplumExternalTable)) {
      return null;
    }
    Set<PostgresPlatformMetadataFeature> supportedFeatures = entity.getDatabase().getServer()
        .getServerProperties()
        .getPostgresProperties()
        .getMetadataFeatures();
    // No abort source is passed for this read. When no row comes back the result is null.
    return provider.getSingleRow(
            getExternalTableOptionsSql(entity.getId(), provider.getSqlProcessor()::escapeValue, supportedFeatures),
            null)
        .map(r -> toGreenplumExternalTableOptions(new RowAndSupportedFeatures(r, supportedFeatures)))
        .orElse(null);
  }

  /**
   * Optional columns go through readIfSupported with the same feature that controlled their
   * selection. Format options are parsed from their text form, and the format type code is mapped
   * by getExistingValue.
   */
  private static GreenplumExternalTableOptions toGreenplumExternalTableOptions(RowAndSupportedFeatures context) {
    return new GreenplumExternalTableOptions(
        (String) PostgresPlatformReaderUtil.readIfSupported(COLUMN_URI_LOCATIONS,
            PostgresPlatformMetadataFeature.EXTTABLE_URILOCATION, context),
        ExternalTableOptionsParser.parseFormatOptions((String) context.row().getByName(COLUMN_FORMAT_OPTIONS)),
        (Integer) context.row().getByName(COLUMN_REJECT_LIMIT),
        (Boolean) context.row().getByName(COLUMN_IS_WRITABLE),
        (String) PostgresPlatformReaderUtil.readIfSupported(COLUMN_SEGMENT_LOCATION,
            PostgresPlatformMetadataFeature.EXTTABLE_EXECLOCATION, context),
        ExternalTableFormatType.getExistingValue((String) context.row().getByName(COLUMN_FORMAT_TYPE)),
        (String) PostgresPlatformReaderUtil.readIfSupported(COLUMN_LOCATION,
            PostgresPlatformMetadataFeature.EXTTABLE_LOCATION, context)
    );
  }

  private static String getQuery(Set<PostgresPlatformMetadataFeature> supportedFeatures, UnaryOperator<String> escapeValue,
      Consumer<ScriptBuilder> where) {
    // Each optional column is added only when its feature is present. Array columns are joined
    // into one space-separated string, and the where consumer is appended last, after FROM.
    return new PostgresPlatformScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    et.reloid id")
        .nwLine("    , et.rejectlimit")
        .nwLine("    , et.writable")
        .nwLine("    , array_to_string(et.execlocation, ' ') execlocation",
            supportedFeatures.contains(PostgresPlatformMetadataFeature.EXTTABLE_EXECLOCATION))
        .nwLine("    , array_to_string(et.urilocation,' ') urilocation",
            supportedFeatures.contains(PostgresPlatformMetadataFeature.EXTTABLE_URILOCATION))
        .nwLine("    , array_to_string(et.location,' ') location",
            supportedFeatures.contains(PostgresPlatformMetadataFeature.EXTTABLE_LOCATION))
        .nwLine("    , et.fmttype")
        .nwLine("    , et.fmtopts")
        .nwLine("FROM")
        .nwLine("    pg_exttable et")
        .nwLine(where)
        .toString();
  }
}
