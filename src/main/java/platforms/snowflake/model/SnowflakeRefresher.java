/*
 * Refreshes the in-memory Snowflake model tree from live metadata and reports the changes through
 * a notifier. A request carries a path of model entities inside a RefreshContext, and refresh
 * offers that path to one handler after another. The first handler that claims the path reads
 * metadata through the metadata readers and applies it through the model builder. Handlers that
 * skip reading because nothing was forced clear the context's notification flag, and refreshModel
 * returns that flag so callers know whether to send an update event. refreshNode wraps a refresh
 * in an entity lock and rebuilds the tree node view afterwards. indexPath and
 * fillNotLoadedEntitiesWithColumns walk down to databases, schemas and column-bearing entities so
 * they can be loaded for indexing or display.
 */
package platforms.snowflake.model;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.model.RefreshUtils;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractFunction;
import com.quabevel.amp.platformplugin.model.info.reader.EntityMetadataReaderContext;
import com.quabevel.amp.platformplugin.model.info.reader.PathMetadataReaderContext;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.treeview.CommonTreeViewUtils;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.metadatareader.MetadataReaderContextWithQuoterOutput;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.control.Try;

import java.beans.ConstructorProperties;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import lombok.Setter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.snowflake.SnowflakeEntityCategories;
import platforms.snowflake.SnowflakePlatformInstance;
import platforms.snowflake.jdbc.SnowflakeJdbcConnectionInfo;
import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeFileFormat;
import platforms.snowflake.model.entities.SnowflakeInformationSchema;
import platforms.snowflake.model.entities.SnowflakeServer;
import platforms.snowflake.model.entities.SnowflakeStorageIntegration;
import platforms.snowflake.model.entities.SnowflakeTask;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithArguments;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithSchemaAndArguments;
import platforms.snowflake.model.entities.builder.SnowflakeModelBuilder;
import platforms.snowflake.model.entities.builder.SnowflakeRoutineBuilder;
import platforms.snowflake.model.entities.routine.SnowflakeScalarFunction;
import platforms.snowflake.model.entities.routine.SnowflakeStoredProcedure;
import platforms.snowflake.model.entities.routine.SnowflakeTableFunction;
import platforms.snowflake.model.entities.share.SnowflakeShare;
import platforms.snowflake.model.entities.stage.AbstractSnowflakeStage;
import platforms.snowflake.model.entities.table.SnowflakeExternalTable;
import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouse;
import platforms.snowflake.model.info.SnowflakeFileFormatInfo;
import platforms.snowflake.model.info.SnowflakeSequenceInfo;
import platforms.snowflake.model.info.SnowflakeShareInfo;
import platforms.snowflake.model.info.SnowflakeStorageIntegrationInfo;
import platforms.snowflake.model.info.SnowflakeTableInfo;
import platforms.snowflake.model.info.SnowflakeWarehouseInfo;
import platforms.snowflake.model.info.metadata.ShareCount;
import platforms.snowflake.model.info.metadata.SnowflakeEntityWithColumnsMetadata;
import platforms.snowflake.model.info.metadata.SnowflakeSecurityMetadata;
import platforms.snowflake.model.info.readers.SnowflakeMetadataReader;
import platforms.snowflake.model.info.readers.SnowflakeTableContentMetadataReader;
import platforms.snowflake.model.info.readers.SnowflakeTableMetadataBackgroundRefresher;
import platforms.snowflake.model.info.routine.SnowflakeScalarFunctionInfo;
import platforms.snowflake.model.info.routine.SnowflakeTableFunctionInfo;
import platforms.snowflake.model.info.stage.BaseSnowflakeStageInfo;
import platforms.snowflake.model.info.task.SnowflakeTaskInfo;
import platforms.snowflake.model.view.SnowflakeViewBuilder;

/**
 * Keeps no refresh state of its own between calls. Per-request state lives in the RefreshContext
 * passed down to each handler, and the notifier is the only field that can be replaced after
 * construction.
 */
public class SnowflakeRefresher {
    private static final Logger log = LoggerFactory.getLogger(SnowflakeRefresher.class);

    /**
     * Platform instance handed to every metadata reader context this class builds, so every read
     * goes through the same platform.
     */
    private final SnowflakePlatformInstance platformInstance;
    /**
     * The only instance read call on it is in refreshDatabase; the other reads use static methods
     * of SnowflakeMetadataReader.
     */
    private final SnowflakeMetadataReader metadataReader;
    /**
     * Reads column metadata for single entities or batches, and the whole table, view and
     * external-table content of a schema during indexing.
     */
    private final SnowflakeTableContentMetadataReader tableMetadataReader;
    /**
     * Applies read metadata onto the model entities and sends events through the notifier it is
     * given.
     */
    private final SnowflakeModelBuilder modelBuilder;
    /**
     * Turns the refreshed tree node into the view that refreshNode returns.
     */
    private final SnowflakeViewBuilder viewBuilder;

    /**
     * Receives update, delete and index-refresh events. It is not final because Lombok generates a
     * setter for it, so it can be replaced after construction.
     */
    @Setter
    private DbObjectUpdateNotifier notifier;

    /**
     * Used only to construct the background table-metadata refreshers for schemas.
     */
    private final UserClientService userService;

    /**
     * Refreshes the model entity behind tree node id and returns the node view rebuilt for
     * dbTreeType. An updated event is sent only when refreshModel returns true, and it carries the
     * categories that the handlers recorded in the context. A SQLException from any read
     * propagates to the caller after try-with-resources has released the lock.
     */
    public TreeNodeView<TreeEntityView, Long> refreshNode(final TreeView<Object, Long> tree, final long id, BackgroundRefresherManager refresherManager,
                                                          boolean forceRefresh, DbTreeType dbTreeType, ExecutorService backgroundRefreshExecutor) throws SQLException {
        // This first read of the node is used only to derive the path and the entity to lock.
        TreeNodeView<Object, Long> nodeView = tree.getExistingNodeView(id);
        var path = PathUtils.ensureServerIncluded(CommonTreeViewUtils.getPath(nodeView), tree);
        // The last model entity on the path is the one that gets locked and named in the update
        // event.
        var entity = ModelEntityUtils.getLastModelEntity(path);
        // The lock is held across the refresh and the view rebuild, and try-with-resources
        // releases it even when a read throws.
        try (var locker = ModelEntityLocker.createAndLockIfEntityNotNull(entity, true)) {
            nodeView = tree.getExistingNodeView(id); // re-read the node once the lock is held

            // The context carries the path, the background manager, the force flag and the
            // executor to every handler, and it collects their results: the notification flag and
            // the refreshed categories.
            var context = new RefreshContext(path, refresherManager, forceRefresh, backgroundRefreshExecutor);
            if (refreshModel(context)) {
                notifier.sendDbObjectsUpdatedEventWithRefresh(entity, context.getRefreshedCategories());
            }

            // The view is rebuilt even when no event was sent, so the caller always gets the
            // node's current state.
            return viewBuilder.refreshNode(nodeView, dbTreeType);

        }
    }

    /**
     * Fills tree entities that implement SnowflakeEntityWithColumns but don't have columns loaded yet by reading their metadata
     *
     * @return filtered collection that excludes deleted entities
     */
    public Collection<Object> fillNotLoadedEntitiesWithColumns(final Collection<Object> entities) throws SQLException {
        // Null or empty input is returned as it is, so null stays null and does not become an
        // empty list.
        if (entities == null || entities.isEmpty()) {
            return entities;
        }

        // Only column-bearing entities that are not loaded yet are read; loaded ones and other
        // entity kinds pass through untouched.
        var emptyEntitiesWithColumns = entities.stream()
                .filter(SnowflakeEntityWithColumns.class::isInstance)
                .<SnowflakeEntityWithColumns>map(SnowflakeEntityWithColumns.class::cast)
                .filter(e -> !e.isLoaded())
                .toList();
        // Calls the private List overload, which reads and applies every entity in one batch. Some
        // entities may report isDeleted afterwards, and those are dropped from the returned list.
        fillNotLoadedEntitiesWithColumns(emptyEntitiesWithColumns);

        // filter out deleted entities
        return entities.stream()
                .filter(e -> !(e instanceof SnowflakeEntityWithColumns) || !((SnowflakeEntityWithColumns) e).isDeleted())
                .toList();
    }

    /**
     * Returns whether the caller should send an update event. When a handler claims the path, the
     * answer is the context's notification flag, which handlers clear when they skipped reading. A
     * path that no handler claims but that noRefreshIsNeeded accepts returns false. Any other path
     * is passed to RefreshUtils.throwRefreshIsNotSupportedForTheEntity, and its result is
     * returned.
     */
    public boolean refreshModel(final RefreshContext context) throws SQLException {
        if (refresh(context)) {
            return context.isNotificationNeeded();
        }

        // Unclaimed paths that need no reading end here without an event.
        if (noRefreshIsNeeded(context.getPath())) {
            return false;
        }

        return RefreshUtils.throwRefreshIsNotSupportedForTheEntity(context.getPath());
    }

    /**
     * Loads the database named by path element zero and, when a second element exists, the schema
     * it names together with every column-bearing entity in it. No-refresh update events are sent
     * so these entities get indexed. An empty path throws IndexOutOfBoundsException at the first
     * get. At each level the walk stops when the entity is not found, when its refresh was not
     * handled, or when it is marked deleted.
     */
    public void indexPath(List<EntityToIndex> path, SnowflakeServer server) throws SQLException {
        // Names are compared after Snowflake identifier normalization. The second argument is
        // empty for databases here and PUBLIC for schemas below.
        var optionalDatabaseToIndex = ModelEntityUtils.findEntity(server, EntityCategory.DATABASES,
                path.get(0).entity().getName(), name -> SnowflakeJdbcConnectionInfo.normalizeSnowflakeIdentifierToCompare(name, ""));
        if (optionalDatabaseToIndex.isEmpty()) {
            return;
        }
        var databaseToIndex = optionalDatabaseToIndex.get();
        // isDeleted is tested only after the refresh, so a database that the refresh marks deleted
        // also ends the walk.
        if (!refreshDatabase(RefreshContext.forIndexing(databaseToIndex)) || databaseToIndex.isDeleted()) {
            return;
        }
        // The database event goes out only when its path element asks for indexing. The schema
        // event at the next level is sent unconditionally.
        if (path.get(0).toIndex()) {
            notifier.sendDbObjectsUpdatedEventWithNoRefresh(databaseToIndex, null);
        }
        // A one-element path indexes only the database.
        if (path.size() == 1) {
            return;
        }
        var optionalSchemaToIndex = ModelEntityUtils.<AbstractSnowflakeSchema>findEntity(databaseToIndex, EntityCategory.SCHEMAS,
                path.get(1).entity().getName(), name -> SnowflakeJdbcConnectionInfo.normalizeSnowflakeIdentifierToCompare(name, "PUBLIC"));
        if (optionalSchemaToIndex.isEmpty()) {
            return;
        }
        var schemaToIndex = optionalSchemaToIndex.get();
        // With an indexing context, refreshSchema neither aborts a running background refresh for
        // the schema nor starts a new one, which leaves the table content read below to this
        // method.
        if (!refreshSchema(RefreshContext.forIndexing(schemaToIndex)) || schemaToIndex.isDeleted()) {
            return;
        }
        notifier.sendDbObjectsUpdatedEventWithNoRefresh(schemaToIndex, null);
        // This single context is read for its quoter after the schema content read, so the builder
        // calls below use whatever quoter that read left in it.
        MetadataReaderContextWithQuoterOutput<SnowflakePlatformInstance> context = new MetadataReaderContextWithQuoterOutput<>(platformInstance, null);
        // One read over cached connections fetches the views, tables and external tables, plus the
        // data reused below for each entity's columns.
        var metadata = tableMetadataReader.readSchemaTableContentMetadata(schemaToIndex, context, DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
        // A separate builder instance applies this schema's content.
        var builder = new SnowflakeModelBuilder();
        builder.refreshViews(schemaToIndex, metadata.getViews());
        // For an information schema only views are applied and only SYSTEM_VIEWS is reported;
        // tables and external tables are skipped for it.
        if (schemaToIndex instanceof SnowflakeInformationSchema) {
            notifier.sendDbObjectsUpdatedEvent(schemaToIndex, List.of(EntityCategory.SYSTEM_VIEWS), true);
        } else {
            builder.refreshTables(schemaToIndex, metadata.getTables());
            builder.refreshExternalTables(schemaToIndex, metadata.getExternalTables(), context.getQuoter());
            notifier.sendDbObjectsUpdatedEvent(schemaToIndex,
                    List.of(EntityCategory.VIEWS, EntityCategory.TABLES, EntityCategory.EXTERNAL_TABLES), true);
        }
        // Entities are listed after the tables and views were applied, so newly listed ones are
        // included. Each entity's metadata is built from the schema metadata already read and
        // applied in background-refresh mode.
        for (var entity : schemaToIndex.getEntitiesWithColumns()) {
            var entityMetadata = SnowflakeTableMetadataBackgroundRefresher.buildEntityWithColumnsMetadata((SnowflakeEntityWithColumns) entity, metadata);
            builder.refreshEntityWithColumns(entityMetadata, notifier, context.getQuoter(), RefreshMode.BACKGROUND_REFRESH);

            // Entities that the column refresh marked deleted get no event.
            if (!entity.isDeleted()) {
                notifier.sendDbObjectsUpdatedEventWithNoRefresh(entity, null);
            }
        }
    }

    /**
     * Tries each handler in order and stops at the first one that returns true, so the order
     * decides which handler owns a path that several could match. For example, refreshDatabase is
     * asked first for every path, and a Security category path is claimed by refreshSecurity
     * before refreshCategory sees it. A false result means that no handler claimed the path.
     */
    private boolean refresh(final RefreshContext context) throws SQLException {
        return refreshDatabase(context)
                || refreshSecurity(context)
                || refreshCategory(context)
                || refreshStorageIntegration(context)
                || refreshSchema(context)
                || refreshEntityWithColumns(context)
                || refreshFileFormat(context)
                || refreshStage(context)
                || refreshTask(context)
                || refreshLazyCharacteristics(context)
                || refreshFunction(context)
                || refreshProcedure(context)
                || refreshShares(context)
                || refreshShare(context)
                || refreshWarehouse(context);
    }

    /**
     * Path shapes that are valid but need no reading: a Characteristics category inside an entity
     * with arguments, or a path on which getPathEntity finds a stage or a task.
     */
    private static boolean noRefreshIsNeeded(final List<Object> path) {
        return PathUtils.isPathToCategoryInsideEntity(path, "Characteristics", SnowflakeEntityWithArguments.class) ||
                PathUtils.getPathEntity(path, AbstractSnowflakeStage.class) != null ||
                PathUtils.getPathEntity(path, SnowflakeTask.class) != null;
    }

    /**
     * Returns true only when the reader produced database metadata for the path; null metadata
     * lets the next handler try. The database is applied first, then the selected schema, if any,
     * is handed to a background refresher.
     */
    private boolean refreshDatabase(final RefreshContext context) throws SQLException {
        var readerContext = new PathMetadataReaderContext<>(platformInstance, null, context.getPath(), context.getRefresherManager());
        var metadata = metadataReader.readDatabaseMetadata(readerContext, context.getMode());
        if (metadata != null) {
            modelBuilder.refreshDatabase(metadata, notifier, readerContext.getQuoter());
            // The callback passed to onSuccess receives the selected schema's metadata; null
            // metadata or a null schema inside it starts nothing.
            if (metadata.getSelectedSchemaMetadata() != null)
                metadata.getSelectedSchemaMetadata().onSuccess(schemaMetadata -> {
                    // The background refresher is constructed with the context's manager and
                    // executor. It is not stored here, so any work it performs comes from its
                    // constructor.
                    if (schemaMetadata != null && schemaMetadata.getSchema() != null)
                        new SnowflakeTableMetadataBackgroundRefresher(schemaMetadata.getSchema(), context.getRefresherManager(),
                                context.getBackgroundRefreshExecutor(), platformInstance, notifier, userService);
                });
            // Returns true even when no schema was selected, because the database itself was
            // refreshed.
            return true;
        }
        return false;
    }

    /**
     * Claims any path on which a schema is found, and always returns true from then on. The
     * schema's metadata is read in the context's mode and applied through the model builder.
     */
    private boolean refreshSchema(final RefreshContext context) throws SQLException {
        var schema = PathUtils.<AbstractSnowflakeSchema>getPathEntity(context.getPath(), AbstractSnowflakeSchema.class);
        if (schema == null) {
            return false;
        }

        var readerContext = new EntityMetadataReaderContext<>(schema, platformInstance, null);
        var metadata = SnowflakeMetadataReader.readSchemaMetadata(readerContext, context.getMode());

        // Outside indexing, a background refresh already registered for this schema is aborted
        // before the model is rebuilt, so that refresh does not keep working on the schema while
        // it changes.
        if (!context.isIndexing())
            context.getRefresherManager().abort(metadata.getSchema());
        modelBuilder.refreshSchema(metadata, notifier, readerContext.getQuoter());
        // A new background refresher is constructed only outside indexing and only when the read
        // found the schema.
        if (!context.isIndexing() && metadata.isSchemaFound())
            new SnowflakeTableMetadataBackgroundRefresher(metadata.getSchema(), context.getRefresherManager(),
                    context.getBackgroundRefreshExecutor(), platformInstance, notifier, userService);
        return true;
    }

    /**
     * Claims any path with a file format. Without force it reads nothing and clears the
     * notification flag; with force it rereads and reapplies the file format.
     */
    private boolean refreshFileFormat(final RefreshContext context) throws SQLException {
        var fileFormat = PathUtils.<SnowflakeFileFormat>getPathEntity(context.getPath(), SnowflakeFileFormat.class);
        if (fileFormat == null) {
            return false;
        }

        if (context.isForceRefresh()) {
            // The reader context is scoped to the file format's owning schema, not to the file
            // format itself.
            var readerContext = new EntityMetadataReaderContext<>(fileFormat.getSchema(), platformInstance, null);
            var newInfo = SnowflakeMetadataReader.readFileFormat(fileFormat, readerContext);
            modelBuilder.refreshFileFormat(fileFormat, newInfo, notifier, readerContext.getQuoter());
        } else {
            context.setNotificationNeeded(false);
        }

        return true;
    }

    /**
     * Same force rule as for file formats. A storage integration sits at server level, so its
     * reader context is not tied to a schema.
     */
    private boolean refreshStorageIntegration(final RefreshContext context) throws SQLException {
        var storageIntegration = PathUtils.<SnowflakeStorageIntegration>getPathEntity(context.getPath(), SnowflakeStorageIntegration.class);
        if (storageIntegration == null) {
            return false;
        }

        if (context.isForceRefresh()) {
            var readerContext = new MetadataReaderContextWithQuoterOutput<>(platformInstance, null);
            var newInfo = SnowflakeMetadataReader.readStorageIntegration(storageIntegration, readerContext);
            modelBuilder.refreshStorageIntegration(storageIntegration, newInfo, notifier);
        } else {
            context.setNotificationNeeded(false);
        }

        return true;
    }

    /**
     * Same force rule as for file formats, with the reader context scoped to the stage's schema.
     */
    private boolean refreshStage(final RefreshContext context) throws SQLException {
        var stage = PathUtils.<AbstractSnowflakeStage>getPathEntity(context.getPath(), AbstractSnowflakeStage.class);
        if (stage == null) {
            return false;
        }

        if (context.isForceRefresh()) {
            var readerContext = new EntityMetadataReaderContext<>(stage.getSchema(), platformInstance, null);
            var newStageInfo = SnowflakeMetadataReader.readStage(stage, readerContext);
            modelBuilder.refreshStage(stage, newStageInfo, notifier, readerContext.getQuoter());
        } else {
            context.setNotificationNeeded(false);
        }
        return true;
    }

    /**
     * Same force rule as for file formats; the task's info is applied without passing a quoter.
     */
    private boolean refreshTask(final RefreshContext context) throws SQLException {
        var task = PathUtils.<SnowflakeTask>getPathEntity(context.getPath(), SnowflakeTask.class);
        if (task == null) {
            return false;
        }

        if (context.isForceRefresh()) {
            var readerContext = new EntityMetadataReaderContext<>(task.getSchema(), platformInstance, null);
            var newInfo = SnowflakeMetadataReader.readTask(task, readerContext);
            modelBuilder.refreshTask(task, newInfo, notifier);
        } else {
            context.setNotificationNeeded(false);
        }
        return true;
    }

    /**
     * Claims a Characteristics category path only when the entity above it is an external table;
     * it then reads nothing and suppresses the event. Any other owner leaves the path to the later
     * handlers.
     */
    private static boolean refreshLazyCharacteristics(final RefreshContext context) {
        // currently only for External Table
        if (!PathUtils.isPathToCategory(context.getPath(), "Characteristics")) {
            return false;
        }

        Object entity = PathUtils.getPathEntityAboveCategory(context.getPath(), Object.class, "Characteristics");
        if (entity instanceof SnowflakeExternalTable) {
            context.setNotificationNeeded(false);
            return true;
        }

        return false;
    }

    /**
     * Claims a category path only when refreshCategoryInPath handled it, and records that one
     * category in the context for the update event. It returns false when the path has no category
     * or the category was not handled.
     */
    private boolean refreshCategory(final RefreshContext context) throws SQLException {
        EntityCategory category = PathUtils.getPathCategory(context.getPath());
        if (category != null) {
            category = refreshCategoryInPath(category, context);
        }

        if (category != null) {
            context.setRefreshedCategories(category);
        }

        return category != null;
    }

    /**
     * Looks for a schema directly above the category first, then a server, and returns the
     * category when the matching handler accepted it, otherwise null. For example, TABLES under a
     * schema goes to refreshCategoryUnderSchema, WAREHOUSES under the server goes to
     * refreshCategoryUnderServer, and a category with neither owner above it returns null.
     */
    private EntityCategory refreshCategoryInPath(final EntityCategory category, final RefreshContext context) throws SQLException {
        var schema = PathUtils.<AbstractSnowflakeSchema>getPathEntityAboveCategory(context.getPath(), AbstractSnowflakeSchema.class, category);
        if (schema != null) {
            if (!refreshCategoryUnderSchema(schema, category, context)) {
                return null;
            }
        } else {
            SnowflakeServer server = PathUtils.getPathEntityAboveCategory(context.getPath(), SnowflakeServer.class, category);
            if (server != null) {
                if (!refreshCategoryUnderServer(server, category, context)) {
                    return null;
                }
            } else {
                return null;
            }
        }

        return category;
    }

    /**
     * Dispatches on category identity. VIEWS and SYSTEM_VIEWS share refreshViews, which picks
     * between them by the schema name. Returns false only for a category not listed here.
     */
    private boolean refreshCategoryUnderSchema(final AbstractSnowflakeSchema schema, final EntityCategory category, final RefreshContext context)
            throws SQLException {
        if (category == EntityCategory.TABLES) {
            refreshTables(schema, context);
        } else if (category == EntityCategory.EXTERNAL_TABLES) {
            refreshExternalTables(schema, context);
        } else if (category == EntityCategory.VIEWS || category == EntityCategory.SYSTEM_VIEWS) {
            refreshViews(schema, context);
        } else if (category == EntityCategory.SEQUENCES) {
            refreshSequences(schema, context);
        } else if (category == EntityCategory.STORED_PROCEDURES) {
            refreshStoredProcedures(schema, context);
        } else if (category == EntityCategory.SCALAR_FUNCTIONS) {
            refreshScalarFunctions(schema, context);
        } else if (category == EntityCategory.TABLE_FUNCTIONS) {
            refreshTableFunctions(schema, context);
        } else if (category == SnowflakeEntityCategories.FILE_FORMATS) {
            refreshFileFormats(schema, context);
        } else if (category == SnowflakeEntityCategories.STAGES) {
            refreshStages(schema, context);
        } else if (category == SnowflakeEntityCategories.TASKS) {
            refreshTasks(schema, context);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Uses category.is for the Snowflake-specific categories, and one is call covers both inbound
     * and outbound shares; SYSTEM_SCALAR_FUNCTIONS is compared by identity. Returns false for
     * anything else.
     */
    private boolean refreshCategoryUnderServer(final SnowflakeServer server, final EntityCategory category, final RefreshContext context)
            throws SQLException {
        if (category.is(SnowflakeEntityCategories.WAREHOUSES)) {
            // The server overload is the one called here; the category is already known to be
            // WAREHOUSES.
            refreshWarehouses(server);
        } else if (category.is(SnowflakeEntityCategories.STORAGE_INTEGRATIONS)) {
            refreshStorageIntegrations(server, context);
        } else if (category.is(SnowflakeEntityCategories.INBOUND_SHARES, SnowflakeEntityCategories.OUTBOUND_SHARES)) {
            refreshShareCategory(server, category);
        } else if (category == EntityCategory.SYSTEM_SCALAR_FUNCTIONS) {
            refreshSystemScalarFunctions(server);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Claims only the Security category path, reloads the server's security metadata and records
     * USERS, ROLES and STORAGE_INTEGRATIONS as the refreshed categories.
     */
    private boolean refreshSecurity(final RefreshContext context) throws SQLException {
        if (!PathUtils.isPathToCategory(context.getPath(), "Security")) {
            return false;
        }

        var readerContext = new MetadataReaderContextWithQuoterOutput<>(platformInstance, null);
        SnowflakeSecurityMetadata securityMetadata = SnowflakeMetadataReader.readSecurity(readerContext);
        // Path element zero is cast to SnowflakeServer, so this relies on the server being the
        // first path element; any other type there throws ClassCastException.
        modelBuilder.refreshSecurity((SnowflakeServer) context.getPath().get(0), securityMetadata, readerContext.getQuoter());
        context.setRefreshedCategories(EntityCategory.USERS, EntityCategory.ROLES, SnowflakeEntityCategories.STORAGE_INTEGRATIONS);

        return true;
    }

    /**
     * Reads only the share counts for the Shares category; the share lists themselves are read per
     * inbound or outbound category in refreshShareCategory. Path element zero must be the server.
     */
    private boolean refreshShares(final RefreshContext context) throws SQLException {
        if (!PathUtils.isPathToCategory(context.getPath(), "Shares")) {
            return false;
        }

        var readerContext = new MetadataReaderContextWithQuoterOutput<>(platformInstance, null);
        ShareCount shareCount = SnowflakeMetadataReader.readShareCount(readerContext);
        modelBuilder.refreshShares((SnowflakeServer) context.getPath().get(0), shareCount);

        return true;
    }

    /**
     * Always returns true. The category passed in decides which share list is read and where the
     * builder stores it.
     */
    private boolean refreshShareCategory(final SnowflakeServer server, final EntityCategory category) throws SQLException {
        var readerContext = new MetadataReaderContextWithQuoterOutput<>(platformInstance, null);
        List<SnowflakeShareInfo> shareInfos = SnowflakeMetadataReader.readShares(category, readerContext);
        modelBuilder.refreshShareCategory(server, category, shareInfos);
        return true;
    }

    /**
     * A null read result deletes the model share; otherwise its header with id and its properties
     * are replaced and it is marked loaded. No event is sent from here.
     */
    private boolean refreshShare(final RefreshContext context) throws SQLException {
        SnowflakeShare share = PathUtils.<SnowflakeShare>getPathEntity(context.getPath(), SnowflakeShare.class);
        if (share == null) {
            return false;
        }

        var readerContext = new MetadataReaderContextWithQuoterOutput<>(platformInstance, null);
        SnowflakeShareInfo info = SnowflakeMetadataReader.readShare(share, readerContext);
        if (info == null) {
            share.delete();
        } else {
            share.refresh(info.getHeaderWithId(), info.getProperties());
            share.setLoaded(true);
        }

        return true;
    }

    /**
     * Same pattern as refreshShare: a null read result deletes the warehouse, and any other result
     * replaces its header and properties and marks it loaded.
     */
    private boolean refreshWarehouse(final RefreshContext context) throws SQLException {
        SnowflakeWarehouse warehouse = PathUtils.<SnowflakeWarehouse>getPathEntity(context.getPath(), SnowflakeWarehouse.class);
        if (warehouse == null) {
            return false;
        }

        var readerContext = new MetadataReaderContextWithQuoterOutput<>(platformInstance, null);
        SnowflakeWarehouseInfo info = SnowflakeMetadataReader.readWarehouse(warehouse, readerContext);
        if (info == null) {
            warehouse.delete();
        } else {
            warehouse.refresh(info.getHeader(), info.getProperties());
            warehouse.setLoaded(true);
        }

        return true;
    }

    /**
     * Without force, an already loaded entity is left alone and the event suppressed. An unloaded
     * or forced entity is read and applied in DIRECT_REFRESH mode.
     */
    private boolean refreshEntityWithColumns(final RefreshContext context) throws SQLException {
        var entity = PathUtils.<SnowflakeEntityWithColumns>getPathEntity(context.getPath(), SnowflakeEntityWithColumns.class);
        if (entity == null) {
            return false;
        }

        if (!context.isForceRefresh() && entity.isLoaded()) {
            context.setNotificationNeeded(false);
            return true;
        }

        var readerContext = new MetadataReaderContextWithQuoterOutput<>(platformInstance, null);
        var metadata = tableMetadataReader.readEntityWithColumnsMetadata(entity, readerContext);
        modelBuilder.refreshEntityWithColumns(metadata, notifier, readerContext.getQuoter(), RefreshMode.DIRECT_REFRESH);
        return true;
    }

    /**
     * Claims the path only when its entity with schema and arguments is an AbstractFunction. Any
     * other such entity falls through to the later handlers, such as refreshProcedure.
     */
    private boolean refreshFunction(final RefreshContext context) throws SQLException {
        var function = PathUtils.<SnowflakeEntityWithSchemaAndArguments>getPathEntity(context.getPath(), SnowflakeEntityWithSchemaAndArguments.class);
        if (!(function instanceof AbstractFunction)) {
            return false;
        }

        if (!context.isForceRefresh() && function.isLoaded()) {
            context.setNotificationNeeded(false);
            return true;
        }

        var info = SnowflakeMetadataReader.readFunction(function,
                new EntityMetadataReaderContext<>(function.getSchema(), platformInstance, null));
        // A null read result counts as the function being gone. The deleted event is sent first
        // and delete is called afterwards, an order that should be kept.
        if (info == null) {
            notifier.sendDbObjectsDeletedEventWithRefresh(function);
            function.delete();
        } else {
            // Any non-scalar info is treated as table function info. The casts throw
            // ClassCastException if the entity kind and the info kind disagree.
            if (info instanceof SnowflakeScalarFunctionInfo scalarFunctionInfo) {
                SnowflakeRoutineBuilder.refreshScalarFunction(((SnowflakeScalarFunction) function), scalarFunctionInfo);
            } else {
                SnowflakeRoutineBuilder.refreshTableFunction(((SnowflakeTableFunction) function), (SnowflakeTableFunctionInfo) info);
            }
            notifier.sendDbObjectsUpdatedEventWithRefresh(function, null);
        }

        return true;
    }

    /**
     * Same flow as refreshFunction for stored procedures: skip when loaded and not forced, delete
     * with an event on a null read, otherwise refresh and send an updated event.
     */
    private boolean refreshProcedure(final RefreshContext context) throws SQLException {
        var procedure = PathUtils.<SnowflakeStoredProcedure>getPathEntity(context.getPath(), SnowflakeStoredProcedure.class);
        if (procedure == null) {
            return false;
        }

        if (!context.isForceRefresh() && procedure.isLoaded()) {
            context.setNotificationNeeded(false);
            return true;
        }

        var info = SnowflakeMetadataReader.readProcedure(procedure,
                new EntityMetadataReaderContext<>(procedure.getSchema(), platformInstance, null));
        if (info == null) {
            notifier.sendDbObjectsDeletedEventWithRefresh(procedure);
            procedure.delete();
        } else {
            SnowflakeRoutineBuilder.refreshStoredProcedure(procedure, info);
            notifier.sendDbObjectsUpdatedEventWithRefresh(procedure, null);
        }

        return true;
    }

    /**
     * Reads metadata for all the given entities in a single call, then applies it grouped by
     * owning schema, taking each schema's lock once for its whole group.
     */
    private void fillNotLoadedEntitiesWithColumns(final List<SnowflakeEntityWithColumns> entities) throws SQLException {
        var readerContext = new MetadataReaderContextWithQuoterOutput<>(platformInstance, null);

        List<SnowflakeEntityWithColumnsMetadata> metadata = tableMetadataReader.readEntityWithColumnsMetadata(entities, readerContext);
        // groupingBy files each metadata under its entity's schema. For example, three tables in
        // schema A and one in schema B give two groups and two lock acquisitions.
        Map<AbstractSnowflakeSchema, List<SnowflakeEntityWithColumnsMetadata>> metadataBySchema =
                metadata.stream().collect(Collectors.groupingBy(m -> m.getEntity().getSchema()));

        try {
            for (Map.Entry<AbstractSnowflakeSchema, List<SnowflakeEntityWithColumnsMetadata>> entry : metadataBySchema.entrySet()) { // to reduce number of locks
                // try-with-resources releases each schema's lock before the next schema's lock is
                // taken.
                try (ModelEntityLocker locker = ModelEntityLocker.createAndLockIfEntityNotNull(entry.getKey(), false)) {
                    for (var entityMetadata : entry.getValue()) {
                        modelBuilder.refreshEntityWithColumns(entityMetadata, notifier, readerContext.getQuoter(), RefreshMode.DIRECT_REFRESH);
                        // Deleted entities get no update event; the public overload also filters
                        // them out of its result.
                        if (!entityMetadata.getEntity().isDeleted()) {
                            notifier.sendDbObjectsUpdatedEventWithNoRefresh(entityMetadata.getEntity(), null);
                        }
                    }
                }
            }
        } finally {
            // Runs in finally, so the index refresh is triggered after a failed read or apply as
            // well as after success.
            notifier.triggerIndexRefresh();
        }
    }

    private boolean refreshWarehouses(final RefreshContext context) throws SQLException {
        EntityCategory category = PathUtils.getPathCategory(context.getPath());
        if (category == null || !category.is(SnowflakeEntityCategories.WAREHOUSES)) {
            return false;
        }

        var readerContext = new MetadataReaderContextWithQuoterOutput<>(platformInstance, null);
        List<SnowflakeShareInfo> shareInfos = SnowflakeMetadataReader.readShares(category, readerContext);
        modelBuilder.refreshShareCategory((SnowflakeServer) context.getPath().get(0), category, shareInfos);

        return true;
    }

    /**
     * Server-level overload called by refreshCategoryUnderServer. It applies the warehouse list
     * returned by the read to the server and always returns true.
     */
    private boolean refreshWarehouses(final SnowflakeServer server) throws SQLException {
        var readerContext = new MetadataReaderContextWithQuoterOutput<>(platformInstance, null);
        List<SnowflakeWarehouseInfo> warehouseInfos = SnowflakeMetadataReader.readWarehouses(readerContext);
        modelBuilder.refreshWarehouses(server, warehouseInfos);
        return true;
    }

    /**
     * Without force nothing is read and the event is suppressed. With force the list is wrapped in
     * Try.success for the builder, so a failed read surfaces as a SQLException rather than a
     * failed Try.
     */
    private void refreshStorageIntegrations(final SnowflakeServer server, final RefreshContext context) throws SQLException {
        if (context.isForceRefresh()) {
            var readerContext = new MetadataReaderContextWithQuoterOutput<>(platformInstance, null);
            List<SnowflakeStorageIntegrationInfo> storageIntegrations = SnowflakeMetadataReader.readStorageIntegrations(readerContext);
            modelBuilder.refreshStorageIntegrations(server, Try.success(storageIntegrations));
        } else {
            context.setNotificationNeeded(false);
        }
    }

    /**
     * Read and applied on every request, with no force check and no change to the notification
     * flag.
     */
    private void refreshSystemScalarFunctions(final SnowflakeServer server) throws SQLException {
        var readerContext = new MetadataReaderContextWithQuoterOutput<>(platformInstance, null);
        List<SnowflakeScalarFunctionInfo> systemFunctions = SnowflakeMetadataReader.readSystemFunctions(readerContext);
        modelBuilder.refreshSystemFunctions(server, systemFunctions);
    }

    /**
     * Skips the read and clears the notification flag unless the refresh is forced or the schema's
     * children mark the TABLES count as forced. The same guard, with the category swapped, fronts
     * each per-schema category refresh below.
     */
    private void refreshTables(final AbstractSnowflakeSchema schema, RefreshContext context) throws SQLException {
        if (!context.isForceRefresh() && !schema.getChildren().isForcedCount(EntityCategory.TABLES)) {
            context.setNotificationNeeded(false);
            return;
        }

        var readerContext = new EntityMetadataReaderContext<>(schema, platformInstance, null);
        List<SnowflakeTableInfo> tables = SnowflakeMetadataReader.readTables(readerContext);
        modelBuilder.refreshTables(schema, tables);
    }

    private void refreshViews(final AbstractSnowflakeSchema schema, final RefreshContext context) throws SQLException {
        // An information schema is checked under SYSTEM_VIEWS and any other schema under VIEWS, so
        // the forced-count lookup matches the category that schema holds.
        EntityCategory category = SnowflakeMetadataReader.isInformationSchema(schema.getUnquotedName())
                ? EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS;
        if (!context.isForceRefresh() && !schema.getChildren().isForcedCount(category)) {
            context.setNotificationNeeded(false);
            return;
        }

        var readerContext = new EntityMetadataReaderContext<>(schema, platformInstance, null);

        List<SnowflakeTableInfo> views = SnowflakeMetadataReader.readViews(readerContext);
        modelBuilder.refreshViews(schema, views);
    }

    /**
     * Same guard as refreshTables; unlike tables, the builder also receives the quoter from the
     * reader context.
     */
    private void refreshExternalTables(final AbstractSnowflakeSchema schema, final RefreshContext context) throws SQLException {
        if (!context.isForceRefresh() && !schema.getChildren().isForcedCount(EntityCategory.EXTERNAL_TABLES)) {
            context.setNotificationNeeded(false);
            return;
        }

        var readerContext = new EntityMetadataReaderContext<>(schema, platformInstance, null);

        modelBuilder.refreshExternalTables(schema, SnowflakeMetadataReader.readExternalTables(readerContext), readerContext.getQuoter());
    }

    /**
     * The list is wrapped in Try.success because the builder takes a Try. A failed read throws
     * SQLException here instead of reaching the builder as a failure.
     */
    private void refreshFileFormats(final AbstractSnowflakeSchema schema, final RefreshContext context) throws SQLException {
        if (!context.isForceRefresh() && !schema.getChildren().isForcedCount(SnowflakeEntityCategories.FILE_FORMATS)) {
            context.setNotificationNeeded(false);
            return;
        }

        var readerContext = new EntityMetadataReaderContext<>(schema, platformInstance, null);
        List<SnowflakeFileFormatInfo> fileFormats = SnowflakeMetadataReader.readFileFormats(readerContext);
        modelBuilder.refreshFileFormats(schema, Try.success(fileFormats), readerContext.getQuoter());
    }

    /**
     * Same guard and Try.success wrapping as for file formats, applied to stages.
     */
    private void refreshStages(final AbstractSnowflakeSchema schema, final RefreshContext context) throws SQLException {
        if (!context.isForceRefresh() && !schema.getChildren().isForcedCount(SnowflakeEntityCategories.STAGES)) {
            context.setNotificationNeeded(false);
            return;
        }

        var readerContext = new EntityMetadataReaderContext<>(schema, platformInstance, null);
        List<BaseSnowflakeStageInfo> stages = SnowflakeMetadataReader.readStages(readerContext);
        modelBuilder.refreshStages(schema, Try.success(stages), readerContext.getQuoter());
    }

    /**
     * Same guard and Try.success wrapping as for file formats; no quoter is passed for tasks.
     */
    private void refreshTasks(final AbstractSnowflakeSchema schema, final RefreshContext context) throws SQLException {
        if (!context.isForceRefresh() && !schema.getChildren().isForcedCount(SnowflakeEntityCategories.TASKS)) {
            context.setNotificationNeeded(false);
            return;
        }

        var readerContext = new EntityMetadataReaderContext<>(schema, platformInstance, null);
        List<SnowflakeTaskInfo> tasks = SnowflakeMetadataReader.readTasks(readerContext);
        modelBuilder.refreshTasks(schema, Try.success(tasks));
    }

    /**
     * Same guard as refreshTables; sequences are applied with the reader context's quoter.
     */
    private void refreshSequences(final AbstractSnowflakeSchema schema, final RefreshContext context) throws SQLException {
        if (!context.isForceRefresh() && !schema.getChildren().isForcedCount(EntityCategory.SEQUENCES)) {
            context.setNotificationNeeded(false);
            return;
        }

        var readerContext = new EntityMetadataReaderContext<>(schema, platformInstance, null);
        List<SnowflakeSequenceInfo> sequences = SnowflakeMetadataReader.readSequences(readerContext);
        modelBuilder.refreshSequences(schema, sequences, readerContext.getQuoter());
    }

    /**
     * Same guard as refreshTables; the procedure list is passed to the builder as the reader
     * returns it.
     */
    private void refreshStoredProcedures(final AbstractSnowflakeSchema schema, final RefreshContext context) throws SQLException {
        if (!context.isForceRefresh() && !schema.getChildren().isForcedCount(EntityCategory.STORED_PROCEDURES)) {
            context.setNotificationNeeded(false);
            return;
        }

        var readerContext = new EntityMetadataReaderContext<>(schema, platformInstance, null);
        var procedures = SnowflakeMetadataReader.readStoredProcedures(readerContext);
        modelBuilder.refreshProcedures(schema, procedures);
    }

    /**
     * Same guard as refreshTables, applied to scalar functions in the schema.
     */
    private void refreshScalarFunctions(final AbstractSnowflakeSchema schema, final RefreshContext context) throws SQLException {
        if (!context.isForceRefresh() && !schema.getChildren().isForcedCount(EntityCategory.SCALAR_FUNCTIONS)) {
            context.setNotificationNeeded(false);
            return;
        }

        var readerContext = new EntityMetadataReaderContext<>(schema, platformInstance, null);
        List<SnowflakeScalarFunctionInfo> functions = SnowflakeMetadataReader.readScalarFunctions(readerContext);
        modelBuilder.refreshScalarFunctions(schema, functions);
    }

    /**
     * Same guard as refreshTables, applied to table functions in the schema.
     */
    private void refreshTableFunctions(final AbstractSnowflakeSchema schema, final RefreshContext context) throws SQLException {
        if (!context.isForceRefresh() && !schema.getChildren().isForcedCount(EntityCategory.TABLE_FUNCTIONS)) {
            context.setNotificationNeeded(false);
            return;
        }

        var readerContext = new EntityMetadataReaderContext<>(schema, platformInstance, null);
        List<SnowflakeTableFunctionInfo> functions = SnowflakeMetadataReader.readTableFunctions(readerContext);
        modelBuilder.refreshTableFunctions(schema, functions);
    }

    @ConstructorProperties({"platformInstance", "metadataReader", "tableMetadataReader", "modelBuilder", "viewBuilder", "notifier", "userService"})
    public SnowflakeRefresher(final SnowflakePlatformInstance platformInstance, final SnowflakeMetadataReader metadataReader,
                              final SnowflakeTableContentMetadataReader tableMetadataReader, final SnowflakeModelBuilder modelBuilder,
                              final SnowflakeViewBuilder viewBuilder, final DbObjectUpdateNotifier notifier, final UserClientService userService) {
        this.platformInstance = platformInstance;
        this.metadataReader = metadataReader;
        this.tableMetadataReader = tableMetadataReader;
        this.modelBuilder = modelBuilder;
        this.viewBuilder = viewBuilder;
        this.notifier = notifier;
        this.userService = userService;
    }
}
