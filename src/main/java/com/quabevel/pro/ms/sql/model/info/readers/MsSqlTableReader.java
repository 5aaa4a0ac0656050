/*
 * Reads SQL Server metadata for user tables, external tables, views and system views, either for a
 * whole schema or for a single object id, then adds file tables and per-table storage details. The
 * overridden hooks give the inherited reading logic its query text, its row mapping and an
 * extra-data step. readTables and readTable use a shared file-table reader for the file tables,
 * which the main query leaves out. readExtraData indexes the loaded tables by id and runs three
 * schema-wide catalog queries. Their rows are matched back by table_id and written into the
 * mutable properties object of each matching MsSqlTableInfo.
 */
package com.quabevel.pro.ms.sql.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.api.EntityWithIdHeaderSource;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.ms.base.model.entities.CompressionType;
import com.quabevel.pro.ms.base.model.entities.TemporalTableType;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.readers.AbstractMsPlatformTableReader;
import com.quabevel.pro.ms.sql.model.entities.Durability;
import com.quabevel.pro.ms.sql.model.entities.MigrationState;
import com.quabevel.pro.ms.sql.model.info.BaseMsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlTableProperties;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class MsSqlTableReader extends AbstractMsPlatformTableReader {

    /**
     * One file-table reader shared by every instance; file tables are read only through it because
     * the main query filters them out with t.is_filetable = 0.
     */
    private static final MsSqlFileTableReader FILE_TABLE_READER = new MsSqlFileTableReader();

    /**
     * Three UNION ALL branches (tables, views, system views) share one column list, so views and
     * system views fill the table-only columns with constant zeros or nulls, and only views carry
     * a definition from sys.sql_modules. Each branch ends with the same predicate built from a
     * column prefix (%1$s) and an id (%2$s); for example, prefix "t.schema_id = " and id "5" end
     * every WHERE with t.schema_id = 5. The temporal, history and period columns come from LEFT
     * JOINs and are null for tables without them.
     */
    private static final String GET_TABLES_QUERY = """
             SELECT
                t.name table_name
                , t.object_id table_id
                , t.schema_id schema_id
                , CASE WHEN t.is_external = 1 THEN 'EXTERNAL TABLE' ELSE 'TABLE' END table_type
                , t.is_memory_optimized
                , t.temporal_type
                , htbl.name history_table_name
                , hsc.name history_schema_name
                , t.uses_ansi_nulls
                , t.is_remote_data_archive_enabled
                , t.durability
                , p.start_column_id
                , p.end_column_id
                , null table_definition
            FROM
                sys.tables t
                LEFT JOIN sys.tables htbl ON t.history_table_id = htbl.object_id
                LEFT JOIN sys.schemas hsc ON hsc.schema_id = htbl.schema_id
                LEFT JOIN sys.periods p ON p.object_id = t.object_id
            WHERE
                t.is_filetable = 0 AND %1$s%2$s
            UNION ALL SELECT
                t.name
                , t.object_id
                , t.schema_id
                , 'VIEW'
                , CAST(0 as bit)
                , CAST(0 as tinyint)
                , null
                , null
                , cast(0 as bit)
                , cast(0 as bit)
                , cast(0 as tinyint)
                , null
                , null
                , sqlm.definition
            FROM
                sys.views t
                LEFT JOIN sys.sql_modules sqlm ON t.object_id = sqlm.object_id
            WHERE
                %1$s%2$s
            UNION ALL SELECT
                t.name
                , t.object_id
                , t.schema_id
                , 'SYSTEM VIEW'
                , cast(0 as bit)
                , cast(0 as tinyint)
                , null
                , null
                , cast(0 as bit)
                , cast(0 as bit)
                , cast(0 as tinyint)
                , null
                , null
                , null
            FROM
                sys.system_views t
            WHERE
                %1$s%2$s""";

    @Override
    public Map<TableType, List<MsPlatformTableInfo>> readTables(String schemaId, DataProvider provider, SqlQuoter quoter) {

        // The base result is changed in place, so the map it returns must be mutable.
        Map<TableType, List<MsPlatformTableInfo>> result = super.readTables(schemaId, provider, quoter);

        // File tables go under FILE_TABLE, replacing any list the base map had for that key;
        // copying into a new ArrayList turns the BaseMsSqlTableInfo list into the map's element
        // type.
        List<BaseMsSqlTableInfo> fileTables = FILE_TABLE_READER.readFileTables(provider, quoter, schemaId);
        result.put(TableType.FILE_TABLE, new ArrayList<>(fileTables));

        return result;
    }

    @Override
    public MsPlatformTableInfo readTable(String schemaId, String tableId, DataProvider provider, SqlQuoter quoter) {

        MsPlatformTableInfo info = super.readTable(schemaId, tableId, provider, quoter);
        if (info == null) {
            // not a regular table or view, fall back to file tables
            info = FILE_TABLE_READER.readFileTable(provider, quoter, tableId);
        }

        return info;
    }

    @Override
    protected MsSqlTableInfo toMsTableInfo(String schemaId, ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        final String unquotedName = (String) row.getByName("table_name");
        // The id arrives as a numeric column and is turned into its string form, which
        // getTableProperties later matches against. The name is kept both quoted and unquoted.
        // Temporal type is looked up by value, while durability is taken by ordinal, so a stored 0
        // selects the first Durability constant.
        return new MsSqlTableInfo(
            new EntityWithIdHeader(row.getByName("table_id").toString(), new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName)),
            TableType.getExistingValue((String) row.getByName("table_type")),
            schemaId,
            MsSqlTableProperties.read(
                (Boolean)row.getByName("is_memory_optimized"),
                TemporalTableType.getExistingValue((Short) row.getByName("temporal_type")),
                quoter.quoteIdentifier((String) row.getByName("history_table_name")),
                quoter.quoteIdentifier((String) row.getByName("history_schema_name")),
                (Boolean)row.getByName("uses_ansi_nulls"),
                Durability.values()[((Short) row.getByName("DURABILITY"))],
                (Integer)row.getByName("start_column_id"),
                (Integer)row.getByName("end_column_id")
            ),
            (String) row.getByName("table_definition")
        );
    }

    @Override
    protected String getQueryBySchema(final String schemaId) {
        // The schema id is spliced in as literal SQL text, so it has to be a bare numeric id
        // string such as "1", giving t.schema_id = 1.
        return String.format(GET_TABLES_QUERY, "t.schema_id = ", schemaId);
    }

    @Override
    protected String getQueryByTable(String tableId) {
        // Same template filtered by object id instead, so a single table, view or system view can
        // match.
        return String.format(GET_TABLES_QUERY, "t.object_id = ", tableId);
    }

    /**
     * Returns one row for each partitioning column and partition of each table's clustered index
     * or heap (index type 0 or 1). Because of the LEFT JOINs, an unpartitioned table still yields
     * a row with null scheme and column names, and a table with 4 partitions yields 4 rows for
     * each partitioning column.
     */
    private static final String PARTITION_COLUMN_QUERY =
        """
            SELECT
                t.object_id table_id
                , ps.name partition_scheme_name
                , c.name partition_column_name
                , sp.data_compression
                , sp.partition_number
            FROM
                sys.tables t
                JOIN sys.indexes i
                    ON  t.[object_id] = i.[object_id] AND
                        i.[type] <= 1 -- clustered index or a heap
                LEFT JOIN sys.partition_schemes ps
                    ON  ps.data_space_id = i.data_space_id
                LEFT JOIN sys.index_columns ic
                    ON  ic.[object_id] = i.[object_id]
                        and ic.index_id = i.index_id
                        and ic.partition_ordinal >= 1 -- because 0 = non-partitioning column
                LEFT JOIN sys.columns c
                    ON  t.[object_id] = c.[object_id]
                        and ic.column_id = c.column_id
                LEFT JOIN sys.partitions sp
                    ON  sp.index_id = i.index_id
                        and t.object_id = sp.object_id
            WHERE
                t.schema_id = %s""";

    /**
     * One row per table from its heap or clustered index, giving the data filegroup, the LOB
     * (text/image) filegroup, the FILESTREAM filegroup and a partition scheme name; any of these
     * is null when its LEFT JOIN finds nothing.
     */
    private static final String PARTITION_FILEGROUP_QUERY =
        """
            SELECT
                t.object_id table_id
                , t.name table_name
                , f.name filegroup_name
                , ft.name textimage_name
                , ff.name filestream_name
                , ps.name partition_scheme_name
            FROM
                sys.tables t
                INNER JOIN sys.indexes i ON i.object_id = t.object_id AND i.type <= 1
                LEFT JOIN sys.filegroups f ON f.data_space_id = i.data_space_id
                LEFT JOIN sys.filegroups ft ON ft.data_space_id = t.lob_data_space_id
                LEFT JOIN sys.filegroups ff ON ff.data_space_id = t.filestream_data_space_id
                LEFT JOIN sys.partition_schemes ps ON ps.data_space_id = t.filestream_data_space_id
            WHERE
                t.schema_id = %s;""";

    /**
     * The LEFT JOIN gives every table in the schema a row, with all archive columns null for
     * tables that have no remote data archive entry.
     */
    private static final String REMOTE_DATA_ARCHIVE_QUERY =
        """
            SELECT
                t.object_id table_id
                , rt.remote_database_id
                , rt.remote_table_name
                , rt.filter_predicate
                , rt.is_migration_paused
                , rt.is_reconciled
                , rt.migration_direction
            FROM
                sys.tables t
                LEFT JOIN sys.remote_data_archive_tables rt ON rt.object_id = t.object_id
            WHERE
                t.schema_id = %s""";

    @Override
    protected void readExtraData(Map<TableType, List<MsPlatformTableInfo>> tableInfos, String schemaId, String tableId,
                                 DataProvider provider, SqlQuoter quoter) {
        // Collectors.toMap throws IllegalStateException on a duplicate id, so ids must be unique
        // across all table-type lists passed in.
        final Map<String, MsPlatformTableInfo> tablesById = tableInfos.values().stream()
            .flatMap(Collection::stream)
            .collect(Collectors.toMap(EntityWithIdHeaderSource::getId, x -> x));

        // All three fills query the whole schema, even when only one table was requested, and rows
        // for tables not in the map are dropped.
        fillPartitionData(tablesById, schemaId, provider, quoter);
        fillFilegroupData(tablesById, schemaId, provider, quoter);
        fillRemoteDataArchiveData(tablesById, schemaId, provider);
    }

    private static void fillPartitionData(Map<String, MsPlatformTableInfo> tablesById, String schemaId, DataProvider provider, SqlQuoter quoter) {
        // The scheme and column are set once per result row, so a table with several partitions or
        // partitioning columns gets this call repeatedly.
        provider.getSingleResultRows(PARTITION_COLUMN_QUERY.formatted(schemaId), null)
            .forEach(row -> getTableProperties(row, tablesById).ifPresent(props -> {
                props.setPartitionSchemaAndColumn(
                    quoter.quoteIdentifier((String) row.getByName("partition_scheme_name")),
                    quoter.quoteIdentifier((String) row.getByName("partition_column_name"))
                );
                // data_compression is used as an ordinal into CompressionType, so a stored 0
                // selects the first constant.
                final CompressionType compression = CompressionType.values()[(Short) row.getByName("data_compression")];
                // Only compressed partitions are recorded, each with its number, so a table whose
                // partitions are all uncompressed adds no entries.
                if (compression != null && compression != CompressionType.NONE) {
                    final Integer partNumber = (Integer) row.getByName("partition_number");
                    // The partition number comes from a LEFT JOIN to sys.partitions and is skipped
                    // when absent.
                    if (partNumber != null) {
                        props.addCompressionToPartNumber(compression, partNumber);
                    }
                }
            }));
    }

    private static void fillFilegroupData(Map<String, MsPlatformTableInfo> tablesById, String schemaId, DataProvider provider, SqlQuoter quoter) {
        // One setFilegroupData call per matched row, with each name passed through the quoter.
        provider.getSingleResultRows(PARTITION_FILEGROUP_QUERY.formatted(schemaId), null)
            .forEach(row -> getTableProperties(row, tablesById).ifPresent(props -> props.setFilegroupData(
                quoter.quoteIdentifier((String) row.getByName("filegroup_name")),
                quoter.quoteIdentifier((String) row.getByName("textimage_name")),
                quoter.quoteIdentifier((String) row.getByName("filestream_name")),
                quoter.quoteIdentifier((String) row.getByName("partition_scheme_name"))
            )));
    }

    private static void fillRemoteDataArchiveData(Map<String, MsPlatformTableInfo> tablesById, String schemaId, DataProvider provider) {
        provider.getSingleResultRows(REMOTE_DATA_ARCHIVE_QUERY.formatted(schemaId), null)
            .forEach(row -> getTableProperties(row, tablesById).ifPresent(props -> {
                final Boolean migrationPaused = (Boolean) row.getByName("is_migration_paused");
                final Integer migrationDirection = (Integer) row.getByName("migration_direction");
                MigrationState migrationState = null;
                // A paused migration is reported as PAUSED whatever its direction. Otherwise the
                // direction is used as an ordinal into MigrationState, so 1 selects the second
                // constant. With neither value the state stays null.
                if (migrationPaused == Boolean.TRUE) {
                    migrationState = MigrationState.PAUSED;
                } else if (migrationDirection != null) {
                    migrationState = MigrationState.values()[migrationDirection];
                }

                final String filterPredicate = (String)row.getByName("filter_predicate");
                // This also runs for tables without archiving, which then receive a null predicate
                // and a null state.
                props.setRemoteDataArchiveProperties(filterPredicate, migrationState);
            }));
    }

    /**
     * The table_id is turned into a string to match the map keys. The result is empty when that id
     * is null, when the table was not loaded, or when the loaded entry is not an MsSqlTableInfo,
     * so only such entries are ever changed.
     */
    private static Optional<MsSqlTableProperties> getTableProperties(ProviderResultSet.ProviderResultRow row, final Map<String, MsPlatformTableInfo> tablesById) {
        return Optional.ofNullable(CommonStringUtils.toStringOrNull(row.getByName("table_id")))
            .flatMap(tableId -> Optional.ofNullable(tablesById.get(tableId)))
            .filter(MsSqlTableInfo.class::isInstance).map(MsSqlTableInfo.class::cast)
            .map(MsSqlTableInfo::getTableProperties);
    }
}
