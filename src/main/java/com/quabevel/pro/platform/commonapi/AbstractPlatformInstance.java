/*
 * A base platform instance that turns connection settings into data providers, runs the configured
 * connection script on new providers, and executes commands through a CommandHandler. Subclasses
 * supply the provider creation itself, the cache-info text and the SQL quoter source. This class
 * adds a two-attempt connect for commands driven by per-command override clearing. It lazily
 * caches the SQL quoter in ConnectionService, keyed by connection id plus cache info, and caches
 * the identifier normalizer in a field. validatePathToIndex gives subclasses a shared rule check
 * for indexing paths.
 */
package com.quabevel.pro.platform.commonapi;

import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlStatement;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformFeatures;
import com.quabevel.pro.platform.commonapi.command.CommandInfo;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.connection.CommandConnect;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.DriverProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.identifier.BaseSqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.pivovarit.function.ThrowingSupplier;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractPlatformInstance
        implements CommonPlatformInstance {
    private static final Logger log = LoggerFactory.getLogger(AbstractPlatformInstance.class);

    /**
     * The longest path validatePathToIndex accepts when the platform defines a category next to
     * the root: the root entry plus one child.
     */
    public static final int MAX_PATH_TO_INDEX_LENGTH = 2;

    protected PlatformInfo platformInfo;
    protected ConnectionParameters connectionParameters;
    protected CommandHandler commandHandler;
    protected ConnectionService connectionService;
    /**
     * Stays null when the instance is built without a ConnectionContext. It is still passed to the
     * quoter cache calls.
     */
    protected String connectionId;
    protected SqlIdentifierNormalizer sqlIdentifierNormalizer;
    /**
     * Set before the one connecting attempt in
     * getSqlIdentiferNormalizerWithOnlyOneConnectionAttemptIfNotCached so that a failed attempt is
     * never repeated. It is never reset.
     */
    protected boolean sqlIdentifierNormalizerConnectedAttempted;

    protected AbstractPlatformInstance(PlatformInfo platformInfo,
                                    ConnectionParameters connectionParameters,
                                    CommandHandler commandHandler,
                                    ConnectionService connectionService,
                                    ConnectionContext context) {
        this.platformInfo = platformInfo;
        this.connectionParameters = connectionParameters;
        this.commandHandler = commandHandler;
        this.connectionService = connectionService;
        if (context != null) {
            this.connectionId = context.getConnectionId();
        }
    }

    /**
     * Order of attempts: the cached normalizer, then a normalizer from a quoter already cached in
     * ConnectionService, then, only on the first call that gets this far, a provider opened with
     * cached connections to create the quoter. A failed connect or quoter creation is logged and
     * yields empty. Every later call that finds no cached quoter also yields empty.
     */
    @Override
    public Optional<SqlIdentifierNormalizer> getSqlIdentiferNormalizerWithOnlyOneConnectionAttemptIfNotCached() {
        if (sqlIdentifierNormalizer == null) {
            var quoter = getCachedSqlQuoter().orElse(null);
            if (quoter == null) {
                if (sqlIdentifierNormalizerConnectedAttempted) {
                    return Optional.empty();
                }
                sqlIdentifierNormalizerConnectedAttempted = true;

                // The provider is closed when this try block exits, so the supplier handed on is
                // only usable while getOrCreateSqlQuoter runs.
                try (var provider = createDataProvider(Map.of(), DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
                    quoter = getOrCreateSqlQuoter(() -> provider);
                } catch (Exception e) {
                    CommonUtils.logException(log, e, "Getting SQL identifier normalizer with connectivity");
                    return Optional.empty();
                }
            }

            // Copies the quoter into an effectively final local so the lambda can capture it.
            var valQuoter = quoter;
            sqlIdentifierNormalizer = getOrCreateAndCacheSqlIdentifierNormalizer(() -> valQuoter);
        }
        return Optional.ofNullable(sqlIdentifierNormalizer);
    }

    /**
     * Creates the normalizer at most once per instance. Later calls ignore their supplier and
     * return the first normalizer, even if a different quoter is offered.
     */
    @Override
    public SqlIdentifierNormalizer getOrCreateAndCacheSqlIdentifierNormalizer(Supplier<SqlQuoter> quoterSupplier) {
        if (sqlIdentifierNormalizer == null) {
            sqlIdentifierNormalizer = new BaseSqlIdentifierNormalizer(quoterSupplier.get());
        }
        return sqlIdentifierNormalizer;
    }

    @Override
    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    /**
     * The context receives a supplier rather than a provider, so no connection is made until the
     * handler asks for one. The context is closed whether execute returns or throws.
     */
    @Override
    public Object executeCommand(String commandKey, Map<String, Object> connectionOverrides) throws Exception {
        ThrowingSupplier<DataProvider, SQLException> providerSupplier =
                () -> createDataProviderForCommandContext(commandKey, connectionOverrides);

        try (var context = new CommandExecutionContext(this, providerSupplier, commandKey)) {
            return commandHandler.execute(context);
        }
    }

    /**
     * Returns the same collection instance unchanged.
     */
    @Override
    public Collection<Object> fillNotLoadedEntities(CommandInfo commandInfo, Collection<Object> entities) throws SQLException {
        // nothing to fill by default
        return entities;
    }

    /**
     * Builds two override maps for the command: one for the first connect and one for a retry on
     * error. When the maps are equal, there is a single attempt and its failure propagates. When
     * they differ, the first attempt is bracketed by the before/after hooks, and a failure
     * triggers a second attempt with the retry map. If that second attempt also fails, the first
     * exception is thrown.
     */
    private DataProvider createDataProviderForCommandContext(String commandKey, Map<String, Object> connectionOverrides) throws SQLException {
        var requiredOverrides = this.getPlatformInfo().getRequiredOverrides();

        var overrideValues = getCommandOverrideValues(requiredOverrides,
                this.getPlatformInfo().getOverridesToClearForCommand(commandKey, CommandConnect.FIRST_CONNECT),
                connectionOverrides);

        var newOverrideValues = getCommandOverrideValues(requiredOverrides,
                this.getPlatformInfo().getOverridesToClearForCommand(commandKey, CommandConnect.RETRY_ON_ERROR),
                connectionOverrides);

        // Example: overrides {user=a}, nothing to clear on first connect and a non-required "user"
        // to clear on retry. This gives {user=a} versus {user=null}, so a retry happens.
        var thereAreNewOverrideValues = !newOverrideValues.equals(overrideValues);

        try {
            if (thereAreNewOverrideValues) {
                beforeFirstOutOfTwoConnectionAttemptsForCommand();
            }

            try {
                return this.createDataProvider(overrideValues, DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS);
            } finally {
                // Runs the after-hook whether the first attempt returned or threw, and always
                // before any retry starts.
                if (thereAreNewOverrideValues) {
                    afterFirstOutOfTwoConnectionAttemptsForCommand();
                }
            }
        } catch (Exception e) {
            // Only the message is logged, because the exception itself is either rethrown or
            // replaced by a successful retry.
            log.warn("Exception in creation of data provider for command: {}", e.getMessage());
            if (thereAreNewOverrideValues) {
                try {
                    return this.createDataProvider(newOverrideValues, DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS);
                } catch (Exception ex) {
                    // just rethrow initial exception without suppressed
                    throw e;
                }
            }
            throw e;
        }
    }

    /**
     * Copies connectionOverrides and, for each name to clear, removes it if it is required or maps
     * it to null otherwise. The copy keeps the caller's map untouched and allows null values,
     * which immutable maps such as Map.of reject. Example: required={host}, clear={host,db},
     * overrides={host=h,db=d,port=1} gives {port=1,db=null}.
     */
    private static Map<String, Object> getCommandOverrideValues(Collection<String> requiredOverrides,
                                                          Collection<String> overridesToClear,
                                                          Map<String, Object> connectionOverrides) {
        var result = new HashMap<>(connectionOverrides);
        for (var overrideName : overridesToClear) {
            if (requiredOverrides.contains(overrideName)) {
                result.remove(overrideName);
            } else {
                result.put(overrideName, null);
            }
        }
        return result;
    }

    @Override
    public SqlQuoter getOrCreateSqlQuoter(Supplier<DataProvider> providerSupplier) {
        // Caching is delegated to ConnectionService under connectionId plus
        // getConnectionCacheInfo(). The subclass wraps providerSupplier to build the quoter for
        // that key.
        return connectionService.getOrCreateSqlQuoter(connectionId, this.getConnectionCacheInfo(),
                getSqlQuoterSupplier(providerSupplier));
    }

    /**
     * Passed with connectionId to ConnectionService as the key under which this instance's quoter
     * is cached.
     */
    protected abstract String getConnectionCacheInfo();
    protected abstract Supplier<SqlQuoter> getSqlQuoterSupplier(Supplier<DataProvider> providerSupplier);

    /**
     * Looks up the quoter without connecting.
     */
    public Optional<SqlQuoter> getCachedSqlQuoter() {
        return connectionService.getCachedSqlQuoter(connectionId, this.getConnectionCacheInfo());
    }

    @Override
    public ProviderConnectionInfo createCompleteConnectionInfo(Map<String, Object> connectionOverrides) {
        return this.createConnectionInfo(connectionOverrides);
    }

    /**
     * Runs the connection script only when the options request it.
     */
    @Override
    public DataProvider createDataProvider(Map<String, Object> connectionOverrides,
                                           DataProviderCreationOptions options) throws SQLException
    {
        var provider = createPlatformDataProvider(connectionOverrides, options);
        if (options.isRunConnectionScript()) {
            applyConnectionScript(provider);
        }
        return provider;
    }

    @Override
    public DataProvider createDataProviderFromConnectionProps(ConnectionStringsAndProperties connectionStringsWithProps,
            DriverProperties driverProps, Map<String, Object> executionProps) throws SQLException
    {
        var provider = createPlatformDataProviderFromConnectionProps(connectionStringsWithProps, driverProps, executionProps);
        // Unlike createDataProvider, this always applies the connection script.
        applyConnectionScript(provider);

        return provider;
    }

    protected abstract DataProvider createPlatformDataProvider(Map<String, Object> connectionOverrides,
                                                               DataProviderCreationOptions options) throws SQLException;

    protected abstract DataProvider createPlatformDataProviderFromConnectionProps(
            ConnectionStringsAndProperties connectionStringsWithProps,
            DriverProperties driverProps, Map<String, Object> executionProps) throws SQLException;

    protected void beforeFirstOutOfTwoConnectionAttemptsForCommand() {
    }

    protected void afterFirstOutOfTwoConnectionAttemptsForCommand() {
    }

    /**
     * A blank script does nothing. On any failure the provider is closed, so it never reaches the
     * caller, and the error is rethrown with the script-error message. A DataProviderException
     * keeps its type, and any other exception is wrapped in QuabevelRuntimeException.
     */
    private void applyConnectionScript(DataProvider provider) {
        try {
            var script = connectionParameters.getScript();
            if (CommonStringUtils.isBlank(script)) {
                return;
            }

            var queries = splitIntoStatementsIfNecessary(script, getPlatformInfo().getSqlProcessor());
            provider.executeQuery(queries, null);
        } catch (Exception e) {
            provider.close();
            var newMessage = Messages.connectionScriptErrorMessage(e.getMessage());
            throw e instanceof DataProviderException dpe ?
                    new DataProviderException(newMessage, dpe) :
                    new QuabevelRuntimeException(newMessage, e);
        }
    }

    /**
     * Platforms with the RUN_BATCHES feature get the whole script as one query. For other
     * platforms, the script is split into statements by the platform's SQL processor, and each
     * statement's SQL is sent as a separate query.
     */
    private List<String> splitIntoStatementsIfNecessary(String script, SqlProcessor sqlProcessor) {
        return platformInfo.getCapabilities().features.contains(PlatformFeatures.RUN_BATCHES) ?
                List.of(script) :
                sqlProcessor.parseWithSplit(script, true, SqlParserOptions.EMPTY_PARSER_OPTIONS).getStatements()
                        .stream().map(SqlStatement::getSql).toList();
    }

    /**
     * The path must be non-empty and its first entity must be in the root category. With a
     * next-to-root override, the path holds at most MAX_PATH_TO_INDEX_LENGTH (2) entries and any
     * second entry must match that category. Without an override, only the root itself is allowed.
     * Example: [root, x] passes only when an override exists and x has its category.
     */
    protected void validatePathToIndex(List<EntityToIndex> path) {
        if (path.isEmpty()) {
            throw new QuabevelRuntimeException("The path to index is empty");
        }

        var rootEntityCategory = platformInfo.getRootEntityCategory();
        if (path.get(0).entity().getCategory() != rootEntityCategory.getEntityCategory()) {
            throw new QuabevelRuntimeException(Messages.getInvalidRootCategoryMessage(path, rootEntityCategory.getEntityCategory()));
        }

        platformInfo.getNextToRootOverride().ifPresentOrElse(nextCategory -> {
            if (path.size() > MAX_PATH_TO_INDEX_LENGTH) {
                throw new QuabevelRuntimeException(Messages.getPathIsTooLongToIndexMessage(path, MAX_PATH_TO_INDEX_LENGTH));
            }
            if (path.size() > 1 && path.get(1).entity().getCategory() != nextCategory.getEntityCategory()) {
                throw new QuabevelRuntimeException(Messages.getInvalidNextCategoryMessage(path, nextCategory.getEntityCategory()));
            }
        }, () -> {
            // With no next-to-root category defined, anything beyond the root is rejected, and the
            // reported limit is 1.
            if (path.size() > 1) {
                throw new QuabevelRuntimeException(Messages.getPathIsTooLongToIndexMessage(path, 1));
            }
        });
    }

    @Override
    public ConnectionParameters getConnectionParameters() {
        return this.connectionParameters;
    }

    public String getConnectionId() {
        return connectionId;
    }
}
