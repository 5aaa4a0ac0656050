/*
 * Binds one BigQuery connection to the shared platform framework: it builds JDBC connection info
 * and data providers, metadata readers, database tree views and path indexing. The constructor
 * gets or creates a cache for the connection context that holds per-tree-type node-id mappers and
 * the server object cache; tree building, node refresh, navigation and fqn lookups all go through
 * it. Every metadata reader is created fresh over that cache and reports changes through the
 * current dbObjectChangesNotifier. A mutable flag decides whether newly built connection info
 * invalidates the token cache on connection errors; the two connection-attempt hooks switch it off
 * and back on.
 */
package com.quabevel.pro.platform.bigquery.core;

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
import com.quabevel.pro.platform.bigquery.core.background.BigQueryBackgroundObjectsInDatasetIndexingTask;
import com.quabevel.pro.platform.bigquery.core.connection.info.BigQueryJdbcConnectionInfo;
import com.quabevel.pro.platform.bigquery.core.dataimport.datainsert.BigQueryDataInsert;
import com.quabevel.pro.platform.bigquery.core.dbtree.BigQueryViewBuilder;
import com.quabevel.pro.platform.bigquery.core.dbtree.treepath.BigQueryFqnTreePathUtil;
import com.quabevel.pro.platform.bigquery.core.identifier.BigQueryIdentifierUtil;
import com.quabevel.pro.platform.bigquery.core.identifier.BigQuerySqlQuoter;
import com.quabevel.pro.platform.bigquery.core.identifier.BigQueryUserInputSqlQuoter;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryDataset;
import com.quabevel.pro.platform.bigquery.core.query.execution.BigQueryDataProvider;
import com.quabevel.pro.platform.bigquery.core.sql.BigQuerySqlFqnGenerator;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.BigQueryMetadataReader;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.BigQueryMetadataReaderImpl;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.googlecloud.GoogleCloudMetadataProvider;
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
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.preference.PlatformPluginPreferenceContribution;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;
import com.quabevel.pro.platform.core.dbtree.BuildSubtreeParams;
import com.quabevel.pro.platform.core.dbtree.RefreshNodeParams;
import com.quabevel.pro.platform.infrastructure.indexing.EntityPathUtil;
import com.quabevel.pro.platform.infrastructure.indexing.IndexingDbObjectChangesNotifier;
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

public class BigQueryPlatformInstance extends AbstractPlatformInstance implements PlatformInstance {
    /**
     * Not final because setDbObjectChangesNotifier can replace it; readers created afterwards wrap
     * the new notifier, while readers created earlier keep the one they were built with.
     */
    private DbObjectChangesNotifier dbObjectChangesNotifier;
    private final BigQueryViewBuilder viewBuilder;
    private final ConnectionContext connectionContext;
    private final PreferenceService preferenceService;
    private final ConnectionContextCache connectionContextCache;
    private final GoogleCloudMetadataProvider cloudMetadataProvider;
    private final PlatformBackgroundTaskService platformBackgroundTaskService;

    /**
     * Read each time connection info is created, so every info object captures the value current
     * at its creation; starts true.
     */
    private boolean invalidateTokenCacheOnConnectionError = true;

    public BigQueryPlatformInstance(BigQueryPlatformInfo platformInfo, ConnectionParameters connectionParameters,
            CommandHandler commandHandler,
            PlatformEventSink events,
            ConnectionService connectionService,
            ConnectionContext context, BigQueryViewBuilder viewBuilder,
            ConnectionContextCacheRepository connectionContextCacheRepository, PreferenceService preferenceService,
            GoogleCloudMetadataProvider cloudMetadataProvider,
            PlatformBackgroundTaskService platformBackgroundTaskService) {
        super(platformInfo, connectionParameters, commandHandler, connectionService, context);
        this.dbObjectChangesNotifier = new IndexingDbObjectChangesNotifier(context, events);
        this.connectionContext = context;
        this.viewBuilder = viewBuilder;
        this.preferenceService = preferenceService;
        // The cache is keyed by the connection context and given the same BigQuery unquoting
        // function that entityPathToFqn uses, so both work on unquoted identifiers.
        this.connectionContextCache = connectionContextCacheRepository.getOrCreateCache(connectionContext,
                BigQuerySqlQuoter::unquoteBigQueryIdentifierIfQuoted);
        this.cloudMetadataProvider = cloudMetadataProvider;
        this.platformBackgroundTaskService = platformBackgroundTaskService;
    }

    @Override
    public BigQueryPlatformInfo getPlatformInfo() {
        // Narrows the base-class info to the BigQuery type that the constructor received.
        return (BigQueryPlatformInfo) platformInfo;
    }

    /**
     * Looks the project up in the connection parameters using the root entity category's override
     * name and its category name as the keys.
     */
    public Optional<String> getSelectedProject() {
        return getConnectionParameters().getStringValue(BigQueryPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                BigQueryPlatformInfo.ROOT_ENTITY_CATEGORY.getEntityCategory().getName());
    }

    /**
     * Same lookup as getSelectedProject, one level down, using the next-to-root category's keys
     * for the dataset.
     */
    public Optional<String> getSelectedDataset() {
        return getConnectionParameters()
                .getStringValue(BigQueryPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
                        BigQueryPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory().getName());
    }

    @Override
    public DataInsert createDataInsert(@Nonnull IdGenerator idGenerator, @Nullable AbortTracker abortTracker) {
        return new BigQueryDataInsert(this, idGenerator, abortTracker);
    }

    @Override
    protected Supplier<SqlQuoter> getSqlQuoterSupplier(final Supplier<DataProvider> providerSupplier) {
        // The data provider supplier is not consulted; each call of the returned supplier creates
        // a new quoter with both sensitivities set to CASE_SENSITIVE.
        return () -> new BigQuerySqlQuoter(CaseSensitivity.CASE_SENSITIVE, CaseSensitivity.CASE_SENSITIVE);
    }

    @Override
    public SqlQuoter getUserInputSqlQuoter() {
        return BigQueryUserInputSqlQuoter.BIGQUERY_INPUT_SQL_QUOTER;
    }

    @Override
    protected BigQueryDataProvider createPlatformDataProvider(Map<String, Object> connectionOverrides,
            DataProviderCreationOptions options)
            throws SQLException {
        // The connection's cache behaviour comes from options.isUseCachedConnection, and the
        // quoter factory passed in delegates to getOrCreateSqlQuoter with the provider being
        // built.
        BigQueryJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
        return new BigQueryDataProvider(connectionInfo,
                connectionService.buildConnection(connectionId, connectionInfo, options.isUseCachedConnection()),
                getPlatformInfo().getSqlProcessor(), provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    protected DataProvider createPlatformDataProviderFromConnectionProps(
            ConnectionStringsAndProperties connectionStringsWithProps,
            DriverProperties driverProps,
            Map<String, Object> executionProps)
            throws SQLException {
        // Unlike createPlatformDataProvider, the connection comes from raw driver properties and
        // the info gets an empty override map rather than the caller's overrides.
        Connection connection = connectionService.buildConnectionByDriverProperties(connectionStringsWithProps,
                driverProps);
        return new BigQueryDataProvider(new BigQueryJdbcConnectionInfo(connectionId,
                connectionParameters,
                Map.of(),
                invalidateTokenCacheOnConnectionError), connection,
                getPlatformInfo().getSqlProcessor(), provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    public BigQueryJdbcConnectionInfo createConnectionInfo(Map<String, Object> connectionOverrides) {
        // Overrides are copied into a new HashMap so later changes to the caller's map do not
        // reach the info; a null map stays null.
        return new BigQueryJdbcConnectionInfo(connectionId, connectionParameters,
                connectionOverrides != null ? new HashMap<>(connectionOverrides) : null,
                invalidateTokenCacheOnConnectionError);
    }

    @Override
    public void indexPath(List<EntityToIndex> path) {
        // Default indexing submits a background task that indexes objects in the found dataset,
        // queued under this connection context.
        indexPath(path, dataset -> platformBackgroundTaskService.submit(connectionContext,
                new BigQueryBackgroundObjectsInDatasetIndexingTask(dataset.getFqn(), this)));
    }

    /**
     * Element 0 of the path is matched against project names and element 1 against that project's
     * dataset names, both compared after BigQuery identifier normalization. For example, path [p,
     * d] reads all projects, finds p, reads p's datasets, finds d, and passes that dataset to the
     * consumer. With a one-element path, an unknown project or an unknown dataset, the consumer is
     * never called; elements after the second are not read.
     */
    public void indexPath(List<EntityToIndex> path, Consumer<BigQueryDataset> submitBackgroundIndexingTask) {
        validatePathToIndex(path);
        // No abort source is given, so this read is not tied to an abort tracker; the INDEXING
        // call type marks the reader's purpose.
        BigQueryMetadataReader reader = getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.INDEXING);
        DbObjectUtil.findObjectWithRawNameToFind(
                reader.connectWithThrowingAnyExceptionAndRead(BigQueryMetadataReader::readProjects),
                path.get(0).entity().getName(), BigQueryIdentifierUtil::normalizeBigQueryIdentifierToCompare)
                .flatMap(
                        project -> path.size() > 1
                                ? DbObjectUtil.findObjectWithRawNameToFind(
                                        reader.connectWithThrowingAnyExceptionAndRead(project.getFqn(),
                                                (BigQueryMetadataReader rdr) -> rdr
                                                        .readDatasetsForProject(project.getFqn())),
                                        path.get(1).entity().getName(),
                                        BigQueryIdentifierUtil::normalizeBigQueryIdentifierToCompare)
                                : Optional.<BigQueryDataset> empty())
                .ifPresent(submitBackgroundIndexingTask);
    }

    @Override
    public DbTreeView getDbTreeView(ViewBuilderPreferences viewBuilderPreferences,
            DbTreeType dbTreeType) {
        // The tree is built into a fresh mapper that is installed only after buildInitialTree
        // returns, so if building throws, the mapper stored for this tree type stays unchanged.
        TreeNodeIdMapper tempNodeIdMapper = connectionContextCache.createNodeIdMapper();

        DbTreeView result = viewBuilder.buildInitialTree(
                new BuildInitialTreeParams<>(this, connectionContext, dbTreeType, tempNodeIdMapper,
                        getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.DB_TREE),
                        viewBuilderPreferences));

        connectionContextCache.setNodeIdMapper(dbTreeType, tempNodeIdMapper);
        return result;
    }

    @Override
    public TreeNodeView<TreeEntityView, Long> refreshNode(long nodeId, ViewBuilderPreferences preferences,
            boolean refresh,
            DbTreeType dbTreeType) {
        // The node id is resolved against the mapper currently stored for this tree type, which
        // getDbTreeView replaces on each rebuild.
        return viewBuilder.refreshNode(
                new RefreshNodeParams<>(this, connectionContext, dbTreeType,
                        connectionContextCache.getNodeIdMapper(dbTreeType),
                        getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.DB_TREE), nodeId,
                        preferences, refresh));
    }

    @Override
    public DbObjectFqn entityPathToFqn(List<EntityPathNode> entityPath) {
        // Categories with overloadable objects are passed so the conversion can treat them
        // separately, and each name is unquoted with BigQuery rules.
        return EntityPathUtil.toFqn(entityPath,
                BigQueryEntityCategories.CATEGORIES_WITH_OVERLOADABLE_OBJECTS,
                BigQuerySqlQuoter::unquoteBigQueryIdentifierIfQuoted);
    }

    @Override
    public DbTreeSubTreeView navigateToDbObject(DbObjectFqn fqn, boolean returnWholeTree) {
        // Always navigates the BROWSER tree, reads both hide preferences afresh on every call and
        // hands over the whole cache rather than a single mapper.
        return viewBuilder.buildNotLoadedSubtreeForFqn(
                new BuildSubtreeParams<>(fqn, this, connectionContext, DbTreeType.BROWSER, connectionContextCache,
                        getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.DB_TREE),
                        ViewBuilderPreferences.builder()
                                .hideUnnecessaryCategories(preferenceService
                                        .getValue(PlatformPluginPreferenceContribution.HIDE_UNNECESSARY_NODES)
                                        .booleanValue())
                                .hideEmptyCategories(preferenceService
                                        .getValue(PlatformPluginPreferenceContribution.HIDE_EMPTY_CATEGORIES)
                                        .booleanValue())
                                .build(),
                        returnWholeTree));
    }

    @Override
    public BigQueryMetadataReader getMetadataReader(@Nullable AbortedSource abortedSource,
            MetadataReaderMode metadataReaderMode,
            MetadataReaderCall context) {
        // A new reader is created on every call, but all readers share the cache's server object
        // cache; the notifier wrapper combines the current dbObjectChangesNotifier, the view
        // builder's extra-text generator and the requested mode.
        return new BigQueryMetadataReaderImpl(this, abortedSource,
                connectionContextCache.getServerObjectCache(),
                context,
                new MetadataReaderDbObjectChangesNotifier(dbObjectChangesNotifier,
                        viewBuilder.getExtraTextGenerator()::getExtraText, metadataReaderMode));
    }

    @Override
    public String getSqlFqn(long nodeId, DbTreeType dbTreeType) {
        // The node's tree path is mapped to an fqn and then rendered as SQL text; getNodeFqn
        // performs the same mapping without the rendering step.
        return BigQuerySqlFqnGenerator.BIGQUERY_SQL_FQN_GENERATOR.generateSqlFqn(
                BigQueryFqnTreePathUtil.mapTreePathToFqn(getNodeIdMapper(dbTreeType).getTreePathOrThrow(nodeId)));
    }

    @Override
    public DbObjectFqn getNodeFqn(long nodeId, DbTreeType dbTreeType) {
        return BigQueryFqnTreePathUtil.mapTreePathToFqn(getNodeIdMapper(dbTreeType).getTreePathOrThrow(nodeId));
    }

    @Override
    public ProviderConnectionInfo createCompleteConnectionInfo(Map<String, Object> connectionOverrides) {
        // Builds the same info as createConnectionInfo, then lets the connection service add the
        // remaining details.
        BigQueryJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
        return connectionService.supplementConnectionInfo(connectionInfo);
    }

    @Override
    protected void beforeFirstOutOfTwoConnectionAttemptsForCommand() {
        // Connection info built while the flag is false carries false, so a failure in the first
        // of the two attempts does not invalidate the token cache.
        this.invalidateTokenCacheOnConnectionError = false;
    }

    @Override
    protected void afterFirstOutOfTwoConnectionAttemptsForCommand() {
        // Restores the default after the first attempt, so info built for later attempts
        // invalidates the token cache again on error.
        this.invalidateTokenCacheOnConnectionError = true;
    }

    private TreeNodeIdMapper getNodeIdMapper(DbTreeType dbTreeType) {
        return connectionContextCache.getNodeIdMapper(dbTreeType);
    }

    @Override
    public String getConnectionCacheInfo() {
        // Built by a static call that takes no instance state, so every instance returns what that
        // call produces.
        return BigQueryJdbcConnectionInfo.buildConnectionCacheInfoWithConnectionParameters();
    }

    public void setDbObjectChangesNotifier(final DbObjectChangesNotifier dbObjectChangesNotifier) {
        this.dbObjectChangesNotifier = dbObjectChangesNotifier;
    }

    public GoogleCloudMetadataProvider getCloudMetadataProvider() {
        return cloudMetadataProvider;
    }

    /**
     * Writes the same flag that the two connection-attempt hooks overwrite, so a value set here
     * lasts only until the next hook call.
     */
    public void setInvalidateTokenCacheOnConnectionError(final boolean invalidateTokenCacheOnConnectionError) {
        this.invalidateTokenCacheOnConnectionError = invalidateTokenCacheOnConnectionError;
    }
}
