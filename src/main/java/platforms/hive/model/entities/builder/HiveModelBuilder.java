/*
 * Turns metadata read from Hive into the model tree: a server with its databases and security at
 * startup, and on demand a database's table-like children, an entity's columns and dependent
 * details, and a partition's values. Each refresh first clears the entity's existing children. It
 * then either sends a deleted event and deletes the entity when the metadata reports it missing,
 * or rebuilds the children and marks the entity loaded. Most inputs arrive as vavr Try values: a
 * success builds child entities or key/value lists, and a failure is stored as an error property
 * on the owning entity through the base builder helpers.
 */
package platforms.hive.model.entities.builder;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.sql.NameSource;
import com.quabevel.pro.platform.commonapi.util.FormatUtil;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.hive.model.entities.HiveColumn;
import platforms.hive.model.entities.HiveColumnSet;
import platforms.hive.model.entities.HiveDatabase;
import platforms.hive.model.entities.HiveExternalTable;
import platforms.hive.model.entities.HiveMaterializedView;
import platforms.hive.model.entities.HivePartition;
import platforms.hive.model.entities.HivePartitionValue;
import platforms.hive.model.entities.HiveServer;
import platforms.hive.model.entities.HiveSkewColumnSet;
import platforms.hive.model.entities.HiveSortColumn;
import platforms.hive.model.entities.HiveSortColumnSet;
import platforms.hive.model.entities.HiveTable;
import platforms.hive.model.entities.HiveView;
import platforms.hive.model.entities.api.HiveEntityWithColumns;
import platforms.hive.model.entities.api.HiveEntityWithText;
import platforms.hive.model.entities.api.HivePartitionedEntity;
import platforms.hive.model.entities.api.HiveStatisticEntity;
import platforms.hive.model.entities.api.HiveStoredEntity;
import platforms.hive.model.info.HiveTableInfo;
import platforms.hive.model.info.metadata.HiveDatabaseMetadata;
import platforms.hive.model.info.metadata.HiveEntityWithColumnsMetadata;
import platforms.hive.model.info.metadata.HiveStartupMetadata;
import platforms.hive.model.info.partition.HivePartitionValueInfo;
import platforms.hive.model.info.partition.HivePartitionValueMetadataInfo;
import platforms.hive.model.info.table.HiveTableMetadata;
import platforms.hive.model.info.table.StorageDescriptor;

public class HiveModelBuilder extends BaseModelBuilder {
    private static final Logger log = LoggerFactory.getLogger(HiveModelBuilder.class);

    /**
     * Parameter keys that buildProperties leaves out of the visible table properties. The six
     * counter keys here are the ones buildStatistics shows as statistics instead.
     */
    private static final Set<String> notTableProperties = Set.of(
        "numFiles",
        "numPartitions",
        "totalSize",
        "numRows",
        "runTimeNumRows",
        "rawDataSize",
        "COLUMN_STATS_ACCURATE",
        "DO_NOT_UPDATE_STATS",
        "SORTBUCKETCOLSPREFIX",
        "CASCADE",
        "STATS_GENERATED",
        "EXTERNAL",
        "transient_lastDdlTime",
        "last_modified_time",
        "last_modified_by",
        "comment"
    );

    /**
     * Databases are created from their headers only; their tables are filled in later by
     * refreshDatabase. Security principals are attached after the databases exist.
     */
    public HiveServer buildStartUpModel(HiveStartupMetadata hiveStartupMetadata) {
        final HiveServer server = new HiveServer(hiveStartupMetadata.getServer().getVersion());
        buildDatabases(hiveStartupMetadata.getDatabases(), server);
        HiveSecurityBuilder.buildSecurity(hiveStartupMetadata.getPrincipalsByType(), server);
        return server;
    }

    /**
     * A missing database is announced through the notifier before delete() is called. Otherwise
     * the single tables Try is split into four per-type Trys. If the fetch failed, each of the
     * four builders records its own list error. A type absent from the map gives an empty list, so
     * that category gets no children and no error.
     */
    public HiveDatabase refreshDatabase(HiveDatabaseMetadata metadata, DbObjectUpdateNotifier notifier) {
        final HiveDatabase database = metadata.getDatabase();
        // Prepare model for refreshing, delete all existing children hierarchy
        database.clear();

        if (!metadata.isDatabaseFound()) {
            notifier.sendDbObjectsDeletedEventWithRefresh(database);
            database.delete();
            return database;
        }

        final Try<Map<TableType, List<HiveTableInfo>>> tryTables = metadata.getTablesByType();
        buildTables(database, tryTables.map(t -> t.getOrDefault(TableType.TABLE, List.of())));
        buildViews(database, tryTables.map(t -> t.getOrDefault(TableType.VIEW, List.of())));
        buildMaterializedViews(database, tryTables.map(t -> t.getOrDefault(TableType.MATERIALIZED_VIEW, List.of())));
        buildExternalTables(database, tryTables.map(t -> t.getOrDefault(TableType.EXTERNAL_TABLE, List.of())));
        // The database is marked loaded even when some categories failed; those failures remain
        // visible as error properties.
        database.setLoaded(true);
        return database;
    }

    /**
     * The four table-like builders differ only in the entity class created and the error category
     * used. Each created entity receives the database as its owner argument.
     */
    private static void buildTables(HiveDatabase database, Try<List<HiveTableInfo>> tryTables) {
        tryTables
            .onSuccess(tables -> tables.forEach(table -> new HiveTable(table.getHeader(), database)))
            .onFailure(addListErrorProperty(database, EntityCategory.TABLES));
    }

    private static void buildExternalTables(HiveDatabase database, Try<List<HiveTableInfo>> tryTables) {
        tryTables
            .onSuccess(tables -> tables.forEach(table -> new HiveExternalTable(table.getHeader(), database)))
            .onFailure(addListErrorProperty(database, EntityCategory.EXTERNAL_TABLES));
    }

    private static void buildViews(HiveDatabase database, Try<List<HiveTableInfo>> tryViews) {
        tryViews
            .onSuccess(views -> views.forEach(v -> new HiveView(v.getHeader(), database)))
            .onFailure(addListErrorProperty(database, EntityCategory.VIEWS));
    }

    private static void buildMaterializedViews(HiveDatabase database, Try<List<HiveTableInfo>> tryViews) {
        tryViews
            .onSuccess(views -> views.forEach(v -> new HiveMaterializedView(v.getHeader(), database)))
            .onFailure(addListErrorProperty(database, EntityCategory.MATERIALIZED_VIEWS));
    }

    /**
     * A successful but null metadata leaves the view text unset and records no error. A failure is
     * recorded under the view's own category.
     */
    private static void buildViewText(HiveEntityWithText view, Try<HiveTableMetadata> tryViewMeta) {
        tryViewMeta
            .onSuccess(viewMeta -> {
                if (viewMeta != null) {
                    view.setOriginalText(viewMeta.tableInfo().viewOriginalText());
                }
            })
            .onFailure(addListErrorProperty(view, view.getCategory()));
    }

    /**
     * The order matters here. Columns are built first, and isColumnsBuilt is then read from the
     * column error state. Partitions, keys, buckets and skew all resolve columns by name and use
     * that flag. For a missing entity, the deleted event's flag is true only for DIRECT_REFRESH.
     */
    public void refreshEntityWithColumns(HiveEntityWithColumnsMetadata metadata, DbObjectUpdateNotifier notifier, RefreshMode mode) {
        final HiveEntityWithColumns entity = metadata.getEntity();
        // Prepare model for refreshing, delete all existing children hierarchy
        entity.clear();

        if (!metadata.isEntityFound()) {
            notifier.sendDbObjectsDeletedEvent(entity, mode == RefreshMode.DIRECT_REFRESH);
            entity.delete();
            return;
        }

        buildColumns(entity, metadata);
        // An empty but successful column list still counts as built, because only a recorded
        // TABLE_COLUMNS error makes this false.
        final boolean isColumnsBuilt = !entity.hasErrors(EntityCategory.TABLE_COLUMNS);
        buildPartition(entity, metadata, isColumnsBuilt);
        HivePrimaryKeyBuilder.buildPrimaryKeys(entity, metadata.getPrimaryKeyColumns(), isColumnsBuilt);
        HiveForeignKeyBuilder.buildForeignKeys(entity, metadata.getForeignKeyColumnsByFkName(), isColumnsBuilt);
        buildStorageDescriptor(entity, metadata.getStorageDescriptor(), isColumnsBuilt);

        // The parameters Try is shared: it feeds statistics only for entities implementing
        // HiveStatisticEntity, and it feeds table properties for every entity.
        if (entity instanceof HiveStatisticEntity) {
            buildStatistics((HiveStatisticEntity) entity, metadata.getParameters());
        }

        buildProperties(entity, metadata.getParameters());
        buildSource(entity, metadata);
        entity.setLoaded(true);
    }

    /**
     * Only entities that carry text, such as views, get their original source text read from the
     * table metadata.
     */
    private static void buildSource(HiveEntityWithColumns entity, HiveEntityWithColumnsMetadata metadata) {
        if (entity instanceof HiveEntityWithText textEntity) {
            buildViewText(textEntity, metadata.getTableMetadata());
        }
    }

    /**
     * One column is created per info, with the entity as owner. A failure records a TABLE_COLUMNS
     * list error, which refreshEntityWithColumns then reads to decide isColumnsBuilt.
     */
    private static void buildColumns(HiveEntityWithColumns entity, HiveEntityWithColumnsMetadata metadata) {
        metadata.getColumns()
            .onSuccess(infos -> infos.forEach(columnInfo ->
                HiveTableColumnFactory.createColumn(columnInfo.getHeader(), columnInfo.getPosition(),
                    columnInfo.getDataType(), columnInfo.isNullable(), columnInfo.getDefaultValue(), entity)))
            .onFailure(addListErrorProperty(entity, EntityCategory.TABLE_COLUMNS));
    }

    /**
     * This runs only for partitioned entities whose columns were built. Any earlier partition
     * child is cleared first, so a refresh never keeps a stale partition.
     */
    private static void buildPartition(HiveEntityWithColumns entity,
                                       HiveEntityWithColumnsMetadata metadata,
                                       boolean isColumnsBuilt) {
        if (entity instanceof HivePartitionedEntity partitionedEntity && isColumnsBuilt) {
            // do cleanup on refresh
            partitionedEntity.clear(EntityCategory.TABLE_PARTITION);

            metadata.getPartition()
                .onSuccess(partitionInfo -> {
                    // Null partition info means the entity has no partitioning: no partition
                    // entity is created and no error is recorded.
                    if (partitionInfo == null) {
                        return;
                    }

                    // Column children are indexed by name. Collectors.toMap throws on duplicate
                    // names, and the cast throws if a child is not a HiveColumn.
                    final Map<String, HiveColumn> columns = entity.getChildren()
                        .getEntities(EntityCategory.TABLE_COLUMNS, false)
                        .stream()
                        .collect(Collectors.toMap(NameSource::getName, HiveColumn.class::cast));

                    // Each partition name is resolved against the existing columns, and that
                    // column is flagged. For example, partition columns [dt, country] on a table
                    // that has both produce a partition over those two columns in that order,
                    // using the count from the info. An unknown name throws inside the onSuccess
                    // callback, so the exception reaches the caller instead of being recorded by
                    // onFailure.
                    final List<HiveColumn> partitionColumns = partitionInfo.getColumns().stream()
                        .map(column -> getExistingColumnAndMarkAsPartitionColumn(columns, column.getName(), entity))
                        .toList();

                    new HivePartition(partitionColumns, partitionInfo.getCount(), partitionedEntity);
                })
                .onFailure(addSingleEntityErrorProperty(entity, EntityCategory.TABLE_PARTITIONS));
        }
    }

    /**
     * The flag is set on the shared column object itself, so the entity's column list shows it as
     * a partition column too.
     */
    private static HiveColumn getExistingColumnAndMarkAsPartitionColumn(Map<String, HiveColumn> columns, String name,
                                                     HiveEntityWithColumns table) {
        final HiveColumn result = columns.get(name);
        if (result == null) {
            throw new QuabevelRuntimeException(String.format("Partition column %s not found in entity %s.", name, table.getName()));
        }
        result.setPartitionColumn(true);
        return result;
    }

    /**
     * Statistics are added in the fixed order below, each only when its key is present. An empty
     * parameters map leaves the statistics unset. A failure uses the statistics plural name both
     * as the property group and inside the failure property name.
     */
    private static void buildStatistics(HiveStatisticEntity entity, Try<Map<String, String>> tryParameters) {
        tryParameters
            .onSuccess(parameters -> {
                if (!parameters.isEmpty()) {
                    final ArrayList<KeyValue> stats = new ArrayList<>();
                    setStatCounter(parameters, stats, "numPartitions", "Partitions");
                    setStatCounter(parameters, stats, "numRows", "Rows");
                    setStatCounter(parameters, stats, "runTimeNumRows", "Runtime Rows");
                    setStatCounter(parameters, stats, "numFiles", "Files");
                    setStatCounter(parameters, stats, "rawDataSize", "Raw Data Size");
                    setStatCounter(parameters, stats, "totalSize", "Total Size");
                    entity.setStatistics(stats);
                }
            })
            .onFailure(addErrorProperty(entity, EntityCategory.STATISTICS.getPluralName(),
                getReadingFailurePropertyName(EntityCategory.STATISTICS.getPluralName())));
    }

    /**
     * A value is reformatted only when parseUnsignedLong accepts it. Otherwise the raw string is
     * kept: "-1" or "n/a" make it throw NumberFormatException and are shown unchanged. A missing
     * key adds nothing.
     */
    private static void setStatCounter(Map<String, String> parameters, List<KeyValue> stats, String paramName, String statName) {
        Optional.ofNullable(parameters.get(paramName)).ifPresent(s -> {
            try {
                s = FormatUtil.formatLong(Long.parseUnsignedLong(s));
            } catch (NumberFormatException ignored) {
            }
            CommonPlatformKeyValueUtils.add(stats, statName, s);
        });
    }

    /**
     * The order of the properties follows the map's iteration order. A failure is recorded under
     * the "Storage Descriptor" group with a "Table Properties" failure name.
     */
    private static void buildProperties(HiveStoredEntity entity, Try<Map<String, String>> tryParameters) {
        tryParameters
            .onSuccess(parameters -> {
                if (!parameters.isEmpty()) {
                    final List<KeyValue> tableProperties = parameters.entrySet().stream()
                        .filter(e -> !notTableProperties.contains(e.getKey()))
                        .map(e -> new KeyValue(e.getKey(), e.getValue()))
                        .toList();
                    entity.setTableProperties(tableProperties);
                }
            })
            .onFailure(addErrorProperty(entity, "Storage Descriptor", getReadingFailurePropertyName("Table Properties")));
    }

    /**
     * All existing values are replaced by one value per info. The count is taken from the list
     * size, so an empty list leaves no values and a count of 0.
     */
    public void refreshPartitionValues(HivePartition partition, List<HivePartitionValueInfo> partitionValues) {
        // Prepare model for refreshing, delete all existing children hierarchy
        partition.clear(EntityCategory.TABLE_PARTITIONS);

        for (HivePartitionValueInfo partitionInfo : partitionValues) {
            new HivePartitionValue(partitionInfo.getHeader(), partition);
        }

        partition.setPartitionCount(partitionValues.size());
        partition.setLoaded(true);
    }

    /**
     * The partition value's data is already in hand, so it is wrapped in successful Trys to reuse
     * the entity builders. Passing true leaves bucket and skew building controlled only by their
     * metadata and entity-type checks.
     */
    public void refreshPartitionValue(HivePartitionValue partitionValue, HivePartitionValueMetadataInfo info) {
        // Prepare model for refreshing, delete all existing children hierarchy
        partitionValue.clear();
        buildStorageDescriptor(partitionValue, Try.success(info.storageDescriptor()), true);
        buildStatistics(partitionValue, Try.success(info.parameters()));
        partitionValue.setLoaded(true);
    }

    /**
     * The key/value list is filled in this order: Location (only when non-null), Input Format,
     * Output Format, Compressed, then bucket entries, Skew Columns and Stored as Subdirectories.
     * The helpers append to the same list before it is set on the entity. SerDe is stored
     * separately. A null descriptor sets nothing.
     */
    private static void buildStorageDescriptor(HiveStoredEntity entity,
                                               Try<StorageDescriptor> tryStorageDescriptor,
                                               boolean isColumnsBuilt) {
        tryStorageDescriptor
            .onSuccess(storageDescriptor -> {
                if (storageDescriptor != null) {
                    final ArrayList<KeyValue> sd = new ArrayList<>();
                    if (storageDescriptor.location() != null) {
                        CommonPlatformKeyValueUtils.add(sd, "Location", storageDescriptor.location());
                    }
                    CommonPlatformKeyValueUtils.add(sd, "Input Format", storageDescriptor.inputFormat());
                    CommonPlatformKeyValueUtils.add(sd, "Output Format", storageDescriptor.outputFormat());
                    CommonPlatformKeyValueUtils.add(sd, "Compressed", storageDescriptor.compressed());

                    // The Try itself is passed on rather than the unwrapped descriptor. Since this
                    // already runs inside onSuccess, the nested onSuccess calls run and their
                    // onFailure branches do not fire.
                    buildBuckets(entity, tryStorageDescriptor, sd, isColumnsBuilt);
                    buildSkew(entity, storageDescriptor, sd, isColumnsBuilt);
                    buildSerDe(entity, storageDescriptor);

                    entity.setStorageDescriptor(sd);
                }
            })
            .onFailure(addErrorProperty(entity, "Storage Descriptor",
                getReadingFailurePropertyName("Storage Descriptor")));
    }

    /**
     * Buckets are shown only when numBuckets is positive, the bucket column list is non-empty, and
     * the entity has columns. The bucket count is added even when columns failed to build, but the
     * column and sort entries need built columns. Children that are not a HiveColumn are skipped,
     * and duplicate names make toMap throw.
     */
    private static void buildBuckets(HiveStoredEntity storedEntity,
                                     Try<StorageDescriptor> tryStorageDescriptor,
                                     List<KeyValue> sd,
                                     boolean isColumnsBuilt) {
        tryStorageDescriptor
            .onSuccess(storageDescriptor -> {
                if (storageDescriptor.numBuckets() > 0 && storageDescriptor.bucketCols() != null &&
                    !storageDescriptor.bucketCols().isEmpty() && storedEntity instanceof HiveEntityWithColumns entity) {
                    CommonPlatformKeyValueUtils.add(sd, "Buckets", storageDescriptor.numBuckets());

                    if (isColumnsBuilt) {
                        final Map<DbObjectName, HiveColumn> columnsByName = entity.getChildren()
                            .getEntities(EntityCategory.TABLE_COLUMNS)
                            .stream()
                            .filter(HiveColumn.class::isInstance)
                            .map(HiveColumn.class::cast)
                            .collect(Collectors.toMap(ModelEntity::getDbObjectName, e -> e));

                        // Sort columns are only looked at within bucketing. A table with sort
                        // columns but no buckets shows neither entry.
                        addBucketColumns(storedEntity, tryStorageDescriptor, sd, columnsByName);

                        if (storageDescriptor.sortCols() != null && !storageDescriptor.sortCols().isEmpty()) {
                            addSortColumns(storedEntity, tryStorageDescriptor, sd, columnsByName);
                        }
                    }
                }
            })
            .onFailure(addErrorProperty(storedEntity, "Storage Descriptor", getReadingFailurePropertyName("Buckets")));
    }

    /**
     * Every bucket name must resolve, or the whole entry is left out and only logged. For example,
     * bucket columns [id, ghost] on a table without a ghost column produce no "Bucket Columns"
     * entry at all.
     */
    private static void addBucketColumns(HiveStoredEntity storedEntity,
                                         Try<StorageDescriptor> tryStorageDescriptor,
                                         List<KeyValue> sd,
                                         Map<DbObjectName, HiveColumn> columnsByName) {
        tryStorageDescriptor
            .onSuccess(storageDescriptor -> {
                final List<HiveColumn> columns = storageDescriptor.bucketCols().stream()
                    .map(columnsByName::get)
                    .toList();

                if (columns.stream().noneMatch(Objects::isNull)) {
                    CommonPlatformKeyValueUtils.add(sd, "Bucket Columns", new HiveColumnSet(columns));
                } else {
                    log.error("Table Metadata contains references to non-existent bucket columns");
                }
            })
            .onFailure(addErrorProperty(storedEntity, "Bucket Columns",
                getReadingFailurePropertyName("Bucket Columns")));
    }

    private static void addSortColumns(HiveStoredEntity storedEntity,
                                       Try<StorageDescriptor> tryStorageDescriptor,
                                       List<KeyValue> sd,
                                       Map<DbObjectName, HiveColumn> columnsByName) {
        tryStorageDescriptor
            .onSuccess(storageDescriptor -> {
                final List<HiveSortColumn> sortColumns = storageDescriptor.sortCols().stream()
                    .map(c -> {
                        final HiveColumn tableColumn = columnsByName.get(c.col());
                        // Only an order of exactly 0 maps to DESC; null or any other value gives
                        // ASC. For example, 0 gives DESC and 1 gives ASC.
                        OrderType orderType = c.order() != null && c.order() == 0 ? OrderType.DESC : OrderType.ASC;
                        if (tableColumn != null) {
                            return new HiveSortColumn(tableColumn.getHeader(), orderType);
                        }
                        return null;
                    })
                    .toList();

                // This is all-or-nothing, as with bucket columns: one unresolved sort column drops
                // the whole entry and only logs an error.
                if (sortColumns.stream().noneMatch(Objects::isNull)) {
                    CommonPlatformKeyValueUtils.add(sd, "Sort Columns", new HiveSortColumnSet(sortColumns));
                } else {
                    log.error("Table Metadata contains references to non-existent sort columns");
                }
            })
            .onFailure(addErrorProperty(storedEntity, "Sort Columns",
                getReadingFailurePropertyName("Sort Columns")));
    }

    /**
     * Unlike bucket columns, unresolved skew names are silently dropped by the instance filter.
     * The column list can therefore be shorter than the names, while the skewed values list is
     * passed unchanged.
     */
    private static void buildSkew(HiveStoredEntity storedEntity, StorageDescriptor storageDescriptor,
                                  List<KeyValue> sd, final boolean isColumnsBuilt) {
        if (isColumnsBuilt && storageDescriptor.skewedInfo() != null &&
            storageDescriptor.skewedInfo().skewedColNames() != null &&
            !storageDescriptor.skewedInfo().skewedColNames().isEmpty() &&
            storedEntity instanceof HiveEntityWithColumns entity) {

            // Every column child is indexed here, not only HiveColumn instances. Duplicate names
            // make toMap throw.
            final Map<DbObjectName, ModelEntity> columnsByName = entity.getChildren()
                .getEntities(EntityCategory.TABLE_COLUMNS)
                .stream()
                .collect(Collectors.toMap(ModelEntity::getDbObjectName, e -> e));

            final List<HiveColumn> columns = storageDescriptor.skewedInfo().skewedColNames().stream()
                .map(columnsByName::get)
                .filter(HiveColumn.class::isInstance)
                .map(HiveColumn.class::cast)
                .toList();

            final List<List<Object>> columnValues = storageDescriptor.skewedInfo().skewedColValues();

            CommonPlatformKeyValueUtils.add(sd, "Skew Columns", new HiveSkewColumnSet(columns, columnValues));
        }
        // This entry is added whenever a descriptor exists, whether or not skew data is present.
        CommonPlatformKeyValueUtils.add(sd, "Stored as Subdirectories", storageDescriptor.storedAsSubDirectories());
    }

    /**
     * SerDe details are built only when a serialization library is set, and it comes first in the
     * list. Parameter keys are kept as they are, while the values are escaped before display.
     */
    private static void buildSerDe(HiveStoredEntity entity, StorageDescriptor storageDescriptor) {
        if (storageDescriptor.serdeInfo() != null && storageDescriptor.serdeInfo().getSerializationLib() != null) {
            final List<KeyValue> serDe = new ArrayList<>();
            CommonPlatformKeyValueUtils.add(serDe, "Serialization Lib", storageDescriptor.serdeInfo().getSerializationLib());
            if (storageDescriptor.serdeInfo().getParameters() != null) {
                serDe.addAll(storageDescriptor
                    .serdeInfo()
                    .getParameters()
                    .entrySet()
                    .stream()
                    .map(e -> new KeyValue(e.getKey(), CommonStringUtils.escapeJava(e.getValue())))
                    .toList());
            }

            entity.setSerDe(serDe);
        }
    }

    /**
     * One database is created per info from its header, with the server as owner. A failure
     * records a DATABASES list error on the server.
     */
    private static void buildDatabases(Try<List<BaseDatabaseInfo>> tryDatabases, HiveServer server) {
        tryDatabases
            .onSuccess(databases -> {
                for (BaseDatabaseInfo dbInfo : databases) {
                    new HiveDatabase(dbInfo.getHeader(), server);
                }
            })
            .onFailure(addListErrorProperty(server, EntityCategory.DATABASES));
    }
}
