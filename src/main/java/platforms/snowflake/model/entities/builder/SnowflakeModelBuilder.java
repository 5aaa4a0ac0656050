/*
 * Builds and rebuilds the in-memory Snowflake object tree from metadata that has already been
 * read. buildStartUpModel creates the server node and attaches warehouse and share counts,
 * database nodes and security entries to it. The refresh methods then replace one category, or one
 * object, under a server, database, schema or column-bearing entity. A category refresh first
 * clears that category on the parent and then hands the info list to a per-type builder, which
 * creates the new children. The single-object refreshes follow one pattern: when the fresh info is
 * null or the metadata reports the object as not found, the notifier is told and the node deletes
 * itself.
 */
package platforms.snowflake.model.entities.builder;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BaseRoleInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import platforms.snowflake.SnowflakeEntityCategories;
import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeDatabase;
import platforms.snowflake.model.entities.SnowflakeFileFormat;
import platforms.snowflake.model.entities.SnowflakeInformationSchema;
import platforms.snowflake.model.entities.SnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeServer;
import platforms.snowflake.model.entities.SnowflakeStorageIntegration;
import platforms.snowflake.model.entities.SnowflakeTask;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.entities.builder.constraints.SnowflakeForeignKeyBuilder;
import platforms.snowflake.model.entities.builder.constraints.SnowflakePrimaryKeyBuilder;
import platforms.snowflake.model.entities.builder.constraints.SnowflakeUniqueKeyBuilder;
import platforms.snowflake.model.entities.builder.constraints.SnowflakeWarehouseBuilder;
import platforms.snowflake.model.entities.stage.AbstractSnowflakeStage;
import platforms.snowflake.model.entities.table.SnowflakeExternalTable;
import platforms.snowflake.model.entities.table.SnowflakeSystemView;
import platforms.snowflake.model.entities.table.SnowflakeTable;
import platforms.snowflake.model.entities.table.SnowflakeView;
import platforms.snowflake.model.info.SnowflakeDatabaseInfo;
import platforms.snowflake.model.info.SnowflakeFileFormatInfo;
import platforms.snowflake.model.info.SnowflakeSequenceInfo;
import platforms.snowflake.model.info.SnowflakeShareInfo;
import platforms.snowflake.model.info.SnowflakeStorageIntegrationInfo;
import platforms.snowflake.model.info.SnowflakeTableInfo;
import platforms.snowflake.model.info.SnowflakeUserInfo;
import platforms.snowflake.model.info.SnowflakeWarehouseInfo;
import platforms.snowflake.model.info.externaltable.SnowflakeExternalTableInfo;
import platforms.snowflake.model.info.metadata.ShareCount;
import platforms.snowflake.model.info.metadata.SnowflakeDatabaseMetadata;
import platforms.snowflake.model.info.metadata.SnowflakeEntityWithColumnsMetadata;
import platforms.snowflake.model.info.metadata.SnowflakeExternalTableMetadata;
import platforms.snowflake.model.info.metadata.SnowflakeSchemaMetadata;
import platforms.snowflake.model.info.metadata.SnowflakeSecurityMetadata;
import platforms.snowflake.model.info.metadata.SnowflakeStartupMetadata;
import platforms.snowflake.model.info.readers.SnowflakeMetadataReader;
import platforms.snowflake.model.info.routine.SnowflakeScalarFunctionInfo;
import platforms.snowflake.model.info.routine.SnowflakeStoredProcedureInfo;
import platforms.snowflake.model.info.routine.SnowflakeTableFunctionInfo;
import platforms.snowflake.model.info.stage.BaseSnowflakeStageInfo;
import platforms.snowflake.model.info.task.SnowflakeTaskInfo;

/**
 * Uses helpers inherited from BaseModelBuilder (UNKNOWN_COUNT, addErrorProperty,
 * addListErrorProperty, getReadingFailurePropertyName, getCategoryContentText). In this class, a
 * failed Try read becomes an error property on the parent node and is not thrown.
 */
public class SnowflakeModelBuilder extends BaseModelBuilder {
    /**
     * Warehouses and shares get only counts here, and databases get bare nodes. System scalar
     * functions get the inherited UNKNOWN_COUNT and are not read at all; refreshSystemFunctions
     * later clears that category and fills it.
     */
    public SnowflakeServer buildStartUpModel(SnowflakeStartupMetadata startupMetadata, SqlQuoter sqlQuoter) {
        SnowflakeServer server = new SnowflakeServer(startupMetadata.getServer().getVersion());
        buildWarehousesCategory(startupMetadata.getWarehouseCount(), server);
        buildDatabases(startupMetadata.getDatabases(), server);
        SnowflakeSecurityBuilder.buildSecurity(startupMetadata.getSecurityMetadata(), server, sqlQuoter);
        SnowflakeShareBuilder.buildSharesCategory(startupMetadata.getShareCount(), server);
        server.getChildren().forceCount(EntityCategory.SYSTEM_SCALAR_FUNCTIONS, UNKNOWN_COUNT);
        return server;
    }

    /**
     * Recreates every schema node of the database from metadata, but loads the contents of only
     * the schema whose name matches metadata.getSelectedSchema(). The other schemas stay as bare
     * nodes.
     */
    public void refreshDatabase(
            SnowflakeDatabaseMetadata metadata,
            DbObjectUpdateNotifier notifier,
            SqlQuoter sqlQuoter
    ) {
        SnowflakeDatabase database = metadata.getDatabase();
        // Old children are dropped on both paths, so a database that has vanished is deleted
        // without children and a found one is rebuilt from empty.
        database.clear();
        if (!metadata.isDatabaseFound()) {
            // The deletion event is sent before delete() is called, so the notifier receives the
            // node while it is still in the tree.
            notifier.sendDbObjectsDeletedEventWithRefresh(database);
            database.delete();
            return;
        }

        for (BaseSchemaInfo baseSchemaInfo : metadata.getSchemas()) {
            final AbstractSnowflakeSchema schema = createSchema(baseSchemaInfo, database);
            // The schema node has to exist before the match is checked, because the selected
            // schema's metadata is bound to this freshly created node and not to an older one.
            if (schema.getDbObjectName().equals(metadata.getSelectedSchema())) {
                // A successful but null result is skipped silently. A failure leaves the schema in
                // place with a reading-failure error property under the schemas category text.
                // Either way the database is still marked loaded below.
                metadata.getSelectedSchemaMetadata()
                        .onSuccess(schemaMetadata -> {
                            if (schemaMetadata != null) {
                                // This must come before refreshSchema, which takes its target from
                                // metadata.getSchema().
                                schemaMetadata.setSchema(schema);
                                refreshSchema(schemaMetadata, notifier, sqlQuoter);
                            }
                        })
                        .onFailure(addErrorProperty(schema,
                                getReadingFailurePropertyName(getCategoryContentText(EntityCategory.SCHEMAS))));
            }
        }

        database.setLoaded(true);
    }

    /**
     * Sets category counts on the schema; it creates no child objects. The per-category refresh
     * methods below fill the children later. A schema that is not found is cleared, announced and
     * deleted, as in refreshDatabase.
     */
    public void refreshSchema(SnowflakeSchemaMetadata metadata, DbObjectUpdateNotifier notifier, SqlQuoter sqlQuoter) {
        AbstractSnowflakeSchema schema = metadata.getSchema();
        schema.clear();
        if (!metadata.isSchemaFound()) {
            notifier.sendDbObjectsDeletedEventWithRefresh(schema);
            schema.delete();
            return;
        }

        // Categories missing from this map are treated by setCategoryInfo as a successful count of
        // 0.
        Map<EntityCategory, Try<Integer>> objCount = metadata.getObjectCount();

        // The information schema shows only system views. Every other schema shows the ten
        // ordinary categories listed below.
        if (schema instanceof SnowflakeInformationSchema) {
            setCategoryInfo(schema, objCount, EntityCategory.SYSTEM_VIEWS);
        } else {
            setCategoryInfo(
                    schema,
                    objCount,
                    EntityCategory.TABLES,
                    EntityCategory.VIEWS,
                    EntityCategory.EXTERNAL_TABLES,
                    EntityCategory.SEQUENCES,
                    SnowflakeEntityCategories.FILE_FORMATS,
                    SnowflakeEntityCategories.STAGES,
                    SnowflakeEntityCategories.TASKS,
                    EntityCategory.STORED_PROCEDURES,
                    EntityCategory.SCALAR_FUNCTIONS,
                    EntityCategory.TABLE_FUNCTIONS);
        }
        schema.setLoaded(true);
    }

    /**
     * Clears only the TABLES category, so views, stages and the schema's other categories keep
     * their children.
     */
    public void refreshTables(AbstractSnowflakeSchema schema, List<SnowflakeTableInfo> tables) {
        schema.clear(EntityCategory.TABLES);
        buildTables(schema, tables);
    }

    /**
     * The target category depends on the schema type. For a SnowflakeInformationSchema the list is
     * rebuilt as SYSTEM_VIEWS; otherwise it is rebuilt as VIEWS, which also carry the secure flag.
     */
    public void refreshViews(AbstractSnowflakeSchema schema, List<SnowflakeTableInfo> views) {
        EntityCategory category = schema instanceof SnowflakeInformationSchema
                ? EntityCategory.SYSTEM_VIEWS
                : EntityCategory.VIEWS;
        schema.clear(category);
        if (category == EntityCategory.VIEWS) {
            buildViews(schema, views);
        } else {
            buildSystemViews(schema, views);
        }
    }

    /**
     * Clears EXTERNAL_TABLES and hands the whole list to SnowflakeExternalTableBuilder; the quoter
     * is passed through unchanged.
     */
    public void refreshExternalTables(AbstractSnowflakeSchema schema, List<SnowflakeExternalTableInfo> externalTables, SqlQuoter sqlQuoter) {
        schema.clear(EntityCategory.EXTERNAL_TABLES);
        SnowflakeExternalTableBuilder.buildExternalTables(externalTables, schema, sqlQuoter);
    }

    /**
     * The Try is passed on as it is, so SnowflakeFileFormatBuilder decides how a failed read
     * appears under the cleared category.
     */
    public void refreshFileFormats(AbstractSnowflakeSchema schema, Try<List<SnowflakeFileFormatInfo>> fileFormats, SqlQuoter sqlQuoter) {
        schema.clear(SnowflakeEntityCategories.FILE_FORMATS);
        SnowflakeFileFormatBuilder.buildFileFormats(fileFormats, schema, sqlQuoter);
    }

    /**
     * Clears ROLES on the server and passes the possibly failed read, with the quoter, to
     * SnowflakeSecurityBuilder.
     */
    public void refreshRoles(SnowflakeServer server, Try<List<BaseRoleInfo>> roles, SqlQuoter sqlQuoter) {
        server.clear(EntityCategory.ROLES);
        SnowflakeSecurityBuilder.buildRoles(roles, server, sqlQuoter);
    }

    public void refreshUsers(SnowflakeServer server, Try<List<SnowflakeUserInfo>> users, SqlQuoter sqlQuoter) {
        server.clear(EntityCategory.USERS);
        SnowflakeSecurityBuilder.buildUsers(users, server, sqlQuoter);
    }

    public void refreshStorageIntegrations(
            SnowflakeServer server,
            Try<List<SnowflakeStorageIntegrationInfo>> storageIntegrations) {
        server.clear(SnowflakeEntityCategories.STORAGE_INTEGRATIONS);
        SnowflakeStorageIntegrationBuilder.buildStorageIntegrations(storageIntegrations, server);
    }

    /**
     * Fills the category that buildStartUpModel left with an unknown count.
     */
    public void refreshSystemFunctions(SnowflakeServer server, List<SnowflakeScalarFunctionInfo> systemFunctions) {
        server.clear(EntityCategory.SYSTEM_SCALAR_FUNCTIONS);
        SnowflakeRoutineBuilder.buildSystemFunctions(systemFunctions, server);
    }

    /**
     * Clears a category addressed by the literal "Shares" as well as both direction categories. It
     * then only forces counts from ShareCount; share nodes are built per direction by
     * refreshShareCategory.
     */
    public void refreshShares(SnowflakeServer server, ShareCount shareCount) {
        server.clear("Shares");
        server.clear(SnowflakeEntityCategories.OUTBOUND_SHARES);
        server.clear(SnowflakeEntityCategories.INBOUND_SHARES);

        server.getChildren().forceCount(SnowflakeEntityCategories.OUTBOUND_SHARES, shareCount.outbound());
        server.getChildren().forceCount(SnowflakeEntityCategories.INBOUND_SHARES, shareCount.inbound());
    }

    /**
     * The caller picks the category, which is expected to be one of the share directions. Only
     * that direction is cleared and rebuilt.
     */
    public void refreshShareCategory(
            SnowflakeServer server,
            EntityCategory category,
            List<SnowflakeShareInfo> infos
    ) {
        server.clear(category);
        SnowflakeShareBuilder.buildShares(category, infos, server);
    }

    /**
     * Replaces the warehouse count set at startup with actual warehouse nodes.
     */
    public void refreshWarehouses(SnowflakeServer server, List<SnowflakeWarehouseInfo> infos) {
        server.clear(SnowflakeEntityCategories.WAREHOUSES);
        SnowflakeWarehouseBuilder.buildWarehouses(infos, server);
    }

    /**
     * The three routine refreshes each clear their own category, so reloading procedures leaves
     * scalar and table functions untouched.
     */
    public void refreshProcedures(AbstractSnowflakeSchema schema, List<SnowflakeStoredProcedureInfo> procedures) {
        schema.clear(EntityCategory.STORED_PROCEDURES);
        SnowflakeRoutineBuilder.buildProcedures(procedures, schema);
    }

    public void refreshScalarFunctions(AbstractSnowflakeSchema schema, List<SnowflakeScalarFunctionInfo> functions) {
        schema.clear(EntityCategory.SCALAR_FUNCTIONS);
        SnowflakeRoutineBuilder.buildScalarFunctions(functions, schema);
    }

    public void refreshTableFunctions(AbstractSnowflakeSchema schema, List<SnowflakeTableFunctionInfo> functions) {
        schema.clear(EntityCategory.TABLE_FUNCTIONS);
        SnowflakeRoutineBuilder.buildTableFunctions(functions, schema);
    }

    /**
     * Runs the roles, users and storage-integration refreshes in that order. Each one clears only
     * its own server category before rebuilding.
     */
    public void refreshSecurity(SnowflakeServer server, SnowflakeSecurityMetadata securityMetadata, SqlQuoter sqlQuoter) {
        refreshRoles(server, securityMetadata.getRoles(), sqlQuoter);
        refreshUsers(server, securityMetadata.getUsers(), sqlQuoter);
        refreshStorageIntegrations(server, securityMetadata.getStorageIntegrations());
    }

    /**
     * Clears STAGES and passes the possibly failed read to SnowflakeStageBuilder, which builds the
     * stage nodes under the schema.
     */
    public void refreshStages(AbstractSnowflakeSchema schema, Try<List<BaseSnowflakeStageInfo>> stages, SqlQuoter sqlQuoter) {
        schema.clear(SnowflakeEntityCategories.STAGES);
        SnowflakeStageBuilder.buildStages(stages, schema, sqlQuoter);
    }

    /**
     * Clears TASKS and passes the possibly failed read to SnowflakeTaskBuilder, which builds the
     * task nodes.
     */
    public void refreshTasks(AbstractSnowflakeSchema schema, Try<List<SnowflakeTaskInfo>> tasks) {
        schema.clear(SnowflakeEntityCategories.TASKS);
        SnowflakeTaskBuilder.buildTasks(tasks, schema);
    }

    public void refreshSequences(AbstractSnowflakeSchema schema, List<SnowflakeSequenceInfo> sequences, SqlQuoter sqlQuoter) {
        schema.clear(EntityCategory.SEQUENCES);
        SnowflakeSequenceBuilder.buildSequences(schema, sequences, sqlQuoter);
    }

    /**
     * A null newInfo means the file format was not returned by the read. It is then announced and
     * deleted; otherwise the existing node is updated in place.
     */
    public void refreshFileFormat(
            SnowflakeFileFormat fileFormat,
            SnowflakeFileFormatInfo newInfo,
            DbObjectUpdateNotifier notifier,
            SqlQuoter sqlQuoter
    ) {
        if (newInfo == null) {
            notifier.sendDbObjectsDeletedEventWithRefresh(fileFormat);
            fileFormat.delete();
        } else {
            SnowflakeFileFormatBuilder.refreshFileFormat(fileFormat, newInfo, sqlQuoter);
        }
    }

    /**
     * Same null-means-gone rule as refreshFileFormat, for a single storage integration.
     */
    public void refreshStorageIntegration(
            SnowflakeStorageIntegration storageIntegration,
            SnowflakeStorageIntegrationInfo newInfo,
            DbObjectUpdateNotifier notifier
    ) {
        if (newInfo == null) {
            notifier.sendDbObjectsDeletedEventWithRefresh(storageIntegration);
            storageIntegration.delete();
        } else {
            SnowflakeStorageIntegrationBuilder.refreshStorageIntegration(storageIntegration, newInfo);
        }
    }

    /**
     * A stage is also deleted when SnowflakeStageBuilder.refreshStage returns false. Because of
     * the short-circuit, refreshStage is never called with null info.
     */
    public void refreshStage(
            AbstractSnowflakeStage stage,
            BaseSnowflakeStageInfo newInfo,
            DbObjectUpdateNotifier notifier,
            SqlQuoter sqlQuoter
    ) {
        if (newInfo == null || !SnowflakeStageBuilder.refreshStage(stage, newInfo, sqlQuoter)) {
            notifier.sendDbObjectsDeletedEventWithRefresh(stage);
            stage.delete();
        }
    }

    /**
     * Same null-means-gone rule as refreshFileFormat, for a single task.
     */
    public void refreshTask(
            SnowflakeTask task,
            SnowflakeTaskInfo newInfo,
            DbObjectUpdateNotifier notifier
    ) {
        if (newInfo == null) {
            notifier.sendDbObjectsDeletedEventWithRefresh(task);
            task.delete();
        } else {
            SnowflakeTaskBuilder.refreshTask(task, newInfo);
        }
    }

    /**
     * The created objects are not kept here; each constructor receives the schema as its parent.
     */
    private static void buildTables(AbstractSnowflakeSchema schema, List<SnowflakeTableInfo> tables) {
        tables.forEach(info -> buildTable(schema, info));
    }

    private static void buildTable(AbstractSnowflakeSchema schema, SnowflakeTableInfo tableInfo) {
        new SnowflakeTable(tableInfo.getHeader(), schema);
    }

    private static void buildViews(AbstractSnowflakeSchema schema, List<SnowflakeTableInfo> views) {
        for (SnowflakeTableInfo info : views) {
            new SnowflakeView(info.getHeader(), info.isSecure(), schema);
        }
    }

    /**
     * The early return on an empty list comes before the cast. An empty list therefore never
     * reaches the cast, even for a schema that is not an information schema.
     */
    private static void buildSystemViews(AbstractSnowflakeSchema schema, List<SnowflakeTableInfo> tables) {
        if (tables.isEmpty()) {
            return;
        }

        SnowflakeInformationSchema informationSchema = (SnowflakeInformationSchema) schema;
        for (SnowflakeTableInfo tableInfo : tables) {
            new SnowflakeSystemView(tableInfo.getHeader(), informationSchema);
        }
    }

    /**
     * Rebuilds one table-like entity. Columns are created first, then primary, foreign and unique
     * keys from the same metadata, so the key builders run against an entity that already has its
     * columns.
     */
    public void refreshEntityWithColumns(
            SnowflakeEntityWithColumnsMetadata metadata,
            DbObjectUpdateNotifier notifier,
            SqlQuoter sqlQuoter,
            RefreshMode refreshMode
    ) {
        SnowflakeEntityWithColumns entity = metadata.getEntity();
        entity.clear();
        if (!metadata.isEntityFound()) {
            // The deletion event's refresh flag is true only for RefreshMode.DIRECT_REFRESH; other
            // modes send it with false.
            notifier.sendDbObjectsDeletedEvent(entity, refreshMode == RefreshMode.DIRECT_REFRESH);
            entity.delete();
            return;
        }

        buildColumns(entity, metadata);
        SnowflakePrimaryKeyBuilder.buildPrimaryKeys(entity, metadata.getPrimaryKeyColumns());
        SnowflakeForeignKeyBuilder.buildForeignKeys(entity, metadata.getForeignKeyColumnsByFk());
        SnowflakeUniqueKeyBuilder.buildUniqueKeys(entity, metadata.getUniqueKeys());

        // Does nothing unless the entity is an external table, so plain tables and views end here.
        refreshExternalTable(entity, metadata, sqlQuoter);
        entity.setLoaded(true);
    }

    /**
     * Each column gets the position, data type, nullability and default value read from JDBC
     * metadata, in the order getColumns returns them.
     */
    private static void buildColumns(SnowflakeEntityWithColumns entity, SnowflakeEntityWithColumnsMetadata metadata) {
        for (JdbcBaseColumnInfo columnInfo : metadata.getColumns()) {
            SnowflakeTableColumnFactory.createTableColumn(
                    columnInfo.getHeader(),
                    columnInfo.getPosition(),
                    columnInfo.getDataType(),
                    columnInfo.isNullable(),
                    columnInfo.getDefaultValue(),
                    entity
            );
        }
    }

    /**
     * Assumes an external-table entity always comes with SnowflakeExternalTableMetadata; any other
     * metadata type would fail the cast. A null table info leaves the external-table details
     * unchanged.
     */
    private static void refreshExternalTable(SnowflakeEntityWithColumns entity, SnowflakeEntityWithColumnsMetadata metadata, SqlQuoter sqlQuoter) {
        if (!(entity instanceof SnowflakeExternalTable)) {
            return;
        }

        SnowflakeExternalTableMetadata tableMetadata = (SnowflakeExternalTableMetadata) metadata;
        if (tableMetadata.getTableInfo() == null) {
            return;
        }

        SnowflakeExternalTableBuilder.refreshExternalTable(
                (SnowflakeExternalTable)entity,
                tableMetadata.getTableInfo(),
                sqlQuoter);
    }

    /**
     * The schema type is chosen from the unquoted name through
     * SnowflakeMetadataReader.isInformationSchema. That choice later decides which categories
     * refreshSchema counts and how refreshViews builds views.
     */
    private static AbstractSnowflakeSchema createSchema(BaseSchemaInfo schemaInfo, SnowflakeDatabase database) {
        if (SnowflakeMetadataReader.isInformationSchema(schemaInfo.getUnquotedName())) {
            return new SnowflakeInformationSchema(schemaInfo.getHeader(), database);
        }

        return new SnowflakeSchema(schemaInfo.getHeader(), database);
    }

    /**
     * On success only a count is forced and no warehouse nodes are made. On failure the server
     * gets a list error property for the warehouses category.
     */
    private static void buildWarehousesCategory(Try<Integer> tryWarehouseCount, SnowflakeServer server) {
        tryWarehouseCount.onSuccess(wharehouseCount ->
                        server.getChildren().forceCount(SnowflakeEntityCategories.WAREHOUSES, wharehouseCount))
                .onFailure(addListErrorProperty(server, SnowflakeEntityCategories.WAREHOUSES));
    }

    /**
     * A failed read leaves the server with no database nodes and a list error property for
     * DATABASES.
     */
    private static void buildDatabases(Try<List<SnowflakeDatabaseInfo>> tryDatabases, SnowflakeServer server) {
        tryDatabases.onSuccess(databases -> {
            for (SnowflakeDatabaseInfo dbInfo : databases) {
                new SnowflakeDatabase(dbInfo.getHeader(), server);
            }
        }).onFailure(addListErrorProperty(server, EntityCategory.DATABASES));
    }

    /**
     * Example: if objectCount maps TABLES to success(5) and VIEWS to a failure, and has no entry
     * for SEQUENCES, then TABLES gets count 5, VIEWS gets an "Object count" error property and
     * SEQUENCES gets count 0.
     */
    private static void setCategoryInfo(AbstractSnowflakeSchema schema, Map<EntityCategory, Try<Integer>> objectCount, EntityCategory... categories) {
        for (EntityCategory category : categories) {
            objectCount.getOrDefault(category, Try.success(0))
                    .onSuccess(count -> schema.getChildren().forceCount(category, count))
                    .onFailure(addErrorProperty(schema, category, "Object count"));
        }
    }
}
