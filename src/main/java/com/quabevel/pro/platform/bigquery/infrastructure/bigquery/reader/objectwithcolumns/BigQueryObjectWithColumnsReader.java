/*
 * Reads BigQuery dataset metadata for tables, views, materialized views and external tables by
 * running SQL from BigQueryObjectWithColumnsReaderSql through the context's provider and turning
 * the result rows into model objects. The public entry points differ only in how they build the
 * BigQueryFqnList (a whole dataset, a list of FQNs, or one object under its parent dataset) and in
 * whether statistics are read; each then hands off to a private reader for its category. Those
 * readers group the rows by object name, so each object's rows become one option map, while the
 * group's first row supplies row-level columns such as ddl and creation_time. buildProperties
 * picks a properties builder for the category, fills category-specific options, then adds the
 * fields shared by all four. External-table option strings are mapped to enums by small parsers
 * that match quoted literals and throw on anything else.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns;

import com.quabevel.amp.platformplugin.api.model.refresh.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.bigquery.core.datatype.BigQueryDataTypeChecker;
import com.quabevel.pro.platform.bigquery.core.datatype.BigQueryDataTypes;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryColumnScriptProperties;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryExternalTable;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryMaterializedView;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryTable;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryView;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryCharacterEncoding;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryDataSourceCompression;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryExternalDataFormat;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryExternalTableProperties;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryJsonExtension;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryMaterializedViewProperties;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryTableProperties;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryViewProperties;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryFqnList;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryReaderUtil;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryValueUtil;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

/**
 * BigQuery reader for objects with columns (tables, views, materialized views and external tables)
 * of a dataset, including their properties and options.
 */
@Slf4j
public final class BigQueryObjectWithColumnsReader {
    /**
     * Private so the static-only class is never instantiated.
     */
    private BigQueryObjectWithColumnsReader() {
    }

    /**
     * Returns object counts keyed by category, one map entry per result row; Collectors.toMap has
     * no merge function here, so two rows whose table_type maps to the same category make the
     * collect throw IllegalStateException. The cnt column must arrive as a Long for the cast, and
     * it is narrowed to int with intValue.
     */
    public static Map<EntityCategory, Integer> readObjectWithColumnsCount(
        DbObjectFqn datasetFqn,
        MetadataReaderContext context) {

        return context.getProvider().getSingleResultRows(
                BigQueryObjectWithColumnsReaderSql.getObjectWithColumnsCountSql(datasetFqn), context.getAbortedSource())
            .stream()
            .collect(Collectors.toMap(row ->
                    BigQueryObjectWithColumnsReaderSql.toObjectCategory(row.getByName("table_type")),
                row -> ((Long) row.getByName("cnt")).intValue()));
    }

    /**
     * Reads every table in the dataset; statistics are never read on this path, so each table's
     * statistics field is null.
     */
    public static List<BigQueryTable> readTablesForDataset(DbObjectFqn datasetFqn, MetadataReaderContext context) {
        BigQueryFqnList fqnList = new BigQueryFqnList(datasetFqn);
        return readTables(BigQueryObjectWithColumnsReaderSql.getObjectWithColumnsListSql(EntityCategory.TABLES, fqnList,
                context.getEscapeValue()),
            fqnList,
            false, context);
    }

    /**
     * Reads only the given tables, with the FQN list built by BigQueryReaderUtil.getFqnList;
     * statistics are skipped as in the dataset-wide read.
     */
    public static List<BigQueryTable> readTablesByFqns(List<DbObjectFqn> tableFqns, MetadataReaderContext context) {
        BigQueryFqnList fqnList = BigQueryReaderUtil.getFqnList(tableFqns);
        return readTables(BigQueryObjectWithColumnsReaderSql.getObjectWithColumnsListSql(EntityCategory.TABLES, fqnList,
                context.getEscapeValue()),
            fqnList,
            false, context);
    }

    /**
     * A single-table read needs the parent dataset FQN, and getParentFqnOrThrow fails fast without
     * it. Statistics are read only for DB_TREE calls, which costs an extra query. An empty result
     * gives Optional.empty().
     */
    public static Optional<BigQueryTable> readTable(DbObjectFqn tableFqn, MetadataReaderContext context) {
        BigQueryFqnList fqnList = new BigQueryFqnList(tableFqn.getParentFqnOrThrow(), tableFqn);
        return readTables(BigQueryObjectWithColumnsReaderSql.getObjectWithColumnsListSql(EntityCategory.TABLES, fqnList,
                context.getEscapeValue()),
            fqnList,
            context.getCall() == MetadataReaderCall.DB_TREE, context).stream().findFirst();
    }

    /**
     * Views never carry statistics or partition data, so unlike the table readers this one takes
     * no readStatistics flag.
     */
    public static List<BigQueryView> readViewsForDataset(DbObjectFqn datasetFqn, MetadataReaderContext context) {
        BigQueryFqnList fqnList = new BigQueryFqnList(datasetFqn);
        return readViews(BigQueryObjectWithColumnsReaderSql.getObjectWithColumnsListSql(EntityCategory.VIEWS, fqnList,
                context.getEscapeValue()),
            fqnList, context);
    }

    /**
     * Same as the dataset-wide view read, but limited to the given FQNs.
     */
    public static List<BigQueryView> readViewsByFqns(List<DbObjectFqn> viewsFqns, MetadataReaderContext context) {
        BigQueryFqnList fqnList = BigQueryReaderUtil.getFqnList(viewsFqns);
        return readViews(BigQueryObjectWithColumnsReaderSql.getObjectWithColumnsListSql(EntityCategory.VIEWS, fqnList,
                context.getEscapeValue()),
            fqnList, context);
    }

    /**
     * Goes through the list path with a one-element list, instead of building a parent-plus-object
     * FQN list as readTable does.
     */
    public static Optional<BigQueryView> readView(DbObjectFqn viewFqn, MetadataReaderContext context) {
        return readViewsByFqns(List.of(viewFqn), context).stream().findFirst();
    }

    /**
     * Reads all materialized views of the dataset without statistics.
     */
    public static List<BigQueryMaterializedView> readMaterializedViewsForDataset(DbObjectFqn datasetFqn,
                                                                                 MetadataReaderContext context) {
        BigQueryFqnList fqnList = new BigQueryFqnList(datasetFqn);
        return readMaterializedViews(BigQueryObjectWithColumnsReaderSql.getObjectWithColumnsListSql(
            EntityCategory.MATERIALIZED_VIEWS, fqnList,
            context.getEscapeValue()), fqnList, false, context);
    }

    /**
     * Reads the given materialized views; statistics are not read here, even for a single FQN.
     */
    public static List<BigQueryMaterializedView> readMaterializedViewsByFqns(List<DbObjectFqn> viewFqns,
                                                                             MetadataReaderContext context) {
        BigQueryFqnList fqnList = BigQueryReaderUtil.getFqnList(viewFqns);
        return readMaterializedViews(BigQueryObjectWithColumnsReaderSql.getObjectWithColumnsListSql(
            EntityCategory.MATERIALIZED_VIEWS, fqnList,
            context.getEscapeValue()), fqnList, false, context);
    }

    /**
     * Mirrors readTable: parent FQN required, and statistics read only when the call is DB_TREE.
     */
    public static Optional<BigQueryMaterializedView> readMaterializedView(DbObjectFqn viewFqn,
                                                                          MetadataReaderContext context) {
        BigQueryFqnList fqnList = new BigQueryFqnList(viewFqn.getParentFqnOrThrow(), viewFqn);
        return readMaterializedViews(BigQueryObjectWithColumnsReaderSql.getObjectWithColumnsListSql(
            EntityCategory.MATERIALIZED_VIEWS, fqnList,
            context.getEscapeValue()), fqnList, context.getCall() == MetadataReaderCall.DB_TREE, context)
            .stream().findFirst();
    }

    /**
     * Builds two equal BigQueryFqnList instances from datasetFqn, one to produce the SQL and one
     * to resolve names and FQNs.
     */
    public static List<BigQueryExternalTable> readExternalTablesForDataset(DbObjectFqn datasetFqn,
                                                                           MetadataReaderContext context) {
        return readExternalTables(
            BigQueryObjectWithColumnsReaderSql.getObjectWithColumnsListSql(EntityCategory.EXTERNAL_TABLES,
                new BigQueryFqnList(datasetFqn), context.getEscapeValue()),
            new BigQueryFqnList(datasetFqn),
            context);
    }

    /**
     * Reads the external tables named by the FQN list.
     */
    public static List<BigQueryExternalTable> readExternalTablesByFqns(List<DbObjectFqn> viewsFqns,
                                                                       MetadataReaderContext context) {
        BigQueryFqnList fqnList = BigQueryReaderUtil.getFqnList(viewsFqns);
        return readExternalTables(BigQueryObjectWithColumnsReaderSql.getObjectWithColumnsListSql(
            EntityCategory.EXTERNAL_TABLES,
            fqnList, context.getEscapeValue()), fqnList, context);
    }

    /**
     * An empty result gives Optional.empty(); if several rows come back, only the first group
     * found is returned.
     */
    public static Optional<BigQueryExternalTable> readExternalTable(DbObjectFqn viewFqn, MetadataReaderContext context) {
        return readExternalTablesByFqns(List.of(viewFqn), context).stream().findFirst();
    }


    /**
     * Rows are grouped by table_name when the FQN list holds many objects; for a single object
     * every row goes into one group under the known object name. For example, three option rows
     * for table t1 and two for t2 give two groups and two tables. groupingBy collects into a hash
     * map, so the output order need not follow the SQL order. No rows gives an empty list.
     */
    private static List<BigQueryTable> readTables(
        String objectWithColumnsListSql,
        BigQueryFqnList fqnList,
        boolean readStatistics,
        MetadataReaderContext context) {
        return context.getProvider().getSingleResultRows(objectWithColumnsListSql, context.getAbortedSource())
            .stream().collect(Collectors.groupingBy(row ->
                fqnList.isList()
                    ? DbObjectNameUtil.readDbObjectNameOrThrow(row, "table_name", context.getQuoter())
                    : fqnList.getObjectName()))
            .entrySet().stream().map(e -> {
                // The FQN is rebuilt from the list's dataset FQN and the group key, not read from
                // the row.
                DbObjectFqn fqn = BigQueryTable.fqn(fqnList.getDatasetFqn(), e.getKey());
                // The option map is built from every row of the group, while the other fields
                // below come only from its first row.
                var options = BigQueryReaderUtil.getOptions(e.getValue());
                // With readStatistics set, BigQueryPartitionReader runs a separate call for each
                // table; otherwise statistics stay null.
                return new BigQueryTable(
                    fqn,
                    buildProperties(e.getValue().get(0), EntityCategory.TABLES, options),
                    BigQueryValueUtil.normalizeDescription(options.get("description")),
                    readStatistics ? BigQueryPartitionReader.readObjectWithColumnsStatistics(fqn, context) : null,
                    buildPartitionColumnScriptProperties(e.getValue().get(0), context.getQuoter()));
            }).toList();
    }

    /**
     * Returns null when the row has no partition_column. Otherwise data_type from the same row is
     * parsed as the column's type, is_system_defined is read as a boolean, and the last flag is
     * true only when that type is a timestamp or datetime type per BigQueryDataTypeChecker. A
     * DATE-typed partition column therefore gets false.
     */
    private static BigQueryColumnScriptProperties buildPartitionColumnScriptProperties(
        ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        return DbObjectNameUtil.readDbObjectName(row, "partition_column", quoter).map(colName -> {
            BaseDataType dataType = BigQueryDataTypes.parseRequiredDataType(row.getByName("data_type"),
                "Partition column data type", quoter);
            return new BigQueryColumnScriptProperties(colName,
                BigQueryValueUtil.readBoolean(row.getByName("is_system_defined")),
                BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isTimestampDataType(dataType.getName())
                    || BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isDatetimeDataType(dataType.getName()));
        }).orElse(null);
    }

    /**
     * Groups rows by object name exactly as readTables does, but builds views without statistics
     * or partition-column data.
     */
    private static List<BigQueryView> readViews(
        String objectWithColumnsListSql,
        BigQueryFqnList fqnList,
        MetadataReaderContext context) {

        return context.getProvider().getSingleResultRows(objectWithColumnsListSql, context.getAbortedSource())
            .stream().collect(Collectors.groupingBy(row ->
                fqnList.isList()
                    ? DbObjectNameUtil.readDbObjectNameOrThrow(row, "table_name", context.getQuoter())
                    : fqnList.getObjectName()))
            .entrySet().stream().map(e -> {
                // Option rows are merged per view so that description and other options are found
                // whichever row carries them.
                var options = BigQueryReaderUtil.getOptions(e.getValue());
                // The cast holds only because buildProperties starts from
                // BigQueryViewProperties.builder() for VIEWS; passing any other category here
                // would fail the cast at run time.
                return new BigQueryView(
                    BigQueryView.fqn(fqnList.getDatasetFqn(), e.getKey()),
                    (BigQueryViewProperties) buildProperties(e.getValue().get(0), EntityCategory.VIEWS, options),
                    BigQueryValueUtil.normalizeDescription(options.get("description")));
            }).toList();
    }

    /**
     * Same grouping and optional statistics as readTables, with materialized-view properties.
     */
    private static List<BigQueryMaterializedView> readMaterializedViews(
        String objectWithColumnsListSql,
        BigQueryFqnList fqnList,
        boolean readStatistics,
        MetadataReaderContext context) {
        return context.getProvider().getSingleResultRows(objectWithColumnsListSql, context.getAbortedSource())
            .stream().collect(Collectors.groupingBy(row ->
                fqnList.isList()
                    ? DbObjectNameUtil.readDbObjectNameOrThrow(row, "table_name", context.getQuoter())
                    : fqnList.getObjectName()))
            .entrySet().stream().map(e -> {
                // One option map per view feeds both the refresh properties and the description.
                var options = BigQueryReaderUtil.getOptions(e.getValue());
                // Kept in a variable because both the model and the statistics call need the same
                // FQN.
                var fqn = BigQueryMaterializedView.fqn(fqnList.getDatasetFqn(), e.getKey());
                // Like tables, materialized views carry a partition-column descriptor taken from
                // the group's first row.
                return new BigQueryMaterializedView(
                    fqn,
                    (BigQueryMaterializedViewProperties) buildProperties(
                        e.getValue().get(0), EntityCategory.MATERIALIZED_VIEWS, options),
                    BigQueryValueUtil.normalizeDescription(options.get("description")),
                    readStatistics ? BigQueryPartitionReader.readObjectWithColumnsStatistics(fqn, context) : null,
                    buildPartitionColumnScriptProperties(e.getValue().get(0), context.getQuoter()));
            }).toList();
    }

    /**
     * Same grouping as the other readers; external tables get neither statistics nor
     * partition-column data.
     */
    private static List<BigQueryExternalTable> readExternalTables(String objectWithColumnsListSql,
                                                                  BigQueryFqnList fqnList,
                                                                  MetadataReaderContext context) {
        return context.getProvider().getSingleResultRows(objectWithColumnsListSql, context.getAbortedSource())
            .stream().collect(Collectors.groupingBy(row ->
                fqnList.isList()
                    ? DbObjectNameUtil.readDbObjectNameOrThrow(row, "table_name", context.getQuoter())
                    : fqnList.getObjectName()))
            .entrySet().stream().map(e -> {
                // External-table options such as format, uris and compression all come from this
                // merged map.
                var options = BigQueryReaderUtil.getOptions(e.getValue());
                // The cast depends on the EXTERNAL_TABLES branch of buildProperties using
                // BigQueryExternalTableProperties.builder().
                return new BigQueryExternalTable(
                    BigQueryExternalTable.fqn(fqnList.getDatasetFqn(), e.getKey()),
                    (BigQueryExternalTableProperties) buildProperties(
                        e.getValue().get(0), EntityCategory.EXTERNAL_TABLES, options),
                    BigQueryValueUtil.normalizeDescription(options.get("description")));
            }).toList();
    }

    /**
     * The category picks the builder subtype and its extra fields; shared fields are then added to
     * whichever builder was chosen. Row values (ddl, creation_time, is_insertable_into,
     * use_standard_sql) come from the group's first row, and everything else comes from the option
     * map.
     */
    private static BigQueryTableProperties buildProperties(
        ProviderResultSet.ProviderResultRow row,
        EntityCategory category,
        Map<String, String> options) {
        BigQueryTableProperties.BigQueryTablePropertiesBuilder propertyBuilder;
        if (category == EntityCategory.TABLES) {
            propertyBuilder = BigQueryTableProperties.builder();
        } else if (category == EntityCategory.VIEWS) {
            // use_standard_sql is a row column, not an option.
            propertyBuilder = BigQueryViewProperties.builder().standardSql(
                BigQueryValueUtil.readBoolean(row.getByName("use_standard_sql")));
        } else if (category == EntityCategory.MATERIALIZED_VIEWS) {
            // The refresh interval is read from refresh_interval_minutes through
            // readDoubleAsMinutes.
            propertyBuilder = BigQueryMaterializedViewProperties.builder()
                .automaticRefresh(BigQueryValueUtil.readBoolean(options.get("enable_refresh")))
                .maximumRefreshIntervalMin(BigQueryValueUtil
                    .readDoubleAsMinutes(options.get("refresh_interval_minutes")));
        } else if (category == EntityCategory.EXTERNAL_TABLES) {
            // Enum-valued options go through the local parsers, which throw on unknown values;
            // field_delimiter, hive_partition_uri_prefix, null_marker, projection_fields, quote
            // and sheet_range are passed on as the raw option strings.
            propertyBuilder = BigQueryExternalTableProperties.builder()
                .allowJaggedRows(BigQueryValueUtil.readBoolean(options.get("allow_jagged_rows")))
                .allowQuotedNewlines(BigQueryValueUtil.readBoolean(options.get("allow_quoted_newlines")))
                .compression(readCompression(options.get("compression")))
                .enableLogicalTypes(BigQueryValueUtil.readBoolean(options.get("enable_logical_types")))
                .encoding(readEncoding(options.get("encoding")))
                .fieldDelimiter(options.get("field_delimiter"))
                .format(readFormat(options.get("format")))
                .decimalTargetTypes(BigQueryValueUtil.readStringArray(options.get("decimal_target_types")))
                .jsonExtension(readJsonExtension(options.get("json_extension")))
                .hivePartitionUriPrefix(options.get("hive_partition_uri_prefix"))
                .ignoreUnknownValues(BigQueryValueUtil.readBoolean(options.get("ignore_unknown_values")))
                .maxBadRecords(BigQueryValueUtil.readLong(options.get("max_bad_records")))
                .nullMarker(options.get("null_marker"))
                .projectionFields(options.get("projection_fields"))
                .quote(options.get("quote"))
                .requireHivePartitionFilter(
                    BigQueryValueUtil.readBoolean(options.get("require_hive_partition_filter")))
                .sheetRange(options.get("sheet_range"))
                .skipLeadingRows(BigQueryValueUtil.readLong(options.get("skip_leading_rows")))
                .uris(BigQueryValueUtil.readStringArray(options.get("uris")));
        } else {
            // Any category other than the four handled above fails here, before any shared field
            // is set.
            throw new QuabevelRuntimeException(Messages.getUnsupportedEntityCategoryErrorMessage(category));
        }

        // Only kms_key_name and friendly_name pass through ValueUtils.normalizeValue; the other
        // shared options go through BigQueryValueUtil readers that turn them into typed values.
        return propertyBuilder.ddl(row.getByName("ddl"))
            .creationTime(BigQueryValueUtil.timestampTzToZonedDateTime(row.getByName("creation_time")))
            .expirationTimeOrError(
                BigQueryValueUtil.readTimestampOptionValueAsZonedDateTime(options.get("expiration_timestamp")))
            .kmsKeyName(ValueUtils.normalizeValue(options.get("kms_key_name")))
            .friendlyName(ValueUtils.normalizeValue(options.get("friendly_name")))
            .labels(BigQueryValueUtil.readLabels(options.get("labels")))
            .insertable(BigQueryValueUtil.readBoolean(row.getByName("is_insertable_into")))
            .requirePartitionFilter(BigQueryValueUtil
                .readBoolean(options.get("require_partition_filter")))
            .partitionExpiration(BigQueryValueUtil
                .readDoubleAsDays(options.get("partition_expiration_days")))
            .build();
    }

    /**
     * Option values are matched with their surrounding double quotes, so "GZIP" in quotes maps to
     * GZIP while a bare GZIP throws. A null or blank value means the option is unset and yields
     * null.
     */
    private static BigQueryDataSourceCompression readCompression(String str) {
        return CommonStringUtils.isBlank(str) ? null : switch (str) {
            case "\"GZIP\"" -> BigQueryDataSourceCompression.GZIP;
            default -> throw new QuabevelRuntimeException(
                com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(str, "Compression"));
        };
    }

    /**
     * Both spellings of each charset are accepted, so quoted UTF8 and UTF-8 both map to UTF8; any
     * other non-blank value throws.
     */
    private static BigQueryCharacterEncoding readEncoding(String str) {
        return CommonStringUtils.isBlank(str) ? null : switch (str) {
            case "\"UTF8\"", "\"UTF-8\"" -> BigQueryCharacterEncoding.UTF8;
            case "\"ISO_8859_1\"", "\"ISO-8859-1\"" -> BigQueryCharacterEncoding.ISO_8859_1;
            default -> throw new QuabevelRuntimeException(
                com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(str, "Encoding"));
        };
    }

    /**
     * JSON and NEWLINE_DELIMITED_JSON both map to JSON; blank gives null and any other value
     * throws.
     */
    private static BigQueryExternalDataFormat readFormat(String str) {
        return CommonStringUtils.isBlank(str) ? null : switch (str) {
            case "\"CSV\"" -> BigQueryExternalDataFormat.CSV;
            case "\"JSON\"", "\"NEWLINE_DELIMITED_JSON\"" -> BigQueryExternalDataFormat.JSON;
            case "\"AVRO\"" -> BigQueryExternalDataFormat.AVRO;
            case "\"PARQUET\"" -> BigQueryExternalDataFormat.PARQUET;
            case "\"ORC\"" -> BigQueryExternalDataFormat.ORC;
            case "\"DATASTORE_BACKUP\"" -> BigQueryExternalDataFormat.DATASTORE_BACKUP;
            case "\"GOOGLE_SHEETS\"" -> BigQueryExternalDataFormat.GOOGLE_SHEETS;
            default -> throw new QuabevelRuntimeException(
                com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(str, "External data format"));
        };
    }

    /**
     * Only the quoted GEOJSON value is recognised; a blank value gives null.
     */
    private static BigQueryJsonExtension readJsonExtension(String str) {
        return CommonStringUtils.isBlank(str) ? null : switch (str) {
            case "\"GEOJSON\"" -> BigQueryJsonExtension.GEO_JSON;
            default -> throw new QuabevelRuntimeException(
                com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(str, "JSON extension"));
        };
    }
}
