/*
 * Ties one Redshift connection into the shared platform framework. It opens JDBC data providers
 * with a chosen query-abort strategy, builds and refreshes database tree views, creates metadata
 * readers, and resolves a database and schema to submit background indexing. The per-connection
 * cache is the shared state: getDbTreeView stores a node id mapper per tree type, and refreshNode,
 * getSqlFqn and getNodeFqn later read it back for that same tree type. Metadata readers wrap
 * whichever changes notifier is current when they are created, so setDbObjectChangesNotifier
 * affects only readers made after the call.
 */
package com.quabevel.pro.platform.redshift.core;

import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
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
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.QueryAborter;
import com.quabevel.pro.platform.commonapi.query.execution.QueryAborterWithStatementCancel;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;
import com.quabevel.pro.platform.core.dbtree.BuildSubtreeParams;
import com.quabevel.pro.platform.core.dbtree.RefreshNodeParams;
import com.quabevel.pro.platform.infrastructure.indexing.EntityPathUtil;
import com.quabevel.pro.platform.infrastructure.indexing.IndexingDbObjectChangesNotifier;
import com.quabevel.pro.platform.postgres.base.core.model.schema.PostgresPlatformSchemaUtils;
import com.quabevel.pro.platform.redshift.core.background.RedshiftBackgroundObjectsInSchemaIndexingTask;
import com.quabevel.pro.platform.redshift.core.connection.info.RedshiftJdbcConnectionInfo;
import com.quabevel.pro.platform.redshift.core.dataimport.bulkload.RedshiftBulkLoad;
import com.quabevel.pro.platform.redshift.core.dataimport.datainsert.RedshiftDataInsert;
import com.quabevel.pro.platform.redshift.core.dbtree.RedshiftViewBuilder;
import com.quabevel.pro.platform.redshift.core.dbtree.treepath.RedshiftFqnTreePathUtil;
import com.quabevel.pro.platform.redshift.core.identifier.RedshiftIdentifierUtil;
import com.quabevel.pro.platform.redshift.core.identifier.RedshiftSqlQuoter;
import com.quabevel.pro.platform.redshift.core.identifier.RedshiftUserInputSqlQuoter;
import com.quabevel.pro.platform.redshift.core.model.schema.RedshiftSchema;
import com.quabevel.pro.platform.redshift.core.query.execution.RedshiftDataProvider;
import com.quabevel.pro.platform.redshift.core.query.execution.reader.RedshiftQueryAborterWithQuery;
import com.quabevel.pro.platform.redshift.core.query.execution.reader.RedshiftServerInfo;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlFqnGenerator;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.RedshiftMetadataReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.RedshiftMetadataReaderImpl;
import com.quabevel.pro.preference.api.PreferenceService;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides the Redshift versions of the connection, data import, tree and indexing operations of a
 * platform instance, on top of AbstractPlatformInstance.
 */
public class RedshiftPlatformInstance extends AbstractPlatformInstance implements PlatformInstance {

  private static final Logger log = LoggerFactory.getLogger(RedshiftPlatformInstance.class);

  /**
   * Not final so it can be swapped through setDbObjectChangesNotifier. It starts as an indexing
   * notifier and is read each time getMetadataReader builds a reader.
   */
  private DbObjectChangesNotifier dbObjectChangesNotifier;

  private final RedshiftViewBuilder viewBuilder;
  private final ConnectionContext connectionContext;
  private final PreferenceService preferenceService;
  /**
   * Holds the node id mappers per tree type and the server object cache handed to metadata
   * readers.
   */
  private final ConnectionContextCache connectionContextCache;
  private final PlatformBackgroundTaskService platformBackgroundTaskService;
  private final ExecutorService executorService;

  public RedshiftPlatformInstance(
      RedshiftPlatformInfo platformInfo,
      ConnectionParameters connectionParameters,
      CommandHandler commandHandler,
      PlatformEventSink events,
      ConnectionService connectionService,
      ConnectionContext context,
      RedshiftViewBuilder viewBuilder,
      ConnectionContextCacheRepository connectionContextCacheRepository,
      PreferenceService preferenceService,
      PlatformBackgroundTaskService platformBackgroundTaskService,
      ExecutorService executorService) {
    super(platformInfo, connectionParameters, commandHandler, connectionService, context);
    // The initial notifier is tied to the same connection context and event sink that the instance
    // was created with.
    this.dbObjectChangesNotifier = new IndexingDbObjectChangesNotifier(context, events);
    this.connectionContext = context;
    this.viewBuilder = viewBuilder;
    this.preferenceService = preferenceService;
    // The cache receives Redshift's identifier unquoting function for this connection context.
    this.connectionContextCache = connectionContextCacheRepository.getOrCreateCache(
        this.connectionContext, RedshiftSqlQuoter::unquoteRedshiftIdentifierIfQuoted);
    this.platformBackgroundTaskService = platformBackgroundTaskService;
    this.executorService = executorService;
  }

  @Override
  public RedshiftPlatformInfo getPlatformInfo() {
    return (RedshiftPlatformInfo) this.platformInfo;
  }

  /**
   * Reads the database by its override name or category name from the connection parameters, and
   * returns "dev" when neither is set.
   */
  public String getSelectedOrDefaultDatabase() {
    return getConnectionParameters()
        .getStringValue(
            RedshiftPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
            RedshiftPlatformInfo.ROOT_ENTITY_CATEGORY.getEntityCategory().getName())
        .orElse("dev");
  }

  /**
   * Same lookup one level below the root, falling back to the public schema's name when no schema
   * is configured.
   */
  public String getSelectedOrDefaultSchema() {
    return
        getConnectionParameters()
            .getStringValue(
                RedshiftPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
                RedshiftPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory().getName())
            .orElse(PostgresPlatformSchemaUtils.SCHEMA_PUBLIC.getName());
  }

  @Override
  public BulkLoad createBulkLoad(@Nullable AbortTracker abortTracker,
      @Nullable ExternalFileSystemManager externalFileSystemManager) {
    // A null abort tracker or file system manager is passed on to RedshiftBulkLoad as is.
    return new RedshiftBulkLoad(this, externalFileSystemManager, abortTracker);
  }

  @Override
  public DataInsert createDataInsert(
      @Nonnull final IdGenerator idGenerator, @Nullable final AbortTracker abortTracker) {
    return new RedshiftDataInsert(this, idGenerator, abortTracker);
  }

  @Override
  protected Supplier<SqlQuoter> getSqlQuoterSupplier(Supplier<DataProvider> providerSupplier) {
    // Lazy: each get builds a new quoter around whatever provider the given supplier returns at
    // that moment.
    return () -> new RedshiftSqlQuoter(providerSupplier.get());
  }

  @Override
  public SqlQuoter getUserInputSqlQuoter() {
    return RedshiftUserInputSqlQuoter.REDSHIFT_INPUT_SQL_QUOTER;
  }

  /**
   * Opens a JDBC connection from the stored parameters plus overrides and picks a query aborter.
   * It then wraps everything in a RedshiftDataProvider that uses the shared executor and gets its
   * SQL quoter from the base class.
   */
  @Override
  protected RedshiftDataProvider createPlatformDataProvider(
      final Map<String, Object> connectionOverrides,
      DataProviderCreationOptions options
  ) throws SQLException {
    // The overrides are copied inside createConnectionInfo, so later changes to the caller's map
    // do not reach this provider.
    RedshiftJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);

    // Opened before the try, so any failure while building the aborter or the provider closes this
    // connection rather than leaking it.
    Connection connection = connectionService
        .buildConnection(connectionId, connectionInfo, options.isUseCachedConnection());
    try {
      // With abort-with-query, the aborter gets this connection and a supplier that opens another
      // connection the same way. It also gets server info that is cached per connection id and
      // cache info string, and read from this connection only when nothing is cached. Otherwise
      // the shared statement-cancel aborter is used.
      QueryAborter queryAborter = options.isAbortWithQuery() ? RedshiftQueryAborterWithQuery
          .getInstance(
              connection,
              () -> {
                try {
                  return connectionService.buildConnection(connectionId, connectionInfo,
                      options.isUseCachedConnection());
                } catch (SQLException e) {
                  // The supplier cannot throw the checked SQLException, so the exception is
                  // rethrown as the unchecked DataProviderException with the same message and
                  // cause.
                  throw new DataProviderException(e.getMessage(), e);
                }
              },
              connectionService.getOrCreateServerInfo(connectionId, getConnectionCacheInfo(),
                  () -> RedshiftQueryAborterWithQuery.getServerInfo(connection)))
          : QueryAborterWithStatementCancel.QUERY_ABORTER_WITH_STATEMENT_CANCEL;

      return new RedshiftDataProvider(
          connectionInfo,
          connection,
          getPlatformInfo().getSqlProcessor(),
          provider -> getOrCreateSqlQuoter(() -> provider),
          executorService,
          options,
          queryAborter);
    } catch (Exception e) {
      // The connection is closed quietly and the original exception is rethrown unchanged, so the
      // caller sees the real failure.
      CommonUtils.safeClose(log, connection);
      throw e;
    }
  }

  /**
   * Unlike createPlatformDataProvider, this always uses the query-based aborter and takes the
   * serverless flag from the parameters instead of querying the server.
   */
  @Override
  protected RedshiftDataProvider createPlatformDataProviderFromConnectionProps(
      ConnectionStringsAndProperties connectionStringsWithProps,
      DriverProperties driverProps, final Map<String, Object> executionProps) throws SQLException {
    Connection connection = connectionService
        .buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);
    // Taken from the advanced parameters and treated as false when absent.
    Boolean isServerless = (Boolean) this.connectionParameters.getAdvancedParameters()
        .getOrDefault("isServerless", false);
    try {
      // The server info is built fresh from the flag here and is not stored in the connection
      // service's server info cache.
      RedshiftQueryAborterWithQuery queryAborter = RedshiftQueryAborterWithQuery
          .getInstance(
              connection,
              () -> {
                try {
                  return connectionService
                      .buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);
                } catch (SQLException e) {
                  throw new DataProviderException(e.getMessage(), e);
                }
              },
              new RedshiftServerInfo(isServerless));

      // The connection info comes from the stored parameters with empty overrides, not from the
      // connection strings used to open the connection. The creation options are the empty
      // defaults.
      return new RedshiftDataProvider(
          new RedshiftJdbcConnectionInfo(connectionParameters, Map.of(), connectionId),
          connection,
          getPlatformInfo().getSqlProcessor(),
          provider -> getOrCreateSqlQuoter(() -> provider),
          executorService,
          DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS,
          queryAborter);
    } catch (Exception e) {
      CommonUtils.safeClose(log, connection);
      throw e;
    }
  }

  @Override
  public RedshiftJdbcConnectionInfo createConnectionInfo(
      Map<String, Object> connectionOverrides) {
    // A null overrides map stays null, and a non-null one is copied so the caller's map and the
    // connection info do not share changes.
    return new RedshiftJdbcConnectionInfo(
        connectionParameters,
        connectionOverrides != null ? new HashMap<>(connectionOverrides) : null,
        connectionId);
  }

  @Override
  public RedshiftJdbcConnectionInfo createCompleteConnectionInfo(
      Map<String, Object> connectionOverrides) {
    // Builds the basic info, opens an uncached connection to find out whether the server is
    // serverless, and records that in the info's advanced parameters. It then lets the connection
    // service fill in the rest.
    RedshiftJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
    try {
      // Try-with-resources closes the probe connection on both return and failure, because it is
      // only needed for the server check.
      try (Connection connection = connectionService
          .buildConnection(connectionId, connectionInfo, false)) {
        // This shares the same server info cache key as createPlatformDataProvider, so a value
        // cached there is reused here without touching the connection.
        boolean isServerless = ((RedshiftServerInfo) connectionService
            .getOrCreateServerInfo(connectionId, getConnectionCacheInfo(),
                () -> RedshiftQueryAborterWithQuery.getServerInfo(connection)))
            .isServerLess();
        // This must happen before supplementConnectionInfo so that the supplemented info carries
        // the flag.
        connectionInfo.getConnectionParameters().getAdvancedParameters()
            .put("isServerless", isServerless);
        return (RedshiftJdbcConnectionInfo) connectionService.supplementConnectionInfo(
            connectionInfo);
      }
    } catch (SQLException ex) {
      // Connection failures reach callers as the unchecked DataProviderException, keeping the
      // original exception as the cause.
      throw new DataProviderException(ex.getMessage(), ex);
    }
  }

  @Override
  public void indexPath(List<EntityToIndex> path) {
    // The default action submits a background task that indexes the objects in the resolved schema
    // under this instance's connection context.
    indexPath(
        path,
        schema ->
          platformBackgroundTaskService.submit(connectionContext,
            new RedshiftBackgroundObjectsInSchemaIndexingTask(schema.getFqn(), this))
    );
  }

  /**
   * The first path element names the database and the second the schema, and each is matched after
   * Redshift-specific normalization. For example, [dev, public] reads the databases, finds dev,
   * reads dev's schemas, finds public and passes it on. If the database or schema is not found, or
   * the path has only one element, the consumer is not called.
   */
  public void indexPath(List<EntityToIndex> path, Consumer<RedshiftSchema> submitBackgroundIndexingTask) {
    validatePathToIndex(path);
    // The reader uses background mode, marks calls as indexing and has no abort source.
    RedshiftMetadataReader reader = getMetadataReader(
        null, MetadataReaderMode.BACKGROUND, MetadataReaderCall.INDEXING);
    DbObjectUtil.findObjectWithRawNameToFind(
            reader.connectWithThrowingAnyExceptionAndRead(
                RedshiftMetadataReader::readDatabases), path.get(0).entity().getName(),
            RedshiftIdentifierUtil::normalizeRedshiftDatabaseIdentifierToCompare)
        .flatMap(database ->
            path.size() > 1
                ? DbObjectUtil.findObjectWithRawNameToFind(reader.connectWithThrowingAnyExceptionAndRead(
                    database.getFqn(), (RedshiftMetadataReader rdr) ->
                        rdr.readSchemas(database.getFqn())),
                path.get(1).entity().getName(),
                RedshiftIdentifierUtil::normalizeRedshiftSchemaIdentifierToCompare)
                : Optional.empty())
        .ifPresent(submitBackgroundIndexingTask);
  }

  @Override
  public DbTreeView getDbTreeView(
      ViewBuilderPreferences viewBuilderPreferences, DbTreeType dbTreeType) {
    // The mapper is stored only after buildInitialTree returns, so an exception leaves the
    // previous mapper for this tree type in place.
    TreeNodeIdMapper tempNodeIdMapper = connectionContextCache.createNodeIdMapper();
    DbTreeView result =
        viewBuilder.buildInitialTree(
            new BuildInitialTreeParams<>(
                this,
                connectionContext,
                dbTreeType,
                tempNodeIdMapper,
                getMetadataReader(
                    null,
                    MetadataReaderMode.DIRECT,
                    MetadataReaderCall.DB_TREE),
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
    // Uses the mapper that the last successful getDbTreeView stored for this tree type, so node
    // ids must come from that tree.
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
    // Passes the categories whose objects can be overloaded, and unquotes each name with
    // Redshift's rules.
    return EntityPathUtil.toFqn(
        entityPath,
        RedshiftEntityCategories.CATEGORIES_WITH_OVERLOADABLE_OBJECTS,
        RedshiftSqlQuoter::unquoteRedshiftIdentifierIfQuoted
    );
  }

  @Override
  public DbTreeSubTreeView navigateToDbObject(DbObjectFqn fqn, boolean returnWholeTree) {
    // Always builds the BROWSER tree. The preferences are read from the preference service at call
    // time instead of coming from the caller.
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
                .hideUnnecessaryCategories(preferenceService.getValue(
                    PlatformPluginPreferenceContribution.HIDE_UNNECESSARY_NODES))
                .hideEmptyCategories(preferenceService.getValue(
                    PlatformPluginPreferenceContribution.HIDE_EMPTY_CATEGORIES))
                .build(),
            returnWholeTree));
  }

  @Override
  public RedshiftMetadataReader getMetadataReader(
      @Nullable AbortedSource abortedSource,
      MetadataReaderMode metadataReaderMode,
      MetadataReaderCall metadataReaderCall) {

    // Builds a new reader on each call. Its notifier wraps the current changes notifier, the view
    // builder's extra-text generator and the given mode.
    return new RedshiftMetadataReaderImpl(
        this,
        abortedSource,
        connectionContextCache.getServerObjectCache(),
        metadataReaderCall,
        new MetadataReaderDbObjectChangesNotifier(
            dbObjectChangesNotifier,
            viewBuilder.getExtraTextGenerator()::getExtraText,
            metadataReaderMode),
        preferenceService);
  }

  @Override
  public String getSqlFqn(long nodeId, DbTreeType dbTreeType) {
    // The node id is resolved through the mapper for the given tree type into a tree path, then
    // into an FQN, and finally rendered as SQL text.
    return RedshiftSqlFqnGenerator.REDSHIFT_SQL_FQN_GENERATOR
        .generateSqlFqn(RedshiftFqnTreePathUtil
            .mapTreePathToFqn(getNodeIdMapper(dbTreeType).getTreePathOrThrow(nodeId)));
  }

  @Override
  public DbObjectFqn getNodeFqn(long nodeId, DbTreeType dbTreeType) {
    // Same resolution as getSqlFqn, but returns the FQN without rendering it as SQL.
    return RedshiftFqnTreePathUtil.mapTreePathToFqn(getNodeIdMapper(dbTreeType).getTreePathOrThrow(nodeId));
  }

  private TreeNodeIdMapper getNodeIdMapper(DbTreeType dbTreeType) {
    return connectionContextCache.getNodeIdMapper(dbTreeType);
  }

  @Override
  public String getConnectionCacheInfo() {
    // Together with the connection id, this string keys the server info cache used in
    // createPlatformDataProvider and createCompleteConnectionInfo.
    return RedshiftJdbcConnectionInfo
        .buildConnectionCacheInfoWithConnectionParameters(getConnectionParameters());
  }

  /**
   * Readers created earlier keep the notifier they were built with, and only later
   * getMetadataReader calls use the new one.
   */
  public void setDbObjectChangesNotifier(final DbObjectChangesNotifier dbObjectChangesNotifier) {
    this.dbObjectChangesNotifier = dbObjectChangesNotifier;
  }
}
