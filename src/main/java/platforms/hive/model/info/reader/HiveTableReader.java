/*
 * Reads Hive table lists and per-table DDL metadata by combining JDBC metadata with DESCRIBE
 * EXTENDED output parsed as JSON. It then turns that metadata into lookup maps keyed by table
 * name. readTablesByType describes only the SHOW TABLES names that JDBC also lists as plain
 * tables, falls back to JDBC data where a describe fails, and adds JDBC views without metadata.
 * readSchemaTablesMetadata and readTableMetadata reuse the same describe path. Each caller of
 * getTableMetadata switches the session DDL format to json first and resets it in a finally block.
 * The static builders derive primary key, foreign key, storage descriptor and parameter maps from
 * a list of HiveTableMetadata.
 */
package platforms.hive.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.BasePrimaryKeyColumnInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseTableInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcBaseTableInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.pro.common.function.ThrowingSupplier;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderBaseResult;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.hive.model.entities.HiveDatabase;
import platforms.hive.model.info.HiveTableInfo;
import platforms.hive.model.info.table.ForeignKeyInfo;
import platforms.hive.model.info.table.HiveForeignKeyColumnInfo;
import platforms.hive.model.info.table.HiveTableMetadata;
import platforms.hive.model.info.table.HiveTableMetadataMapper;
import platforms.hive.model.info.table.HiveTableType;
import platforms.hive.model.info.table.KeyInfo;
import platforms.hive.model.info.table.StorageDescriptor;
import platforms.hive.model.info.table.TableInfo;
import platforms.hive.model.info.table.json.JsonHiveTableMetadata;

/**
 * Reader for table info, its metadata and subordinate objects metadata
 */
final class HiveTableReader {

    private static final Logger log = LoggerFactory.getLogger(HiveTableReader.class);

    private static final String QUERY_DESCRIBE_TEMPLATE = "DESCRIBE EXTENDED %s.%s";

    /**
     * A HiveTableType without an entry here yields a null type in mergeTableInfo. Such tables are
     * then dropped when readTablesByType groups by type.
     */
    private static final Map<HiveTableType, TableType> HIVE_TABLE_TYPE = Map.of(
            HiveTableType.MANAGED_TABLE, TableType.TABLE,
            HiveTableType.VIRTUAL_VIEW, TableType.VIEW,
            HiveTableType.MATERIALIZED_VIEW, TableType.MATERIALIZED_VIEW,
            HiveTableType.EXTERNAL_TABLE, TableType.EXTERNAL_TABLE
    );

    private HiveTableReader() {
    }

    static Try<Map<TableType, List<HiveTableInfo>>> readTablesByType(HiveDatabase schema, JdbcBaseMetadataReader reader,
            ThrowingSupplier<DataProvider> providerSupplier) {
        // Any exception, including those from the supplier or the JDBC reader, is logged and
        // returned as a failed Try rather than thrown.
        return Try.<Map<TableType, List<HiveTableInfo>>>of(() -> {
            List<HiveTableInfo> tables = new ArrayList<>();
            SqlQuoter quoter = reader.getQuoter();
            AbortedSource abortedSource = reader.getAbortedSource();
            // select all avaliable tables and views from jdbc
            List<JdbcBaseTableInfo> jdbcTables = reader.readTablesForSchema(schema.getUnquotedName());

            // This provider is owned by this method: it is replaced after a failed describe and
            // closed in the outer finally.
            DataProvider innerProvider = providerSupplier.get();
            HiveJsonReaderUtil.setDdlFormat(innerProvider, abortedSource, "json");
            // select only tables and scoped views from show tables
            List<DbObjectName> schemaTables = HiveJsonReaderUtil.getSchemaTables(innerProvider, abortedSource, quoter, schema.getDbObjectName());
            // keep only show tables names that jdbc metadata lists as regular tables and not as any other type
            List<DbObjectName> onlyTables = getOnlyTableNames(schemaTables, jdbcTables);
            try {
                for (DbObjectName tableName : onlyTables) {
                    HiveTableMetadata tableMetadata = null;
                    // try get table metadata by describe on each table
                    // we not query only views, they are queried via jdbc metadata
                    JdbcBaseTableInfo jdbcTableInfo = jdbcTables.stream()
                            .filter(t -> t.getUnquotedName().equalsIgnoreCase(tableName.getUnquotedName()))
                            .findFirst().orElse(null);
                    // A DataProviderException leaves tableMetadata null and swaps in a fresh
                    // provider with the json format set again, so the remaining tables can still
                    // be described. An IOException from JSON parsing is not caught here. It ends
                    // the loop and fails the whole Try, although the finally still adds the
                    // current table first.
                    try {
                        tableMetadata = getTableMetadata(innerProvider, quoter, abortedSource, schema.getDbObjectName(), tableName);
                    } catch (DataProviderException e) {
                        // if describe fails we should recover provider
                        log.error(e.getMessage(), e);
                        innerProvider.close();
                        innerProvider = providerSupplier.get();
                        HiveJsonReaderUtil.setDdlFormat(innerProvider, abortedSource, "json");
                    } finally {
                        // Runs on both success and failure. With null metadata, the entry uses the
                        // JDBC description and type.
                        HiveTableInfo merged = mergeTableInfo(tableMetadata, jdbcTableInfo, tableName);
                        tables.add(merged);
                    }
                }
            } finally {
                // Resets the session DDL format before closing, whether the loop completed or
                // threw.
                HiveJsonReaderUtil.setDdlFormat(innerProvider, abortedSource);
                innerProvider.close();
            }
            // add only views registered in jdbc metadata
            addViews(tables, jdbcTables);
            // group by table types
            return tables.stream().filter(t -> t.getType() != null).collect(Collectors.groupingBy(BaseTableInfo::getType));
        }).onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Uses the metadata a HiveTableInfo already carries and describes only tables that lack it.
     * Tables whose describe fails are absent from the result, so it can be shorter than allTables.
     * The provider belongs to the caller: only its DDL format is set and reset here, and it is not
     * closed.
     */
    static List<HiveTableMetadata> readSchemaTablesMetadata(HiveDatabase schema, List<HiveTableInfo> allTables, DataProvider provider,
            SqlQuoter quoter, AbortedSource abortedSource) {
        List<HiveTableMetadata> tablesMetadata = new ArrayList<>();

        HiveJsonReaderUtil.setDdlFormat(provider, abortedSource, "json");
        try {
            for (HiveTableInfo table : allTables) {
                HiveTableMetadata tableMetadata = table.getMetadata();
                if (tableMetadata == null) {
                    try {
                        tableMetadata = getTableMetadata(provider, quoter, abortedSource, schema.getDbObjectName(), table.getDbObjectName());
                    } catch (DataProviderException | IOException e) {
                        // tables whose metadata cannot be read are skipped
                        log.error(e.getMessage(), e);
                    }
                }
                if (tableMetadata != null) {
                    tablesMetadata.add(tableMetadata);
                }
            }
        } finally {
            HiveJsonReaderUtil.setDdlFormat(provider, abortedSource);
        }

        return tablesMetadata;
    }

    /**
     * Return show tables names that jdbc metadata lists as regular tables and not as any other type
     */
    private static List<DbObjectName> getOnlyTableNames(List<DbObjectName> showTables, List<JdbcBaseTableInfo> jdbcTables) {
        // Names are compared with DbObjectName equality, unlike the case-insensitive lookup in
        // readTablesByType. Example: SHOW TABLES gives a, b and v, and JDBC lists a as TABLE and v
        // as VIEW but not b. Only a is returned. A name that JDBC lists both as TABLE and as
        // another type is excluded too.
        Set<DbObjectName> notTableNamesSet = jdbcTables.stream()
                .filter(t -> !t.getType().equals(TableType.TABLE))
                .map(JdbcBaseTableInfo::getDbObjectName)
                .collect(Collectors.toSet());
        Set<DbObjectName> tableNamesSet = jdbcTables.stream()
                .filter(t -> t.getType().equals(TableType.TABLE))
                .map(JdbcBaseTableInfo::getDbObjectName)
                .collect(Collectors.toSet());

        return showTables.stream().filter(s -> tableNamesSet.contains(s) && !notTableNamesSet.contains(s)).toList();
    }

    private static void addViews(List<HiveTableInfo> tables, List<JdbcBaseTableInfo> jdbcTables) {
        // Every JDBC entry whose type is not TABLE is added with its JDBC header, its type and
        // null metadata, so views are never described.
        jdbcTables.stream()
                .filter(t -> !t.getType().equals(TableType.TABLE))
                .forEach(t -> tables.add(new HiveTableInfo(t.getHeader(), t.getType(), null)));
    }

    /* Read DDL by describe and parse result */
    static Try<HiveTableMetadata> readTableMetadata(DbObjectName schemaName, DbObjectName tableName, DataProvider provider,
            SqlQuoter quoter, AbortedSource abortedSource) {
        // Failures from the describe or from JSON parsing are logged and come back as a failed
        // Try.
        return Try.<HiveTableMetadata>of(() -> {
            // before usage of DESCRIBE EXTENDED we change session param
            HiveJsonReaderUtil.setDdlFormat(provider, abortedSource, "json");
            HiveTableMetadata tableMetadata;
            try {
                // select through DESCRIBE EXTENDED
                tableMetadata = getTableMetadata(provider, quoter, abortedSource, schemaName, tableName);
            } finally {
                // The reset is skipped on a closed connection. A failure that closed it then
                // surfaces as the Try's cause, instead of being replaced by a second error from
                // the reset.
                if (!provider.isConnectionClosed()) {
                    HiveJsonReaderUtil.setDdlFormat(provider, abortedSource);
                }
            }

            return tableMetadata;
        }).onFailure(e -> log.error(e.getMessage(), e));
    }

    private static HiveTableInfo mergeTableInfo(HiveTableMetadata tableMetadata, JdbcBaseTableInfo jdbcTableInfo,
            DbObjectName tableName) {
        String description;
        TableType tableType;
        // Described tables take their description from the comment parameter and their type from
        // HIVE_TABLE_TYPE. Otherwise both come from JDBC, which then requires jdbcTableInfo to be
        // non-null.
        if (tableMetadata != null) {
            description = tableMetadata.tableInfo().parameters().get("comment");
            tableType = HIVE_TABLE_TYPE.get(tableMetadata.tableInfo().tableType());
        } else {
            description = jdbcTableInfo.getDescription();
            tableType = jdbcTableInfo.getType();
        }

        // The name is always the SHOW TABLES name passed in, never the JDBC one.
        return new HiveTableInfo(new EntityHeader(tableName, description), tableType, tableMetadata);
    }

    private static HiveTableMetadata getTableMetadata(DataProvider provider, SqlQuoter quoter, AbortedSource abortedSource,
            DbObjectName schemaName, DbObjectName tableName) throws IOException {
        // For schema s and table t, the query is DESCRIBE EXTENDED s.t, built from getName() of
        // each identifier.
        String query = QUERY_DESCRIBE_TEMPLATE.formatted(schemaName.getName(), tableName.getName());
        ProviderBaseResult queryResult = provider.getSingleProviderResult(query, abortedSource);

        // With the json DDL format, the whole description is read from the first column of the
        // first row. An absent or empty result set makes next() throw NoSuchElementException.
        String json = queryResult.getResultSet().map(ProviderResultSet::getData).orElseGet(List::of).iterator().next().getByIndex(0);
        // Malformed JSON surfaces as an IOException from the mapper, which callers catch or let
        // fail the Try.
        return HiveTableMetadataMapper.mapTableMetadata(HiveJsonReaderUtil.JSON_MAPPER.readValue(json, JsonHiveTableMetadata.class), quoter);
    }

    // ======================
    // Metadata related builders
    // ======================

    public static Map<DbObjectName, List<BasePrimaryKeyColumnInfo>> readPkColumnsByTable(List<HiveTableMetadata> tablesMeta) {
        Map<DbObjectName, List<BasePrimaryKeyColumnInfo>> result = new HashMap<>();
        // Only tables with at least one primary key column get an entry, so a missing table means
        // no known primary key. A failure inside createPkColumnsInfo stores an empty list for that
        // table. With a HashMap, a repeated table name keeps the last entry.
        tablesMeta.stream()
                .filter(m -> m.primaryKeyInfo() != null && !m.primaryKeyInfo().colNames().isEmpty())
                // for each table there must be info if table has PKs details
                .forEach(m -> result.put(m.tableInfo().tableName(), createPkColumnsInfo(Try.success(m)).getOrElse(List.of())));
        return result;
    }

    static Try<List<BasePrimaryKeyColumnInfo>> createPkColumnsInfo(Try<HiveTableMetadata> tryMeta) {
        return tryMeta.map(meta -> {
            List<BasePrimaryKeyColumnInfo> result = new LinkedList<>();
            KeyInfo pk = meta.primaryKeyInfo();
            if (pk != null) {
                // Columns are ordered by their colNames key, which is also passed as the last
                // constructor argument; the entry with the smaller key comes first. The LinkedList
                // keeps that order.
                pk.colNames().entrySet().stream().sorted(Map.Entry.comparingByKey())
                        .forEach(e -> result.add(new BasePrimaryKeyColumnInfo(pk.tableName().getName(),
                                new EntityHeader(pk.constraintName()), e.getValue().getName(), e.getKey())));
            }
            return result;
        });
    }

    public static Map<DbObjectName, Map<DbObjectName, List<HiveForeignKeyColumnInfo>>> readFkColumnsByTableAndFk(
            List<HiveTableMetadata> tablesMeta) {
        Map<DbObjectName, Map<DbObjectName, List<HiveForeignKeyColumnInfo>>> result = new HashMap<>();
        // Only tables with at least one foreign key get an entry. A failure building it stores an
        // empty map, and a repeated table name keeps the last entry.
        tablesMeta.stream()
                .filter(m -> m.foreignKeyInfo() != null && !m.foreignKeyInfo().foreignKeys().isEmpty())
                // for each table there must be info if table has FKs details
                .forEach(m -> result.put(m.tableInfo().tableName(), createFkColumnsInfoByFk(Try.success(m)).getOrElse(Map.of())));
        return result;
    }

    static Try<Map<DbObjectName, List<HiveForeignKeyColumnInfo>>> createFkColumnsInfoByFk(Try<HiveTableMetadata> tryMeta) {
        return tryMeta.map(meta -> {
            // LinkedHashMap keeps the foreign keys in the iteration order of foreignKeys(). Within
            // each key, links are sorted by position, so positions 2 and 1 come out as 1 then 2.
            Map<DbObjectName, List<HiveForeignKeyColumnInfo>> result = new LinkedHashMap<>();
            ForeignKeyInfo fk = meta.foreignKeyInfo();
            if (fk != null) {
                fk.foreignKeys().forEach((fkName, links) -> result.put(fkName, links.stream()
                        .map(l -> new HiveForeignKeyColumnInfo(new EntityHeader(fkName), l.position(), l.childColName(),
                                l.parentDatabaseName(), l.parentTableName(), l.parentColName()))
                        .sorted(Comparator.comparing(HiveForeignKeyColumnInfo::position)).toList()));
            }
            return result;
        });
    }

    public static Map<DbObjectName, StorageDescriptor> readStorageDescriptorsByTable(List<HiveTableMetadata> tablesMeta) {
        // Tables without a storage descriptor are filtered out because Collectors.toMap rejects
        // null values. Two metadata entries with the same table name would make toMap throw
        // IllegalStateException.
        return tablesMeta.stream()
                .map(HiveTableMetadata::tableInfo)
                .filter(t -> t.sd() != null)
                .collect(Collectors.toMap(TableInfo::tableName, TableInfo::sd));
    }

    public static Map<DbObjectName, Map<String, String>> readParametersByTable(List<HiveTableMetadata> tablesMeta) {
        // The same rules as for the storage descriptor map apply: null parameter maps are skipped,
        // and duplicate table names make toMap throw.
        return tablesMeta.stream()
                .map(HiveTableMetadata::tableInfo)
                .filter(t -> t.parameters() != null)
                .collect(Collectors.toMap(TableInfo::tableName, TableInfo::parameters));
    }
}
