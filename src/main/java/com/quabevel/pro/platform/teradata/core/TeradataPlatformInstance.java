/*
 * Links one Teradata connection's settings to the shared platform services. It builds JDBC data
 * providers and connection info from the connection parameters, and it creates metadata readers
 * that report object changes through a replaceable notifier. It also drives the tree view builder
 * to build the database tree, refresh nodes and navigate to objects. Tree node ids are resolved
 * through a per-context cache obtained in the constructor, and getDbTreeView installs the node id
 * mapper that refreshNode, getSqlFqn and getNodeFqn later read for the same tree type. Indexing
 * looks up one database through a direct metadata reader and hands the match to a background task.
 * Data inserts run on a copy of the instance whose parameters force autocommit on.
 */
package com.quabevel.pro.platform.teradata.core;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsert;
import com.quabevel.pro.platform.api.dbtree.ViewBuilderPreferences;
import com.quabevel.pro.platform.api.dbtree.action.GeneratedSqlScript;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCache;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.api.infrastructure.reader.DdlReader;
import com.quabevel.pro.platform.api.model.DbObjectUtil;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.notify.DbObjectChangesNotifier;
import com.quabevel.pro.platform.commonapi.AbstractPlatformInstance;
import com.quabevel.pro.platform.commonapi.DdlReaderProvider;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.MetadataReaderDbObjectChangesNotifier;
import com.quabevel.pro.platform.commonapi.MetadataReaderMode;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.DriverProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeSubTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.indexing.EntityPathNode;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.preference.PlatformPluginPreferenceContribution;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.sql.CustomSqlScriptGenerator;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;
import com.quabevel.pro.platform.core.dbtree.BuildSubtreeParams;
import com.quabevel.pro.platform.core.dbtree.RefreshNodeParams;
import com.quabevel.pro.platform.infrastructure.indexing.EntityPathUtil;
import com.quabevel.pro.platform.infrastructure.indexing.IndexingDbObjectChangesNotifier;
import com.quabevel.pro.platform.teradata.core.background.TeradataBackgroundObjectsInDatabaseIndexingTask;
import com.quabevel.pro.platform.teradata.core.connection.info.TeradataJdbcConnectionInfo;
import com.quabevel.pro.platform.teradata.core.dataimport.datainsert.TeradataDataInsert;
import com.quabevel.pro.platform.teradata.core.dbtree.TeradataNavigateToNodeFqnMapper;
import com.quabevel.pro.platform.teradata.core.dbtree.TeradataViewBuilder;
import com.quabevel.pro.platform.teradata.core.dbtree.treepath.TeradataFqnTreePathUtil;
import com.quabevel.pro.platform.teradata.core.identifier.TeradataIdentifierUtil;
import com.quabevel.pro.platform.teradata.core.identifier.TeradataSqlQuoter;
import com.quabevel.pro.platform.teradata.core.identifier.TeradataUserInputSqlQuoter;
import com.quabevel.pro.platform.teradata.core.jdbc.TeradataDataProvider;
import com.quabevel.pro.platform.teradata.core.model.TeradataDatabase;
import com.quabevel.pro.platform.teradata.core.sql.TeradataSqlFqnGenerator;
import com.quabevel.pro.platform.teradata.core.sql.customscript.TeradataCustomMenuScriptGenerator;
import com.quabevel.pro.platform.teradata.infrastructure.reader.TeradataMetadataReader;
import com.quabevel.pro.platform.teradata.infrastructure.reader.TeradataMetadataReaderImpl;
import com.quabevel.pro.platform.teradata.infrastructure.reader.ddl.TeradataDdlReader;
import com.quabevel.pro.preference.api.PreferenceService;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Acts as the platform instance, the DDL reader source and the custom script generator at once, so
 * callers reach all three through the same object and share its state.
 */
public class TeradataPlatformInstance extends AbstractPlatformInstance
        implements PlatformInstance, DdlReaderProvider, CustomSqlScriptGenerator {

    private final TeradataViewBuilder viewBuilder;
    private final ConnectionContext connectionContext;
    private final ConnectionContextCache connectionContextCache;
    private final PreferenceService preferenceService;
    private final PlatformBackgroundTaskService platformBackgroundTaskService;

    /**
     * Not final: the setter can swap it, and each getMetadataReader call reads the value current
     * at that moment. A copy made by the private constructor keeps the reference it had when it
     * was created, so a later setter call on the source does not reach the copy.
     */
    private DbObjectChangesNotifier dbObjectChangesNotifier;

    public TeradataPlatformInstance(
            final TeradataPlatformInfo platformInfo,
            final ConnectionParameters connectionParameters,
            final CommandHandler commandHandler,
            final ConnectionService connectionService,
            final ConnectionContext context,
            final TeradataViewBuilder viewBuilder,
            final ConnectionContextCacheRepository connectionContextCacheRepository,
            final PreferenceService preferenceService,
            final PlatformEventSink events,
            final PlatformBackgroundTaskService platformBackgroundTaskService) {
        super(platformInfo, connectionParameters, commandHandler, connectionService, context);
        this.connectionContext = context;
        this.viewBuilder = viewBuilder;
        this.preferenceService = preferenceService;
        this.platformBackgroundTaskService = platformBackgroundTaskService;
        // Starts as an indexing notifier bound to this context and event sink until
        // setDbObjectChangesNotifier replaces it.
        dbObjectChangesNotifier = new IndexingDbObjectChangesNotifier(context, events);
        // Looked up once per public construction with the Teradata unquoting function passed in;
        // copies made from this instance reuse this cache object instead of asking the repository
        // again.
        connectionContextCache = connectionContextCacheRepository.getOrCreateCache(
                context, TeradataSqlQuoter::unquoteTeradataIdentifierIfQuoted);
    }

    /**
     * Builds a sibling instance that differs only in its connection parameters. It shares the
     * collaborators, the node id cache and the notifier with the source, so tree state and change
     * reporting stay common to both.
     */
    private TeradataPlatformInstance (
            TeradataPlatformInstance source,
            ConnectionParameters connectionParameters) {

        super(source.getPlatformInfo(), connectionParameters, source.commandHandler,
                source.connectionService, source.connectionContext);
        this.connectionContext = source.connectionContext;
        this.viewBuilder = source.viewBuilder;
        this.preferenceService = source.preferenceService;
        this.platformBackgroundTaskService = source.platformBackgroundTaskService;
        this.dbObjectChangesNotifier = source.dbObjectChangesNotifier;
        this.connectionContextCache = source.connectionContextCache;
    }

    @Override
    public TeradataPlatformInfo getPlatformInfo() {
        // Both constructors hand a TeradataPlatformInfo to the superclass, and this cast relies on
        // that.
        return (TeradataPlatformInfo) platformInfo;
    }

    /**
     * An empty result means no database was set in the connection parameters. The lookup passes
     * the override name and the category name of the root entity category. databaseNameToIndex
     * then falls back to the server's current database.
     */
    public Optional<String> getSelectedDatabase() {
        return getConnectionParameters().getStringValue(
                TeradataPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                TeradataPlatformInfo.ROOT_ENTITY_CATEGORY.getEntityCategory().getName());
    }

    @Override
    public ConnectionParameters getConnectionParameters() {
        return connectionParameters;
    }

    @Override
    protected String getConnectionCacheInfo() {
        ConnectionParameters parameters = getConnectionParameters();
        // A host or port missing from the parameters is passed on as null rather than failing.
        return ConnectionService.buildConnectionCacheInfoWithParameterValues(
                parameters.getStringValue(CommonParameters.INFO_PARAMETER_HOST).orElse(null),
                parameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(null));
    }

    @Override
    protected Supplier<SqlQuoter> getSqlQuoterSupplier(Supplier<DataProvider> providerSupplier) {
        // The provider supplier is ignored, and each call returns a new TeradataSqlQuoter built
        // without consulting any data provider.
        return TeradataSqlQuoter::new;
    }

    @Override
    public SqlQuoter getUserInputSqlQuoter() {
        return TeradataUserInputSqlQuoter.TERADATA_INPUT_SQL_QUOTER;
    }

    @Override
    protected TeradataDataProvider createPlatformDataProvider(
            final Map<String, Object> connectionOverrides,
            final DataProviderCreationOptions options) throws SQLException {
        // The overrides are copied inside createConnectionInfo, so later changes to the caller's
        // map do not reach the provider.
        TeradataJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
        // The connection is opened under this instance's connectionId, reusing a cached connection
        // when the options ask for one. The last argument lets the provider obtain a quoter
        // through getOrCreateSqlQuoter with itself as the supplier.
        return new TeradataDataProvider(
                connectionInfo,
                connectionService.buildConnection(connectionId, connectionInfo, options.isUseCachedConnection()),
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    protected TeradataDataProvider createPlatformDataProviderFromConnectionProps(
            final ConnectionStringsAndProperties connectionStringsWithProps,
            final DriverProperties driverProps,
            final Map<String, Object> executionProps)
            throws SQLException {
        // The connection comes from the explicit connection strings and driver properties. The
        // connection info, however, is still built from this instance's parameters with an empty
        // override map.
        Connection connection = connectionService.buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);
        return new TeradataDataProvider(
                new TeradataJdbcConnectionInfo(connectionParameters, Map.of()),
                connection,
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    public TeradataJdbcConnectionInfo createConnectionInfo(final Map<String, Object> connectionOverrides) {
        // A null map stays null. Any other map is copied into a mutable HashMap, so an immutable
        // caller map such as Map.of() is never handed on.
        return new TeradataJdbcConnectionInfo(
                connectionParameters,
                connectionOverrides != null ? new HashMap<>(connectionOverrides) : null);
    }

    @Override
    public DataInsert createDataInsert(
            @Nonnull final IdGenerator idGenerator,
            @Nullable final AbortTracker abortTracker) {

        // The insert gets an instance whose parameters have autocommit enabled, which may be this
        // instance or a copy of it.
        return new TeradataDataInsert(withAutocommitOn(), idGenerator, abortTracker);
    }

    private TeradataPlatformInstance withAutocommitOn() {
        // If autocommit is already true, this instance is returned unchanged. If it is false, a
        // copy is built with it set to true; the copy shares this instance's caches and notifier.
        if(connectionParameters.getExistingBooleanValue(CommonParameters.INFO_PARAMETER_AUTOCOMMIT)) {
            return this;
        }

        // Copying first leaves this instance's own parameters untouched, so only the returned
        // sibling sees autocommit forced on.
        ConnectionParameters autocommitOnParameters = connectionParameters.copy();
        autocommitOnParameters.setBooleanValueOrRemoveIfEmpty(CommonParameters.INFO_PARAMETER_AUTOCOMMIT.name(), true);

        return new TeradataPlatformInstance(this, autocommitOnParameters);
    }


    @Override
    public void indexPath(final List<EntityToIndex> path) {
        // The default consumer submits one background task on the platform task service for the
        // matched database. The task is keyed by the database FQN and runs against this instance.
        indexPath(path, database -> platformBackgroundTaskService.submit(connectionContext,
                new TeradataBackgroundObjectsInDatabaseIndexingTask(database.getFqn(), this)));
    }

    public void indexPath(
            final List<EntityToIndex> path,
            final Consumer<TeradataDatabase> submitBackgroundIndexingTask) {

        // Validation runs before any connection is made; the lookup below reads path.get(0), so
        // the path needs at least one element.
        validatePathToIndex(path);

        // A null aborted source means this read cannot be aborted through an AbortedSource.
        TeradataMetadataReader reader = getMetadataReader(
                null, MetadataReaderMode.DIRECT, MetadataReaderCall.INDEXING);

        // Any exception raised while connecting or reading propagates to the caller instead of
        // being swallowed by the reader.
        reader.connectWithThrowingAnyExceptionAndRead((TeradataMetadataReader rdr) -> {
            // Both sides are compared after Teradata identifier normalization. If no database
            // matches, the consumer is never called. For example, a blank first path entity, no
            // database in the parameters and a current database named Sales lead to a search for
            // Sales.
            DbObjectUtil.findObjectWithRawNameToFind(
                    rdr.readDatabases(),
                    databaseNameToIndex(path.get(0).entity().getName(), rdr),
                    TeradataIdentifierUtil::normalizeTeradataIdentifierToCompare)
                    .ifPresent(submitBackgroundIndexingTask);

            // The reader's callback must return a value, but indexing needs none.
            return null;
        });
    }

    private String databaseNameToIndex(
            final String selectedDatabaseName,
            final TeradataMetadataReader reader) {

        // The name is chosen in this order: a non-blank name from the path, then the database set
        // in the connection parameters, then the server's current database, and finally an empty
        // string.
        if (!CommonStringUtils.isBlank(selectedDatabaseName)) {
            return selectedDatabaseName;
        }

        return getSelectedDatabase()
                .or(() -> reader.readCurrentDatabase().map(DbObjectName::getName))
                .orElse("");
    }

    @Override
    public DbTreeView getDbTreeView(
            final ViewBuilderPreferences viewBuilderPreferences,
            final DbTreeType dbTreeType) {
        // A fresh mapper is filled while the tree is built. Because it is stored in the cache only
        // after buildInitialTree returns, a failed build leaves the previous mapper for this tree
        // type in place.
        TreeNodeIdMapper tempNodeIdMapper = connectionContextCache.createNodeIdMapper();

        DbTreeView result = viewBuilder.buildInitialTree(
                new BuildInitialTreeParams<>(
                        this,
                        connectionContext,
                        dbTreeType,
                        tempNodeIdMapper,
                        getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.DB_TREE),
                        viewBuilderPreferences));
        // From this point, refreshNode and the FQN lookups resolve ids of the tree type against
        // the mapper filled by this build.
        connectionContextCache.setNodeIdMapper(dbTreeType, tempNodeIdMapper);

        return result;
    }

    @Override
    public TreeNodeView<TreeEntityView, Long> refreshNode(
            final long id,
            final ViewBuilderPreferences viewBuilderPreferences,
            final boolean refresh,
            final DbTreeType dbTreeType) {

        // The node id must come from the mapper installed by the last getDbTreeView call for the
        // same tree type.
        return viewBuilder.refreshNode(
                new RefreshNodeParams<>(
                        this,
                        connectionContext,
                        dbTreeType,
                        connectionContextCache.getNodeIdMapper(dbTreeType),
                        getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.DB_TREE),
                        id,
                        viewBuilderPreferences,
                        refresh));
    }

    @Override
    public TeradataMetadataReader getMetadataReader(
            @Nullable final AbortedSource abortedSource,
            final MetadataReaderMode mode,
            final MetadataReaderCall context) {
        // A new reader is created on every call. It wraps whatever notifier is current, together
        // with the view builder's extra-text function and the requested mode.
        return new TeradataMetadataReaderImpl(
                this,
                abortedSource,
                context,
                new MetadataReaderDbObjectChangesNotifier(
                        dbObjectChangesNotifier, viewBuilder.getExtraTextGenerator()::getExtraText, mode));
    }

    @Override
    public String getSqlFqn(long nodeId, DbTreeType dbTreeType) {
        // The node id is mapped to its tree path (an unknown id throws), then the path to an FQN,
        // and finally the FQN to Teradata SQL text.
        return TeradataSqlFqnGenerator.TERADATA_SQL_FQN_GENERATOR.generateSqlFqn(
                TeradataFqnTreePathUtil.mapTreePathToFqn(getNodeIdMapper(dbTreeType).getTreePathOrThrow(nodeId)));
    }

    @Override
    public DbObjectFqn getNodeFqn(long nodeId, DbTreeType dbTreeType) {
        return TeradataFqnTreePathUtil.mapTreePathToFqn(getNodeIdMapper(dbTreeType).getTreePathOrThrow(nodeId));
    }

    @Override
    public DbObjectFqn entityPathToFqn(List<EntityPathNode> entityPath) {
        // An empty set is passed as the second argument, and each path element's identifier goes
        // through Teradata unquoting.
        return EntityPathUtil.toFqn(entityPath, Set.of(), TeradataSqlQuoter::unquoteTeradataIdentifierIfQuoted);
    }

    @Override
    public DbTreeSubTreeView navigateToDbObject(final DbObjectFqn fqn, final boolean returnWholeTree) {
        // Navigation always targets the browser tree. Its hide options come from the preference
        // service on every call rather than from the caller.
        return viewBuilder.buildNotLoadedSubtreeForFqn(
                new BuildSubtreeParams<>(
                        fqn,
                        this,
                        connectionContext,
                        DbTreeType.BROWSER,
                        connectionContextCache,
                        getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.DB_TREE),
                        ViewBuilderPreferences.builder()
                                .hideUnnecessaryCategories(preferenceService.getValue(
                                        PlatformPluginPreferenceContribution.HIDE_UNNECESSARY_NODES)
                                        .booleanValue())
                                .hideEmptyCategories(preferenceService.getValue(
                                        PlatformPluginPreferenceContribution.HIDE_EMPTY_CATEGORIES).booleanValue())
                                .build(),
                        returnWholeTree));
    }

    @Override
    public DbObjectFqn getNavigateToNodeFromNodeFqn(final long sourceNodeId) {
        DbObjectFqn sourceFqn = getNodeFqn(sourceNodeId, DbTreeType.BROWSER);

        // The Teradata-specific reciprocal mapping is tried first; when it yields nothing, the
        // interface's default lookup for the same node is used.
        return TeradataNavigateToNodeFqnMapper.getReciprocalNavigateToNodeFqn(sourceFqn)
                .orElseGet(() -> PlatformInstance.super.getNavigateToNodeFromNodeFqn(sourceNodeId));
    }

    private TreeNodeIdMapper getNodeIdMapper(final DbTreeType dbTreeType) {
        return connectionContextCache.getNodeIdMapper(dbTreeType);
    }

    @Override
    public DdlReader getDdlReader(final List<DbObjectFqn> objectFqns) {
        return new TeradataDdlReader(objectFqns, this);
    }

    @Override
    public Optional<List<GeneratedSqlScript>> generateCustomScripts(
            final String command,
            final List<DbObjectFqn> fqns) {
        return TeradataCustomMenuScriptGenerator.generateCustomScripts(
                command, fqns);
    }

    /**
     * Readers created after this call report through the new notifier, while readers and copies
     * created earlier keep the old one.
     */
    public void setDbObjectChangesNotifier(final DbObjectChangesNotifier dbObjectChangesNotifier) {
        this.dbObjectChangesNotifier = dbObjectChangesNotifier;
    }

}
