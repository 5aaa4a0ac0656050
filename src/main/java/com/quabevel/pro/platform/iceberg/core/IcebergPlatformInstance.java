/*
 * Connects the shared platform framework to an Iceberg catalog reached through Snowflake. It
 * builds JDBC data providers either from connection parameters plus overrides or from prepared
 * driver properties. It creates metadata readers that report object changes through a replaceable
 * notifier, and it drives the tree view builder with node-id mappers held in a per-connection
 * cache. Refreshing a node and resolving a node's FQN or SQL name read the mapper that
 * getDbTreeView last stored for that tree type. Indexing resolves a database and schema by name
 * and hands the schema to a background task, while planners, DDL readers, inserts and bulk loads
 * are created around this instance.
 */
package com.quabevel.pro.platform.iceberg.core;

import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsert;
import com.quabevel.pro.platform.api.dbtree.ViewBuilderPreferences;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCache;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.api.infrastructure.reader.DdlReader;
import com.quabevel.pro.platform.api.model.DbObjectUtil;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.notify.DbObjectChangesNotifier;
import com.quabevel.pro.platform.api.planner.QueryPlanner;
import com.quabevel.pro.platform.api.planner.QueryPlannerConfig;
import com.quabevel.pro.platform.commonapi.AbstractPlatformInstance;
import com.quabevel.pro.platform.commonapi.DdlReaderProvider;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.MetadataReaderDbObjectChangesNotifier;
import com.quabevel.pro.platform.commonapi.MetadataReaderMode;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.DriverProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoad;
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
import com.quabevel.pro.platform.iceberg.core.background.IcebergBackgroundObjectsInSchemaIndexingTask;
import com.quabevel.pro.platform.iceberg.core.dataimport.bulkload.IcebergBulkLoad;
import com.quabevel.pro.platform.iceberg.core.dataimport.datainsert.IcebergDataInsert;
import com.quabevel.pro.platform.iceberg.core.dbtree.IcebergViewBuilder;
import com.quabevel.pro.platform.iceberg.core.dbtree.treepath.IcebergFqnTreePathUtil;
import com.quabevel.pro.platform.iceberg.core.identifier.IcebergIdentifierUtil;
import com.quabevel.pro.platform.iceberg.core.identifier.IcebergSqlQuoter;
import com.quabevel.pro.platform.iceberg.core.identifier.IcebergUserInputSqlQuoter;
import com.quabevel.pro.platform.iceberg.core.jdbc.IcebergDataProvider;
import com.quabevel.pro.platform.iceberg.core.jdbc.IcebergJdbcConnectionInfo;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.SnowflakeKeyFileContentAuthenticationParameters;
import com.quabevel.pro.platform.iceberg.core.model.IcebergMetadataReader;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSchema;
import com.quabevel.pro.platform.iceberg.core.planner.IcebergSnowflakeQueryPlanner;
import com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.IcebergSqlFqnGenerator;
import com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.IcebergSnowflakeDdlReader;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.IcebergMetadataReaderImpl;
import com.quabevel.pro.platform.infrastructure.indexing.EntityPathUtil;
import com.quabevel.pro.platform.infrastructure.indexing.IndexingDbObjectChangesNotifier;
import com.quabevel.pro.preference.api.PreferenceService;
import com.pivovarit.function.ThrowingSupplier;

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

public class IcebergPlatformInstance extends AbstractPlatformInstance
    implements PlatformInstance, DdlReaderProvider {
  /**
   * Not final: setDbObjectChangesNotifier can replace it, and getMetadataReader reads it anew on
   * each call.
   */
  private DbObjectChangesNotifier dbObjectChangesNotifier;
  private final IcebergViewBuilder viewBuilder;
  private final ConnectionContext connectionContext;
  private final PreferenceService preferenceService;
  /**
   * Obtained once per connection context, so every tree operation on this instance shares the same
   * stored mappers.
   */
  private final ConnectionContextCache connectionContextCache;
  private final PlatformBackgroundTaskService platformBackgroundTaskService;

  public IcebergPlatformInstance(
      PlatformInfo platformInfo,
      ConnectionParameters connectionParameters,
      CommandHandler commandHandler,
      PlatformEventSink events,
      ConnectionService connectionService,
      ConnectionContext context,
      IcebergViewBuilder viewBuilder,
      ConnectionContextCacheRepository connectionContextCacheRepository,
      PreferenceService preferenceService,
      PlatformBackgroundTaskService platformBackgroundTaskService) {
    super(platformInfo, connectionParameters, commandHandler, connectionService, context);

    // The starting notifier is built from the context and the event sink, and stays in use until a
    // setter call replaces it.
    this.dbObjectChangesNotifier = new IndexingDbObjectChangesNotifier(context, events);
    this.connectionContext = context;
    this.viewBuilder = viewBuilder;
    this.preferenceService = preferenceService;
    // Reads the connectionContext field, so the assignment above must stay before this one.
    // Snowflake identifier unquoting is handed to the cache together with the context.
    this.connectionContextCache =
        connectionContextCacheRepository.getOrCreateCache(
            connectionContext, IcebergSqlQuoter::unquoteSnowflakeIdentifierIfQuoted);
    this.platformBackgroundTaskService = platformBackgroundTaskService;
  }

  /**
   * Looks up the root category by its override name and its category name. When getStringValue
   * yields an empty Optional, the result is "nodb". The cast is needed because the Optional's
   * value is not typed as String.
   */
  public String getSelectedOrDefaultDatabase() {
    return (String)
        getConnectionParameters()
            .getStringValue(
                IcebergPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                IcebergPlatformInfo.ROOT_ENTITY_CATEGORY.getEntityCategory().getName())
            .orElse("nodb");
  }

  /**
   * Same lookup as the database getter, but for the category next to root, with "PUBLIC" as the
   * fallback.
   */
  public String getSelectedOrDefaultSchema() {
    return (String)
        getConnectionParameters()
            .getStringValue(
                IcebergPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
                IcebergPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory().getName())
            .orElse("PUBLIC");
  }

  /**
   * Unlike getSelectedOrDefaultSchema, this reads the raw parameter map under the override name
   * only, with no fallback, so it returns null when no schema was set.
   */
  public String getSelectedSchema() {
    return (String)
        getConnectionParameters()
            .getParameters()
            .get(IcebergPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
  }

  @Override
  protected Supplier<SqlQuoter> getSqlQuoterSupplier(Supplier<DataProvider> providerSupplier) {
    return () -> new IcebergSqlQuoter(providerSupplier.get());
  }

  @Override
  protected IcebergDataProvider createPlatformDataProvider(
      Map<String, Object> connectionOverrides, DataProviderCreationOptions options)
      throws SQLException {
    IcebergJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
    return new IcebergDataProvider(
        connectionInfo,
        connectionService.buildConnection(
            connectionId, connectionInfo, options.isUseCachedConnection()),
        getPlatformInfo().getSqlProcessor(),
        (provider) -> getOrCreateSqlQuoter(() -> provider));
  }

  @Override
  protected DataProvider createPlatformDataProviderFromConnectionProps(
      ConnectionStringsAndProperties connectionStringsWithProps,
      DriverProperties driverProps,
      Map<String, Object> executionProps)
      throws SQLException {
    IcebergJdbcConnectionInfo connectionInfo =
        new IcebergJdbcConnectionInfo(
            connectionParameters,
            Map.of(),
            connectionId,
            ((IcebergPlatformInfo) platformInfo).getIdGenerator());
    // With key-file-content authentication, the private key is built here and added as
    // "privateKey" to the connection strings before the driver connection is opened from them. The
    // put call throws in cases its name describes. Other authentication types add nothing.
    if (connectionInfo.getAuthenticationParameters()
        instanceof SnowflakeKeyFileContentAuthenticationParameters keyFileAuth) {
      connectionStringsWithProps.putParameterIfOnlyOneStringOrThrow(
          "privateKey", keyFileAuth.buildPrivateKey());
    }
    Connection connection =
        connectionService.buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);
    return new IcebergDataProvider(
        connectionInfo,
        connection,
        getPlatformInfo().getSqlProcessor(),
        (provider) -> getOrCreateSqlQuoter(() -> provider));
  }

  @Override
  public IcebergJdbcConnectionInfo createConnectionInfo(
      Map<String, Object> connectionOverrides) {
    return new IcebergJdbcConnectionInfo(
        connectionParameters,
        connectionOverrides != null ? new HashMap<>(connectionOverrides) : null,
        connectionId,
        ((IcebergPlatformInfo) platformInfo).getIdGenerator());
  }

  @Override
  public SqlQuoter getUserInputSqlQuoter() {
    return IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER;
  }

  @Override
  public void indexPath(List<EntityToIndex> path) {
    indexPath(
        path,
        (schema) ->
            platformBackgroundTaskService.submit(
                connectionContext,
                new IcebergBackgroundObjectsInSchemaIndexingTask(schema.getFqn(), this)));
  }

  /**
   * Element 0 of the path names a database and element 1 names a schema. All databases are read
   * and matched to element 0 using normalized names. If one matches and the path has more than one
   * element, that database's schemas are read and matched to element 1. The consumer runs only
   * when both match. A one-element path, or a database or schema that is not found, submits
   * nothing. Elements after the second are not consulted.
   */
  public void indexPath(
      List<EntityToIndex> path, Consumer<IcebergSchema> submitBackgroundIndexingTask) {
    validatePathToIndex(path);

    // No abort source is given, and the reader is tagged for background indexing. Its change
    // reports go through the notifier current at this moment.
    IcebergMetadataReader reader =
        getMetadataReader(null, MetadataReaderMode.BACKGROUND, MetadataReaderCall.INDEXING);

    DbObjectUtil.findObjectWithRawNameToFind(
            reader.connectWithThrowingAnyExceptionAndRead(IcebergMetadataReader::readDatabases),
            path.get(0).entity().getName(),
            IcebergIdentifierUtil::normalizeIcebergDatabaseIdentifierToCompare)
        .flatMap(
            database ->
                path.size() > 1
                    ? DbObjectUtil.findObjectWithRawNameToFind(
                        reader.connectWithThrowingAnyExceptionAndRead(
                            database.getFqn(),
                            (IcebergMetadataReader rdr) -> rdr.readSchemasForDatabase(database.getFqn())),
                        path.get(1).entity().getName(),
                        IcebergIdentifierUtil::normalizeIcebergSchemaIdentifierToCompare)
                    : Optional.empty())
        .ifPresent(submitBackgroundIndexingTask);
  }

  @Override
  public DbTreeView getDbTreeView(
      ViewBuilderPreferences viewBuilderPreferences, DbTreeType dbTreeType) {
    // The tree is built into a fresh mapper, and the cached mapper is replaced only after
    // buildInitialTree returns. If the build throws, the previous mapper stays in place for
    // refreshNode and the FQN lookups.
    TreeNodeIdMapper tempNodeIdMapper = connectionContextCache.createNodeIdMapper();
    DbTreeView result =
        viewBuilder.buildInitialTree(
            new BuildInitialTreeParams<>(
                this,
                connectionContext,
                dbTreeType,
                tempNodeIdMapper,
                getMetadataReader(
                    null, MetadataReaderMode.DIRECT, MetadataReaderCall.DB_TREE),
                viewBuilderPreferences));

    connectionContextCache.setNodeIdMapper(dbTreeType, tempNodeIdMapper);

    return result;
  }

  @Override
  public TreeNodeView<TreeEntityView, Long> refreshNode(
      long nodeId,
      ViewBuilderPreferences preferences,
      boolean refresh,
      DbTreeType dbTreeType) {
    return viewBuilder.refreshNode(
        new RefreshNodeParams<>(
            this,
            connectionContext,
            dbTreeType,
            connectionContextCache.getNodeIdMapper(dbTreeType),
            getMetadataReader(
                null,
                MetadataReaderMode.DIRECT,
                MetadataReaderCall.DB_TREE),
            nodeId,
            preferences,
            refresh));
  }

  @Override
  public DbObjectFqn entityPathToFqn(List<EntityPathNode> entityPath) {
    return EntityPathUtil.toFqn(
        entityPath,
        IcebergEntityCategories.CATEGORIES_WITH_OVERLOADABLE_OBJECTS,
        IcebergSqlQuoter::unquoteSnowflakeIdentifierIfQuoted);
  }

  @Override
  public DbTreeSubTreeView navigateToDbObject(DbObjectFqn fqn, boolean returnWholeTree) {
    return viewBuilder.buildNotLoadedSubtreeForFqn(
        new BuildSubtreeParams<>(
            fqn,
            this,
            connectionContext,
            DbTreeType.BROWSER,
            connectionContextCache,
            getMetadataReader(
                null,
                MetadataReaderMode.DIRECT,
                MetadataReaderCall.DB_TREE),
            ViewBuilderPreferences.builder()
                .hideUnnecessaryCategories(
                    preferenceService
                        .getValue(PlatformPluginPreferenceContribution.HIDE_UNNECESSARY_NODES)
                        .booleanValue())
                .hideEmptyCategories(
                    preferenceService
                        .getValue(PlatformPluginPreferenceContribution.HIDE_EMPTY_CATEGORIES)
                        .booleanValue())
                .build(),
            returnWholeTree));
  }

  @Override
  public IcebergMetadataReader getMetadataReader(
      @Nullable AbortedSource abortedSource,
      MetadataReaderMode metadataReaderMode,
      MetadataReaderCall context) {
    return new IcebergMetadataReaderImpl(
        this,
        abortedSource,
        new MetadataReaderDbObjectChangesNotifier(
            dbObjectChangesNotifier, viewBuilder.getExtraTextGenerator()::getExtraText, metadataReaderMode),
        context);
  }

  @Override
  public String getSqlFqn(long nodeId, DbTreeType dbTreeType) {
    return IcebergSqlFqnGenerator.ICEBERG_SQL_FQN_GENERATOR.generateSqlFqn(
        IcebergFqnTreePathUtil.mapTreePathToFqn(
            getNodeIdMapper(dbTreeType).getTreePathOrThrow(nodeId)));
  }

  @Override
  public DbObjectFqn getNodeFqn(long nodeId, DbTreeType dbTreeType) {
    return IcebergFqnTreePathUtil.mapTreePathToFqn(
        getNodeIdMapper(dbTreeType).getTreePathOrThrow(nodeId));
  }

  @Override
  public QueryPlanner createQueryPlanner(
      Map<String, Object> connectionOverrides,
      QueryPlannerConfig plannerConfig,
      AbortedSource abortedSource) {
    Supplier<DataProvider> dataProviderSupplier =
        ThrowingSupplier.unchecked(
            () ->
                createDataProvider(
                    connectionOverrides, DataProviderCreationOptions.USE_CACHED_CONNECTIONS));
    IcebergJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
    return new IcebergSnowflakeQueryPlanner(
        dataProviderSupplier,
        connectionInfo,
        abortedSource,
        platformInfo.getSqlProcessor(),
        plannerConfig);
  }

  @Override
  public DdlReader getDdlReader(List<DbObjectFqn> fqns) {
    return new IcebergSnowflakeDdlReader(this, fqns);
  }

  @Override
  public DataInsert createDataInsert(
      @Nonnull IdGenerator idGenerator, @Nullable AbortTracker abortTracker) {
    return new IcebergDataInsert(this, idGenerator, abortTracker);
  }

  @Override
  public BulkLoad createBulkLoad(
      @Nullable AbortTracker abortTracker,
      @Nullable ExternalFileSystemManager externalFileSystemManager) {
    return new IcebergBulkLoad(this, externalFileSystemManager, abortTracker);
  }

  private TreeNodeIdMapper getNodeIdMapper(DbTreeType dbTreeType) {
    return connectionContextCache.getNodeIdMapper(dbTreeType);
  }

  @Override
  public String getConnectionCacheInfo() {
    return IcebergJdbcConnectionInfo.buildConnectionCacheInfoWithConnectionParameters(
        getConnectionParameters());
  }

  /**
   * Only readers created after this call use the new notifier, because getMetadataReader reads the
   * field when it builds each reader.
   */
  public void setDbObjectChangesNotifier(final DbObjectChangesNotifier dbObjectChangesNotifier) {
    this.dbObjectChangesNotifier = dbObjectChangesNotifier;
  }
}
