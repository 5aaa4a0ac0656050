/*
 * Builds and refreshes the Databricks model tree from metadata read beforehand: a start-up model
 * with the server and bare catalogs, then per-call refreshes of a catalog, a schema, a
 * column-bearing entity or a table's partition values. Each refresh clears its target. When the
 * metadata says the target is gone, it sends a delete event and deletes it; otherwise it rebuilds
 * the children and sets the target loaded. Read results arrive as vavr Try values, and failures
 * become error properties on the parent instead of aborting the refresh. Constraints, partitions
 * and function counts are delegated to the sibling builders.
 */
package platform.databricks.model.entity.builder;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import platform.databricks.DatabricksEntityCategories;
import platform.databricks.model.entity.DatabricksCatalog;
import platform.databricks.model.entity.DatabricksColumn;
import platform.databricks.model.entity.DatabricksExternalTable;
import platform.databricks.model.entity.DatabricksPartitionValue;
import platform.databricks.model.entity.DatabricksSchema;
import platform.databricks.model.entity.DatabricksServer;
import platform.databricks.model.entity.DatabricksTable;
import platform.databricks.model.entity.DatabricksView;
import platform.databricks.model.entity.api.DatabricksEntityWithColumns;
import platform.databricks.model.info.DatabricksTableInfo;
import platform.databricks.model.info.metadata.DatabricksCatalogMetadata;
import platform.databricks.model.info.metadata.DatabricksEntityWithColumnsMetadata;
import platform.databricks.model.info.metadata.DatabricksPartitionValuesMetadata;
import platform.databricks.model.info.metadata.DatabricksSchemaMetadata;
import platform.databricks.model.info.metadata.DatabricksStartupMetadata;
import platform.databricks.model.info.partition.DatabricksPartitionValueInfo;
import platform.databricks.model.info.schema.DatabricksSchemaInfo;
import platform.databricks.model.info.table.DatabricksTableType;

public class DatabricksModelBuilder extends BaseModelBuilder {

    public DatabricksServer buildStartUpModel(final DatabricksStartupMetadata databricksStartupMetadata) {
        // The start-up model holds only the server version, catalog headers and the system
        // function count; schemas are not built here, refreshCatalog adds them.
        final DatabricksServer server = new DatabricksServer(databricksStartupMetadata.getServer().getVersion());
        buildCatalogs(databricksStartupMetadata.getCatalogs(), server);

        DatabricksFunctionBuilder.registerSystemFunctionCount(databricksStartupMetadata.getSystemFunctionCount(), server);

        return server;
    }

    public DatabricksCatalog refreshCatalog(final DatabricksCatalogMetadata metadata,
                                            final DbObjectUpdateNotifier notifier,
                                            final MetadataReadingMode mode) {
        final DatabricksCatalog catalog = metadata.getCatalog();
        // Cleared before the found check, so a deleted catalog is also emptied before the delete
        // event is sent.
        catalog.clear();

        if (!metadata.isCatalogFound()) {
            notifier.sendDbObjectsDeletedEventWithRefresh(catalog);
            catalog.delete();
            return catalog;
        }

        metadata.getSchemas()
                .onSuccess(schemas -> {
                    for (DatabricksSchemaInfo info : schemas) {
                        // Every schema gets a header-only entity, but only the one whose database
                        // object name equals the selected schema is filled, by handing the new
                        // entity to its metadata and calling refreshSchema.
                        final DatabricksSchema schema = new DatabricksSchema(info.getHeader(), catalog);
                        if (info.getDbObjectName().equals(metadata.getSelectedSchema())) {
                            metadata.getSelectedSchemaMetadata()
                                    .onSuccess(schemaMetadata -> {
                                        // setSchema must come before refreshSchema, which takes
                                        // the schema to fill from the metadata.
                                        schemaMetadata.setSchema(schema);
                                        refreshSchema(schemaMetadata, notifier, mode);
                                    })
                                    .onFailure(addErrorProperty(schema, getReadingFailurePropertyName(getCategoryContentText(EntityCategory.SCHEMAS))));
                        }
                    }
                })
                .onFailure(addListErrorProperty(catalog, EntityCategory.SCHEMAS));

        // Set even when reading the schema list failed; that failure is kept as an error property
        // on the catalog.
        catalog.setLoaded(true);
        return catalog;
    }

    @SuppressWarnings("MethodMayBeStatic")
    public DatabricksSchema refreshSchema(final DatabricksSchemaMetadata metadata,
                                          final DbObjectUpdateNotifier notifier,
                                          final MetadataReadingMode mode) {
        final DatabricksSchema schema = metadata.getSchema();
        schema.clear();

        if (!metadata.isSchemaFound()) {
            notifier.sendDbObjectsDeletedEventWithRefresh(schema);
            schema.delete();
            return schema;
        }

        // One read serves three categories: each mapped view of the Try picks its table type from
        // the map, a missing type yields an empty list, and a failed read propagates through map
        // so tables, external tables and views each get their own list error.
        final var tryTables = metadata.getTablesByType();
        buildTables(schema,
                    tryTables.map(types -> types.getOrDefault(DatabricksTableType.MANAGED, List.of())));
        buildExternalTables(schema,
                            tryTables.map(types -> types.getOrDefault(DatabricksTableType.EXTERNAL, List.of())));
        buildViews(schema,
                   tryTables.map(types -> types.getOrDefault(DatabricksTableType.VIEW, List.of())));

        // In indexing mode the user function counts are not registered at all; tables and views
        // are built in every mode.
        final boolean isIndexing = mode == MetadataReadingMode.INDEXING;
        if (!isIndexing) {
            DatabricksFunctionBuilder.registerUserScalarFunctionCount(metadata.getUserFunctionCountInfo(), schema);
            DatabricksFunctionBuilder.registerUserTableFunctionCount(metadata.getUserFunctionCountInfo(), schema);
        }

        schema.setLoaded(true);
        return schema;
    }

    public void refreshEntityWithColumns(final DatabricksEntityWithColumnsMetadata metadata,
                                         final DbObjectUpdateNotifier notifier,
                                         final RefreshMode mode) {
        final DatabricksEntityWithColumns entity = metadata.getEntity();
        entity.clear();

        if (!metadata.isEntityFound()) {
            // The delete event's flag is true only for a direct refresh.
            notifier.sendDbObjectsDeletedEvent(entity, mode == RefreshMode.DIRECT_REFRESH);
            entity.delete();
            return;
        }
        // Columns are attached first because constraint and partition building resolve column
        // names through getColumn on this entity.
        buildColumns(entity, metadata);

        final String informationMessage = metadata.getInformationErrorMessage();
        // A non-blank information message replaces constraints, partition and characteristics:
        // only columns are built and the message is stored on the entity.
        if (CommonStringUtils.isBlank(informationMessage)) {
            DatabricksConstraintBuilder.buildConstraints(entity, metadata);
            DatabricksPartitionBuilder.buildPartition(entity, metadata);
            buildEntityWithColumnsCharacteristics(entity, metadata.getCharacteristics());
        } else {
            entity.setInformationErrorMessage(informationMessage);
        }

        entity.setLoaded(true);

        // The update event is sent last, after loaded is set, with null as its second argument and
        // the same direct-refresh flag as the delete case.
        notifier.sendDbObjectsUpdatedEvent(entity, null, mode == RefreshMode.DIRECT_REFRESH);
    }

    public void refreshPartitionValues(final DatabricksPartitionValuesMetadata metadata) {
        // Does nothing for a table without a partition, and in that case no loaded flag is set.
        metadata.table().getPartition().ifPresent(partition -> {
            // The category is cleared, then one partition value is created per info, in the order
            // of metadata.partitionValues().
            partition.clear(EntityCategory.TABLE_PARTITIONS);

            for (DatabricksPartitionValueInfo valueInfo : metadata.partitionValues()) {
                new DatabricksPartitionValue(partition, valueInfo.values());
            }

            partition.setLoaded(true);
        });
    }

    // region utils

    private static void buildCatalogs(final Try<List<BaseDatabaseInfo>> tryCatalogs, final DatabricksServer server) {
        // Only catalog headers are used; nothing below the catalog is built here.
        tryCatalogs
                .onSuccess(catalogs -> {
                    for (BaseDatabaseInfo schemaInfo : catalogs) {
                        new DatabricksCatalog(schemaInfo.getHeader(), server);
                    }
                })
                .onFailure(addListErrorProperty(server, DatabricksEntityCategories.CATALOGS));
    }

    /**
     * Copies the map into KeyValue pairs in the map's iteration order, e.g. {k1=v1, k2=v2} becomes
     * [k1=v1, k2=v2]. An empty map leaves setCharacteristics uncalled; a failed read adds a
     * Characteristics error property instead of a list error.
     */
    private static void buildEntityWithColumnsCharacteristics(final DatabricksEntityWithColumns entity,
                                                              final Try<Map<String, String>> tryCharacteristics) {
        tryCharacteristics
                .onSuccess(parameters -> {
                    if (!parameters.isEmpty()) {
                        final ArrayList<KeyValue> stats = new ArrayList<>();
                        parameters.forEach((key, value) -> stats.add(new KeyValue(key, value)));
                        entity.setCharacteristics(stats);
                    }
                })
                .onFailure(addErrorProperty(entity, "Characteristics", getReadingFailurePropertyName("Characteristics")));
    }

    private static void buildTables(final DatabricksSchema schema, final Try<List<DatabricksTableInfo>> tryTables) {
        // Only headers are used for tables, external tables and views; their columns are built by
        // refreshEntityWithColumns, not here.
        tryTables
                .onSuccess(tables -> tables.forEach(t -> new DatabricksTable(t.header(), schema)))
                .onFailure(addListErrorProperty(schema, EntityCategory.TABLES));
    }

    private static void buildExternalTables(final DatabricksSchema schema, final Try<List<DatabricksTableInfo>> tryTables) {
        tryTables
                .onSuccess(tables -> tables.forEach(t -> new DatabricksExternalTable(t.header(), schema)))
                .onFailure(addListErrorProperty(schema, EntityCategory.EXTERNAL_TABLES));
    }

    private static void buildViews(final DatabricksSchema schema, final Try<List<DatabricksTableInfo>> tryViews) {
        tryViews
                .onSuccess(views -> views.forEach(v -> new DatabricksView(v.header(), schema)))
                .onFailure(addListErrorProperty(schema, EntityCategory.VIEWS));
    }

    private static void buildColumns(final DatabricksEntityWithColumns entity,
                                     final DatabricksEntityWithColumnsMetadata metadata) {
        // Each column keeps the position reported in its info rather than its index in the list;
        // after a failed read a list error is added for table columns, and constraint building
        // still runs afterwards.
        metadata.getColumns()
                .onSuccess(infos -> infos.forEach(columnInfo -> new DatabricksColumn(
                        columnInfo.getHeader(),
                        columnInfo.getPosition(),
                        columnInfo.getDataType(),
                        columnInfo.isNullable(),
                        columnInfo.getDefaultValue(),
                        entity)))
                .onFailure(addListErrorProperty(entity, EntityCategory.TABLE_COLUMNS));
    }

    // endregion
}
