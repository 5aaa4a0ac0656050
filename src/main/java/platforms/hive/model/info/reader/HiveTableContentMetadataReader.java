/*
 * Reads column, table, partition and key metadata for Hive entities and packs it into result
 * objects built with builders. Each public method opens its own DataProvider in try-with-resources
 * and derives a SqlQuoter from it. Where columns are needed it also derives a
 * JdbcBaseMetadataReader, and the provider is closed when the method returns. Column data comes
 * from JDBC metadata and the rest from HiveTableReader and HivePartitionReader. Failures in one
 * part are mostly kept as Failure values inside the result rather than thrown, and the partition
 * value methods delegate directly to HivePartitionReader.
 */
package platforms.hive.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.hive.HivePlatformInstance;
import platforms.hive.model.entities.HiveDatabase;
import platforms.hive.model.entities.HivePartition;
import platforms.hive.model.entities.HivePartitionValue;
import platforms.hive.model.entities.api.HiveEntityWithColumns;
import platforms.hive.model.entities.api.HivePartitionedEntity;
import platforms.hive.model.info.datatype.HiveDataTypeConverter;
import platforms.hive.model.info.metadata.HiveDatabaseMetadata;
import platforms.hive.model.info.metadata.HiveDatabaseTableMetadata;
import platforms.hive.model.info.metadata.HiveEntityWithColumnsMetadata;
import platforms.hive.model.info.partition.HivePartitionValueInfo;
import platforms.hive.model.info.partition.HivePartitionValueMetadataInfo;
import platforms.hive.model.info.table.HiveTableMetadata;

public class HiveTableContentMetadataReader {

    private static final Logger log = LoggerFactory.getLogger(HiveTableContentMetadataReader.class);

    /**
     * Wraps the entity in a one-element list. List.of rejects null, and get(0) is safe because the
     * list method returns one result for each entity it is given.
     */
    public HiveEntityWithColumnsMetadata readEntityWithColumnsMetadata(HivePlatformInstance platformInstance,
                                                                                   HiveEntityWithColumns entity) throws SQLException {
        return readEntityWithColumnsMetadata(platformInstance, List.of(entity)).get(0);
    }

    // Reads metadata of several entities over one data provider
    public List<HiveEntityWithColumnsMetadata> readEntityWithColumnsMetadata(HivePlatformInstance platformInstance,
                                                                                         Collection<HiveEntityWithColumns> entities) throws SQLException {
        List<HiveEntityWithColumnsMetadata> result = new ArrayList<>();

        // A null or empty collection returns this empty mutable list without opening a provider.
        if (entities == null || entities.isEmpty()) {
            return result;
        }
        try (final DataProvider provider
                     = platformInstance.createDataProvider(null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            // The quoter and reader are created once and shared by all the entities, which are
            // read one after another on the same provider.
            final SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
            JdbcBaseMetadataReader reader = new JdbcBaseMetadataReader(provider.getMetadata(), quoter);
            for (HiveEntityWithColumns entity : entities) {
                final HiveEntityWithColumnsMetadata entityMetadata = readEntityWithColumnsMetadata(entity, provider, reader);
                result.add(entityMetadata);
            }
        }
        return result;
    }

    // Reads table content metadata for all tables of a database
    public HiveDatabaseTableMetadata readDatabaseTableContentMetadata(HivePlatformInstance platformInstance,
                                                                                  HiveDatabase database,
                                                                                  HiveDatabaseMetadata databaseMetadata,
                                                                                  AbortedSource abortedSource,
                                                                                  DataProviderCreationOptions options) throws SQLException {
        // Unlike the per-entity path, the caller chooses the provider options. The abort source is
        // given to the reader, from which the private method and HiveTableReader take it.
        try (final DataProvider provider = platformInstance.createDataProvider(null, options)) {
            final SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
            JdbcBaseMetadataReader reader = new JdbcBaseMetadataReader(provider.getMetadata(), quoter, abortedSource);
            return readDatabaseTableContentMetadata(provider, reader, database, databaseMetadata);
        }
    }

    private static List<JdbcBaseColumnInfo> readColumns(HiveEntityWithColumns entity, JdbcBaseMetadataReader reader) throws SQLException {
        // The result is copied into an ArrayList so it can be sorted in place, and the database
        // and table names are passed unquoted.
        ArrayList<JdbcBaseColumnInfo> columns = new ArrayList<>(
                reader.readColumnsForSchemaAndTable(
                        entity.getDatabase().getUnquotedName(),
                        entity.getUnquotedName(),
                        HiveDataTypeConverter.DATA_TYPE_CONVERTER)
        );

        // An empty result returns an immutable empty list, which the caller takes as a reason to
        // check whether the table exists.
        if (columns.isEmpty()) {
            return List.of();
        }

        // sort by columns position
        columns.sort(Comparator.comparing(JdbcBaseColumnInfo::getPosition));

        return columns;
    }

    private static HiveEntityWithColumnsMetadata readEntityWithColumnsMetadata(HiveEntityWithColumns entity,
                                                                               DataProvider provider,
                                                                               JdbcBaseMetadataReader reader) throws SQLException {

        final HiveEntityWithColumnsMetadata.HiveEntityWithColumnsMetadataBuilder builder = HiveEntityWithColumnsMetadata.createBuilder(entity);
        // Column errors are logged and kept in the builder as a Failure, so the rest of the
        // metadata is still read.
        Try<List<JdbcBaseColumnInfo>> tryColumns = Try.of(() -> readColumns(entity, reader))
                .onFailure(e -> log.error(e.getMessage(), e));

        builder.columns(tryColumns);

        final SqlQuoter quoter = reader.getQuoter();
        // Try.isEmpty is true for a Failure. So the table counts as found when at least one column
        // came back; after a failure or zero columns, JDBC is asked whether a table of the type
        // matching the entity's category exists.
        if (!(tryColumns.isEmpty() || tryColumns.get().isEmpty())
                || reader.verifyTableExists(entity.getDatabase().getUnquotedName(),
                ModelEntityUtils.entityCategoryToTableType(entity.getCategory()),
                entity.getUnquotedName())) {
            // Table metadata is read once, and the partition, storage descriptor and parameter
            // values all map over this same Try, so a read failure carries into each of them as a
            // Failure.
            final Try<HiveTableMetadata> tryTableMetadata = HiveTableReader.readTableMetadata(
                    entity.getDatabase().getDbObjectName(),
                    entity.getDbObjectName(),
                    provider,
                    quoter,
                    reader.getAbortedSource());

            builder.tableMetadata(tryTableMetadata)
                    .partition(HivePartitionReader.createPartitionInfo(tryTableMetadata))
                    .primaryKeyColumns(HiveTableReader.createPkColumnsInfo(tryTableMetadata))
                    .foreignKeyColumnsByFkName(HiveTableReader.createFkColumnsInfoByFk(tryTableMetadata))
                    .storageDescriptor(tryTableMetadata.map(m -> m.tableInfo().sd()))
                    .parameters(tryTableMetadata.map(m -> m.tableInfo().parameters()));
        } else {
            // When the entity is not found, only the columns result and this flag are set.
            builder.isEntityFound(false);
        }
        return builder.build();
    }

    private static HiveDatabaseTableMetadata readDatabaseTableContentMetadata(
            DataProvider provider, JdbcBaseMetadataReader reader, HiveDatabase database,
            HiveDatabaseMetadata databaseMetadata) {
        // Checks for an abort before any query runs; a null source skips the check.
        checkAborted(reader.getAbortedSource());
        final SqlQuoter quoter = reader.getQuoter();
        // As with single entities, a column failure is logged and stored rather than stopping the
        // database read.
        Try<Map<DbObjectName, List<JdbcBaseColumnInfo>>> tryColumns = Try.of(() -> readColumnsByTable(database.getDbObjectName(), reader))
                .onFailure(e -> log.error(e.getMessage(), e));

        // Metadata is read for every table the database metadata lists, and this same list feeds
        // every by-table map below.
        final List<HiveTableMetadata> tablesMetadata = HiveTableReader.readSchemaTablesMetadata(
                database,
                databaseMetadata.getAllTables(),
                provider,
                quoter,
                reader.getAbortedSource());

        // toMap throws IllegalStateException if two tables share a name, and partitionsByTable
        // holds only partitioned tables.
        return HiveDatabaseTableMetadata.builder()
                .columnsByTable(tryColumns)
                .metadataByTable(
                        tablesMetadata
                                .stream()
                                .collect(Collectors.toMap(t -> t.tableInfo().tableName(), t -> t)))
                .partitionsByTable(HivePartitionReader.readPartitionsByTable(tablesMetadata))
                .primaryKeyColumnsByTable(HiveTableReader.readPkColumnsByTable(tablesMetadata))
                .foreignKeyColumnsByTableAndFk(HiveTableReader.readFkColumnsByTableAndFk(tablesMetadata))
                .storageDescriptorsByTable(HiveTableReader.readStorageDescriptorsByTable(tablesMetadata))
                .parametersByTable(HiveTableReader.readParametersByTable(tablesMetadata))
                .build();
    }

    private static Map<DbObjectName, List<JdbcBaseColumnInfo>> readColumnsByTable(final DbObjectName database,
                                                                                  final JdbcBaseMetadataReader reader) throws SQLException {
        // One schema-wide query replaces a query per table. Columns are grouped by a DbObjectName
        // built from the table name as reported and its form with quotes removed if present.
        Map<DbObjectName, List<JdbcBaseColumnInfo>> columnsByTable =
                reader.readColumnsForSchema(database.getUnquotedName(), HiveDataTypeConverter.DATA_TYPE_CONVERTER).stream()
                        .collect(
                                Collectors.groupingBy(colInfo ->
                                        new DbObjectName(colInfo.getTable(),
                                                reader.getQuoter().unquoteIdentifierIfQuoted(colInfo.getTable()))));

        // Each group is sorted in place by position, the same order readColumns gives a single
        // table.
        columnsByTable.values().forEach(l -> l.sort(Comparator.comparing(JdbcBaseColumnInfo::getPosition)));

        return columnsByTable;
    }

    /**
     * Null means the caller gave no abort source, and reading continues without a check.
     */
    private static void checkAborted(final AbortedSource abortedSource) {
        if (abortedSource != null) {
            abortedSource.checkAborted();
        }
    }

    /**
     * The categories setter receives TABLE_PARTITIONS before any query, so it is called even if
     * the read then fails. The database and table come from the partition's parent entity.
     */
    public List<HivePartitionValueInfo> readPartitionValues(final HivePartition partition,
                                                            final HivePlatformInstance platformInstance,
                                                            final Consumer<Collection<EntityCategory>> categoriesSetter
    ) throws SQLException {
        final HivePartitionedEntity partitionedEntity = partition.getParent();
        categoriesSetter.accept(List.of(EntityCategory.TABLE_PARTITIONS));
        try (final DataProvider provider = platformInstance.createDataProvider(null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            return HivePartitionReader.readTablePartitions(
                    partitionedEntity.getDatabase().getDbObjectName(),
                    partitionedEntity.getDbObjectName(),
                    provider,
                    platformInstance.getOrCreateSqlQuoter(() -> provider)
            );
        }
    }

    public Optional<HivePartitionValueMetadataInfo> readPartitionValueMetadata(
            final HivePlatformInstance platformInstance,
            final HivePartitionValue partitionValue
    ) throws SQLException {
        // The partitioned table is found two parent levels up from the value. The value's name is
        // passed as the partition spec, and an empty Optional comes back when the describe query
        // returns no value.
        final HivePartitionedEntity partitionedEntity = partitionValue.getParent().getParent();
        try (final DataProvider provider = platformInstance.createDataProvider(null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            return HivePartitionReader.readTablePartitionValueMetadata(
                    partitionedEntity.getDatabase().getDbObjectName(),
                    partitionedEntity.getDbObjectName(),
                    partitionValue.getName(),
                    provider
            );
        }
    }
}
