/*
 * Reads index metadata for one table or a whole schema from the SQL Server catalog views
 * (sys.indexes and related) and turns each row into index or index-column info objects. The index
 * readers first run a main query and group the resulting objects by table id and index id. They
 * then run a partition query and a filegroup query, match their rows back by those ids, and write
 * the results into each index's options. The two fill passes therefore have to run after the main
 * query has built the lookup maps. Column data comes from a separate query and is returned grouped
 * by table and index id rather than attached to the index objects. Subclasses can extend the index
 * query through two no-op hooks.
 */
package com.quabevel.pro.ms.base.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.api.EntityWithIdHeaderSource;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.CompressionType;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexColumnInfo;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexInfo;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexOptions;
import com.quabevel.pro.ms.base.sqlscript.MsPlatformScriptBuilder;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.google.common.collect.ArrayListMultimap;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

public class MsPlatformIndexReader {
    /**
     * Every query here aliases its index id to this name, so readIndexId can read it from index,
     * column, partition and filegroup rows alike.
     */
    private static final String COLUMN_INDEX_ID = "index_id";

    /**
     * The same index objects sit in the returned lists and in the nested lookup map. The partition
     * and filegroup passes write through the lookup map, so they change the objects the caller
     * receives. Keys are each table's object_id as a string.
     */
    @NotNull
    public Map<String, List<MsPlatformIndexInfo>> readSchemaIndexesByTableId(
        @NotNull String schemaId, @NotNull DataProvider provider, @NotNull SqlQuoter quoter, AbortedSource abortedSource) {
        final var indexesByTableId = provider
            .getSingleResultRows(getSchemaIndexesQuery(schemaId, provider.getSqlProcessor()::escapeValue), abortedSource).stream()
            .map(row -> toIndexInfo(row, quoter))
            .collect(Collectors.groupingBy(MsPlatformIndexInfo::getTableId));

        // Builds table id to index id to index for the fill passes. Collectors.toMap throws
        // IllegalStateException if one table yields two rows with the same index id.
        final var indexesByTableIdAndIndexId = indexesByTableId.entrySet().stream()
            .collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().stream()
                .collect(Collectors.toMap(EntityWithIdHeaderSource::getId, x -> x))));

        // Both passes need the complete lookup map. Rows for tables or indexes that are not in it
        // are ignored.
        fillPartitionDataForSchema(indexesByTableIdAndIndexId, schemaId, provider, quoter);
        fillFilegroupDataForSchema(indexesByTableIdAndIndexId, schemaId, provider, quoter);

        return indexesByTableId;
    }

    /**
     * Returns table id to index id to columns. Each innermost list keeps the query's key_ordinal
     * order because groupingBy preserves encounter order. A table with no index columns gets no
     * key.
     */
    @NotNull
    public Map<String, Map<String, List<MsPlatformIndexColumnInfo>>> readSchemaIndexColumnsByTableIdAndIndexId(
        @NotNull String schemaId, @NotNull DataProvider provider, AbortedSource abortedSource) {
        return provider
            .getSingleResultRows(getSchemaIndexColumnsQuery(schemaId, provider.getSqlProcessor()::escapeValue), abortedSource).stream()
            .map(MsPlatformIndexReader::toColumnInfo)
            .collect(Collectors.groupingBy(MsPlatformIndexColumnInfo::getTableId,
                Collectors.groupingBy(MsPlatformIndexColumnInfo::getIndexId)));
    }

    /**
     * Table-level counterpart of readSchemaIndexesByTableId. The list is built first and then
     * keyed by id, and the fill passes change those same objects in place before the list is
     * returned.
     */
    @NotNull
    public List<MsPlatformIndexInfo> readTableIndexes(
        @NotNull String tableId, @NotNull DataProvider provider, @NotNull SqlQuoter quoter, AbortedSource abortedSource) {
        final var result = provider
            .getSingleResultRows(getTableIndexesQuery(tableId, provider.getSqlProcessor()::escapeValue), abortedSource).stream()
            .map(row -> toIndexInfo(row, quoter)).toList();

        final var indexesByIndexId = result.stream()
            .collect(Collectors.toMap(EntityWithIdHeaderSource::getId, x -> x));

        fillPartitionDataForTable(indexesByIndexId, tableId, provider, quoter);
        fillFilegroupDataForTable(indexesByIndexId, tableId, provider, quoter);

        return result;
    }

    /**
     * Returns index id to columns for one table, with each list in the key_ordinal order set by
     * the query.
     */
    @NotNull
    public Map<String, List<MsPlatformIndexColumnInfo>> readTableIndexColumnsByIndexId(@NotNull String tableId,
                                                                                       @NotNull DataProvider provider, AbortedSource abortedSource) {
        return provider.getSingleResultRows(getTableIndexColumnsQuery(tableId, provider.getSqlProcessor()::escapeValue), abortedSource)
            .stream().map(MsPlatformIndexReader::toColumnInfo)
            .collect(Collectors.groupingBy(MsPlatformIndexColumnInfo::getIndexId));
    }

    /**
     * The raw value goes through toStringOrNull, so callers must handle a null id.
     */
    @Nullable
    public static String readIndexId(ProviderResultSet.@NotNull ProviderResultRow row) {
        return CommonStringUtils.toStringOrNull(row.getByName(COLUMN_INDEX_ID));
    }

    /**
     * Keeps both the quoted name, for scripts, and the raw name. The type short is resolved
     * through MsPlatformIndexType.getExistingValue, and the table id is object_id converted with
     * toString.
     */
    @NotNull
    private MsPlatformIndexInfo toIndexInfo(ProviderResultSet.@NotNull ProviderResultRow row, @NotNull SqlQuoter identifierQuoter) {
        final var unquotedName = row.<String>getByName("name");
        return new MsPlatformIndexInfo(
            new EntityWithIdHeader(readIndexId(row),
                new DbObjectName(identifierQuoter.quoteIdentifier(unquotedName), unquotedName)),
            MsPlatformIndexType.getExistingValue(row.<Short>getByName("type")),
            toIndexOptions(row), row.getByName("object_id").toString());
    }

    /**
     * Protected so subclasses can change the mapping. Columns read through
     * readIfColumnPresentOrElse may be absent from the row; for example, total_bucket_count
     * appears only when a subclass's hook selects it. When absent, auto_created defaults to false
     * and the others to null. The null arguments before total_bucket_count are left for the
     * partition and filegroup passes, which set the scheme, column, compression and filegroup
     * values through setters.
     */
    @Contract("_ -> new")
    @NotNull
    protected MsPlatformIndexOptions toIndexOptions(ProviderResultSet.@NotNull ProviderResultRow row) {
        return new MsPlatformIndexOptions(
            row.<Boolean>getByName("is_unique"),
            row.<Boolean>getByName("ignore_dup_key"),
            row.<Boolean>getByName("is_primary_key"),
            row.<Boolean>getByName("is_unique_constraint"),
            row.<Short>getByName("fill_factor"),
            row.<Boolean>getByName("is_padded"),
            row.<Boolean>getByName("is_disabled"),
            row.<Boolean>getByName("is_hypothetical"),
            row.<Boolean>getByName("allow_row_locks"),
            row.<Boolean>getByName("allow_page_locks"),
            row.<Boolean>getByName("has_filter"),
            row.<String>getByName("filter_definition"),
            row.readIfColumnPresentOrElse("auto_created", Boolean.FALSE),
            row.readIfColumnPresentOrElse("optimize_for_sequential_key", null),
            row.readIfColumnPresentOrElse("compression_delay", null),
            row.readIfColumnPresentOrElse("suppress_dup_key_messages", null),
            row.readIfColumnPresentOrElse("is_ignored_in_optimization", null),
            row.readIfColumnPresentOrElse("is_no_recompute", null),
            row.readIfColumnPresentOrElse("is_incremental", null),
            null, // will be populated later
            null,
            null,
            null,
            null,
            row.readIfColumnPresentOrElse("total_bucket_count", null));
    }

    /**
     * Per the query aliases, position_in_index is key_ordinal and position_in_table is column_id.
     * is_descending true maps to DESC and false maps to ASC.
     */
    @Contract("_ -> new")
    @NotNull
    private static MsPlatformIndexColumnInfo toColumnInfo(ProviderResultSet.@NotNull ProviderResultRow row) {
        return new MsPlatformIndexColumnInfo(
            row.getByName("table_id").toString(),
            readIndexId(row),
            row.<Short>getByName("position_in_index"),
            row.<Integer>getByName("position_in_table"),
            row.<Boolean>getByName("is_descending") ? OrderType.DESC : OrderType.ASC,
            row.<Boolean>getByName("is_included_column"));
    }

    /**
     * Runs the query with a null abort source and applies every row to the lookup map. Nothing is
     * returned; only the mapped index objects change.
     */
    private static void fillPartitionData(@NotNull Map<String, Map<String, MsPlatformIndexInfo>> indexesByTableIdAndIndexId,
                                          String query, @NotNull DataProvider provider, @NotNull SqlQuoter quoter) {
        provider.getSingleResultRows(query, null)
            .forEach(r -> processPartitionFields(r, indexesByTableIdAndIndexId, quoter));
    }

    private static void fillPartitionDataForSchema(@NotNull Map<String, Map<String, MsPlatformIndexInfo>> indexesByTableIdAndIndexId,
                                                   @NotNull String schemaId, @NotNull DataProvider provider, @NotNull SqlQuoter quoter) {
        fillPartitionData(indexesByTableIdAndIndexId, getSchemaPartitionsQuery(schemaId,
            provider.getSqlProcessor()::escapeValue), provider, quoter);
    }

    private static void fillPartitionDataForTable(@NotNull Map<String, MsPlatformIndexInfo> indexesByIndexId, @NotNull String tableId,
                                                  @NotNull DataProvider provider, @NotNull SqlQuoter quoter) {
        // Wraps the single table's map as a one-entry map keyed by tableId, so the same row
        // handler serves both the table and schema variants. Partition rows carry that object_id
        // as table_id.
        fillPartitionData(Map.of(tableId, indexesByIndexId), getTablePartitionsQuery(tableId,
            provider.getSqlProcessor()::escapeValue), provider, quoter);
    }

    /**
     * The LEFT JOINs to sys.partitions and to the partitioning columns can give several rows per
     * index, so this runs several times for one index.
     */
    private static void processPartitionFields(ProviderResultSet.@NotNull ProviderResultRow r,
                                               @NotNull Map<String, Map<String, MsPlatformIndexInfo>> indexesByTableIdAndIndexId,
                                               @NotNull SqlQuoter quoter) {
        final String tableId = CommonStringUtils.toStringOrNull(r.getByName("table_id"));
        final var indexes = indexesByTableIdAndIndexId.get(tableId);

        // Skips rows for tables that the main query did not return.
        if (indexes == null) {
            return;
        }

        final var indexId = readIndexId(r);

        final var index = indexes.get(indexId);
        // Skips index ids that are absent from the table's map, such as index types excluded by
        // the main query's type filter.
        if (index == null) {
            return;
        }

        // Each row for the same index overwrites the scheme and column names, so the last row's
        // values are the ones kept.
        final String partSchemeName = quoter.quoteIdentifier(r.<String>getByName("partition_scheme_name"));
        index.getOptions().setPartitionSchemeName(partSchemeName);

        final String partColumnName = quoter.quoteIdentifier(r.<String>getByName("partition_column_name"));
        index.getOptions().setPartitionColumnName(partColumnName);

        final Short dataCompression = r.getByName("data_compression");
        if (dataCompression != null) {
            // Uses the stored number as an ordinal into CompressionType. For example,
            // data_compression 2 selects CompressionType.values()[2].
            final var compression = CompressionType.values()[dataCompression];

            // Only compressed partitions are recorded. NONE leaves the multimap untouched, so an
            // index whose partitions are all uncompressed keeps a null multimap.
            if (compression != null && compression != CompressionType.NONE) {
                final Integer partNumber = r.getByName("partition_number");
                // Without a partition number there is nothing to record, so the rest of this row
                // is dropped.
                if (partNumber == null) {
                    return;
                }

                // The multimap is created on the first compressed partition, and later rows append
                // to it. For example, partitions 1 and 3 with the same compression end up as one
                // key with values [1, 3].
                if (index.getOptions().getCompressionToPartitions() == null) {
                    index.getOptions().setCompressionToPartitions(ArrayListMultimap.create());
                }

                index.getOptions().getCompressionToPartitions().put(compression, partNumber);
            }
        }
    }

    private static void fillFilegroupDataForTable(@NotNull Map<String, MsPlatformIndexInfo> indexesByIndexId, @NotNull String tableId,
                                                  @NotNull DataProvider provider, @NotNull SqlQuoter quoter) {
        fillFilegroupData(Map.of(tableId, indexesByIndexId),
            getTablePartitionFileGroupQuery(tableId, provider.getSqlProcessor()::escapeValue), provider, quoter);
    }

    private static void fillFilegroupDataForSchema(@NotNull Map<String, Map<String, MsPlatformIndexInfo>> indexesByTableIdAndIndexId,
                                                   @NotNull String schemaId, @NotNull DataProvider provider, @NotNull SqlQuoter quoter) {
        fillFilegroupData(indexesByTableIdAndIndexId, getSchemaPartitionFileGroupQuery(schemaId,
            provider.getSqlProcessor()::escapeValue), provider, quoter);
    }

    /**
     * Matches rows the same way as the partition pass, but a row with a null table or index id is
     * skipped up front. Because the query joins only indexes with type 0 or 1, only those indexes
     * receive a value here.
     */
    private static void fillFilegroupData(@NotNull Map<String, Map<String, MsPlatformIndexInfo>> indexesByTableIdAndIndexId,
                                          String query, @NotNull DataProvider provider, @NotNull SqlQuoter quoter) {
        provider.getSingleResultRows(query, null).forEach(row -> {
            final String tableId = CommonStringUtils.toStringOrNull(row.getByName("table_id"));
            final String indexId = readIndexId(row);
            if (tableId != null && indexId != null) {
                Optional.ofNullable(indexesByTableIdAndIndexId.get(tableId))
                    .ifPresent(tableIndexesById -> Optional.ofNullable(tableIndexesById.get(indexId))
                        .ifPresent(index -> {
                            final String filestreamName = quoter.quoteIdentifier(row.<String>getByName("filestream_name"));
                            final String partitioningSchemeName = quoter.quoteIdentifier(row.<String>getByName("partition_scheme_name"));

                            // The quoted filestream filegroup name wins. The partition scheme
                            // name, joined on the table's filestream data space, is stored only
                            // when that name is null.
                            index.getOptions().setFilestreamFilegroupOrScheme(filestreamName == null
                                ? partitioningSchemeName : filestreamName);
                        }));
            }
        });
    }

    /**
     * Joins sys.all_objects only to filter by schema_id, and orders by object_id then index_id.
     * Both index queries drop rows of type 0, 3 or 4, so those indexes never get info objects.
     */
    @NotNull
    public String getSchemaIndexesQuery(@NotNull String schemaId, @NotNull UnaryOperator<String> escapeValue) {
        return getIndexesQuery(escapeValue, sb -> sb.nwLine("    INNER JOIN sys.all_objects tbl")
            .nwLine("        ON ind.object_id = tbl.object_id")
            .nwLine("WHERE")
            .nwLine("    tbl.schema_id = ").append(schemaId)
            .nwLine("    AND ind.type != 0")
            .nwLine("    AND ind.type != 3")
            .nwLine("    AND ind.type != 4")
            .nwLine("ORDER BY")
            .nwLine("    ind.object_id")
            .nwLine("    , ind.index_id"));
    }

    /**
     * Filters directly on ind.object_id, so this variant needs no join.
     */
    @NotNull
    public String getTableIndexesQuery(@NotNull String tableId, @NotNull UnaryOperator<String> escapeValue) {
        return getIndexesQuery(escapeValue, sb -> sb
            .nwLine("WHERE")
            .nwLine("    ind.object_id = ").append(tableId)
            .nwLine("    AND ind.type != 0")
            .nwLine("    AND ind.type != 3")
            .nwLine("    AND ind.type != 4")
            .nwLine("ORDER BY")
            .nwLine("    ind.index_id"));
    }

    /**
     * The caller's appender runs last, so its WHERE and ORDER BY follow every join, including one
     * a subclass adds through appendTotalBucketCountJoin. The LEFT JOIN to sys.stats on stats_id =
     * index_id keeps indexes that have no matching stats row and leaves is_no_recompute and
     * is_incremental null for them.
     */
    private String getIndexesQuery(@NotNull UnaryOperator<String> escapeValue,
                                   @NotNull Consumer<ScriptBuilder> queryAppender) {
        return new MsPlatformScriptBuilder(escapeValue)
            .append("SELECT").nwLine("    ind.*")
            .nwLine("    , s.no_recompute is_no_recompute")
            .nwLine("    , s.is_incremental is_incremental")
            .accept(this::appendTotalBucketCountField)
            .nwLine("FROM").nwLine("    sys.indexes as ind")
            .nwLine("    LEFT JOIN sys.stats s")
            .nwLine("        ON s.object_id = ind.object_id")
            .nwLine("        AND s.stats_id = ind.index_id")
            .accept(this::appendTotalBucketCountJoin)
            .accept(queryAppender)
            .toString();
    }

    /**
     * No-op hook where a subclass can select a total_bucket_count column, which toIndexOptions
     * reads only when present. It runs right after the stats columns, so any added field must
     * begin with its own leading comma.
     */
    protected void appendTotalBucketCountField(@NotNull ScriptBuilder scriptBuilder) {
        // to override
    }

    /**
     * No-op hook placed after the sys.stats join and before the caller's WHERE, for a join that
     * supplies the field added by the hook above.
     */
    protected void appendTotalBucketCountJoin(@NotNull ScriptBuilder qb) {
        // to override
    }

    private static String getSchemaPartitionsQuery(@NotNull String schemaId, @NotNull UnaryOperator<String> escapeValue) {
        return getPartitionsQuery(escapeValue, sb -> sb.nwLine("    t.schema_id = ").append(schemaId));
    }

    private static String getTablePartitionsQuery(@NotNull String tableId, @NotNull UnaryOperator<String> escapeValue) {
        return getPartitionsQuery(escapeValue, sb -> sb.nwLine("    t.object_id = ").append(tableId));
    }

    /**
     * The text ends with WHERE, so the appender must supply exactly the filter condition. Because
     * of the LEFT JOINs, each index of the selected tables yields at least one row, with null
     * scheme, column or partition values wherever nothing matches.
     */
    private static String getPartitionsQuery(@NotNull UnaryOperator<String> escapeValue,
                                             @NotNull Consumer<ScriptBuilder> queryAppender) {
        return new MsPlatformScriptBuilder(escapeValue)
            .append("SELECT").nwLine("    t.object_id table_id")
            .nwLine("    , i.index_id index_id")
            .nwLine("    , ps.name partition_scheme_name")
            .nwLine("    , c.name partition_column_name")
            .nwLine("    , sp.data_compression")
            .nwLine("    , sp.partition_number")
            .nwLine("FROM")
            .nwLine("    sys.tables t")
            .nwLine("    INNER JOIN sys.indexes i")
            .nwLine("        ON t.[object_id] = i.[object_id]")
            .nwLine("    LEFT JOIN sys.partition_schemes ps")
            .nwLine("        ON ps.data_space_id = i.data_space_id")
            .nwLine("    LEFT JOIN sys.index_columns ic")
            .nwLine("        ON ic.[object_id] = i.[object_id]")
            .nwLine("        AND ic.index_id = i.index_id")
            .nwLine("        AND ic.partition_ordinal >= 1 -- because 0 = non-partitioning column")
            .nwLine("    LEFT JOIN sys.columns AS c")
            .nwLine("        ON t.[object_id] = c.[object_id]")
            .nwLine("        AND ic.column_id = c.column_id")
            .nwLine("    LEFT JOIN sys.partitions sp")
            .nwLine("        ON sp.index_id = i.index_id")
            .nwLine("        AND t.object_id = sp.object_id")
            .nwLine("WHERE")
            .accept(queryAppender)
            .toString();
    }

    private static String getSchemaPartitionFileGroupQuery(@NotNull String schemaId, @NotNull UnaryOperator<String> escapeValue) {
        return getPartitionFileGroupQuery(escapeValue, sb -> sb.nwLine("    t.schema_id = ").append(schemaId));
    }

    private static String getTablePartitionFileGroupQuery(@NotNull String tableId, @NotNull UnaryOperator<String> escapeValue) {
        return getPartitionFileGroupQuery(escapeValue, sb -> sb.nwLine("    t.object_id = ").append(tableId));
    }

    /**
     * The appender supplies the condition after WHERE. The i.type <= 1 join condition limits rows
     * to indexes of type 0 or 1.
     */
    private static String getPartitionFileGroupQuery(@NotNull UnaryOperator<String> escapeValue,
                                                     @NotNull Consumer<ScriptBuilder> queryAppender) {
        return new MsPlatformScriptBuilder(escapeValue)
            .append("SELECT").nwLine("    t.object_id table_id")
            .nwLine("    , i.index_id index_id")
            .nwLine("    , f.name filegroup_name")
            .nwLine("    , ft.name textimage_name")
            .nwLine("    , ff.name filestream_name")
            .nwLine("    , ps.name partition_scheme_name")
            .nwLine("FROM")
            .nwLine("    sys.tables t")
            .nwLine("    INNER JOIN sys.indexes i")
            .nwLine("        ON i.object_id = t.object_id")
            .nwLine("        AND i.type <= 1")
            .nwLine("    LEFT JOIN sys.filegroups f")
            .nwLine("        ON f.data_space_id = i.data_space_id")
            .nwLine("    LEFT JOIN sys.filegroups ft")
            .nwLine("        ON ft.data_space_id = t.lob_data_space_id")
            .nwLine("    LEFT JOIN sys.filegroups ff")
            .nwLine("        ON ff.data_space_id = t.filestream_data_space_id")
            .nwLine("    LEFT JOIN sys.partition_schemes ps")
            .nwLine("        ON ps.data_space_id = t.filestream_data_space_id")
            .nwLine("WHERE")
            .accept(queryAppender)
            .toString();
    }

    /**
     * Ordering by object_id, index_id and key_ordinal fixes the order of the column lists that
     * groupingBy builds.
     */
    private static String getSchemaIndexColumnsQuery(@NotNull String schemaId, @NotNull UnaryOperator<String> escapeValue) {
        return getIndexColumnsQuery(escapeValue, sb -> sb.nwLine("    tbl.schema_id = ").append(schemaId)
            .nwLine("ORDER BY")
            .nwLine("    col.object_id")
            .nwLine("    , col.index_id")
            .nwLine("    , col.key_ordinal"));
    }

    private static String getTableIndexColumnsQuery(@NotNull String tableId, @NotNull UnaryOperator<String> escapeValue) {
        return getIndexColumnsQuery(escapeValue, sb -> sb.nwLine("    col.object_id = ").append(tableId)
            .nwLine("ORDER BY")
            .nwLine("    col.index_id")
            .nwLine("    , col.key_ordinal"));
    }

    /**
     * Joins sys.all_objects only so the schema variant can filter on schema_id. The column aliases
     * match the names read in toColumnInfo.
     */
    private static String getIndexColumnsQuery(@NotNull UnaryOperator<String> escapeValue,
                                               @NotNull Consumer<ScriptBuilder> queryAppender) {
        return new MsPlatformScriptBuilder(escapeValue)
            .append("SELECT").nwLine("    col.object_id table_id")
            .nwLine("    , col.index_id index_id")
            .nwLine("    , col.key_ordinal position_in_index")
            .nwLine("    , col.column_id position_in_table")
            .nwLine("    , col.is_descending_key is_descending")
            .nwLine("    , col.is_included_column is_included_column")
            .nwLine("FROM")
            .nwLine("    sys.index_columns col")
            .nwLine("    INNER JOIN sys.all_objects AS tbl")
            .nwLine("        ON col.object_id = tbl.object_id")
            .nwLine("WHERE")
            .accept(queryAppender)
            .toString();
    }
}
