/*
 * Reads Greenplum partition metadata from the system catalogs by building SQL over pg_partition
 * and pg_partition_rule and running it through a DataProvider. getTablePartitions builds the
 * listing query, maps each result row to a list or range partition info object, and sorts the
 * result. The count readers return partition totals per table, either for one table or for every
 * table of a schema. They wrap any exception in a vavr Try and log it instead of throwing.
 */
package com.quabevel.pro.greenplum.model.info.readers.partitions;

import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractTypedEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.enums.PartitionType;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumModifiableColumn;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumTable;
import com.quabevel.pro.greenplum.model.info.partitions.AbstractGreenplumPartitionInfo;
import com.quabevel.pro.greenplum.model.info.partitions.GreenplumListPartitionInfo;
import com.quabevel.pro.greenplum.model.info.partitions.GreenplumRangePartitionInfo;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformScriptBuilder;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

@SuppressWarnings("squid:S1192") // String literals should not be duplicated
@Slf4j
public final class GreenplumPartitionsReader {
    /**
     * Each constant must equal a column alias in the SELECT built by getPartitionQuery, since rows
     * are read by name through getByName.
     */
    private static final String COLUMN_PARTITION_KIND = "kind";
    private static final String COLUMN_NAME = "partition_name";
    private static final String COLUMN_ATTRIBUTES = "attributes";
    private static final String COLUNN_RULE_ID = "rule_id";
    private static final String COLUMN_PARENT_ID = "parent_id";
    private static final String COLUMN_CHILD_TABLE = "child_table";
    private static final String COLUMN_PARTITION_LEVEL = "level";
    private static final String COLUMN_ESTIMATED_CHILD_ROWS = "est_child_rows";
    private static final String COLUMN_ORDER_BY = "order_by";
    private static final String COLUMN_IS_DEFAULT = "is_default";

    /**
     * Read only when the row's kind is LIST.
     */
    private static final String COLUMN_LIST_VALUES = "list_values";

    /**
     * These four and the interval are read only for rows that are not LIST, which become range
     * partitions.
     */
    private static final String COLUMN_INCLUDE_START = "include_start";
    private static final String COLUMN_INCLUDE_END = "include_end";
    private static final String COLUMN_RANGE_START = "range_start";
    private static final String COLUMN_RANGE_END = "range_end";
    private static final String COLUMN_RANGE_INTERVAL = "range_interval";

    /**
     * Counts only rules that have a child relation (parchildrelid <> 0) and belong to level 0
     * partitioning. The string has no GROUP BY, so conditions can be appended before
     * GROUP_BY_COUNT.
     */
    private static final String QUERY_PARTITION_COUNT =
            "SELECT\n" +
                    "    c.relname relname\n" +
                    "    , count(*) cnt\n" +
                    "FROM\n" +
                    "    pg_catalog.pg_partition_rule r\n" +
                    "    JOIN pg_catalog.pg_partition p ON r.paroid = p.oid\n" +
                    "    JOIN pg_class c ON p.parrelid = c.oid\n" +
                    "    JOIN pg_namespace ns ON c.relnamespace = ns.oid\n" +
                    "WHERE\n" +
                    "    r.parchildrelid <> 0\n" +
                    "    AND p.parlevel = 0";
    /**
     * The %s sits inside single quotes, so callers pass the name through escapeValue first; an
     * unescaped quote would end the literal early.
     */
    private static final String CONDITION_SCHEMA =
            "\n    AND ns.nspname = '%s'";
    private static final String CONDITION_TABLE =
            "\n    AND c.relname = '%s'";
    /**
     * Must come after every appended condition; the query gives one row per relation name.
     */
    private static final String GROUP_BY_COUNT =
            "\nGROUP BY\n" +
                    "    c.relname";

    /**
     * Aliases produced by QUERY_PARTITION_COUNT and read back by the count readers.
     */
    private static final String COLUMN_RELATION_NAME = "relname";
    private static final String COLUMN_COUNT = "cnt";

    private GreenplumPartitionsReader() {
        // Hide the public constructor in utility class
    }

    /**
     * Filters the listing query to one table by schema name and table name, which go through the
     * builder's literal() quoting. supportedFeatures only decides whether the storage_options
     * column is selected.
     */
    public static String getTablePartitionListSql(
            final GreenplumTable table, final Set<PostgresPlatformMetadataFeature> supportedFeatures,
            final UnaryOperator<String> escapeValue
    ) {
        return getPartitionQuery(supportedFeatures, escapeValue, sb -> sb.append("WHERE")
                .nwLine("    ns.nspname = ").literal(table.getSchema().getDbObjectName())
                .nwLine("    AND c.relname = ").literal(table.getDbObjectName())

        );
    }

    /**
     * Uses the unquoted schema name because nspname in the catalog holds the raw name. Tables with
     * no matching rules produce no row.
     */
    public static String getSchemaTablePartitionCountSql(
            final DbObjectName schemaName, final UnaryOperator<String> escapeValue) {
        return QUERY_PARTITION_COUNT +
                CONDITION_SCHEMA.formatted(escapeValue.apply(schemaName.getUnquotedName())) +
                GROUP_BY_COUNT;
    }

    /**
     * Adds a table-name filter to the schema filter, so the result has one row, or none when the
     * table has no counted rules.
     */
    public static String getTablePartitionCountSql(final GreenplumEntityWithColumns entity, final UnaryOperator<String> escapeValue) {
        return QUERY_PARTITION_COUNT +
                CONDITION_SCHEMA.formatted(escapeValue.apply(entity.getSchema().getUnquotedName())) +
                CONDITION_TABLE.formatted(escapeValue.apply(entity.getUnquotedName())) +
                GROUP_BY_COUNT;
    }

    public static List<AbstractGreenplumPartitionInfo> getTablePartitions(
            final GreenplumTable table,
            final ConnectedMetadataReaderContextWithQuoter context
    ) {

        // Keys are column positions, matching the position number stored in paratts. For example,
        // attributes 2 resolves to the column whose position is 2. Collectors.toMap throws
        // IllegalStateException if two columns share a position.
        final Map<Integer, String> tableColumnsByPosition = table.getChildren()
                .getEntities(EntityCategory.TABLE_COLUMNS, false).stream()
                .map(GreenplumModifiableColumn.class::cast)
                .collect(Collectors.toMap(AbstractTypedEntity::getPosition, AbstractModelEntity::getName));

        final UnaryOperator<String> escapeValue = context.getEscapeValue();
        // sorted() uses the natural ordering of the partition info objects, so the returned order
        // comes from their compareTo, not from the query.
        return context.getProvider()
                .getSingleResultRows(
                getTablePartitionListSql(table,
                        table.getDatabase().getServer()
                                .getServerProperties()
                                .getPostgresProperties()
                                .getMetadataFeatures(),
                        escapeValue),
                context.getAbortedSource()).stream()
                .map(r -> toPartitionInfo(r, context.getQuoter(), tableColumnsByPosition))
                .sorted().toList();
    }

    /**
     * A failure in the query or the row mapping is logged and comes back as a Failure. Relations
     * with no counted rules are absent from the map.
     */
    public static Try<Map<String, Long>> readPartitionCountByTable(final GreenplumSchema schema,
            final DataProvider provider, final AbortedSource abortedSource) {
        return Try.of(() -> readPartitionCountByTableWithExceptions(schema, provider, abortedSource))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * A success may hold null, either when the entity has no partition children category or when
     * the query returns no row.
     */
    public static Try<Long> readPartitionCount(final GreenplumEntityWithColumns entity,
            final DataProvider provider) {
        return Try.of(() -> readPartitionCountWithExceptions(entity, provider))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    private static AbstractGreenplumPartitionInfo toPartitionInfo(
            final ProviderResultSet.ProviderResultRow row,
            final SqlQuoter quoter,
            final Map<Integer, String> columnNamesById
    ) {
        // The kind decides which info type is built below.
        final PartitionType partitiontype = PartitionType.getExistingValue((String)row.getByName(COLUMN_PARTITION_KIND));
        final String unquotedName = (String)row.getByName(COLUMN_NAME);

        final Object attributes = row.getByName(COLUMN_ATTRIBUTES);
        // A null attributes value gives a null column name. Otherwise the value is read as one
        // integer position, and a position missing from the map also gives null.
        final String columnName = (attributes == null) ? null: columnNamesById.get(Integer.valueOf(attributes.toString()));
        // toString lets the oid values come back as any JDBC type.
        final String ruleId = row.getByName(COLUNN_RULE_ID).toString();
        final String parentId = row.getByName(COLUMN_PARENT_ID).toString();
        final String childTable = (String)row.getByName(COLUMN_CHILD_TABLE);
        // These casts depend on the JDBC types of the catalog columns; est_child_rows is cast to
        // bigint in the query, so it arrives as a Long.
        final Integer level = (Integer)row.getByName(COLUMN_PARTITION_LEVEL);
        final Long numberOfRows = (Long)row.getByName(COLUMN_ESTIMATED_CHILD_ROWS);

        final Integer orderBy = (Integer)row.getByName(COLUMN_ORDER_BY);
        final Boolean isDefault = (Boolean)row.getByName(COLUMN_IS_DEFAULT);

        // Every kind other than LIST falls through to the range branch.
        if (partitiontype == PartitionType.LIST) {
            // The header pairs the rule oid with the partition name in both quoted and raw form.
            return new GreenplumListPartitionInfo(
                    new EntityWithIdHeader(ruleId, new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName)),
                    parentId, columnName, childTable, level, numberOfRows,
                    orderBy, isDefault, (String) row.getByName(COLUMN_LIST_VALUES) );
        }

        return new GreenplumRangePartitionInfo(
                new EntityWithIdHeader(ruleId, new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName)),
                parentId, columnName, childTable, level, numberOfRows,
                orderBy, isDefault,
                (Boolean) row.getByName(COLUMN_INCLUDE_START), (Boolean) row.getByName(COLUMN_INCLUDE_END),
                (String) row.getByName(COLUMN_RANGE_START), (String) row.getByName(COLUMN_RANGE_END),
                (String) row.getByName(COLUMN_RANGE_INTERVAL));
    }

    /**
     * Each key is a relation name and each value is its count. Because the query groups by relname
     * inside one schema, keys do not repeat.
     */
    private static Map<String, Long> readPartitionCountByTableWithExceptions(
            final GreenplumSchema schema,
            final DataProvider provider,
            final AbortedSource abortedSource) {
        return provider.getSingleResultRows(getSchemaTablePartitionCountSql(
                        schema.getDbObjectName(), provider.getSqlProcessor()::escapeValue), abortedSource).stream()
                .collect(Collectors.toMap(r -> (r.getByName(COLUMN_RELATION_NAME)).toString(),
                        r -> (Long) r.getByName(COLUMN_COUNT)));
    }

    /**
     * Runs with no abort source, unlike the schema-wide reader.
     */
    private static Long readPartitionCountWithExceptions(
            final GreenplumEntityWithColumns entity,
            final DataProvider provider
    ) {
        // Skips the query for entities whose children do not support partitions.
        if (!entity.getChildren().supports(EntityCategory.TABLE_PARTITIONS)) {
            return null;
        }
        // No row means the table has no counted rules, and that yields null rather than zero.
        return provider.getSingleRow(getTablePartitionCountSql(entity, provider.getSqlProcessor()::escapeValue), null)
                .map(r -> (Long) r.getByName(COLUMN_COUNT))
                .orElse(null);
    }

    /**
     * Builds the partition listing SELECT; whereProvider appends the filter after the FROM clause.
     * The inner JOIN on parchildrelid keeps only rules with a child relation. The LEFT JOINs keep
     * rules that have no template tablespace.
     */
    private static String getPartitionQuery(
            final Set<PostgresPlatformMetadataFeature> supportedFeatures, final UnaryOperator<String> escapeValue,
            final Consumer<ScriptBuilder> whereProvider) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    p.parkind kind")
                .nwLine("    , p.parlevel level")
                .nwLine("    , p.paratts attributes")
                .nwLine("    , c.relname table_name")
                .nwLine("    , r.parruleord order_by")
                .nwLine("    , cc.relname child_table")
                .nwLine("    , r.parname partition_name")
                .nwLine("    , r.parisdefault is_default")
                .nwLine("    , cc.reloptions storage_options",
                        supportedFeatures.contains(PostgresPlatformMetadataFeature.CLASS_RELOPTIONS))
                .nwLine("    , ts.spcname tbl_space")
                .nwLine("    , pg_get_expr(r.parrangestart, r.parchildrelid) range_start")
                .nwLine("    , pg_get_expr(r.parrangeend, r.parchildrelid) range_end")
                .nwLine("    , pg_get_expr(r.parrangeevery, r.parchildrelid) range_interval")
                .nwLine("    , r.parrangestartincl include_start")
                .nwLine("    , r.parrangeendincl include_end")
                .nwLine("    , pg_get_expr(r.parlistvalues, r.parchildrelid) list_values")
                .nwLine("    , r.oid rule_id")
                .nwLine("    , r.parparentrule parent_id")
                .nwLine("    , cc.reltuples::bigint est_child_rows")
                .nwLine("    , uo.rolname parent_table_owner")
                .nwLine("FROM")
                .nwLine("    pg_catalog.pg_partition p")
                .nwLine("    JOIN pg_catalog.pg_class c ON c.oid = p.parrelid")
                .nwLine("    JOIN pg_catalog.pg_namespace ns ON ns.oid = c.relnamespace")
                .nwLine("    JOIN pg_catalog.pg_roles uo ON uo.oid = c.relowner")
                .nwLine("    JOIN pg_catalog.pg_partition_rule r ON r.paroid = p.oid")
                .nwLine("    JOIN pg_catalog.pg_class cc ON cc.oid = r.parchildrelid")
                .nwLine("    LEFT JOIN pg_catalog.pg_namespace cu ON cu.oid = cc.relnamespace")
                .nwLine("    LEFT JOIN pg_catalog.pg_tablespace ts ON ts.oid = r.partemplatespace")
                .nwLine(whereProvider).toString();
    }

}
