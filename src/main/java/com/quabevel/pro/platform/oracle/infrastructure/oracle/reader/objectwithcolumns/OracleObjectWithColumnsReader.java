/*
 * Reads Oracle tables, views and materialized views from the data dictionary and turns the result
 * rows into OracleTable, OracleView and OracleMaterializedView models. Each public read builds an
 * SQL string with one of three query builders, runs it through the context's provider, and maps
 * the rows with a to* method and its property reader. Schema-wide and single-object reads go
 * through readWithApplicationInfo using the info from getReadObjectApplicationInfo, while the
 * batch reads by FQN pass NO_OBJECT_APPLICATION_INFO. The isDirectRefresh flag is true only for
 * single-object reads, and it must agree between the query builder that selects the extra columns
 * and the readers that use them. The switch readers at the end map dictionary text codes to enums.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns;

import static com.quabevel.pro.common.Messages.getUnknownEnumIdMessage;
import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectName;
import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectNameOrThrow;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXTERNAL_TABLE_CATEGORIES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.error.OracleObjectErrorReaderUtil.readErrors;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationPropertiesReader.readObjectApplicationProperties;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil.NO_OBJECT_APPLICATION_INFO;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil.appendObjectApplicationInfoColumns;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil.appendObjectApplicationInfoJoins;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil.readWithApplicationInfo;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.OracleTablePartitionReader.readCompressFor;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleFqnList.getOracleFqnListForObjects;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.appendObjectPropertyColumns;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.isBlankOrNotAccessible;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readExecuteAs;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readObjectProperties;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readObjectStatus;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readOracleBoolean;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readOracleBooleanOrThrow;
import static java.util.stream.Collectors.groupingBy;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleMaterializedView;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleTable;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleView;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleTablePartitionProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.PartitionType;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.Compression;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableKind;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableProperties.OracleTablePropertiesBuilder;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableStatus;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleViewProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleViewProperties.OracleViewPropertiesBuilder;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvAuto;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvBuildMode;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvCompileState;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvFastRefreshable;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvLastRefreshType;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvRefreshMethod;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvRefreshMode;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvRewriteCapability;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvStaleness;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.OracleMaterializedViewProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.OracleMaterializedViewProperties.OracleMaterializedViewPropertiesBuilder;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.ReadOracleObjectApplicationInfo;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleFqnList;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

/**
 * Holds only static methods and constant strings and keeps no mutable state, so its methods can be
 * called in any order and from several callers at once.
 */
public final class OracleObjectWithColumnsReader {

  /**
   * STATUS texts that readTableStatus accepts; any other text makes it throw.
   */
  private static final String TABLE_STATUS_VALID = "VALID";
  private static final String TABLE_STATUS_UNUSABLE = "UNUSABLE";
  /**
   * Operation labels passed to getOracleFqnListForObjects together with the FQN list of each batch
   * read.
   */
  private static final String OPERATION_READING_TABLES = "reading tables";
  private static final String OPERATION_READING_VIEWS = "reading views";
  private static final String OPERATION_READING_MATERIALIZED_VIEWS = "reading materialized views";

  /**
   * Codes of PARTITIONING_TYPE and SUBPARTITIONING_TYPE mapped by readPartitionType; "NONE" is
   * handled separately there and yields null.
   */
  private static final String PARTITION_TYPE_UNKNOWN = "UNKNOWN";
  private static final String PARTITION_TYPE_RANGE = "RANGE";
  private static final String PARTITION_TYPE_HASH = "HASH";
  private static final String PARTITION_TYPE_SYSTEM = "SYSTEM";
  private static final String PARTITION_TYPE_LIST = "LIST";
  private static final String PARTITION_TYPE_REFERENCE = "REFERENCE";

  /**
   * Codes of COMPRESSION and DEF_COMPRESSION mapped by readCompression; "NONE" is handled there as
   * a literal and maps to Compression.NONE, not to null.
   */
  private static final String COMPRESSION_ENABLED = "ENABLED";
  private static final String COMPRESSION_ADVANCED_HIGH = "ADVANCED HIGH";
  private static final String COMPRESSION_ADVANCED_LOW = "ADVANCED LOW";
  private static final String COMPRESSION_DISABLED = "DISABLED";

  /**
   * Codes of the materialized view columns, one group per enum reader at the end of the class.
   * Texts such as "NO", "NEVER", "COMPLETE" and "FAST" occur in several groups because each reader
   * switches on its own column only.
   */
  private static final String BUILD_MODE_IMMEDIATE = "IMMEDIATE";
  private static final String BUILD_MODE_DEFERRED = "DEFERRED";
  private static final String BUILD_MODE_PREBUILT = "PREBUILT";
  private static final String COMPILE_STATE_VALID = "VALID";
  private static final String COMPILE_STATE_NEEDS_COMPILE = "NEEDS_COMPILE";
  private static final String COMPILE_STATE_ERROR = "ERROR";
  private static final String FAST_REFRESHABLE_NO = "NO";
  private static final String FAST_REFRESHABLE_DML = "DML";
  private static final String FAST_REFRESHABLE_DIRLOAD_DML = "DIRLOAD_DML";
  private static final String FAST_REFRESHABLE_DIRLOAD_LIMITEDDML = "DIRLOAD_LIMITEDDML";
  private static final String LAST_REFRESH_TYPE_COMPLETE = "COMPLETE";
  private static final String LAST_REFRESH_TYPE_FAST = "FAST";
  private static final String REFRESH_METHOD_COMPLETE = "COMPLETE";
  private static final String REFRESH_METHOD_FORCE = "FORCE";
  private static final String REFRESH_METHOD_FAST = "FAST";
  private static final String REFRESH_METHOD_NEVER = "NEVER";
  private static final String REFRESH_MODE_COMMIT = "COMMIT";
  private static final String REFRESH_MODE_DEMAND = "DEMAND";
  private static final String REFRESH_MODE_STATEMENT = "STATEMENT";
  private static final String REFRESH_MODE_NEVER = "NEVER";
  private static final String REWRITE_CAPABILITY_TEXTMATCH = "TEXTMATCH";
  private static final String REWRITE_CAPABILITY_GENERAL = "GENERAL";
  private static final String STALENESS_FRESH = "FRESH";
  private static final String STALENESS_IMPORT = "IMPORT";
  private static final String STALENESS_NEEDS_COMPILE = "NEEDS_COMPILE";
  private static final String STALENESS_STALE = "STALE";
  private static final String STALENESS_UNDEFINED = "UNDEFINED";
  private static final String STALENESS_UNKNOWN = "UNKNOWN";
  private static final String STALENESS_UNUSABLE = "UNUSABLE";
  private static final String AUTO_NO = "NO";
  private static final String AUTO_PSEUDO = "PSEUDO";
  private static final String AUTO_UNVERIFIED = "UNVERIFIED";
  private static final String AUTO_YES = "YES";

  /**
   * Private and empty, so the class is never instantiated and is used only through its static
   * methods.
   */
  private OracleObjectWithColumnsReader() {

  }

  /**
   * Lists either the external tables or the other tables of one schema, depending on kind. The SQL
   * appended after the base WHERE keeps rows with EXTERNAL = 'YES' for EXTERNAL. For any other
   * kind it keeps rows whose EXTERNAL is 'NO' or null; the null case also covers objects for which
   * the LEFT JOIN to ALL_TABLES found no row. Rows are sorted by object name and mapped with
   * isDirectRefresh false, so only the summary columns are selected and read.
   */
  public static List<OracleTable> readTablesForSchema(
      final DbObjectFqn schemaFqn,
      final OracleTableKind kind,
      final OracleMetadataReaderContext context) {
    // The lambda receives the application info that getReadObjectApplicationInfo chose and passes
    // it to getTableQuery, which hands it to appendObjectApplicationInfoColumns and
    // appendObjectApplicationInfoJoins. The same kind goes to toTable, so the FQN that is built
    // matches the filter that was applied.
    return readWithApplicationInfo(getReadObjectApplicationInfo(schemaFqn, context), readApplicationInfo ->
        context.getProvider()
            .getSingleResultRows(
                getTableQuery(
                    schemaFqn.getObjectNameOrThrow(),
                    readApplicationInfo,
                    sb -> sb._if(kind == OracleTableKind.EXTERNAL)
                        .append("    AND T.EXTERNAL = 'YES'")
                        ._else()
                        .append("    AND (T.EXTERNAL = 'NO' OR T.EXTERNAL IS NULL)")
                        ._endIf()
                        .nwLine("ORDER BY")
                        .nwLine("    O.OBJECT_NAME"),
                    context.getEscapeValue(),
                    false),
                context.getAbortedSource()))
        .stream()
        .map(row -> toTable(row, schemaFqn, context.getQuoter(), false, kind))
        .toList();
  }

  /**
   * Reads a batch of tables named by FQN with a single query and no application info columns. Only
   * the category of the first FQN decides whether the external or the regular filter is used, and
   * that kind is given to every returned table, so the whole list is treated as having the first
   * FQN's kind.
   */
  public static List<OracleTable> readTablesByFqns(
      final List<DbObjectFqn> tableFqns,
      final MetadataReaderContext context) {
    // An empty list returns without running any query, which also keeps tableFqns.get(0) below
    // from being called on an empty list.
    if (tableFqns.isEmpty()) {
      return List.of();
    }

    // Turns the FQN list into one schema FQN plus the object names; the schema name goes into the
    // WHERE clause and the names go to appendNameFilter on O.OBJECT_NAME.
    final OracleFqnList fqnList = getOracleFqnListForObjects(tableFqns, OPERATION_READING_TABLES);
    // Example: for a list whose first FQN is in EXTERNAL_TABLE_CATEGORIES, areExternal is true,
    // the query keeps only rows with EXTERNAL = 'YES', and every mapped table gets
    // OracleTableKind.EXTERNAL.
    final boolean areExternal = tableFqns.get(0).isObject(EXTERNAL_TABLE_CATEGORIES);

    // The consumer starts with append because getTableQuery already calls it after a new line; the
    // name filter is followed by the external filter and ORDER BY O.OBJECT_NAME.
    return context.getProvider()
        .getSingleResultRows(
            getTableQuery(
                fqnList.getSchemaFqn().getObjectNameOrThrow(),
                NO_OBJECT_APPLICATION_INFO,
                sb -> sb.append(sb1 -> MetadataSqlUtil.appendNameFilter(sb1, "    AND O.OBJECT_NAME", fqnList.getObjectNames()))
                    ._if(areExternal)
                    .nwLine("    AND T.EXTERNAL = 'YES'")
                    ._else()
                    .nwLine("    AND (T.EXTERNAL = 'NO' OR T.EXTERNAL IS NULL)")
                    ._endIf()
                    .nwLine("ORDER BY")
                    .nwLine("    O.OBJECT_NAME"),
                context.getEscapeValue(),
                false),
            context.getAbortedSource())
        .stream()
        .map(row -> toTable(
            row,
            fqnList.getSchemaFqn(),
            context.getQuoter(),
            false,
            areExternal ? OracleTableKind.EXTERNAL : OracleTableKind.REGULAR))
        .toList();
  }

  /**
   * Reads one table with all detail columns. The schema comes from the parent name of tableFqn,
   * the object name goes in through literal, and the external filter follows the FQN's own
   * category. getSingleRow yields the result that is then mapped. The quoter for this read comes
   * from the provider's getOrCreateAndCacheSqlQuoter rather than from context.getQuoter().
   */
  public static Optional<OracleTable> readTable(
      final DbObjectFqn tableFqn,
      final OracleMetadataReaderContext context) {
    // Computed once and used both for the SQL filter and for the kind passed to toTable, so the
    // two always agree.
    final boolean isExternal = tableFqn.isObject(EXTERNAL_TABLE_CATEGORIES);
    // isDirectRefresh is true here, so the query adds the storage, partition and external-table
    // columns and joins that toTable then reads.
    return readWithApplicationInfo(getReadObjectApplicationInfo(tableFqn, context), readApplicationInfo ->
        context.getProvider()
            .getSingleRow(
                getTableQuery(
                    tableFqn.getParentObjectNameOrThrow(),
                    readApplicationInfo,
                    sb -> sb.append("    AND O.OBJECT_NAME = ").literal(tableFqn)
                        ._if(isExternal)
                        .nwLine("    AND T.EXTERNAL = 'YES'")
                        ._else()
                        .nwLine("    AND (T.EXTERNAL = 'NO' OR T.EXTERNAL IS NULL)")
                        ._endIf(),
                    context.getEscapeValue(),
                    true),
                context.getAbortedSource()))
        .map(row -> toTable(
            row,
            tableFqn,
            context.getProvider().getOrCreateAndCacheSqlQuoter(),
            true,
            isExternal ? OracleTableKind.EXTERNAL : OracleTableKind.REGULAR));
  }

  /**
   * Lists all views of a schema. The view query left-joins ALL_ERRORS, so a view comes back once
   * for each error row, or once with null error columns when it has no errors. Rows are grouped by
   * OBJECT_NAME and each group becomes one OracleView. Because groupingBy adds rows to each list
   * in encounter order, sorting by name and then E.SEQUENCE keeps each group's rows in error
   * order.
   */
  public static List<OracleView> readViewsForSchema(
      final DbObjectFqn schemaFqn,
      final OracleMetadataReaderContext context) {
    // The consumer contributes only the ORDER BY; the schema filter is already part of
    // getViewQuery.
    return readWithApplicationInfo(getReadObjectApplicationInfo(schemaFqn, context), readApplicationInfo ->
        context.getProvider()
            .getSingleResultRows(
                getViewQuery(
                    schemaFqn.getObjectNameOrThrow(),
                    readApplicationInfo,
                    sb -> sb.append("ORDER BY")
                        .nwLine("    O.OBJECT_NAME")
                        .nwLine("    , E.SEQUENCE"),
                    context.getEscapeValue(),
                    false),
                context.getAbortedSource()))
        .stream()
        .collect(groupingBy(row -> readDbObjectNameOrThrow(row, "OBJECT_NAME", context.getQuoter())))
        .entrySet()
        .stream()
        .map(entry -> toView(OracleView.fqn(schemaFqn, entry.getKey()), entry.getValue(), context.getQuoter(), false))
        .toList();
  }

  /**
   * Batch form of readViewsForSchema: a single query for the schema and names taken from viewFqns,
   * no application info, rows grouped by view name as above. An empty list returns without running
   * a query.
   */
  public static List<OracleView> readViewsByFqns(final List<DbObjectFqn> viewFqns, final MetadataReaderContext context) {
    if (viewFqns.isEmpty()) {
      return List.of();
    }

    // The returned view FQNs are rebuilt with OracleView.fqn from this list's schema FQN and the
    // grouped OBJECT_NAME, not taken from viewFqns.
    final OracleFqnList fqnList = getOracleFqnListForObjects(viewFqns, OPERATION_READING_VIEWS);

    return context.getProvider()
        .getSingleResultRows(
            getViewQuery(
                fqnList.getSchemaFqn().getObjectNameOrThrow(),
                NO_OBJECT_APPLICATION_INFO,
                sb -> sb.append(sb1 -> MetadataSqlUtil.appendNameFilter(sb1, "    AND O.OBJECT_NAME", fqnList.getObjectNames()))
                    .nwLine("ORDER BY")
                    .nwLine("    O.OBJECT_NAME")
                    .nwLine("    , E.SEQUENCE"),
                context.getEscapeValue(),
                false),
            context.getAbortedSource())
        .stream()
        .collect(groupingBy(row -> readDbObjectNameOrThrow(row, "OBJECT_NAME", context.getQuoter())))
        .entrySet()
        .stream()
        .map(entry -> toView(
            OracleView.fqn(fqnList.getSchemaFqn(), entry.getKey()),
            entry.getValue(),
            context.getQuoter(),
            false))
        .toList();
  }

  public static Optional<OracleView> readView(final DbObjectFqn viewFqn, final OracleMetadataReaderContext context) {
    // Every row of the one view, ordered by error sequence, is wrapped in Optional.of. The filter
    // keeps the list only when ValueUtils.isFilled accepts it, and only then does toView run,
    // which reads rows.get(0). The rows are copied into a new ArrayList before they are handed to
    // toView.
    return readWithApplicationInfo(getReadObjectApplicationInfo(viewFqn, context), readApplicationInfo ->
            Optional.of(context.getProvider()
                .getSingleResultRows(
                    getViewQuery(
                        viewFqn.getParentObjectNameOrThrow(),
                        readApplicationInfo,
                        sb -> sb.append("    AND O.OBJECT_NAME = ").literal(viewFqn)
                            .nwLine("ORDER BY")
                            .nwLine("    E.SEQUENCE"),
                        context.getEscapeValue(),
                        true),
                    context.getAbortedSource())))
        .filter(ValueUtils::isFilled)
        .map(viewRows -> toView(viewFqn, new ArrayList<>(viewRows), context.getQuoter(), true));
  }

  /**
   * Lists all materialized views of a schema, sorted by V.MVIEW_NAME, with summary columns only.
   * Unlike the views, each row is mapped on its own without grouping.
   */
  public static List<OracleMaterializedView> readMaterializedViews(
      final DbObjectFqn schemaFqn,
      final OracleMetadataReaderContext context) {
    return readWithApplicationInfo(getReadObjectApplicationInfo(schemaFqn, context), readApplicationInfo ->
        context.getProvider()
            .getSingleResultRows(
                getMaterializedViewQuery(
                    schemaFqn.getObjectNameOrThrow(),
                    readApplicationInfo,
                    sb -> sb.append("ORDER BY")
                        .nwLine("    V.MVIEW_NAME"),
                    context.getEscapeValue(),
                    false),
                context.getAbortedSource()))
        .stream()
        .map(row -> toMaterializedView(row, schemaFqn, context.getQuoter(), false))
        .toList();
  }

  /**
   * Batch read of materialized views by FQN. The name filter is on V.MVIEW_NAME because the query
   * is driven by ALL_MVIEWS rather than ALL_OBJECTS. An empty list returns without running a
   * query.
   */
  public static List<OracleMaterializedView> readMaterializedViewsByFqns(
      final List<DbObjectFqn> viewFqns,
      final MetadataReaderContext context) {
    if (viewFqns.isEmpty()) {
      return List.of();
    }

    // Gives one schema FQN for the whole batch; each model's FQN is built from it and the
    // MVIEW_NAME column in toMaterializedView.
    final OracleFqnList fqnList = getOracleFqnListForObjects(viewFqns, OPERATION_READING_MATERIALIZED_VIEWS);

    return context.getProvider()
        .getSingleResultRows(
            getMaterializedViewQuery(
                fqnList.getSchemaFqn().getObjectNameOrThrow(),
                NO_OBJECT_APPLICATION_INFO,
                sb -> sb.append(
                        sb1 -> MetadataSqlUtil.appendNameFilter(sb1, "    AND V.MVIEW_NAME", fqnList.getObjectNames()))
                    .nwLine("ORDER BY")
                    .nwLine("    V.MVIEW_NAME"),
                context.getEscapeValue(),
                false),
            context.getAbortedSource())
        .stream()
        .map(row -> toMaterializedView(row, fqnList.getSchemaFqn(), context.getQuoter(), false))
        .toList();
  }

  /**
   * Reads one materialized view with detail and partition columns, filtered by the parent schema
   * name of mvFqn and by V.MVIEW_NAME, and maps it with mvFqn as the context FQN.
   */
  public static Optional<OracleMaterializedView> readMaterializedView(
      final DbObjectFqn mvFqn,
      final OracleMetadataReaderContext context) {
    return readWithApplicationInfo(getReadObjectApplicationInfo(mvFqn, context), readApplicationInfo ->
        context.getProvider()
            .getSingleRow(
                getMaterializedViewQuery(
                    mvFqn.getParentObjectNameOrThrow(),
                    readApplicationInfo,
                    sb -> sb.append("    AND V.MVIEW_NAME = ").literal(mvFqn),
                    context.getEscapeValue(),
                    true),
                context.getAbortedSource()))
        .map(row -> toMaterializedView(row, mvFqn, context.getQuoter(), true));
  }

  /**
   * Builds one OracleTable from a query row. READ_ONLY is read with readOracleBoolean, so that
   * flag comes from ALL_TABLES through the left join. STATUS is the ALL_OBJECTS status and must be
   * a value that readTableStatus knows. The last argument passes the application properties read
   * from the same row.
   */
  private static OracleTable toTable(
      final ProviderResultRow row,
      final DbObjectFqn contextFqn,
      final SqlQuoter quoter, final boolean isDirectRefresh, final OracleTableKind kind) {
    // TABLE_NAME is the alias that getTableQuery gives to O.OBJECT_NAME.
    final DbObjectName tableName = readDbObjectNameOrThrow(row, "TABLE_NAME", quoter);

    // When contextFqn is in ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES, the table FQN is built from it,
    // the table name and kind; otherwise contextFqn itself is taken as the table FQN, which is the
    // form readTable passes.
    final DbObjectFqn tableFqn = contextFqn.isObject(ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES)
        ? OracleTable.fqn(contextFqn, tableName, kind) : contextFqn;

    return new OracleTable(
        tableFqn,
        readOracleBoolean(row, "READ_ONLY"),
        readTableStatus((String) row.getByName("STATUS")),
        (String) row.getByName("DESCRIPTION"),
        readTableProperties(row, quoter, isDirectRefresh),
        readObjectApplicationProperties(row, quoter));
  }

  /**
   * Fills OracleTableProperties in two tiers. EXTERNAL, NUM_ROWS, the object-table type columns
   * and the nested-table parent columns are in every table query and are always read. The storage,
   * partition and external-table columns are read only when isDirectRefresh is true, because
   * getTableQuery selects them only then. Reading them in the other case would ask the row for
   * columns it does not have.
   */
  private static OracleTableProperties readTableProperties(
      final ProviderResultRow row,
      final SqlQuoter quoter,
      final boolean isDirectRefresh) {

    // partitionProperties stays null for summary reads. For direct reads readPartitionProperties
    // may still return null when the table has no partitioning type.
    final OracleTablePropertiesBuilder<?, ?> builder = OracleTableProperties.builder()
        .isExternal(readOracleBoolean(row, "EXTERNAL"))
        .rowNumber((BigDecimal) row.getByName("NUM_ROWS"))
        .tableType(readDbObjectName(row, "TABLE_TYPE", quoter).orElse(null))
        .tableTypeOwner(readDbObjectName(row, "TABLE_TYPE_OWNER", quoter).orElse(null))
        .parentTableName(readDbObjectName(row, "PARENT_TABLE_NAME", quoter).orElse(null))
        .parentTableColumn(readDbObjectName(row, "PARENT_TABLE_COLUMN", quoter).orElse(null))
        .partitionProperties(isDirectRefresh ? readPartitionProperties(row, quoter) : null);

    // The TYPE_OWNER, TYPE_NAME, DEFAULT_DIRECTORY_*, REJECT_LIMIT and ACCESS_PARAMETERS columns
    // come from the LEFT JOIN to ALL_EXTERNAL_TABLES, so they are null for tables that have no row
    // there. ACCESS_PARAMETERS is trimmed only when it is not null.
    if (isDirectRefresh) {
      builder
          .containerData(readOracleBoolean(row, "CONTAINER_DATA"))
          .tablespaceName(readDbObjectName(row, "TABLESPACE_NAME", quoter).orElse(null))
          .clusterName(readDbObjectName(row, "CLUSTER_NAME", quoter).orElse(null))
          .logging(readOracleBoolean(row, "LOGGING"))
          .isBackedUp(readOracleBoolean(row, "BACKED_UP"))
          .tableLock(readOracleBoolean(row, "TABLE_LOCK"))
          .lastAnalyzed((Timestamp) row.getByName("LAST_ANALYZED"))
          .compression(readCompression(row, "COMPRESSION", "Table compression"))
          .compressFor(readCompressFor(row, "COMPRESS_FOR", "Table compress for"))
          .dropped(readOracleBoolean(row, "DROPPED"))
          .accessDriverTypeSchemaName(readDbObjectName(row, "TYPE_OWNER", quoter).orElse(null))
          .accessDriverTypeName(readDbObjectName(row, "TYPE_NAME", quoter).orElse(null))
          .defaultDirectorySchemaName(readDbObjectName(row, "DEFAULT_DIRECTORY_OWNER", quoter).orElse(null))
          .defaultDirectoryName(readDbObjectName(row, "DEFAULT_DIRECTORY_NAME", quoter).orElse(null))
          .rejectLimit((String) row.getByName("REJECT_LIMIT"))
          .accessParameters(CommonStringUtils.trimIfNotNull((String) row.getByName("ACCESS_PARAMETERS")));
    }

    // Runs after the kind-specific fields and on the same builder, so the shared object properties
    // are added before build.
    readObjectProperties(row, builder, quoter);

    return builder.build();
  }

  /**
   * Reads the view type owner and name always. The definition text, check option, type and OID
   * clauses, superview, container data, BEQUEATH and sensitive-column flag are read only when
   * isDirectRefresh is true, matching the columns that getViewQuery selects for that flag.
   */
  private static OracleViewProperties readViewProperties(
      final ProviderResultRow row,
      final SqlQuoter quoter,
      final boolean isDirectRefresh) {
    final OracleViewPropertiesBuilder<?, ?> builder = OracleViewProperties.builder()
        .viewTypeOwner(readDbObjectName(row, "VIEW_TYPE_OWNER", quoter).orElse(null))
        .viewType(readDbObjectName(row, "VIEW_TYPE", quoter).orElse(null));

    if (isDirectRefresh) {
      // TEXT is tried first and TEXT_VC is used when TEXT is blank, so a view still gets its
      // definition text when only TEXT_VC has a value. Both columns exist only in the
      // direct-refresh query.
      String text = (String) row.getByName("TEXT");
      if (isBlank(text)) {
        text = (String) row.getByName("TEXT_VC");
      }

      // WITH_CHECK_OPTION is the 'YES' or 'NO' text computed by the CASE in getViewQuery, read
      // here as an Oracle boolean.
      builder
          .withCheckOption(readOracleBoolean(row, "WITH_CHECK_OPTION"))
          .text(text)
          .typeClause((String) row.getByName("TYPE_TEXT"))
          .oidClause((String) row.getByName("OID_TEXT"))
          .superView(readDbObjectName(row, "SUPERVIEW_NAME", quoter).orElse(null))
          .containerData(readOracleBoolean(row, "CONTAINER_DATA"))
          .executeFunctionsAs(readExecuteAs(row, "BEQUEATH", "Execute view functions as"))
          .hasSensitiveColumns(readOracleBoolean(row, "HAS_SENSITIVE_COLUMN"));
    }

    readObjectProperties(row, builder, quoter);

    return builder.build();
  }

  /**
   * Builds one view from all of its rows. Status, read-only flag, description and properties come
   * from the first row, because those columns repeat on every row that the error join produces.
   * readErrors receives the whole list. The list must not be empty: groupingBy guarantees this for
   * the list reads, and readView checks it with isFilled first.
   */
  private static OracleView toView(
      final DbObjectFqn viewFqn,
      final List<ProviderResultRow> rows,
      final SqlQuoter quoter,
      final boolean isDirectRefresh) {
    final ProviderResultRow row = rows.get(0);
    // READ_ONLY is read with readOracleBooleanOrThrow here, while toTable uses readOracleBoolean
    // for the same column name.
    return new OracleView(
        viewFqn,
        readObjectStatus((String) row.getByName("STATUS")),
        readOracleBooleanOrThrow(row, "READ_ONLY"),
        readErrors(rows),
        (String) row.getByName("DESCRIPTION"),
        readViewProperties(row, quoter, isDirectRefresh),
        readObjectApplicationProperties(row, quoter));
  }

  /**
   * Builds one materialized view. The FQN follows the same rule as in toTable: it is built from
   * contextFqn and MVIEW_NAME when contextFqn is in ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES, and
   * otherwise contextFqn is used as it is.
   */
  private static OracleMaterializedView toMaterializedView(
      final ProviderResultRow row,
      final DbObjectFqn contextFqn,
      final SqlQuoter quoter,
      final boolean isDirectRefresh) {

    final DbObjectName viewName = readDbObjectNameOrThrow(row, "MVIEW_NAME", quoter);

    final DbObjectFqn mvFqn = contextFqn.isObject(ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES)
        ? OracleMaterializedView.fqn(contextFqn, viewName) : contextFqn;

    // The flag passed second is the negation of UPDATABLE, so an updatable materialized view is
    // stored as false and any other one as true. UPDATABLE is selected in both query forms,
    // through V.* or V.UPDATABLE.
    return new OracleMaterializedView(
        mvFqn,
        !readOracleBooleanOrThrow(row, "UPDATABLE"),
        (String) row.getByName("DESCRIPTION"),
        readMaterializedViewProperties(row, quoter, isDirectRefresh),
        readObjectApplicationProperties(row, quoter));
  }

  /**
   * Partition properties and the many ALL_MVIEWS detail columns are read only for a direct
   * refresh, when the query selects V.* and the PT columns. The summary query has only MVIEW_NAME
   * and UPDATABLE from V.
   */
  private static OracleMaterializedViewProperties readMaterializedViewProperties(
      final ProviderResultRow row,
      final SqlQuoter quoter,
      final boolean isDirectRefresh) {
    final OracleMaterializedViewPropertiesBuilder<?, ?> builder = OracleMaterializedViewProperties.builder()
        .partitionProperties(isDirectRefresh ? readPartitionProperties(row, quoter) : null);

    // The readers take dictionary column names such as ON_QUERY_COMPUTATION and
    // UNKNOWN_TRUSTED_FD, which must exist in V.*. UNUSABLE_BEFORE and UNUSABLE_BEGINNING are cast
    // straight to Boolean instead of going through readOracleBoolean.
    if (isDirectRefresh) {
      builder.query((String) row.getByName("QUERY"))
          .rewriteEnabled(readOracleBoolean(row, "REWRITE_ENABLED"))
          .rewriteCapability(readRewriteCapability(row))
          .refreshMode(readRefreshMode(row))
          .refreshMethod(readRefreshMethod(row))
          .buildMode(readBuildMode(row))
          .fastRefreshable(readFastRefreshable(row))
          .compileState(readCompileState(row))
          .lastRefreshType(readLastRefreshType(row))
          .lastRefresh((Timestamp) row.getByName("LAST_REFRESH_DATE"))
          .lastRefreshEnd((Timestamp) row.getByName("LAST_REFRESH_END_TIME"))
          .consideredFresh(readOracleBoolean(row, "UNKNOWN_CONSIDER_FRESH"))
          .staleness(readStaleness(row))
          .staleSince((Timestamp) row.getByName("STALE_SINCE"))
          .prebuilt(readOracleBoolean(row, "UNKNOWN_PREBUILT"))
          .containsPlSqlFunctions(readOracleBoolean(row, "UNKNOWN_PLSQL_FUNC"))
          .containsExternalTables(readOracleBoolean(row, "UNKNOWN_EXTERNAL_TABLE"))
          .isImported(readOracleBoolean(row, "UNKNOWN_IMPORT"))
          .usesTrustedConstraintsForRefresh(readOracleBoolean(row, "UNKNOWN_TRUSTED_FD"))
          .useNoIndex(readOracleBoolean(row, "USE_NO_INDEX"))
          .segmentCreated(readOracleBoolean(row, "SEGMENT_CREATED"))
          .unusableForRewritingBeforeEdition((Boolean) row.getByName("UNUSABLE_BEFORE"))
          .unusableForRewritingStartingWithEdition((Boolean) row.getByName("UNUSABLE_BEGINNING"))
          .isRealTime(readOracleBoolean(row, "ON_QUERY_COMPUTATION"))
          .auto(readAuto(row))
          .isConcurrentRefreshEnabled(readOracleBoolean(row, "CONCURRENT_REFRESH_ENABLED"));
    }

    // The shared object properties are added last, for summary and direct reads alike.
    readObjectProperties(row, builder, quoter);

    return builder.build();
  }

  /**
   * Builds the table SELECT. Rows start from the ALL_OBJECTS entries of type TABLE in the schema.
   * LEFT JOINs mean that an object with no row in ALL_TABLES, ALL_OBJECT_TABLES, ALL_NESTED_TABLES
   * or the comments still yields one row, with nulls in those columns. The LEFT JOIN to ALL_MVIEWS
   * on CONTAINER_NAME, together with MV.MVIEW_NAME IS NULL, drops tables that act as containers of
   * materialized views, leaving those to the materialized view readers.
   */
  private static String getTableQuery(
      final DbObjectName schemaName,
      final ReadOracleObjectApplicationInfo readApplicationInfo,
      final Consumer<ScriptBuilder> extraWhereAndOrderSupplier,
      final UnaryOperator<String> escapeValue,
      final boolean isDirectRefresh) {

    // isDirectRefresh drives two _if blocks: one adds the detail columns, the other adds the
    // ALL_PART_TABLES and ALL_EXTERNAL_TABLES joins those columns use, so the two blocks must
    // change together. DSC is limited to TABLE_TYPE 'TABLE', so only comments recorded for tables
    // are joined. The caller's consumer is added after a new line at the very end, so it can add
    // AND conditions and an ORDER BY.
    return new OracleScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    O.OBJECT_NAME").as("TABLE_NAME")
        .nwLine("    , O.STATUS")
        .nwLine("    , T.READ_ONLY")
        .nwLine("    , DSC.COMMENTS").as("DESCRIPTION")
        .nwLine("    , O.APPLICATION")
        .nwLine("    , O.SHARING")
        .nwLine(sb -> appendObjectPropertyColumns(sb, "    , O."))
        .nwLine("    , OT.TABLE_TYPE_OWNER")
        .nwLine("    , OT.TABLE_TYPE")
        .nwLine("    , NT.PARENT_TABLE_NAME")
        .nwLine("    , NT.PARENT_TABLE_COLUMN")
        .accept(sb -> appendObjectApplicationInfoColumns(sb, readApplicationInfo))
        .nwLine("    , T.EXTERNAL")
        .nwLine("    , T.NUM_ROWS")
        ._if(isDirectRefresh)
        .nwLine("    , T.TABLESPACE_NAME")
        .nwLine("    , T.CLUSTER_NAME")
        .nwLine("    , T.CONTAINER_DATA")
        .nwLine("    , T.LOGGING")
        .nwLine("    , T.BACKED_UP")
        .nwLine("    , T.TABLE_LOCK")
        .nwLine("    , T.LAST_ANALYZED")
        .nwLine("    , T.COMPRESSION")
        .nwLine("    , T.COMPRESS_FOR")
        .nwLine("    , T.DROPPED")
        .nwLine("    , PT.PARTITIONING_TYPE")
        .nwLine("    , PT.SUBPARTITIONING_TYPE")
        .nwLine("    , PT.PARTITION_COUNT")
        .nwLine("    , PT.DEF_SUBPARTITION_COUNT")
        .nwLine("    , PT.DEF_TABLESPACE_NAME")
        .nwLine("    , PT.INTERVAL")
        .nwLine("    , PT.AUTOLIST")
        .nwLine("    , PT.INTERVAL_SUBPARTITION")
        .nwLine("    , PT.AUTOLIST_SUBPARTITION")
        .nwLine("    , PT.DEF_READ_ONLY")
        .nwLine("    , PT.DEF_COMPRESSION")
        .nwLine("    , PT.DEF_COMPRESS_FOR")
        .nwLine("    , PT.DEF_LOGGING")
        .nwLine("    , EXT.TYPE_OWNER")
        .nwLine("    , EXT.TYPE_NAME")
        .nwLine("    , EXT.DEFAULT_DIRECTORY_OWNER")
        .nwLine("    , EXT.DEFAULT_DIRECTORY_NAME")
        .nwLine("    , EXT.REJECT_LIMIT")
        .nwLine("    , EXT.ACCESS_PARAMETERS")
        ._endIf()
        .nwLine("FROM")
        .nwLine("    ALL_OBJECTS O")
        .nwLine("    LEFT JOIN ALL_TABLES T")
        .nwLine("        ON T.OWNER = O.OWNER")
        .nwLine("        AND T.TABLE_NAME = O.OBJECT_NAME")
        .nwLine("    LEFT JOIN ALL_OBJECT_TABLES OT")
        .nwLine("        ON OT.OWNER = O.OWNER")
        .nwLine("        AND OT.TABLE_NAME = O.OBJECT_NAME")
        .nwLine("    LEFT JOIN ALL_NESTED_TABLES NT")
        .nwLine("        ON NT.OWNER = O.OWNER")
        .nwLine("        AND NT.TABLE_NAME = O.OBJECT_NAME")
        .nwLine("    LEFT JOIN ALL_TAB_COMMENTS DSC")
        .nwLine("        ON DSC.OWNER = O.OWNER")
        .nwLine("        AND DSC.TABLE_NAME = O.OBJECT_NAME")
        .nwLine("        AND DSC.TABLE_TYPE = 'TABLE'")
        .nwLine("    LEFT JOIN ALL_MVIEWS MV")
        .nwLine("        ON MV.OWNER = O.OWNER")
        .nwLine("        AND MV.CONTAINER_NAME = O.OBJECT_NAME")
        ._if(isDirectRefresh)
        .nwLine("    LEFT JOIN ALL_PART_TABLES PT")
        .nwLine("        ON PT.OWNER = O.OWNER")
        .nwLine("        AND PT.TABLE_NAME = O.OBJECT_NAME")
        .nwLine("    LEFT JOIN ALL_EXTERNAL_TABLES EXT")
        .nwLine("        ON EXT.OWNER = O.OWNER")
        .nwLine("        AND EXT.TABLE_NAME = O.OBJECT_NAME")
        ._endIf()
        .accept(sb -> appendObjectApplicationInfoJoins(sb, readApplicationInfo))
        .nwLine("WHERE")
        .nwLine("    O.OWNER = ").literal(schemaName)
        .nwLine("    AND O.OBJECT_TYPE = 'TABLE'")
        .nwLine("    AND MV.MVIEW_NAME IS NULL")
        .nwLine(extraWhereAndOrderSupplier)
        .toString();
  }

  /**
   * Builds the view SELECT: ALL_OBJECTS of type VIEW with no SUBOBJECT_NAME, INNER JOIN ALL_VIEWS
   * so that only objects with a view definition remain. The LEFT JOIN to ALL_ERRORS gives one row
   * per error, and this is why callers group the rows and sort them by E.SEQUENCE.
   * WITH_CHECK_OPTION is 'YES' when the LEFT JOIN to ALL_CONSTRAINTS of type 'V' finds a row and
   * 'NO' otherwise. That column and its join exist only for direct refresh.
   */
  private static String getViewQuery(
      final DbObjectName schemaName,
      final ReadOracleObjectApplicationInfo readApplicationInfo,
      final Consumer<ScriptBuilder> extraWhereAndOrderSupplier,
      final UnaryOperator<String> escapeValue,
      final boolean isDirectRefresh) {
    // The column names and aliases in this select list, such as TEXT, TEXT_VC, BEQUEATH and the
    // ERROR_* aliases, are what the readers look up by name, so renaming one here means changing
    // its reader too.
    return new OracleScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    O.OBJECT_NAME")
        .nwLine("    , O.STATUS")
        .nwLine("    , DSC.COMMENTS").as("DESCRIPTION")
        .nwLine("    , V.READ_ONLY")
        .nwLine("    , V.VIEW_TYPE_OWNER")
        .nwLine("    , V.VIEW_TYPE")
        ._if(isDirectRefresh)
        .nwLine("    , CASE WHEN CHK.CONSTRAINT_TYPE IS NULL THEN 'NO' ELSE 'YES' END").as("WITH_CHECK_OPTION")
        .nwLine("    , V.TEXT")
        .nwLine("    , V.TEXT_VC")
        .nwLine("    , V.TYPE_TEXT")
        .nwLine("    , V.OID_TEXT")
        .nwLine("    , V.SUPERVIEW_NAME")
        .nwLine("    , V.CONTAINER_DATA")
        .nwLine("    , V.BEQUEATH")
        .nwLine("    , V.HAS_SENSITIVE_COLUMN")
        ._endIf()
        .nwLine("    , E.ATTRIBUTE").as("ERROR_LEVEL")
        .nwLine("    , E.TEXT").as("ERROR_TEXT")
        .nwLine("    , E.LINE").as("ERROR_LINE")
        .nwLine("    , E.POSITION").as("ERROR_POSITION")
        .nwLine("    , O.APPLICATION")
        .nwLine("    , O.SHARING")
        .nwLine(sb -> appendObjectPropertyColumns(sb, "    , O."))
        .accept(sb -> appendObjectApplicationInfoColumns(sb, readApplicationInfo))
        .nwLine("FROM")
        .nwLine("    ALL_OBJECTS O")
        .nwLine("    INNER JOIN ALL_VIEWS V")
        .nwLine("        ON V.OWNER = O.OWNER")
        .nwLine("        AND V.VIEW_NAME = O.OBJECT_NAME")
        .nwLine("    LEFT JOIN ALL_TAB_COMMENTS DSC")
        .nwLine("        ON DSC.OWNER = O.OWNER")
        .nwLine("        AND DSC.TABLE_NAME = O.OBJECT_NAME")
        .nwLine("        AND DSC.TABLE_TYPE = 'VIEW'")
        .nwLine("    LEFT JOIN ALL_ERRORS E")
        .nwLine("        ON E.OWNER = O.OWNER")
        .nwLine("        AND E.NAME = O.OBJECT_NAME")
        .accept(sb -> appendObjectApplicationInfoJoins(sb, readApplicationInfo))
        ._if(isDirectRefresh)
        .nwLine("    LEFT JOIN ALL_CONSTRAINTS CHK")
        .nwLine("        ON CHK.OWNER = O.OWNER")
        .nwLine("        AND CHK.TABLE_NAME = O.OBJECT_NAME")
        .nwLine("        AND CHK.CONSTRAINT_TYPE = 'V'")
        ._endIf()
        .nwLine("WHERE")
        .nwLine("    O.OWNER = ").literal(schemaName)
        .nwLine("    AND O.OBJECT_TYPE = 'VIEW'")
        .nwLine("    AND O.SUBOBJECT_NAME IS NULL")
        .nwLine(extraWhereAndOrderSupplier)
        .toString();
  }

  /**
   * Builds the materialized view SELECT. The query is driven by ALL_MVIEWS filtered on V.OWNER, so
   * every materialized view of the schema appears even without a matching ALL_OBJECTS row; the O
   * columns are then null. The comment text comes from ALL_MVIEW_COMMENTS and is exposed as
   * DESCRIPTION.
   */
  private static String getMaterializedViewQuery(
      final DbObjectName schemaName,
      final ReadOracleObjectApplicationInfo readApplicationInfo,
      final Consumer<ScriptBuilder> extraWhereAndOrderSupplier,
      final UnaryOperator<String> escapeValue,
      final boolean isDirectRefresh) {

    // Direct refresh selects V.*, which gives readMaterializedViewProperties its columns under
    // their dictionary names, plus the partition columns from ALL_PART_TABLES. Those are joined
    // through O's owner and name, so they are null when O did not match. Both _if branches end on
    // a column, so the following line's leading comma fits either form.
    return new OracleScriptBuilder(escapeValue)
        .append("SELECT")
        ._if(isDirectRefresh)
        .nwLine("    V.*")
        ._else()
        .nwLine("    V.MVIEW_NAME")
        .nwLine("    , V.UPDATABLE")
        ._endIf()
        .nwLine("    , DSC.COMMENTS").as("DESCRIPTION")
        .nwLine("    , O.APPLICATION")
        .nwLine("    , O.SHARING")
        .nwLine(sb -> appendObjectPropertyColumns(sb, "    , O."))
        .nwLine("    , O.GENERATED")
        .nwLine("    , O.CREATED")
        .nwLine("    , O.LAST_DDL_TIME")
        .accept(sb -> appendObjectApplicationInfoColumns(sb, readApplicationInfo))
        ._if(isDirectRefresh)
        .nwLine("    , PT.PARTITIONING_TYPE")
        .nwLine("    , PT.PARTITIONING_TYPE")
        .nwLine("    , PT.SUBPARTITIONING_TYPE")
        .nwLine("    , PT.PARTITION_COUNT")
        .nwLine("    , PT.DEF_SUBPARTITION_COUNT")
        .nwLine("    , PT.DEF_TABLESPACE_NAME")
        .nwLine("    , PT.INTERVAL")
        .nwLine("    , PT.AUTOLIST")
        .nwLine("    , PT.INTERVAL_SUBPARTITION")
        .nwLine("    , PT.AUTOLIST_SUBPARTITION")
        .nwLine("    , PT.DEF_READ_ONLY")
        .nwLine("    , PT.DEF_COMPRESSION")
        .nwLine("    , PT.DEF_COMPRESS_FOR")
        .nwLine("    , PT.DEF_LOGGING")
        ._endIf()
        .nwLine("FROM")
        .nwLine("    ALL_MVIEWS V")
        .nwLine("    LEFT JOIN ALL_MVIEW_COMMENTS DSC")
        .nwLine("        ON DSC.OWNER = V.OWNER")
        .nwLine("        AND DSC.MVIEW_NAME = V.MVIEW_NAME")
        .nwLine("    LEFT JOIN ALL_OBJECTS O")
        .nwLine("        ON O.OWNER = V.OWNER")
        .nwLine("        AND O.OBJECT_NAME = V.MVIEW_NAME")
        .nwLine("        AND O.OBJECT_TYPE = 'MATERIALIZED VIEW'")
        .accept(sb -> appendObjectApplicationInfoJoins(sb, readApplicationInfo))
        ._if(isDirectRefresh)
        .nwLine("    LEFT JOIN ALL_PART_TABLES PT")
        .nwLine("        ON PT.OWNER = O.OWNER")
        .nwLine("        AND PT.TABLE_NAME = O.OBJECT_NAME")
        ._endIf()
        .nwLine("WHERE")
        .nwLine("    V.OWNER = ").literal(schemaName)
        .nwLine(extraWhereAndOrderSupplier)
        .toString();
  }

  private static OracleTableStatus readTableStatus(final String value) {
    // Only VALID and UNUSABLE are accepted; any other status, for instance INVALID, throws with
    // the "Status" label. There is no blank check here, so a null value makes the string switch
    // throw NullPointerException.
    return switch (value) {
      case TABLE_STATUS_VALID -> OracleTableStatus.VALID;
      case TABLE_STATUS_UNUSABLE -> OracleTableStatus.UNUSABLE;
      default -> throw new QuabevelRuntimeException(getUnknownEnumIdMessage(value, "Status"));
    };
  }

  /**
   * Returns null when the object has no partitioning type, either because PARTITIONING_TYPE is
   * "NONE" or because it is null, which is what the LEFT JOIN to ALL_PART_TABLES gives for an
   * object with no row there. Otherwise it builds every partition field. AUTOLIST,
   * AUTOLIST_SUBPARTITION and DEF_READ_ONLY are read with readOracleBooleanOrThrow, whereas
   * DEF_LOGGING uses readOracleBoolean.
   */
  private static OracleTablePartitionProperties readPartitionProperties(
      final ProviderResultRow row,
      final SqlQuoter quoter) {
    final PartitionType partitionType = readPartitionType(row, "PARTITIONING_TYPE", "Partitioning type");
    // Example: a plain table gets null in PT.PARTITIONING_TYPE, readPartitionType returns null,
    // and the table's partitionProperties is null rather than an object with empty fields.
    if (partitionType == null) {
      return null;
    }

    // SUBPARTITIONING_TYPE goes through the same reader, so "NONE" or blank there gives a null
    // subpartition type inside otherwise filled properties.
    return OracleTablePartitionProperties.builder()
        .partitionType(partitionType)
        .subpartitionType(readPartitionType(row, "SUBPARTITIONING_TYPE", "Subpartitioning type"))
        .partitionCount((BigDecimal) row.getByName("PARTITION_COUNT"))
        .defaultSubpartitionCount((BigDecimal) row.getByName("DEF_SUBPARTITION_COUNT"))
        .defaultTablespace(readDbObjectName(row, "DEF_TABLESPACE_NAME", quoter).orElse(null))
        .interval((String) row.getByName("INTERVAL"))
        .autolist(readOracleBooleanOrThrow(row, "AUTOLIST"))
        .subpartitionInterval((String) row.getByName("INTERVAL_SUBPARTITION"))
        .subpartitionAutoList(readOracleBooleanOrThrow(row, "AUTOLIST_SUBPARTITION"))
        .defaultCompression(readCompression(row, "DEF_COMPRESSION", "Default compression for new partitions"))
        .defaultCompressFor(readCompressFor(row, "DEF_COMPRESS_FOR", "Default compress for"))
        .defaultReadOnly(readOracleBooleanOrThrow(row, "DEF_READ_ONLY"))
        .defaultLogging(readOracleBoolean(row, "DEF_LOGGING"))
        .build();
  }

  /**
   * Maps one partitioning code column given by name; uiLabel appears only in the error for unknown
   * text. Blank and "NONE" both give null. Example: "LIST" returns PartitionType.LIST, while an
   * unlisted text throws QuabevelRuntimeException naming uiLabel.
   */
  public static PartitionType readPartitionType(
      final ProviderResultRow row,
      final String columnName,
      final String uiLabel) {
    final String value = (String) row.getByName(columnName);
    // Both checks run before the switch, so a null value never reaches the string switch.
    if (isBlank(value) || "NONE".equals(value)) {
      return null;
    }

    return switch (value) {
      case PARTITION_TYPE_UNKNOWN -> PartitionType.UNKNOWN;
      case PARTITION_TYPE_RANGE -> PartitionType.RANGE;
      case PARTITION_TYPE_HASH -> PartitionType.HASH;
      case PARTITION_TYPE_SYSTEM -> PartitionType.SYSTEM;
      case PARTITION_TYPE_LIST -> PartitionType.LIST;
      case PARTITION_TYPE_REFERENCE -> PartitionType.REFERENCE;
      default -> throw new QuabevelRuntimeException(getUnknownEnumIdMessage(value, uiLabel));
    };
  }

  /**
   * Reads the column named by columnName, so the same reader serves COMPRESSION and
   * DEF_COMPRESSION with their own labels. Values that isBlankOrNotAccessible accepts give null,
   * while "NONE" maps to Compression.NONE. Any other unknown text throws naming uiColumn.
   */
  public static Compression readCompression(final ProviderResultRow row, final String columnName, final String uiColumn) {

    final String value = (String) row.getByName(columnName);
    if (isBlankOrNotAccessible(value)) {
      return null;
    }

    return switch (value) {
      case COMPRESSION_ENABLED -> Compression.ENABLED;
      case COMPRESSION_ADVANCED_HIGH -> Compression.ADVANCED_HIGH;
      case COMPRESSION_ADVANCED_LOW -> Compression.ADVANCED_LOW;
      case COMPRESSION_DISABLED -> Compression.DISABLED;
      case "NONE" -> Compression.NONE;
      default -> throw new QuabevelRuntimeException(getUnknownEnumIdMessage(value, uiColumn));
    };
  }

  /**
   * Every enum reader below returns null for a blank value and throws QuabevelRuntimeException for
   * text it does not know, naming the UI label.
   */
  private static MvAuto readAuto(final ProviderResultRow row) {
    // AUTO is read with readIfColumnPresentOrElse and a null fallback instead of getByName, so
    // when that call returns the fallback, the blank check below returns null.
    final String value = row.readIfColumnPresentOrElse("AUTO", null);
    if (isBlank(value)) {
      return null;
    }

    return switch (value) {
      case AUTO_NO -> MvAuto.NO;
      case AUTO_PSEUDO -> MvAuto.PSEUDO;
      case AUTO_UNVERIFIED -> MvAuto.UNVERIFIED;
      case AUTO_YES -> MvAuto.YES;
      default -> throw new QuabevelRuntimeException(getUnknownEnumIdMessage(value, "Auto"));
    };
  }

  /**
   * BUILD_MODE comes from V.* in the direct query. Example: "PREBUILT" gives MvBuildMode.PREBUILT,
   * and an unlisted text throws with the "Build mode" label.
   */
  private static MvBuildMode readBuildMode(final ProviderResultRow row) {
    final String value = (String) row.getByName("BUILD_MODE");
    if (isBlank(value)) {
      return null;
    }

    return switch (value) {
      case BUILD_MODE_IMMEDIATE -> MvBuildMode.IMMEDIATE;
      case BUILD_MODE_DEFERRED -> MvBuildMode.DEFERRED;
      case BUILD_MODE_PREBUILT -> MvBuildMode.PREBUILT;
      default -> throw new QuabevelRuntimeException(getUnknownEnumIdMessage(value, "Build mode"));
    };
  }

  /**
   * Example: "NEEDS_COMPILE" gives MvCompileState.NEEDS_COMPILE. The text is the same as
   * STALENESS_NEEDS_COMPILE, but it is read from the COMPILE_STATE column.
   */
  private static MvCompileState readCompileState(final ProviderResultRow row) {
    final String value = (String) row.getByName("COMPILE_STATE");
    if (isBlank(value)) {
      return null;
    }

    return switch (value) {
      case COMPILE_STATE_VALID -> MvCompileState.VALID;
      case COMPILE_STATE_NEEDS_COMPILE -> MvCompileState.NEEDS_COMPILE;
      case COMPILE_STATE_ERROR -> MvCompileState.ERROR;
      default -> throw new QuabevelRuntimeException(getUnknownEnumIdMessage(value, "Compile state"));
    };
  }

  /**
   * The four codes map one to one to MvFastRefreshable constants with the same names, "NO"
   * included as a real value rather than null.
   */
  private static MvFastRefreshable readFastRefreshable(final ProviderResultRow row) {
    final String value = (String) row.getByName("FAST_REFRESHABLE");
    if (isBlank(value)) {
      return null;
    }

    return switch (value) {
      case FAST_REFRESHABLE_NO -> MvFastRefreshable.NO;
      case FAST_REFRESHABLE_DML -> MvFastRefreshable.DML;
      case FAST_REFRESHABLE_DIRLOAD_DML -> MvFastRefreshable.DIRLOAD_DML;
      case FAST_REFRESHABLE_DIRLOAD_LIMITEDDML -> MvFastRefreshable.DIRLOAD_LIMITEDDML;
      default -> throw new QuabevelRuntimeException(getUnknownEnumIdMessage(value, "Fast refreshable"));
    };
  }

  private static MvLastRefreshType readLastRefreshType(final ProviderResultRow row) {
    // Uses isBlankOrNotAccessible instead of isBlank, so values that helper accepts also give
    // null. Only COMPLETE and FAST map, and the error label is "Refresh type".
    final String value = (String) row.getByName("LAST_REFRESH_TYPE");
    if (isBlankOrNotAccessible(value)) {
      return null;
    }

    return switch (value) {
      case LAST_REFRESH_TYPE_COMPLETE -> MvLastRefreshType.COMPLETE;
      case LAST_REFRESH_TYPE_FAST -> MvLastRefreshType.FAST;
      default -> throw new QuabevelRuntimeException(getUnknownEnumIdMessage(value, "Refresh type"));
    };
  }

  /**
   * The dictionary codes are renamed: FORCE becomes FAST_REFRESH_IF_POSSIBLE and FAST becomes
   * INCREMENTAL_REFRESH, while COMPLETE and NEVER keep their names.
   */
  private static MvRefreshMethod readRefreshMethod(final ProviderResultRow row) {
    final String value = (String) row.getByName("REFRESH_METHOD");
    if (isBlank(value)) {
      return null;
    }

    return switch (value) {
      case REFRESH_METHOD_COMPLETE -> MvRefreshMethod.COMPLETE;
      case REFRESH_METHOD_FORCE -> MvRefreshMethod.FAST_REFRESH_IF_POSSIBLE;
      case REFRESH_METHOD_FAST -> MvRefreshMethod.INCREMENTAL_REFRESH;
      case REFRESH_METHOD_NEVER -> MvRefreshMethod.NEVER;
      default -> throw new QuabevelRuntimeException(getUnknownEnumIdMessage(value, "Refresh method"));
    };
  }

  /**
   * COMMIT, DEMAND and STATEMENT gain the ON_ prefix in MvRefreshMode, and NEVER stays NEVER.
   * Example: "DEMAND" gives MvRefreshMode.ON_DEMAND.
   */
  private static MvRefreshMode readRefreshMode(final ProviderResultRow row) {
    final String value = (String) row.getByName("REFRESH_MODE");
    if (isBlank(value)) {
      return null;
    }

    return switch (value) {
      case REFRESH_MODE_COMMIT -> MvRefreshMode.ON_COMMIT;
      case REFRESH_MODE_DEMAND -> MvRefreshMode.ON_DEMAND;
      case REFRESH_MODE_STATEMENT -> MvRefreshMode.ON_STATEMENT;
      case REFRESH_MODE_NEVER -> MvRefreshMode.NEVER;
      default -> throw new QuabevelRuntimeException(getUnknownEnumIdMessage(value, "Refresh mode"));
    };
  }

  /**
   * "NONE" is a literal here and maps to MvRewriteCapability.NONE. TEXTMATCH maps to RESTRICTED
   * and GENERAL to NOT_RESTRICTED.
   */
  private static MvRewriteCapability readRewriteCapability(final ProviderResultRow row) {
    final String value = (String) row.getByName("REWRITE_CAPABILITY");
    if (isBlank(value)) {
      return null;
    }

    return switch (value) {
      case "NONE" -> MvRewriteCapability.NONE;
      case REWRITE_CAPABILITY_TEXTMATCH -> MvRewriteCapability.RESTRICTED;
      case REWRITE_CAPABILITY_GENERAL -> MvRewriteCapability.NOT_RESTRICTED;
      default -> throw new QuabevelRuntimeException(getUnknownEnumIdMessage(value, "Rewrite capability"));
    };
  }

  /**
   * Seven codes map one to one to the MvStaleness constants with the same names. UNKNOWN and
   * UNDEFINED are real values here; only a blank value yields null.
   */
  private static MvStaleness readStaleness(final ProviderResultRow row) {
    final String value = (String) row.getByName("STALENESS");
    if (isBlank(value)) {
      return null;
    }

    return switch (value) {
      case STALENESS_FRESH -> MvStaleness.FRESH;
      case STALENESS_IMPORT -> MvStaleness.IMPORT;
      case STALENESS_NEEDS_COMPILE -> MvStaleness.NEEDS_COMPILE;
      case STALENESS_STALE -> MvStaleness.STALE;
      case STALENESS_UNDEFINED -> MvStaleness.UNDEFINED;
      case STALENESS_UNKNOWN -> MvStaleness.UNKNOWN;
      case STALENESS_UNUSABLE -> MvStaleness.UNUSABLE;
      default -> throw new QuabevelRuntimeException(getUnknownEnumIdMessage(value, "Staleness"));
    };
  }
}
