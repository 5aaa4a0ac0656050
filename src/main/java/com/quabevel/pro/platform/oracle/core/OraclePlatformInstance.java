/*
 * Connects the generic platform layer to Oracle. It builds data providers, SQL quoters, metadata
 * and DDL readers, and database-tree views for one connection. Server details (the connected
 * database name and the private temp-table prefix) are read once through a provider opened with
 * the database and schema overrides cleared. They are then cached in the connection service under
 * the connection id and getConnectionCacheInfo. Tree methods share node-id mappers held in
 * connectionContextCache, one per tree type; getDbTreeView installs each mapper, and refreshNode,
 * getSqlFqn and getNodeFqn read it. indexPath resolves a database and schema from an entity path
 * and hands the schema to a background indexing task.
 */
package com.quabevel.pro.platform.oracle.core;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.common.utils.CommonUtils.getRuntimeException;
import static com.quabevel.pro.platform.api.model.DbObjectUtil.findObjectWithRawNameToFind;
import static com.quabevel.pro.platform.commonapi.preference.PlatformPluginPreferenceContribution.HIDE_EMPTY_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.preference.PlatformPluginPreferenceContribution.HIDE_UNNECESSARY_NODES;
import static com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.APPLICATION_ROOT_DATABASES_SET;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ROUTINE_CATEGORY_SET;
import static com.quabevel.pro.platform.oracle.core.OraclePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.platform.oracle.core.OraclePlatformInfo.ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.platform.oracle.core.connection.info.OracleJdbcConnectionInfo.buildConnectionCacheInfoWithConnectionParameters;
import static com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil.mapTreePathToFqn;
import static com.quabevel.pro.platform.oracle.core.sql.OracleSqlFqnGenerator.ORACLE_SQL_FQN_GENERATOR;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.OracleServerPropertiesReader.readPrivateTempTablePrefix;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.OracleServerPropertiesReader.readServerProperties;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.server.OracleServerPropertyReader.readIsMultitenant;

import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsert;
import com.quabevel.pro.platform.api.dbtree.ViewBuilderPreferences;
import com.quabevel.pro.platform.api.dbtree.action.GeneratedSqlScript;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCache;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.api.infrastructure.reader.DdlReader;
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
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.indexing.EntityPathNode;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.metadata.ObjectExistsChecker;
import com.quabevel.pro.platform.commonapi.metadata.QuerySingleResultRowsProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.sql.CustomSqlScriptGenerator;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;
import com.quabevel.pro.platform.core.dbtree.BuildSubtreeParams;
import com.quabevel.pro.platform.core.dbtree.RefreshNodeParams;
import com.quabevel.pro.platform.infrastructure.indexing.EntityPathUtil;
import com.quabevel.pro.platform.infrastructure.indexing.IndexingDbObjectChangesNotifier;
import com.quabevel.pro.platform.oracle.core.background.OracleBackgroundObjectsInSchemaIndexingTask;
import com.quabevel.pro.platform.oracle.core.connection.info.OracleJdbcConnectionInfo;
import com.quabevel.pro.platform.oracle.core.dataimport.datainsert.OracleDataInsert;
import com.quabevel.pro.platform.oracle.core.dbtree.OracleViewBuilder;
import com.quabevel.pro.platform.oracle.core.identifier.OracleIdentifierUtil;
import com.quabevel.pro.platform.oracle.core.identifier.OracleSqlQuoter;
import com.quabevel.pro.platform.oracle.core.identifier.OracleUserInputSqlQuoter;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantNode;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleServerDatabaseProperties;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleSchema;
import com.quabevel.pro.platform.oracle.core.query.execution.OracleDataProvider;
import com.quabevel.pro.platform.oracle.core.sql.OracleObjectExistsChecker;
import com.quabevel.pro.platform.oracle.core.sql.customscript.OracleCustomMenuScriptGenerator;
import com.quabevel.pro.platform.oracle.di.OracleScope;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderImpl;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleServerInfo;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.ddl.OracleDdlReader;
import com.quabevel.pro.preference.api.PreferenceService;

import io.vavr.control.Try;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OraclePlatformInstance extends AbstractPlatformInstance implements PlatformInstance, DdlReaderProvider,
        CustomSqlScriptGenerator, ObjectExistsChecker {
    private static final Logger log = LoggerFactory.getLogger(OraclePlatformInstance.class);

    /**
     * Not final because setDbObjectChangesNotifier can replace it. Each metadata reader captures
     * the value current when getMetadataReader builds it, so readers made before a swap keep the
     * old notifier.
     */
    private DbObjectChangesNotifier dbObjectChangesNotifier;

    private final OracleViewBuilder viewBuilder;
    private final ConnectionContext connectionContext;
    private final PreferenceService preferenceService;
    private final ConnectionContextCache connectionContextCache;
    private final PlatformBackgroundTaskService platformBackgroundTaskService;
    /**
     * True only while readFromClearedOverridesProvider runs. During that time
     * createPlatformDataProvider skips looking up server info, so a provider opened to load the
     * server info does not ask for the very info being loaded.
     */
    private boolean lockAddingConnectedToDatabaseAdvancedConnectionParameter;

    public OraclePlatformInstance(OraclePlatformInfo platformInfo, ConnectionParameters connectionParameters,
                                  CommandHandler commandHandler, PlatformEventSink events,
                                  @OracleScope ConnectionService connectionService, ConnectionContext context, OracleViewBuilder viewBuilder,
                                  ConnectionContextCacheRepository connectionContextCacheRepository, PreferenceService preferenceService,
                                  PlatformBackgroundTaskService platformBackgroundTaskService) {
        super(platformInfo, connectionParameters, commandHandler, connectionService, context);

        // Starts with an indexing notifier tied to this context and event sink; tests or callers
        // may swap it later through the setter.
        this.dbObjectChangesNotifier = new IndexingDbObjectChangesNotifier(context, events);
        this.connectionContext = context;

        this.viewBuilder = viewBuilder;
        this.preferenceService = preferenceService;
        // The cache is taken from the repository for this connection context, with Oracle
        // identifier unquoting passed as its name function. Node-id mappers and the server object
        // cache used below all come from this one cache object.
        this.connectionContextCache = connectionContextCacheRepository.getOrCreateCache(connectionContext,
                OracleSqlQuoter::unquoteOracleIdentifierIfQuoted);
        this.platformBackgroundTaskService = platformBackgroundTaskService;
    }

    @Override
    public OraclePlatformInfo getPlatformInfo() {
        return (OraclePlatformInfo) this.platformInfo;
    }

    /**
     * Comes only from the connection parameters, so it is empty when no database was chosen, even
     * though the session is connected to one.
     */
    public Optional<String> getSelectedDatabase() {
        return getConnectionParameters().getStringValue(ROOT_ENTITY_CATEGORY.getOverrideName(),
                ROOT_ENTITY_CATEGORY.getEntityCategory().getName());
    }

    /**
     * Falls back to the database the session is actually connected to. On the first call, and on
     * any call after the server info cache is missed, this opens a connection to read the server
     * info.
     */
    public Optional<String> getSelectedOrConnectedToDatabase() {
        return getSelectedDatabase().or(() -> Optional
                .ofNullable(getOrReadAndCacheServerInfo(null).getConnectedDatabaseName())
                .map(DbObjectName::getName));
    }

    public Optional<String> getSelectedSchema() {
        return getConnectionParameters().getStringValue(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
                NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory().getName());
    }

    @Override
    public DataInsert createDataInsert(@Nonnull IdGenerator idGenerator, @Nullable AbortTracker abortTracker) {
        return new OracleDataInsert(this, idGenerator, abortTracker);
    }

    /**
     * The quoter is built lazily: the provider is fetched only when the supplier is invoked, and
     * each invocation wraps whichever provider the supplier returns then.
     */
    @Override
    protected Supplier<SqlQuoter> getSqlQuoterSupplier(final Supplier<DataProvider> providerSupplier) {
        return () -> new OracleSqlQuoter(providerSupplier.get());
    }

    @Override
    public SqlQuoter getUserInputSqlQuoter() {
        return OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER;
    }

    /**
     * Builds connection info from a copy of the overrides. Unless server info is being loaded
     * right now, it stamps the connected-to database name, which may itself trigger a server-info
     * read. The provider's quoter factory goes back through getOrCreateSqlQuoter with that same
     * provider.
     */
    @Override
    protected OracleDataProvider createPlatformDataProvider(Map<String, Object> connectionOverrides,
                                                            DataProviderCreationOptions options) throws SQLException {
        OracleJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
        if (!lockAddingConnectedToDatabaseAdvancedConnectionParameter) {
            connectionInfo.setQuotedConnectedToDatabaseName(getOrReadAndCacheServerInfo(null)
                    .getConnectedDatabaseName().getName());
        }
        return new OracleDataProvider(connectionInfo,
                connectionService.buildConnection(connectionId, connectionInfo, options.isUseCachedConnection()),
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    protected DataProvider createPlatformDataProviderFromConnectionProps(
            ConnectionStringsAndProperties connectionStringsWithProps, DriverProperties driverProps,
            Map<String, Object> executionProps) throws SQLException {
        // The connection comes straight from the given driver properties, so the overrides and the
        // server-info lookup used by createPlatformDataProvider are skipped here.
        Connection connection =
                connectionService.buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);
        // Reads the container name that createCompleteConnectionInfo stores under
        // "connectedToContainer". If the key is absent this is null, and a non-String value would
        // fail the cast.
        String connectedToDatabase =
                (String) connectionParameters.getAdvancedParameters()
                        .get("connectedToContainer");

        // Removes the key after reading it, so the value is used once and connection infos built
        // later from these parameters do not carry it.
        connectionParameters.getAdvancedParameters().remove("connectedToContainer");

        OracleJdbcConnectionInfo connectionInfo =
                new OracleJdbcConnectionInfo(connectionParameters, null, connectionId);
        connectionInfo.setQuotedConnectedToDatabaseName(connectedToDatabase);

        return new OracleDataProvider(connectionInfo, connection,
                getPlatformInfo().getSqlProcessor(), provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    public OracleJdbcConnectionInfo createConnectionInfo(final Map<String, Object> connectionOverrides) {
        // Non-null overrides are copied into a new HashMap, so later changes to the caller's map
        // do not reach the connection info. Null stays null rather than becoming an empty map.
        return new OracleJdbcConnectionInfo(connectionParameters,
                connectionOverrides != null ? new HashMap<>(connectionOverrides) : null, connectionId);
    }

    @Override
    public void indexPath(List<EntityToIndex> path) {
        // Default indexing: each schema the path resolves to is submitted as a background task for
        // this connection context.
        indexPath(path, schema -> platformBackgroundTaskService.submit(connectionContext,
                new OracleBackgroundObjectsInSchemaIndexingTask(schema.getFqn(), this)));
    }

    /**
     * Element 0 of the path names the database and element 1 names the schema; any further
     * elements are ignored here. A one-element path resolves the database but submits nothing.
     */
    public void indexPath(List<EntityToIndex> path, Consumer<OracleSchema> submitBackgroundIndexingTask) {
        validatePathToIndex(path);

        // A direct-mode reader tagged as an indexing call; it is used for the database lookup, the
        // fallback and the schema read.
        OracleMetadataReader reader = getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.INDEXING);
        String selectedDb = path.get(0).entity().getName();
        // A blank database name means the database the session is connected to. Otherwise the name
        // is kept in both quoted and unquoted forms; for example, user input hr becomes a name
        // whose quoted and unquoted spellings follow the user-input quoter's rules.
        DbObjectName targetDbName = isBlank(selectedDb) ? reader.getConnectedDatabaseName() :
                new DbObjectName(
                        OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(selectedDb),
                        OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER.unquoteIdentifierIfQuoted(selectedDb));
        // First attempt: list the selectable databases and match the target name after Oracle
        // database-name normalisation. Any failure here is logged and handled by the fallback
        // below instead of being thrown.
        Optional<OracleMultitenantNode> selectedOptionalDatabase =
                Try.of(() -> findObjectWithRawNameToFind(
                        reader.connectWithThrowingAnyExceptionAndRead(OracleMetadataReader::readDatabasesForSelection),
                        targetDbName.getName(), OracleIdentifierUtil::normalizeOracleDatabaseToCompare))
                        .getOrElseGet(t -> {
                            log.error(t.getMessage(), t);
                            // Fallback: switch the reader's provider to the target container if
                            // the session is not already connected there, then read that database
                            // directly. When it is found, its index is reset before it is
                            // returned.
                            return reader.connectWithThrowingAnyExceptionAndRead(rdr -> {
                                reader.setProviderForContainerIfNotConnectedByDefault(targetDbName);
                                Optional<OracleMultitenantNode> optionalDatabase = reader.readCurrentDatabase(targetDbName);
                                if (optionalDatabase.isPresent()) {
                                    reader.resetIndex(optionalDatabase.get().getObjectName(),
                                            optionalDatabase.get().getCategory());
                                }
                                return optionalDatabase;
                            });
                        });

        // Only when a database was found and the path has a schema element are the schemas read,
        // inside the database's own container. The one matching path[1] after schema normalisation
        // goes to the consumer. If no schema matches, the consumer is not called.
        selectedOptionalDatabase
                .flatMap(database -> path.size() > 1 ?
                        findObjectWithRawNameToFind(
                                reader.connectWithThrowingAnyExceptionAndRead(database.getFqn(), (OracleMetadataReader rdr) -> {
                                    rdr.setProviderForContainerIfNotConnectedByDefault(database.getObjectName());
                                    return rdr.readSchemas(database.getFqn(),null);
                                }),
                                path.get(1).entity().getName(), OracleIdentifierUtil::normalizeOracleSchemaToCompare) : Optional.empty())
                .ifPresent(submitBackgroundIndexingTask);
    }

    @Override
    public DbTreeView getDbTreeView(ViewBuilderPreferences viewBuilderPreferences, DbTreeType dbTreeType) {
        // The tree is built against a fresh mapper. That mapper replaces the stored one for this
        // tree type only after buildInitialTree returns, so a failed build leaves the previous
        // mapper in place.
        TreeNodeIdMapper tempNodeIdMapper = connectionContextCache.createNodeIdMapper();
        DbTreeView result = viewBuilder.buildInitialTree(new BuildInitialTreeParams<>(this, connectionContext,
                dbTreeType, tempNodeIdMapper,
                getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.DB_TREE),
                viewBuilderPreferences));
        connectionContextCache.setNodeIdMapper(dbTreeType, tempNodeIdMapper);
        return result;
    }

    @Override
    public TreeNodeView<TreeEntityView, Long> refreshNode(long nodeId, ViewBuilderPreferences preferences,
                                                          boolean refresh, DbTreeType dbTreeType) {
        // Relies on the mapper that getDbTreeView installed for the same tree type, so node ids
        // from one tree type must not be refreshed under another.
        return viewBuilder.refreshNode(
                new RefreshNodeParams<>(this, connectionContext, dbTreeType,
                        connectionContextCache.getNodeIdMapper(dbTreeType),
                        getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.DB_TREE),
                        nodeId, preferences, refresh));
    }

    @Override
    public DbObjectFqn entityPathToFqn(final List<EntityPathNode> entityPath) {
        // Routine categories and application-root databases get special treatment in the
        // conversion. Each path name is unquoted with Oracle rules before it becomes part of the
        // FQN.
        return EntityPathUtil.toFqn(entityPath, ROUTINE_CATEGORY_SET, APPLICATION_ROOT_DATABASES_SET,
                OracleSqlQuoter::unquoteOracleIdentifierIfQuoted);
    }

    @Override
    public DbTreeSubTreeView navigateToDbObject(DbObjectFqn fqn, boolean returnWholeTree) {
        // Always targets the browser tree and reads the two hide preferences fresh on every call,
        // rather than taking them from the caller.
        return viewBuilder.buildNotLoadedSubtreeForFqn(new BuildSubtreeParams<>(fqn, this, connectionContext,
                DbTreeType.BROWSER, connectionContextCache,
                getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.DB_TREE),
                ViewBuilderPreferences.builder()
                        .hideUnnecessaryCategories(preferenceService.getValue(HIDE_UNNECESSARY_NODES))
                        .hideEmptyCategories(preferenceService.getValue(HIDE_EMPTY_CATEGORIES))
                        .build(),
                returnWholeTree));
    }

    @Override
    public DdlReader getDdlReader(List<DbObjectFqn> fqns) {
        // The DDL reader is given the connected database name, which may be read from the server
        // on a cache miss.
        return new OracleDdlReader(fqns,
                getOrReadAndCacheServerInfo(null).getConnectedDatabaseName(), this);
    }

    @Override
    public OracleMetadataReader getMetadataReader(@Nullable AbortedSource abortedSource,
                                                  MetadataReaderMode metadataReaderMode, MetadataReaderCall context) {
        // Each call creates a new reader over the shared server object cache. Its change notifier
        // wraps the current dbObjectChangesNotifier with the view builder's extra-text generator
        // and the given mode. The abort source is also passed to the server-info read, in case
        // that read has to go to the server.
        return new OracleMetadataReaderImpl(this, abortedSource, connectionContextCache.getServerObjectCache(),
                context, new MetadataReaderDbObjectChangesNotifier(dbObjectChangesNotifier,
                viewBuilder.getExtraTextGenerator()::getExtraText, metadataReaderMode),
                getOrReadAndCacheServerInfo(abortedSource).getConnectedDatabaseName());
    }

    @Override
    public String getSqlFqn(long nodeId, DbTreeType dbTreeType) {
        // Node id to tree path, tree path to FQN, FQN to SQL text. getTreePathOrThrow handles ids
        // unknown to that tree type's mapper.
        return ORACLE_SQL_FQN_GENERATOR.generateSqlFqn(mapTreePathToFqn(getNodeIdMapper(dbTreeType).getTreePathOrThrow(
                nodeId)));
    }

    @Override
    public DbObjectFqn getNodeFqn(long nodeId, DbTreeType dbTreeType) {
        return mapTreePathToFqn(getNodeIdMapper(dbTreeType).getTreePathOrThrow(nodeId));
    }

    /**
     * Adds the connected container name to the advanced parameters under "connectedToContainer". A
     * provider built later from these properties through
     * createPlatformDataProviderFromConnectionProps can then restore it and removes it again.
     */
    @Override
    public ProviderConnectionInfo createCompleteConnectionInfo(Map<String, Object> connectionOverrides) {
        OracleJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
        connectionInfo.getConnectionParameters().getAdvancedParameters().put(
                "connectedToContainer",
                getOrReadAndCacheServerInfo(null).getConnectedDatabaseName().getName());
        // The connection service completes the info after the container key is in place, so the
        // key is included in what it works from.
        return connectionService.supplementConnectionInfo(connectionInfo);
    }

    @Override
    public Optional<List<GeneratedSqlScript>> generateCustomScripts(String command, List<DbObjectFqn> fqns) {
        return new OracleCustomMenuScriptGenerator(getPlatformInfo().getSqlProcessor()::escapeValue)
                .generateCustomScripts(command, fqns);
    }

    public OracleServerDatabaseProperties readAndCacheServerProperties(boolean isMultitenant,
                                                                       AbortedSource abortedSource) {
        // Unlike getOrReadAndCacheServerInfo, this always reads from the server and overwrites the
        // cached server info with the fresh connected database and temp-table prefix. The caller
        // supplies the multitenant flag instead of having it read.
        return readFromClearedOverridesProvider(provider -> {
            OracleServerDatabaseProperties props =
                    readServerProperties(isMultitenant, provider, abortedSource);
            connectionService.setServerInfo(connectionId, getConnectionCacheInfo(), new OracleServerInfo(props.getConnectedDatabase(),
                    readPrivateTempTablePrefix(provider, abortedSource)));
            return props;
        });
    }

    private OracleServerInfo getOrReadAndCacheServerInfo(AbortedSource abortedSource) {
        // Loads only when the connection service has nothing cached for this connection id and
        // cache info. On a miss, the multitenant flag is read first and then drives how the server
        // properties are read, all on one provider with overrides cleared.
        return connectionService.getOrCreateServerInfo(connectionId, getConnectionCacheInfo(),
                () -> readFromClearedOverridesProvider(provider -> {
                    OracleServerDatabaseProperties props =
                            readServerProperties(readIsMultitenant(provider, abortedSource), provider, abortedSource);
                    return new OracleServerInfo(props.getConnectedDatabase(),
                            readPrivateTempTablePrefix(provider, abortedSource));
                }));
    }

    @Override
    public DbObjectName getTempTableName(String userInputTableName) {
        // The table name is the server's private temp-table prefix followed by the user's input,
        // quoted with the user-input quoter rules.
        return DbObjectNameUtil.fromPrefixAndUserInput(getOrReadAndCacheServerInfo(null).getTempTablePrefix(),
                userInputTableName, getUserInputSqlQuoter());
    }

    @Override
    public <E extends Exception> boolean tableExistsForUserInput(DbObjectName schemaLikeCategoryName,
                                                                 DbObjectName tableName,
                                                                 QuerySingleResultRowsProvider<E> rowsProvider) throws E {
        // Existence is checked through the caller's rows provider, so the query runs wherever that
        // provider runs. Literal values are escaped by the platform's SQL processor.
        return new OracleObjectExistsChecker<>(schemaLikeCategoryName, tableName, rowsProvider,
                getPlatformInfo().getSqlProcessor()::escapeValue).tableExists();
    }

    private TreeNodeIdMapper getNodeIdMapper(DbTreeType dbTreeType) {
        return connectionContextCache.getNodeIdMapper(dbTreeType);
    }

    /**
     * Opens a short-lived provider with the database and schema overrides set to null, so the read
     * runs against the connection's default container and schema rather than the user's selection.
     */
    private <T> T readFromClearedOverridesProvider(Function<DataProvider, T> reader) {
        HashMap clearedOverrides = new HashMap();
        clearedOverrides.put(ROOT_ENTITY_CATEGORY.getOverrideName(), null);
        clearedOverrides.put(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);

        // Set before the provider is created, so creating it does not recurse into the server-info
        // lookup.
        lockAddingConnectedToDatabaseAdvancedConnectionParameter = true;

        // The provider is closed when the reader returns, so the reader must finish all its work
        // inside apply and keep no reference to the provider.
        try (DataProvider provider = createDataProvider(clearedOverrides, EMPTY_PROVIDER_CREATION_OPTIONS)) {
            return reader.apply(provider);
        } catch (SQLException e) {
            // Checked SQL failures are rethrown as runtime exceptions built by
            // getRuntimeException.
            throw getRuntimeException(e);
        } finally {
            // Cleared in finally, so a failed read does not leave later providers permanently
            // without the connected-to database name.
            lockAddingConnectedToDatabaseAdvancedConnectionParameter = false;
        }
    }

    @Override
    public String getConnectionCacheInfo() {
        // Derived from the connection parameters. Together with the connection id it keys the
        // server info cached in the connection service, so changed parameters look up a different
        // cache entry.
        return buildConnectionCacheInfoWithConnectionParameters(getConnectionParameters());
    }

    public void setDbObjectChangesNotifier(final DbObjectChangesNotifier dbObjectChangesNotifier) {
        this.dbObjectChangesNotifier = dbObjectChangesNotifier;
    }

    public PlatformBackgroundTaskService getPlatformBackgroundTaskService() {
        return platformBackgroundTaskService;
    }
}
