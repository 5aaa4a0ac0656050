/*
 * Reads Redshift tables, views and materialized views, and counts of objects per category, turning
 * query rows into model objects. The code treats each materialized view as present twice: among
 * the view rows under its own name, and among the table rows under the name mv_tbl__<name>__0.
 * Each list reader therefore runs a base query and, when allowed, a materialized view list query,
 * and hands both to filerAndMapTablesOrViews, which drops or keeps the matching rows and maps
 * them. The counting path applies the same correction to numbers: it moves materialized views out
 * of the view count and subtracts them from the table count. Callers pass isStvMvInfoAvailable to
 * say whether the materialized view list may be queried; readViewsByFqns also switches a
 * connection override while it reads.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.regular;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.PostgresPlatformObjectWithColumnsReader;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInfo;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftDistStyle;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftMaterializedView;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftMaterializedViewProperties;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftMaterializedViewState;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTableProperties;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftView;
import com.quabevel.pro.platform.redshift.core.model.schema.RedshiftSchema;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.util.RedshiftFqnList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

/**
 * Static-only reader: every method takes its provider, quoter, escape value and abort source from
 * the MetadataReaderContext argument, so calls share no state.
 */
@Slf4j
public final class RedshiftObjectWithColumnsReader {
    /**
     * The prefix and suffix wrap a materialized view name to form the name of its table row, for
     * example "sales" becomes "mv_tbl__sales__0"; mvNameToTableName and tableNameToMvName rely on
     * both values, so changing one changes both directions.
     */
    private static final String MV_TABLE_PREFIX = "mv_tbl__";
    private static final String MV_TABLE_SUFFIX = "__0";

    /**
     * Labels passed to RedshiftFqnList.getRedshiftFqnListForObjects to name the operation that the
     * name list is built for.
     */
    private static final String OPERATION_READING_TABLES = "reading tables";
    private static final String OPERATION_READING_VIEWS = "reading views";
    private static final String OPERATION_READING_MATERIALIZED_VIEWS = "reading materialized views";
    private static final String OPERATION_READING_BACKUP_OPTIONS = "reading backup option";

    /**
     * Flag columns of the materialized view list arrive as text, and only this exact string is
     * read as true.
     */
    private static final String BOOLEAN_TRUE = "t";

    /**
     * Codes of the numeric state column that readMaterializedViewState maps; any other code yields
     * a null state rather than an error.
     */
    private static final int MV_STATE_REFRESHED = 0;
    private static final int MV_STATE_INCREMENTAL = 1;
    private static final int MV_STATE_CANNOT_BE_REFRESHED_DUE_TO_A_DROPPED_COLUMN = 101;
    private static final int MV_STATE_CANNOT_BE_REFRESHED_DUE_TO_A_CHANGED_COLUMN_TYPE = 102;
    private static final int MV_STATE_CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_TABLE = 103;
    private static final int MV_STATE_CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_COLUMN = 104;
    private static final int MV_STATE_CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_SCHEMA = 105;

    /**
     * Codes of reldiststyle that readDistStyle maps; any code not listed here, such as 9, falls
     * through to AUTO.
     */
    private static final int DIST_STYLE_EVEN = 0;
    private static final int DIST_STYLE_KEY = 1;
    private static final int DIST_STYLE_ALL = 8;

    private RedshiftObjectWithColumnsReader() {
    }

    /**
     * The counts are copied into a HashMap because putOrRemove later changes them, and
     * Collectors.toMap gives no guarantee of a mutable map. If two object types map to the same
     * category, Collectors.toMap throws IllegalStateException on the duplicate key.
     */
    public static Map<EntityCategory, Integer> readObjectWithColumnsCount(DbObjectFqn schemaFqn, boolean isStvMvInfoAvailable,
                                                                          MetadataReaderContext context) {
        // The system-schema flag picks the SYSTEM_ categories both when object types are mapped
        // and when the view, materialized view and table categories are corrected below.
        var isSystemSchema = RedshiftSchema.isRedshiftSystemSchema(schemaFqn);

        // read counts per category
        var countByCategory = new HashMap<>(
                // execute query and read counts
                context.getProvider().getSingleResultRows(
                        RedshiftObjectWithColumnsReaderSql.getObjectWithColumnsCountQuery(schemaFqn, context.getEscapeValue()),
                        context.getAbortedSource()).stream()
                        .collect(Collectors.toMap(
                                row -> PostgresPlatformObjectWithColumnsReader.typeToCategory(
                                        (String) row.getByName("object_type"), isSystemSchema),
                                row -> ((Long) row.getByName("cnt")).intValue())));

        var viewCategory = isSystemSchema ? EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS;
        var mvCategory = isSystemSchema ? EntityCategory.SYSTEM_MATERIALIZED_VIEWS : EntityCategory.MATERIALIZED_VIEWS;

        var viewCount = countByCategory.getOrDefault(viewCategory, 0);
        var mvCount = countByCategory.getOrDefault(mvCategory, 0);

        // The second query runs only when the count query found views but no materialized views. A
        // nonzero materialized view count from the first query is used as is, with no extra query.
        if (isStvMvInfoAvailable && mvCount == 0 && viewCount > 0) {
            mvCount = readMvCountAndCorrectBothViewCategories(schemaFqn, viewCategory, mvCategory,
                    countByCategory, context);
        }

        // Each materialized view is taken to have also been counted once as a table through its
        // mv_tbl__ row. mvCount comes back from the helper even when it refused to correct the
        // view counts, so the table correction still runs in that case.
        if (mvCount > 0) {
            correctTableCount(isSystemSchema, mvCount, countByCategory);
        }

        return countByCategory;
    }

    /**
     * Reads only names, since rows are mapped with readOptions false: description and properties
     * stay null. Materialized view names are turned into table names with mvNameToTableName, and
     * tables with those names are dropped. Without materialized view info the supplier returns
     * null, and every table, backing tables included, is returned.
     */
    public static List<RedshiftTable> readTablesForSchema(DbObjectFqn schemaFqn,
                                                          boolean isStvMvInfoAvailable,
                                                          MetadataReaderContext context) {
        var isSystemSchema = RedshiftSchema.isRedshiftSystemSchema(schemaFqn.getObjectNameOrThrow());

        var fqnList = RedshiftFqnList.getRedshiftFqnListForSchema(schemaFqn);

        return filerAndMapTablesOrViews(
                // read tables
                context.getProvider().getSingleResultRows(
                        RedshiftObjectWithColumnsReaderSql.getNonMvSql(fqnList, EntityCategory.TABLES, false,
                                context.getEscapeValue()),
                        context.getAbortedSource()).stream()
                        .map(row -> toTable(row, false, schemaFqn, isSystemSchema, context.getQuoter()))
                        .toList(),
                // as is
                (table, mvProps) -> table,
                // read names of materialized views to compare with while filtering out normal tables
                () -> isStvMvInfoAvailable
                        ? RedshiftObjectWithColumnsReaderSql.getMaterializedViewListQuery(fqnList, false, context.getEscapeValue())
                        : null,
                // map materialized view name to table name
                RedshiftObjectWithColumnsReader::mvNameToTableName,
                false, false, context);
    }

    /**
     * An empty input returns at once, with no name list and no query. Rows are read with options,
     * so each table gets a description and dist style. When hideMvTables is set, toMvFqns turns
     * requested names such as mv_tbl__sales__0 into materialized view names such as sales, and the
     * list query is limited to them. The names it returns are mapped back to table names, and
     * those tables are removed.
     */
    public static List<RedshiftTable> readTablesByFqns(List<DbObjectFqn> tableFqns, boolean hideMvTables,
                                                       boolean isStvTblPermAvailable, MetadataReaderContext context) {
        if (tableFqns.isEmpty()) {
            return List.of();
        }

        var fqnList = RedshiftFqnList.getRedshiftFqnListForObjects(tableFqns, OPERATION_READING_TABLES);
        var isSystemSchema = RedshiftSchema.isRedshiftSystemSchema(fqnList.getSchemaFqn());

        List<RedshiftTable> tables = filerAndMapTablesOrViews(
                // read tables
                context.getProvider().getSingleResultRows(
                        RedshiftObjectWithColumnsReaderSql.getNonMvSql(fqnList, EntityCategory.TABLES, true,
                                context.getEscapeValue()),
                        context.getAbortedSource()).stream()
                        .map(row -> toTable(row, true, fqnList.getSchemaFqn(), isSystemSchema, context.getQuoter()))
                        .toList(),
                // as is
                (table, mvProps) -> table,
                // read names of materialized views to hide if needed
                () -> hideMvTables
                        ? RedshiftObjectWithColumnsReaderSql.getMaterializedViewListQuery(toMvFqns(tableFqns, context.getQuoter()),
                        false, context.getEscapeValue())
                        : null,
                // map materialized view name to table name
                RedshiftObjectWithColumnsReader::mvNameToTableName,
                false, false, context);

        // Backup options come from a separate query keyed by object name. Tables missing from that
        // result get setBackup(null). getProperties is non-null here because rows were read with
        // options.
        if (isStvTblPermAvailable) {
            var backupOptionsByNames = RedshiftBackupOptionReader.readBackupOptions(
                    RedshiftFqnList.getRedshiftFqnListForObjects(tableFqns, OPERATION_READING_BACKUP_OPTIONS),
                    context);

            tables.forEach(table -> table.getProperties().setBackup(
                    backupOptionsByNames.get(table.getObjectName())));
        }

        return tables;
    }

    /**
     * Passes hideMvTables as false, so a backing mv_tbl__ table can still be read by its own name;
     * returns the first table found or empty.
     */
    public static Optional<RedshiftTable> readTable(DbObjectFqn tableFqn, boolean isStvTblPermAvailable,
                                                    MetadataReaderContext context) {
        return readTablesByFqns(List.of(tableFqn), false, isStvTblPermAvailable, context)
                .stream()
                .findFirst();
    }

    /**
     * Materialized views also appear among the view rows under their own names, so their names are
     * compared unchanged (n -> n) and matching views are removed from the result.
     */
    public static List<RedshiftView> readViewsForSchema(DbObjectFqn schemaFqn, boolean isStvMvInfoAvailable,
                                                        MetadataReaderContext context) {
        var isSystemSchema = RedshiftSchema.isRedshiftSystemSchema(schemaFqn);

        var fqnList = RedshiftFqnList.getRedshiftFqnListForSchema(schemaFqn);

        return filerAndMapTablesOrViews(
                // read views
                context.getProvider().getSingleResultRows(
                        RedshiftObjectWithColumnsReaderSql.getNonMvSql(fqnList, EntityCategory.VIEWS, false,
                                context.getEscapeValue()),
                        context.getAbortedSource()).stream()
                        .map(row -> toView(row, false, schemaFqn, isSystemSchema, context.getQuoter()))
                        .toList(),
                // as is
                (view, mvProps) -> view,
                // read names of materialized views to compare with while filtering out normal views
                () -> isStvMvInfoAvailable
                        ? RedshiftObjectWithColumnsReaderSql.getMaterializedViewListQuery(fqnList, false, context.getEscapeValue())
                        : null,
                // as is
                n -> n,
                false, false, context);
    }

    public static List<RedshiftView> readViewsByFqns(List<DbObjectFqn> viewFqns, boolean isStvMvInfoAvailable,
                                                     MetadataReaderContext context) {
        if (viewFqns.isEmpty()) {
            return List.of();
        }

        var fqnList = RedshiftFqnList.getRedshiftFqnListForObjects(viewFqns, OPERATION_READING_VIEWS);
        var isSystemSchema = RedshiftSchema.isRedshiftSystemSchema(fqnList.getSchemaFqn());

        // Records whether the override was applied. If it fails, the error is logged and reading
        // goes on under the unchanged setting, and the finally block leaves the schema alone.
        boolean isCurrentSchemaChanged = false;
        try {
            // temporarily switch the current schema while reading views; restored afterwards
            setSchema(context.getProvider(), RedshiftSchema.PG_AUTOMV);
            isCurrentSchemaChanged = true;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        // toList builds the list fully inside the try, so both queries run before the finally
        // block resets the override.
        try {
            return filerAndMapTablesOrViews(
                    // read views
                    context.getProvider().getSingleResultRows(
                            RedshiftObjectWithColumnsReaderSql.getNonMvSql(fqnList, EntityCategory.VIEWS, true,
                                    context.getEscapeValue()),
                            context.getAbortedSource()).stream()
                            .map(row -> toView(row, true, fqnList.getSchemaFqn(), isSystemSchema, context.getQuoter()))
                            .toList(),
                    // as is
                    (view, mvProps) -> view,
                    // read names of materialized views to hide if needed
                    () -> isStvMvInfoAvailable
                            ? RedshiftObjectWithColumnsReaderSql.getMaterializedViewListQuery(fqnList, false,
                            context.getEscapeValue())
                            : null,
                    // as is
                    n -> n,
                    false, false, context);
        } finally {
            // Sets the override to the schema of the requested views, not to whatever value it
            // held before the call.
            if (isCurrentSchemaChanged) {
                setSchema(context.getProvider(), fqnList.getSchemaFqn().getObjectNameOrThrow());
            }
        }
    }

    /**
     * Looks up a single view through the list reader and returns the first result or empty.
     */
    public static Optional<RedshiftView> readView(DbObjectFqn viewFqn, boolean isStvMvInfoAvailable,
                                                  MetadataReaderContext context) {
        return readViewsByFqns(List.of(viewFqn), isStvMvInfoAvailable, context)
                .stream()
                .findFirst();
    }

    /**
     * Returns an empty list without querying when materialized view info is unavailable. The view
     * rows form the base list, and includeMaterializedViews true keeps only those named in the
     * materialized view list. Properties are not read, so each result carries
     * EMPTY_MATERIALIZED_VIEW_PROPERTIES.
     */
    public static List<RedshiftMaterializedView> readMaterializedViewsForSchema(DbObjectFqn schemaFqn, boolean isStvMvInfoAvailable,
                                                                                MetadataReaderContext context) {
        if (!isStvMvInfoAvailable) {
            return List.of();
        }

        var isSystemSchema = RedshiftSchema.isRedshiftSystemSchema(schemaFqn);

        var fqnList = RedshiftFqnList.getRedshiftFqnListForSchema(schemaFqn);

        return filerAndMapTablesOrViews(
                // read views as base list of materialized views
                context.getProvider().getSingleResultRows(
                        RedshiftObjectWithColumnsReaderSql.getNonMvSql(fqnList, EntityCategory.VIEWS, false,
                                context.getEscapeValue()),
                        context.getAbortedSource()).stream()
                        .map(row -> toView(row, false, schemaFqn, isSystemSchema, context.getQuoter()))
                        .toList(),
                // convert to materialized view
                (view, mvProps) -> toMaterializedView(view, mvProps, context.getQuoter()),
                // read names of materialized views (both to filter out and to convert view to materialized view)
                () -> RedshiftObjectWithColumnsReaderSql.getMaterializedViewListQuery(fqnList, false, context.getEscapeValue()),
                // as is
                n -> n,
                true, false, context);
    }

    /**
     * Like the schema variant, but rows are read with options. The list query is built with its
     * second argument true, and readMaterializedViewProperties is true, so each list row's flag,
     * owner and state columns are parsed into the result.
     */
    public static List<RedshiftMaterializedView> readMaterializedViewsByFqns(List<DbObjectFqn> viewFqns,
                                                                             boolean isStvMvInfoAvailable,
                                                                             MetadataReaderContext context) {
        if (!isStvMvInfoAvailable || viewFqns.isEmpty()) {
            return List.of();
        }

        var fqnList = RedshiftFqnList.getRedshiftFqnListForObjects(viewFqns, OPERATION_READING_MATERIALIZED_VIEWS);
        var isSystemSchema = RedshiftSchema.isRedshiftSystemSchema(fqnList.getSchemaFqn());

        return filerAndMapTablesOrViews(
                // read views as base list of materialized views
                context.getProvider().getSingleResultRows(
                        RedshiftObjectWithColumnsReaderSql.getNonMvSql(fqnList, EntityCategory.VIEWS, true,
                                context.getEscapeValue()),
                        context.getAbortedSource()).stream()
                        .map(row -> toView(row, true, fqnList.getSchemaFqn(), isSystemSchema, context.getQuoter()))
                        .toList(),
                // convert to materialized view
                (view, mvProps) -> toMaterializedView(view, mvProps, context.getQuoter()),
                // read names of materialized views (both to filter out non materialized views and to collect properties)
                () -> RedshiftObjectWithColumnsReaderSql.getMaterializedViewListQuery(fqnList, true, context.getEscapeValue()),
                // as is
                n -> n,
                true, true, context);
    }

    /**
     * Looks up a single materialized view through the list reader; returns empty when info is
     * unavailable or nothing matches.
     */
    public static Optional<RedshiftMaterializedView> readMaterializedView(DbObjectFqn viewFqn, boolean isStvMvInfoAvailable,
                                                                          MetadataReaderContext context) {
        return readMaterializedViewsByFqns(List.of(viewFqn), isStvMvInfoAvailable, context)
                .stream()
                .findFirst();
    }

    /**
     * The name comes from relname through the quoter. With readOptions false, description and
     * properties are null. With readOptions true, reldiststyle is read as any Number, so for
     * example 1 gives KEY whatever its numeric type.
     */
    private static RedshiftTable toTable(ProviderResultSet.ProviderResultRow row, boolean readOptions, DbObjectFqn schemaFqn,
                                         boolean isSystemSchema, SqlQuoter quoter) {
        return new RedshiftTable(
                schemaFqn.append(new FqnComponent(DbObjectNameUtil.readDbObjectNameOrThrow(row, "relname", quoter),
                        isSystemSchema ? EntityCategory.SYSTEM_TABLES : EntityCategory.TABLES)),
                readOptions ? (String) row.getByName("description") : null,
                readOptions
                        ? new RedshiftTableProperties(readDistStyle(((Number) row.getByName("reldiststyle")).intValue()))
                        : null
        );
    }

    /**
     * The three option fields stay null unless readOptions is set. The source text is trimmed only
     * when present.
     */
    private static RedshiftView toView(ProviderResultSet.ProviderResultRow row, boolean readOptions, DbObjectFqn schemaFqn,
                                       boolean isSystemSchema, SqlQuoter quoter) {
        String description = null;
        String source = null;
        Boolean isNoSchemaBinding = null;
        if (readOptions) {
            description = (String) row.getByName("description");
            source = CommonStringUtils.trimIfNotNull((String) row.getByName("source"));
            isNoSchemaBinding = (Boolean) row.getByName("is_no_schema_binding");
        }

        return new RedshiftView(
                schemaFqn.append(new FqnComponent(DbObjectNameUtil.readDbObjectNameOrThrow(row, "relname", quoter),
                        isSystemSchema ? EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS)),
                description, source, isNoSchemaBinding
        );
    }

    /**
     * Keeps the view's parent, name, description and source. The backing table name is derived
     * from the unquoted name, for example sales gives mv_tbl__sales__0, and parsed through the
     * quoter. properties is the value that filerAndMapTablesOrViews looked up for this name.
     */
    private static RedshiftMaterializedView toMaterializedView(RedshiftView view, RedshiftMaterializedViewProperties properties,
                                                               SqlQuoter quoter) {
        return new RedshiftMaterializedView(
                RedshiftMaterializedView.fqn(view.getFqn().getParentFqnOrThrow(), view.getFqn().getObjectNameOrThrow()),
                view.getDescription(), view.getSource(),
                DbObjectNameUtil.readDbObjectName(mvNameToTableName(view.getFqn().getUnquotedNameOrThrow()), quoter),
                properties
        );
    }

    /**
     * Core of every list reader. An empty input returns at once, so the materialized view query is
     * not run. mapMvNameToCompareWith turns each listed name into the form the input objects are
     * named in. includeMaterializedViews decides whether matches are kept or dropped, and
     * objectMapper receives each kept object with its looked-up properties.
     */
    private static <I extends DbObject, O extends DbObject> List<O> filerAndMapTablesOrViews(
            List<I> tablesOrViews,
            BiFunction<I, RedshiftMaterializedViewProperties, O> objectMapper,
            Supplier<String> materializedViewQuerySupplier,
            UnaryOperator<String> mapMvNameToCompareWith,
            boolean includeMaterializedViews,
            boolean readMaterializedViewProperties,
            MetadataReaderContext context) {

        if (tablesOrViews.isEmpty()) {
            return List.of();
        }

        // The supplier is called here only to test for null and is called again just below to get
        // the query text to run, so it builds the query twice.
        var mvQuery = materializedViewQuerySupplier.get();
        if (mvQuery != null) {
            // we need to filter out views or tables that represent materialized views
            var mvPropsByName = context.getProvider().getSingleResultRows(materializedViewQuerySupplier.get(), context.getAbortedSource())
                    .stream()
                    .collect(Collectors.toMap(
                            row -> DbObjectNameUtil.readDbObjectName(
                                    // first column holds the materialized view name
                                    mapMvNameToCompareWith.apply(((String) row.getByIndex(0)).trim()),
                                    context.getQuoter()),
                            row -> readMaterializedViewProperties ? readMaterializedViewProperties(row)
                                    : RedshiftMaterializedViewProperties.EMPTY_MATERIALIZED_VIEW_PROPERTIES));

            var mvTableNames = mvPropsByName.keySet();

            // Example: with the list {sales} and the input {sales, orders}, include mode returns
            // [sales] and exclude mode returns [orders]. In exclude mode the mapper always
            // receives null properties, because kept names are never keys.
            return tablesOrViews.stream()
                    .filter(info -> includeMaterializedViews && mvTableNames.contains(info.getFqn().getObjectNameOrThrow())
                            || !includeMaterializedViews && !mvTableNames.contains(info.getFqn().getObjectNameOrThrow()))
                    .map(inputObject -> objectMapper.apply(inputObject,
                            mvPropsByName.get(inputObject.getFqn().getObjectNameOrThrow()))
                    )
                    .toList();
        } else {
            // we don't need to filter since materialized view information is not available
            return tablesOrViews.stream()
                    .map(info -> objectMapper.apply(info, null))
                    .toList();
        }
    }

    /**
     * The schema is taken from the first element, so all inputs are expected to share one schema.
     * Names without the mv_tbl__ prefix and __0 suffix are dropped: [mv_tbl__sales__0, orders]
     * gives [schema.sales]. Returns null when no name matches.
     */
    private static RedshiftFqnList toMvFqns(List<DbObjectFqn> tableFqns, SqlQuoter quoter) {
        var schemaFqn = tableFqns.getFirst().getParentFqnOrThrow();
        var mvCategory = RedshiftSchema.isRedshiftSystemSchema(schemaFqn)
                ? EntityCategory.SYSTEM_MATERIALIZED_VIEWS : EntityCategory.MATERIALIZED_VIEWS;

        var mvFqns = tableFqns.stream()
                .map(fqn -> tableNameToMvName(fqn.getUnquotedNameOrThrow()))
                .filter(Objects::nonNull)
                .map(mvName -> schemaFqn.append(
                        new FqnComponent(DbObjectNameUtil.readDbObjectName(mvName, quoter), mvCategory)))
                .toList();

        if (mvFqns.isEmpty()) {
            return null;
        } else {
            return RedshiftFqnList.getRedshiftFqnListForObjects(mvFqns, OPERATION_READING_MATERIALIZED_VIEWS);
        }
    }

    /**
     * Example: "orders" becomes "mv_tbl__orders__0"; the input is used unquoted and unchecked.
     */
    public static String mvNameToTableName(String unquotedMvName) {
        return MV_TABLE_PREFIX + unquotedMvName + MV_TABLE_SUFFIX;
    }

    /**
     * Both prefix and suffix must match: "mv_tbl__orders__0" gives "orders", while "orders" or
     * "mv_tbl__orders" gives null.
     */
    public static String tableNameToMvName(String tableName) {
        return tableName.startsWith(MV_TABLE_PREFIX) && tableName.endsWith(MV_TABLE_SUFFIX)
                ? tableName.substring(MV_TABLE_PREFIX.length(), tableName.length() - MV_TABLE_SUFFIX.length())
                : null;
    }

    /**
     * Maps the listed codes to their styles, and every other code to AUTO.
     */
    private static RedshiftDistStyle readDistStyle(Integer value) {
        return switch (value) {
            case DIST_STYLE_EVEN -> RedshiftDistStyle.EVEN;
            case DIST_STYLE_KEY -> RedshiftDistStyle.KEY;
            case DIST_STYLE_ALL -> RedshiftDistStyle.ALL;
            default -> RedshiftDistStyle.AUTO;
        };
    }

    /**
     * Reads columns by name, so the row must come from the list query built with properties; the
     * flags go through readTBoolean and the owner is trimmed when present.
     */
    private static RedshiftMaterializedViewProperties readMaterializedViewProperties(ProviderResultSet.ProviderResultRow row) {
        return RedshiftMaterializedViewProperties.builder()
                .isStale(readTBoolean((String) row.getByName("is_stale")))
                .owner(CommonStringUtils.trimIfNotNull((String) row.getByName("owner_user_name")))
                .state(readMaterializedViewState(((Number) row.getByName("state")).intValue()))
                .autoRewrite(readTBoolean((String) row.getByName("autorewrite")))
                .autoRefresh(readTBoolean((String) row.getByName("autorefresh")))
                .build();
    }

    /**
     * Only an exact "t" is true; null, "f", "T" or "true" all give false.
     */
    private static boolean readTBoolean(String value) {
        return BOOLEAN_TRUE.equals(value);
    }

    /**
     * An unlisted code yields null, so a materialized view can carry a null state.
     */
    private static RedshiftMaterializedViewState readMaterializedViewState(Integer value) {
        return switch (value) {
            case MV_STATE_REFRESHED -> RedshiftMaterializedViewState.REFRESHED;
            case MV_STATE_INCREMENTAL -> RedshiftMaterializedViewState.INCREMENTAL;
            case MV_STATE_CANNOT_BE_REFRESHED_DUE_TO_A_DROPPED_COLUMN ->
                    RedshiftMaterializedViewState.CANNOT_BE_REFRESHED_DUE_TO_A_DROPPED_COLUMN;
            case MV_STATE_CANNOT_BE_REFRESHED_DUE_TO_A_CHANGED_COLUMN_TYPE ->
                    RedshiftMaterializedViewState.CANNOT_BE_REFRESHED_DUE_TO_A_CHANGED_COLUMN_TYPE;
            case MV_STATE_CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_TABLE ->
                    RedshiftMaterializedViewState.CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_TABLE;
            case MV_STATE_CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_COLUMN ->
                    RedshiftMaterializedViewState.CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_COLUMN;
            case MV_STATE_CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_SCHEMA ->
                    RedshiftMaterializedViewState.CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_SCHEMA;
            default -> null;
        };
    }

    /**
     * Reads the materialized view count of the schema and moves that many items from the view category
     * to the materialized view category.
     */
    private static Integer readMvCountAndCorrectBothViewCategories(
            DbObjectFqn schemaFqn,
            EntityCategory viewCategory,
            EntityCategory mvCategory,
            Map<EntityCategory, Integer> countByCategory,
            MetadataReaderContext context) {
        // some items counted as views may actually be materialized views
        var mvCount = ((Long) context.getProvider().getSingleValueOrThrow(
                RedshiftObjectWithColumnsReaderSql.getMaterializedViewCountQuery(schemaFqn, context.getEscapeValue()),
                context.getAbortedSource()
        )).intValue();

        if (mvCount > 0) {
            // correction is possible, adjust counts for both view categories
            Integer viewCount = countByCategory.getOrDefault(viewCategory, 0);

            // When the materialized view count exceeds the view count, both counts are left
            // unchanged, but mvCount is still returned and later used for the table correction.
            if (mvCount > viewCount) {
                log.error("Detected materialized view count (%s) is bigger than view count (%s)"
                        .formatted(mvCount, viewCount));
            } else {
                // Example: views 5 and mvCount 2 give VIEWS 3 and materialized views 2; views 3
                // and mvCount 3 remove the view key entirely.
                putOrRemove(viewCategory, viewCount - mvCount, countByCategory);
                putOrRemove(mvCategory, mvCount, countByCategory);
            }
        }

        return mvCount;
    }

    /**
     * Subtracts the materialized view count from the table count.
     */
    private static void correctTableCount(boolean isSystemSchema, int mvCount, Map<EntityCategory, Integer> countByCategory) {
        // adjust count for table category
        EntityCategory tableCategory = isSystemSchema ? EntityCategory.SYSTEM_TABLES : EntityCategory.TABLES;
        var tableCount = countByCategory.getOrDefault(tableCategory, 0);

        // Example: 10 tables and mvCount 2 leave 8. With mvCount 12 the error is logged and the
        // table count stays 10.
        if (mvCount > tableCount) {
            log.error("Detected materialized view count (%s) is bigger than table count (%s)"
                    .formatted(mvCount, tableCount));
        } else {
            putOrRemove(tableCategory, tableCount - mvCount, countByCategory);
        }
    }

    /**
     * A zero or negative count removes the key, so the map never holds zero entries. Readers use
     * getOrDefault with 0, so a missing key and a zero count mean the same.
     */
    private static void putOrRemove(EntityCategory category, Integer newCount, Map<EntityCategory, Integer> countByCategory) {
        if (newCount > 0) {
            countByCategory.put(category, newCount);
        } else {
            countByCategory.remove(category);
        }
    }

    /**
     * Applies a connection override named by NEXT_TO_ROOT_ENTITY_CATEGORY's override name, with
     * the plain schema name as its value; both the switch and the reset in readViewsByFqns go
     * through this method on the context's provider.
     */
    private static void setSchema(DataProvider provider, DbObjectName schemaName) {
        provider.applyConnectionOverrides(Map.of(
                RedshiftPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), schemaName.getName()
        ));
    }
}
