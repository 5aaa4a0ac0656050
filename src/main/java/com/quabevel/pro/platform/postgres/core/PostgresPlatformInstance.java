/*
 * Connects the Postgres platform to the shared platform framework: it supplies JDBC connection
 * info, data providers, SQL quoters, metadata readers and database-tree views for one connection
 * context. Tree views, node lookups and metadata readers all share a ConnectionContextCache taken
 * from the repository at construction, which holds the node-id mappers per tree type and the
 * server object cache. Metadata readers are built fresh on each request and wrap the current
 * change notifier, so reading metadata also feeds change notifications. Indexing resolves a
 * database and schema from an entity path and hands the schema to a background task.
 */
package com.quabevel.pro.platform.postgres.core;

import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsert;
import com.quabevel.pro.platform.api.dbtree.ViewBuilderPreferences;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCache;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.api.model.DbObjectUtil;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.notify.DbObjectChangesNotifier;
import com.quabevel.pro.platform.commonapi.AbstractPlatformInstance;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.MetadataReaderDbObjectChangesNotifier;
import com.quabevel.pro.platform.commonapi.MetadataReaderMode;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.DriverProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeSubTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.indexing.EntityPathNode;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.preference.PlatformPluginPreferenceContribution;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;
import com.quabevel.pro.platform.core.dbtree.BuildSubtreeParams;
import com.quabevel.pro.platform.core.dbtree.RefreshNodeParams;
import com.quabevel.pro.platform.infrastructure.indexing.EntityPathUtil;
import com.quabevel.pro.platform.infrastructure.indexing.IndexingDbObjectChangesNotifier;
import com.quabevel.pro.platform.postgres.base.core.model.schema.PostgresPlatformSchemaUtils;
import com.quabevel.pro.platform.postgres.core.background.PostgresBackgroundObjectsInSchemaIndexingTask;
import com.quabevel.pro.platform.postgres.core.connection.info.PostgresJdbcConnectionInfo;
import com.quabevel.pro.platform.postgres.core.dataimport.datainsert.PostgresDataInsert;
import com.quabevel.pro.platform.postgres.core.dbtree.PostgresViewBuilder;
import com.quabevel.pro.platform.postgres.core.dbtree.treepath.PostgresFqnTreePathUtil;
import com.quabevel.pro.platform.postgres.core.identifier.PostgresIdentifierUtil;
import com.quabevel.pro.platform.postgres.core.identifier.PostgresSqlQuoter;
import com.quabevel.pro.platform.postgres.core.identifier.PostgresUserInputSqlQuoter;
import com.quabevel.pro.platform.postgres.core.model.PostgresSchema;
import com.quabevel.pro.platform.postgres.core.query.execution.PostgresDataProvider;
import com.quabevel.pro.platform.postgres.core.sql.PostgresSqlFqnGenerator;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.PostgresMetadataReader;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.PostgresMetadataReaderImpl;
import com.quabevel.pro.preference.api.PreferenceService;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Postgres implementation of PlatformInstance; the tree, indexing and FQN methods all go through
 * connectionContextCache, so they see the same node-id mappers and server object cache.
 */
public class PostgresPlatformInstance
        extends AbstractPlatformInstance
        implements PlatformInstance {

    /**
     * Not final because setDbObjectChangesNotifier may replace it; each reader from
     * getMetadataReader reads this field once when it is created.
     */
    private DbObjectChangesNotifier dbObjectChangesNotifier;

    private final PostgresViewBuilder viewBuilder;
    private final ConnectionContext connectionContext;
    private final PreferenceService preferenceService;

    /**
     * Holds the node-id mapper for each tree type, used to turn node ids back into tree paths and
     * FQNs.
     */
    private final ConnectionContextCache connectionContextCache;
    private final PlatformBackgroundTaskService platformBackgroundTaskService;

    public PostgresPlatformInstance(PostgresPlatformInfo platformInfo, ConnectionParameters connectionParameters,
            CommandHandler commandHandler, PlatformEventSink events, ConnectionService connectionService,
            ConnectionContext context, PostgresViewBuilder viewBuilder,
            ConnectionContextCacheRepository connectionContextCache,
            final PreferenceService preferenceService,
            final PlatformBackgroundTaskService platformBackgroundTaskService) {
        super(platformInfo, connectionParameters, commandHandler, connectionService, context);
        // Default notifier, built from the context and event sink; it stays in use until the
        // setter replaces it.
        this.dbObjectChangesNotifier = new IndexingDbObjectChangesNotifier(context, events);
        this.connectionContext = context;
        this.viewBuilder = viewBuilder;
        this.preferenceService = preferenceService;
        // The repository returns the cache for this connection context, creating it when needed,
        // and hands it the function that strips Postgres identifier quoting.
        this.connectionContextCache = connectionContextCache.getOrCreateCache(this.connectionContext,
                PostgresSqlQuoter::unquotePostgresIdentifierIfQuoted);

        this.platformBackgroundTaskService = platformBackgroundTaskService;
    }

    @Override
    public PostgresPlatformInfo getPlatformInfo() {
        return (PostgresPlatformInfo) platformInfo;
    }

    /**
     * Reads the connection parameter under the root category's override name and category name; an
     * empty result falls back to the "postgres" database.
     */
    public String getSelectedOrDefaultDatabase() {
        return getConnectionParameters()
                .getStringValue(PostgresPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                        PostgresPlatformInfo.ROOT_ENTITY_CATEGORY.getEntityCategory().getName())
                .orElse("postgres");
    }

    /**
     * Same lookup for the category below the root; an empty result falls back to the public
     * schema's name.
     */
    public String getSelectedOrDefaultSchema() {
        return getConnectionParameters()
                .getStringValue(PostgresPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
                        PostgresPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory().getName())
                .orElse(PostgresPlatformSchemaUtils.SCHEMA_PUBLIC.getName());
    }

    @Override
    public DataInsert createDataInsert(@Nonnull IdGenerator idGenerator, @Nullable AbortTracker abortTracker) {
        return new PostgresDataInsert(this, idGenerator, abortTracker);
    }

    /**
     * The quoter is built only when the returned supplier is called, and each call asks
     * providerSupplier for a provider at that moment.
     */
    @Override
    protected Supplier<SqlQuoter> getSqlQuoterSupplier(Supplier<DataProvider> providerSupplier) {
        return () -> new PostgresSqlQuoter(providerSupplier.get());
    }

    @Override
    public SqlQuoter getUserInputSqlQuoter() {
        return PostgresUserInputSqlQuoter.POSTGRES_INPUT_SQL_QUOTER;
    }

    /**
     * Builds connection info from the overrides, opens or reuses a connection as the options
     * allow, and passes a factory that binds the quoter to the provider being created.
     */
    @Override
    protected PostgresDataProvider createPlatformDataProvider(Map<String, Object> connectionOverrides,
            DataProviderCreationOptions options) throws SQLException {
        PostgresJdbcConnectionInfo connectionInfo =
                (PostgresJdbcConnectionInfo) createConnectionInfo(connectionOverrides);

        return new PostgresDataProvider(connectionInfo,
                connectionService.buildConnection(connectionId, connectionInfo, options.isUseCachedConnection()),
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }

    /**
     * The connection comes from the given strings and driver properties, but the connection info
     * is built from this instance's parameters with an empty override map, so it does not reflect
     * connectionStringsWithProps.
     */
    @Override
    protected PostgresDataProvider createPlatformDataProviderFromConnectionProps(
            final ConnectionStringsAndProperties connectionStringsWithProps,
            final DriverProperties driverProps,
            final Map<String, Object> executionProps) throws SQLException {
        Connection connection = connectionService.buildConnectionByDriverProperties(connectionStringsWithProps,
                driverProps);

        return new PostgresDataProvider(
                new PostgresJdbcConnectionInfo(connectionParameters, Map.of()),
                connection,
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }

    /**
     * Overrides are copied into a new HashMap so later changes by the caller don't reach the
     * connection info; a null map stays null.
     */
    @Override
    public ProviderConnectionInfo createConnectionInfo(Map<String, Object> connectionOverrides) {
        return new PostgresJdbcConnectionInfo(connectionParameters,
                connectionOverrides != null ? new HashMap<>(connectionOverrides) : null);
    }

    /**
     * Default indexing: a matched schema is submitted as a background task that indexes the
     * objects in that schema for this connection context.
     */
    @Override
    public void indexPath(List<EntityToIndex> path) {
        indexPath(path, schema ->
                platformBackgroundTaskService.submit(connectionContext,
                        new PostgresBackgroundObjectsInSchemaIndexingTask(schema.getFqn(), this))
        );
    }

    /**
     * The consumer is called at most once, and only when both a database and a schema match. The
     * first path element names the database, compared after Postgres database-identifier
     * normalization; when the path has a second element, that database's schemas are read and
     * matched by schema-identifier normalization. For example, the path [sales, public] reads all
     * databases, picks sales, reads its schemas and passes public to the consumer. A one-element
     * path still reads the databases but submits nothing.
     */
    public void indexPath(List<EntityToIndex> path, Consumer<PostgresSchema> submitBackgroundIndexingTask) {
        validatePathToIndex(path);
        // A background-mode reader with the INDEXING call type is used for both reads; either read
        // rethrows any exception.
        PostgresMetadataReader reader = getMetadataReader(null, MetadataReaderMode.BACKGROUND,
                MetadataReaderCall.INDEXING);
        DbObjectUtil.findObjectWithRawNameToFind(
                        reader.connectWithThrowingAnyExceptionAndRead(PostgresMetadataReader::readDatabases),
                        path.get(0).entity().getName(),
                        PostgresIdentifierUtil::normalizePostgresDatabaseIdentifierToCompare)
                .flatMap(database -> path.size() > 1
                        ? DbObjectUtil.findObjectWithRawNameToFind(
                                reader.connectWithThrowingAnyExceptionAndRead(database.getFqn(),
                                        (PostgresMetadataReader rdr) -> rdr.readSchemas(database.getFqn())),
                                path.get(1).entity().getName(),
                                PostgresIdentifierUtil::normalizePostgresSchemaIdentifierToCompare)
                        : Optional.empty())
                .ifPresent(submitBackgroundIndexingTask);
    }

    /**
     * The tree is built against a fresh mapper, and the mapper is stored for this tree type only
     * after the build returns, so a build that throws leaves the earlier mapper in place.
     */
    @Override
    public DbTreeView getDbTreeView(ViewBuilderPreferences viewBuilderPreferences, DbTreeType dbTreeType) {
        TreeNodeIdMapper tempNodeIdMapper = connectionContextCache.createNodeIdMapper();

        DbTreeView result = viewBuilder.buildInitialTree(new BuildInitialTreeParams<>(
                this,
                connectionContext,
                dbTreeType,
                tempNodeIdMapper,
                getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.DB_TREE),
                viewBuilderPreferences));

        connectionContextCache.setNodeIdMapper(dbTreeType, tempNodeIdMapper);
        return result;
    }

    /**
     * Uses the mapper stored for this tree type by getDbTreeView, so nodeId must be an id that
     * tree handed out.
     */
    @Override
    public TreeNodeView<TreeEntityView, Long> refreshNode(long nodeId,
            ViewBuilderPreferences preferences,
            boolean refresh,
            DbTreeType dbTreeType) {
        return viewBuilder.refreshNode(new RefreshNodeParams<>(
                this,
                connectionContext,
                dbTreeType,
                connectionContextCache.getNodeIdMapper(dbTreeType),
                getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.DB_TREE),
                nodeId,
                preferences,
                refresh));
    }

    /**
     * Quoted identifiers in the path are unquoted before the FQN is built, and the categories of
     * overloadable objects are passed along so the FQN can tell those objects apart.
     */
    @Override
    public DbObjectFqn entityPathToFqn(List<EntityPathNode> entityPath) {
        return EntityPathUtil.toFqn(entityPath,
                PostgresEntityCategories.CATEGORIES_WITH_OVERLOADABLE_OBJECTS,
                PostgresSqlQuoter::unquotePostgresIdentifierIfQuoted);
    }

    /**
     * Always targets the BROWSER tree. The hide-unnecessary and hide-empty settings come from the
     * preference service rather than the caller.
     */
    @Override
    public DbTreeSubTreeView navigateToDbObject(DbObjectFqn fqn, boolean returnWholeTree) {
        return viewBuilder.buildNotLoadedSubtreeForFqn(new BuildSubtreeParams<>(
                fqn,
                this,
                connectionContext,
                DbTreeType.BROWSER,
                connectionContextCache,
                getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.DB_TREE),
                ViewBuilderPreferences.builder()
                        .hideUnnecessaryCategories(preferenceService
                                .getValue(PlatformPluginPreferenceContribution.HIDE_UNNECESSARY_NODES))
                        .hideEmptyCategories(preferenceService
                                .getValue(PlatformPluginPreferenceContribution.HIDE_EMPTY_CATEGORIES))
                        .build(),
                returnWholeTree));
    }

    /**
     * A new reader is built on every call, but all readers share the server object cache. The
     * notifier wrapper combines the current notifier, the mode and the view builder's extra-text
     * generator.
     */
    @Override
    public PostgresMetadataReader getMetadataReader(@Nullable AbortedSource abortedSource,
            MetadataReaderMode metadataReaderMode, MetadataReaderCall metadataReaderCall) {
        return new PostgresMetadataReaderImpl(this,
                abortedSource,
                connectionContextCache.getServerObjectCache(),
                metadataReaderCall,
                new MetadataReaderDbObjectChangesNotifier(dbObjectChangesNotifier,
                        viewBuilder.getExtraTextGenerator()::getExtraText,
                        metadataReaderMode));
    }

    /**
     * Maps the node id to its tree path, throwing if it is unknown, then to an FQN, and renders
     * that FQN as Postgres SQL text.
     */
    @Override
    public String getSqlFqn(long nodeId, DbTreeType dbTreeType) {
        return PostgresSqlFqnGenerator.POSTGRES_SQL_FQN_GENERATOR.generateSqlFqn(
                PostgresFqnTreePathUtil.mapTreePathToFqn(
                        getNodeIdMapper(dbTreeType).getTreePathOrThrow(nodeId)));
    }

    /**
     * Same lookup as getSqlFqn, but returns the FQN without rendering it as SQL.
     */
    @Override
    public DbObjectFqn getNodeFqn(long nodeId, DbTreeType dbTreeType) {
        return PostgresFqnTreePathUtil.mapTreePathToFqn(getNodeIdMapper(dbTreeType).getTreePathOrThrow(nodeId));
    }

    private TreeNodeIdMapper getNodeIdMapper(DbTreeType dbTreeType) {
        return connectionContextCache.getNodeIdMapper(dbTreeType);
    }

    /**
     * Derived only from the connection parameters, not from any overrides.
     */
    @Override
    public String getConnectionCacheInfo() {
        return PostgresJdbcConnectionInfo.buildConnectionCacheInfoWithConnectionParameters(getConnectionParameters());
    }

    /**
     * Only readers created after this call use the new notifier; readers created earlier keep the
     * notifier they captured.
     */
    public void setDbObjectChangesNotifier(final DbObjectChangesNotifier dbObjectChangesNotifier) {
        this.dbObjectChangesNotifier = dbObjectChangesNotifier;
    }
}
