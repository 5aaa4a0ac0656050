/*
 * Bridges script-level SQL operations to a platform plugin. Each call checks whether the platform
 * info implements QuabevelScriptSupport and then delegates to one of its pieces: the SQL generator
 * provider, staged-data support, entity creator or block bracket. When a piece is missing, the
 * call falls back to a default or throws. Plain statements run through the shared SqlExecutor,
 * while entity-creation work goes through a PlatformPluginEntityCreatorService that a stored
 * factory builds per call from the current query tag and monitoring services. fork reuses every
 * collaborator and that factory but swaps in new monitoring and tag services.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.common.utils.InputStreamUtil;
import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertRecordConverter;
import com.quabevel.pro.platform.api.dataimport.datainsert.SqlGenerationResult;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.PlatformSchemaHelper;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptBlockBracket;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptStagedDataSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator.EntityCreatorService;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.TableColumnsProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypesDescriptor;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.metadata.ObjectExistsChecker;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.execution.Recordset;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;
import com.quabevel.script.api.monitoring.Operation;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

/**
 * Adapts a platform plugin (CommonPlatformInstance) to the script-level SqlScriptService, failing
 * or degrading when the platform's PlatformInfo lacks QuabevelScriptSupport or one of its helpers.
 */
@Slf4j
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public final class PlatformPluginSqlScriptServiceAdapter implements SqlScriptService {

    /**
     * Runs every statement this adapter issues directly, and is also handed to each entity-creator
     * service the factory builds.
     */
    private final SqlExecutor sqlExecutor;

    /**
     * Called at each use rather than read once, so later changes to the overrides show up in the
     * next call; only createTableFromRecordset replaces a null result with an empty map.
     */
    private final Supplier<Map<String, Object>> currentConnectionOverridesProvider;

    private final CommonPlatformInstance platformInstance;

    /**
     * Builds a fresh entity-creator service for the tag and monitoring services passed to it;
     * forks share this factory unchanged and pass their own services in at call time.
     */
    private final BiFunction<QueryTagsService, ExecutionMonitoringService, EntityCreatorService<SqlExecutionError>> entityCreatorServiceProvider;

    private final ExecutionMonitoringService monitoringService;

    private final QueryTagsService queryTagsService;

    /**
     * Called at each use, so each quoting, driver-version or column lookup gets whatever data
     * provider is current at that moment.
     */
    private final Supplier<DataProvider> dataProviderSupplier;

    /**
     * Passed to the platform's data insert, which the factory's insert supplier creates anew each
     * time it is called.
     */
    private final IdGenerator idGenerator;

    /**
     * Uses InputStreamUtil::consumeStream as the stream consumer handed to every entity-creator
     * service.
     */
    public PlatformPluginSqlScriptServiceAdapter(final SqlExecutor sqlExecutor,
            final Supplier<Map<String, Object>> currentConnectionOverridesProvider,
            final CommonPlatformInstance platformInstance,
            final ExecutionMonitoringService monitoringService,
            final QueryTagsService queryTagsService,
            final IdGenerator idGenerator,
            final Supplier<DataProvider> dataProviderSupplier) {
        this(sqlExecutor, currentConnectionOverridesProvider, platformInstance,
                monitoringService, queryTagsService, InputStreamUtil::consumeStream, idGenerator, dataProviderSupplier);
    }

    public PlatformPluginSqlScriptServiceAdapter(final SqlExecutor sqlExecutor,
            final Supplier<Map<String, Object>> currentConnectionOverridesProvider,
            final CommonPlatformInstance platformInstance,
            final ExecutionMonitoringService monitoringService,
            final QueryTagsService queryTagsService,
            final Consumer<InputStream> entityCreatorServiceStreamConsumer,
            final IdGenerator idGenerator,
            final Supplier<DataProvider> dataProviderSupplier) {
        this.sqlExecutor = sqlExecutor;
        this.currentConnectionOverridesProvider = currentConnectionOverridesProvider;
        this.platformInstance = platformInstance;
        this.monitoringService = monitoringService;
        this.queryTagsService = queryTagsService;
        this.dataProviderSupplier = dataProviderSupplier;
        this.idGenerator = idGenerator;
        // The lambda binds this instance through this::getNamesByCategory, and each application
        // builds a new SqlQuoterContainer; column providers and data inserts are created only when
        // the service calls their suppliers, each insert with its own AbortTracker.
        this.entityCreatorServiceProvider = (qts, ms) -> {
            final SqlQuoterContainer sqlQuoterContainer = getSqlQuoterContainer();
            return new PlatformPluginEntityCreatorService(
                    sqlExecutor,
                    ms,
                    qts,
                    sqlQuoterContainer,
                    dataProviderSupplier,
                    this::getNamesByCategory,
                    () -> getTableColumnsProvider(dataProviderSupplier.get(), sqlQuoterContainer),
                    entityCreatorServiceStreamConsumer,
                    platformInstance::getTempTableName,
                    platformInstance.getPlatformInfo(),
                    () -> platformInstance.createDataInsert(idGenerator, new AbortTracker("Data insert execution has been aborted"))
            );
        };
    }

    @Override
    public boolean supported() {
        // Only checks that the platform info implements QuabevelScriptSupport; individual helpers
        // may still be absent, and the methods needing them throw or fall back separately.
        return platformInstance.getPlatformInfo() instanceof QuabevelScriptSupport;
    }

    @Override
    public SqlScriptService fork(
            final ExecutionMonitoringService monitoringService, final QueryTagsService queryTagsService) {
        // Goes through the Lombok private all-args constructor so the existing factory is reused
        // instead of rebuilt; the argument order must follow the field declaration order.
        return new PlatformPluginSqlScriptServiceAdapter(
                sqlExecutor,
                currentConnectionOverridesProvider,
                platformInstance,
                entityCreatorServiceProvider,
                monitoringService,
                queryTagsService,
                dataProviderSupplier,
                idGenerator);
    }

    @Nullable
    @Override
    public PlatformSpecificPublicationProperties platformSpecificPublication() {
        // Returns null, not an empty adapter, when the platform has no
        // QuabevelScriptSqlGeneratorProvider.
        return getSqlGeneratorHelper()
                .map(QuabevelScriptSqlGeneratorProvider::platformSpecificPublication)
                .map(PlatformSpecificPublicationPropertiesAdapter::new)
                .orElse(null);
    }

    @Override
    public List<StagedDataMode> allowedStagedDataModes() {
        return findStagedDataModes(QuabevelScriptStagedDataSupport::allowedStagedDataModes);
    }

    @Override
    public List<StagedDataMode> publicationAllowedStagedDataModes() {
        return findStagedDataModes(QuabevelScriptStagedDataSupport::publicationAllowedStagedDataModes);
    }

    @Override
    public List<StagedDataMode> llmAllowedStagedDataModes() {
        return findStagedDataModes(QuabevelScriptStagedDataSupport::llmAllowedStagedDataModes);
    }

    /**
     * Applies the getter to the platform's staged-data support and maps each mode to the script
     * enum; a platform without that support yields an empty list, so no staged mode is allowed.
     */
    private List<StagedDataMode> findStagedDataModes(
            final Function<QuabevelScriptStagedDataSupport, List<QuabevelScriptStagedDataSupport.StagedDataMode>> getter) {
        return getStagedDataSupport()
                .map(h -> getter.apply(h).stream().map(PlatformPluginSqlScriptServiceAdapter::convertMode).toList())
                .orElse(List.of());
    }

    /**
     * The switch expression has no default, so it must cover every platform constant; adding a
     * constant there requires a matching case here.
     */
    private static StagedDataMode convertMode(final QuabevelScriptStagedDataSupport.StagedDataMode mode) {
        return switch (mode) {
            case TEMP_TABLE -> StagedDataMode.TEMP_TABLE;
            case EPHEMERAL_TABLE -> StagedDataMode.EPHEMERAL_TABLE;
            case SUBQUERY -> StagedDataMode.SUBQUERY;
            case CTE -> StagedDataMode.CTE;
        };
    }

    @Override
    public StagedDataMode preferredRelationMode(final String sourceQuery) {
        // Falls back to TEMP_TABLE when the platform offers no staged-data support, whatever the
        // source query.
        return getStagedDataSupport()
                .map(s -> convertMode(s.preferredRelationMode(sourceQuery)))
                .orElse(StagedDataMode.TEMP_TABLE);
    }

    @Override
    public CreateTempTableResult createTempTableAs(final String name, final String sourceQuery)
            throws SqlExecutionError {
        // The service is built from this adapter's current tag and monitoring services before the
        // entity creator is looked up; the name the creator returns, not the requested one, goes
        // into the result.
        final EntityCreatorService<SqlExecutionError> service =
                entityCreatorServiceProvider.apply(queryTagsService, monitoringService);
        final String tableName = getEntityCreator().createTempTableAs(name, sourceQuery, service);
        return new SqlScriptService.CreateTempTableResult(tableName);
    }

    @Override
    public SqlScriptService.CreateTempTableResult createEphemeralTableAs(final String name, final String sourceQuery)
            throws SqlExecutionError {
        // Same flow as createTempTableAs, but the entity creator is asked for an ephemeral table
        // instead.
        final EntityCreatorService<SqlExecutionError> service =
                entityCreatorServiceProvider.apply(queryTagsService, monitoringService);
        final String tableName = getEntityCreator().createEphemeralTableAs(name, sourceQuery, service);
        return new SqlScriptService.CreateTempTableResult(tableName);
    }

    /**
     * Throws platformCodeBlocksRefsNotSupported when the platform lacks an SQL generator provider;
     * a null schema goes to the generator unchanged.
     */
    @Override
    public SelectAll generateSelectAll(@Nullable final String schema, final String name) {
        return new SelectAll(
                requireSqlGeneratorHelper().getSelectAllSqlGenerator()
                        .generateSelectAllWithoutSemicolon(schema, name));
    }

    @Override
    public boolean tableExists(@Nullable final String schema, final String name) {
        // Any failure, checked or not, leaves through CommonUtils.getRuntimeException, since this
        // method declares no checked exception.
        try {
            final SqlQuoterContainer quoterContainer = getSqlQuoterContainer();
            final SqlQuoter userInputQuoter = quoterContainer.getUserInputSqlQuoter();

            // Platforms implementing ObjectExistsChecker answer directly, given a callback that
            // runs their check query through the shared executor with default options; other
            // platforms build the query from their SQL generator provider.
            if (platformInstance instanceof final ObjectExistsChecker checker) {
                return checker.tableExistsForUserInput(
                        DbObjectNameUtil.fromUserInput(schema, userInputQuoter),
                        DbObjectNameUtil.fromUserInput(name, userInputQuoter),
                        (query, columnDataTypeClasses) -> sqlExecutor.executeSingleResultRows(
                                query,
                                ExecutionOptions.defaultOpts(),
                                columnDataTypeClasses));
            } else {
                // A null schema adds no parent entry, leaving the connection's default names from
                // getNamesByCategory in force; otherwise the schema is filed under the platform's
                // schema-like category.
                final Map<EntityCategory, DbObjectName> parentNames = schema == null ?
                        Map.of() :
                        Map.of(requireSqlGeneratorHelper().schemaLikeCategory(),
                                DbObjectNameUtil.fromUserInput(schema, userInputQuoter));
                final Map<EntityCategory, DbObjectName> namesByCategory =
                        getNamesByCategory(parentNames, quoterContainer);

                // The driver version is supplied lazily, so the data provider is fetched only if
                // the generator asks for it. For example, a query yielding Boolean.FALSE reports
                // false, one yielding 1 reports true, and one yielding no value reports false.
                final String tableExistsQuery = requireSqlGeneratorHelper()
                        .getTableExistsGenerator(
                                DbObjectNameUtil.fromUserInput(name, userInputQuoter),
                                namesByCategory,
                                userInputQuoter)
                        .generateTableExists(() -> dataProviderSupplier.get().getConnectionInfo()
                                .getDriverVersion());
                // Any non-Boolean value returned by the query counts as an existing table
                return sqlExecutor
                        .executeSingleValue(tableExistsQuery, ExecutionOptions.defaultOpts(),
                                Object.class)
                        .map(o -> (!(o instanceof final Boolean b) || b))
                        .orElse(false);
            }
        } catch (Exception e) {
            throw CommonUtils.getRuntimeException(e);
        }
    }

    @Override
    public void dropTable(@Nullable final String schema, final String name) throws SqlExecutionError {
        // The generator decides which drop statements to issue and calls this consumer for each;
        // every statement is tracked as an SQL_EXECUTION operation, and the tracking handle closes
        // once the statement finishes or fails.
        requireSqlGeneratorHelper()
                .dropTableIfExists(SqlPathSource.create(schema, name), sql -> {
                    try (final NoThrowsAutoClosable ignored = monitoringService
                            .track(Operation.Type.SQL_EXECUTION, sql)) {
                        sqlExecutor.run(sql, ExecutionOptions.defaultOpts());
                    }
                });
    }

    @Override
    public <T> T withQuabevelScriptBlockScope(final Supplier<T> blockExecution) {
        // Platforms without a block bracket run the block with no surrounding control SQL.
        final Optional<QuabevelScriptBlockBracket> bracket = quabevelScriptBlockBracket();
        if (bracket.isEmpty()) {
            return blockExecution.get();
        }

        // Enter SQL runs before the block and exit SQL in finally, so exit runs even when the
        // block throws; if enter fails, neither the block nor exit runs. An exception from exit
        // replaces one thrown by the block.
        runBlockControl(bracket.get().enterSql());
        try {
            return blockExecution.get();
        } finally {
            runBlockControl(bracket.get().exitSql());
        }
    }

    private Optional<QuabevelScriptBlockBracket> quabevelScriptBlockBracket() {
        // The bracket depends on the instance's connection parameters and is looked up once per
        // scope, so enter and exit come from the same bracket.
        if (platformInstance.getPlatformInfo() instanceof final QuabevelScriptSupport s) {
            return s.getQuabevelScriptBlockBracket(platformInstance.getConnectionParameters());
        }

        return Optional.empty();
    }

    /**
     * Wraps SqlExecutionError unchecked because withQuabevelScriptBlockScope takes a plain Supplier
     * and cannot declare it.
     */
    private void runBlockControl(final String controlSql) {
        try {
            sqlExecutor.run(controlSql, ExecutionOptions.defaultOpts());
        } catch (final SqlExecutionError e) {
            throw CommonUtils.getRuntimeException(e);
        }
    }

    @Override
    public QuabevelScriptExecutionResult createTableAs(
            @Nullable final String schema,
            final String tableName,
            final String sourceQuery,
            @Nullable final Map<String, Object> properties)
            throws SqlExecutionError {
        // The user-input quoter comes straight from the platform instance. With a schema given, a
        // platform lacking an SQL generator provider throws platformCodeBlocksRefsNotSupported
        // before the entity creator is checked.
        final SqlQuoter userInputQuoter = platformInstance.getUserInputSqlQuoter();

        final Map<EntityCategory, DbObjectName> parentNames = schema == null ?
                Map.of() :
                Map.of(requireSqlGeneratorHelper().schemaLikeCategory(),
                        DbObjectNameUtil.fromUserInput(schema, userInputQuoter));

        // The entity creator is fetched before the service argument is built, so a missing creator
        // throws platformPublicationNotSupported without building a service; null properties are
        // wrapped as given.
        return getEntityCreator().createTableAs(
                parentNames,
                tableName,
                sourceQuery,
                new RelationProperties(properties),
                entityCreatorServiceProvider.apply(queryTagsService, monitoringService));
    }

    @Override
    public QuabevelScriptExecutionResult createViewAs(
            @Nullable final String schema,
            final String viewName,
            final String sourceQuery,
            @Nullable final Map<String, Object> properties)
            throws SqlExecutionError {
        // Resolves the parent schema exactly as createTableAs does, then hands the view definition
        // to the entity creator with a freshly built service.
        final SqlQuoter userInputQuoter = platformInstance.getUserInputSqlQuoter();

        final Map<EntityCategory, DbObjectName> parentNames = schema == null ?
                Map.of() :
                Map.of(requireSqlGeneratorHelper().schemaLikeCategory(),
                        DbObjectNameUtil.fromUserInput(schema, userInputQuoter));

        return getEntityCreator().createViewAs(
                parentNames,
                viewName,
                sourceQuery,
                new RelationProperties(properties),
                entityCreatorServiceProvider.apply(queryTagsService, monitoringService));
    }

    @Override
    public QuabevelScriptExecutionResult appendToTable(
            @Nullable final String schema,
            final String tableName,
            final String sourceQuery,
            @Nullable final Map<String, Object> properties)
            throws SqlExecutionError {
        // Resolves the parent schema as createTableAs does; appending to the existing table is
        // left wholly to the entity creator.
        final SqlQuoter userInputQuoter = platformInstance.getUserInputSqlQuoter();

        final Map<EntityCategory, DbObjectName> parentNames = schema == null ?
                Map.of() :
                Map.of(requireSqlGeneratorHelper().schemaLikeCategory(),
                        DbObjectNameUtil.fromUserInput(schema, userInputQuoter));

        return getEntityCreator().appendTo(
                parentNames,
                tableName,
                sourceQuery,
                new RelationProperties(properties),
                entityCreatorServiceProvider.apply(queryTagsService, monitoringService));
    }

    @Override
    public boolean isMergeSupported() {
        // Reports false when the platform has no SQL generator provider, letting callers check
        // before calling mergeToTable.
        return getSqlGeneratorHelper()
                .map(QuabevelScriptSqlGeneratorProvider::isMergeSupported)
                .orElse(false);
    }

    @Override
    public QuabevelScriptExecutionResult mergeToTable(
            @Nullable final String schema,
            final String tableName,
            final String sourceQuery,
            @Nullable final Map<String, Object> properties,
            final List<String> uniqueKey,
            final List<String> updateOnChangesIn,
            final List<String> excludeColumns)
            throws SqlExecutionError {
        final SqlQuoter userInputQuoter = platformInstance.getUserInputSqlQuoter();

        final Map<EntityCategory, DbObjectName> parentNames = schema == null ?
                Map.of() :
                Map.of(requireSqlGeneratorHelper().schemaLikeCategory(),
                        DbObjectNameUtil.fromUserInput(schema, userInputQuoter));

        // The key, change-detection and exclusion column lists pass through unchanged; how they
        // shape the merge is up to the entity creator.
        return getEntityCreator().mergeTo(
                parentNames,
                tableName,
                sourceQuery,
                new RelationProperties(properties),
                uniqueKey,
                updateOnChangesIn,
                excludeColumns,
                entityCreatorServiceProvider.apply(queryTagsService, monitoringService));
    }

    @Override
    public boolean isTableCreationFromRecordsetSupported() {
        // Reads the insert capability flag only; it does not check for an entity creator, which
        // createTableFromData still requires.
        return platformInstance.getPlatformInfo().getCapabilities().insert.supported;
    }

    @Override
    public CreateTable createTempTableFromRecordset(final String name, final Recordset recordset)
            throws SqlExecutionError {
        // The platform maps the script name to its temp-table name, only the bare name part is
        // used, and the table is marked temporary.
        final DbObjectName tableName = platformInstance.getTempTableName(name);
        return createTableFromRecordset(tableName.getName(), recordset, true);
    }

    @Override
    public CreateTable createEphemeralTableFromRecordset(final String name, final Recordset recordset)
            throws SqlExecutionError {
        final SqlQuoter userInputQuoter = platformInstance.getUserInputSqlQuoter();
        // Ephemeral tables keep the caller's name, quoted for user input unless already quoted,
        // and are created as non-temporary.
        final String quotedName = userInputQuoter.quoteIdentifierIfNotQuoted(name);
        return createTableFromRecordset(quotedName, recordset, false);
    }

    /**
     * Converts the recordset's columns to the platform's field representations, streams its rows
     * through an optional record converter, and has the entity creator generate and run the table
     * creation.
     */
    private CreateTable createTableFromRecordset(
            final String tableName,
            final Recordset recordset,
            final boolean isTemporary)
            throws SqlExecutionError {
        try {
            final PlatformInfo platformInfo = platformInstance.getPlatformInfo();
            final PlatformTypesDescriptor typesDescriptor = platformInfo.getTypesDescriptor();
            // The schema helper is optional; platforms whose info does not implement
            // PlatformSchemaHelper give the converter null.
            final PlatformSchemaHelper schemaHelper = platformInfo instanceof PlatformSchemaHelper psh ? psh : null;

            final RecordsetSchemaConverter schemaConverter = new RecordsetSchemaConverter(typesDescriptor, schemaHelper);
            final List<PlatformFieldRepresentation> schema = schemaConverter.convert(recordset.columns());

            // A null overrides map becomes empty, so BaseReadOnlyParameters always receives a map.
            final Map<String, Object> connectionOverrides = Objects.requireNonNullElse(currentConnectionOverridesProvider.get(), Map.of());

            final Iterable<Object[]> rowsIterable = createRowsIterable(recordset, platformInfo);

            // The parent-name map is empty, so no schema is specified for recordset tables.
            final EntityCreator.TableDataParams params = new EntityCreator.TableDataParams(
                    Map.of(),
                    tableName,
                    schema,
                    rowsIterable,
                    isTemporary,
                    new BaseReadOnlyParameters(connectionOverrides)
            );

            final SqlGenerationResult result = getEntityCreator().createTableFromData(
                    params,
                    entityCreatorServiceProvider.apply(queryTagsService, monitoringService)
            );

            return new CreateTable(result.createTableDdl(), result.tableName(), new OffsetCoordinates(0, 0));
        } catch (final SqlExecutionError e) {
            throw e;
        } catch (final Exception e) {
            throw new SqlExecutionError(Messages.getRecordsetTableCreationFailedMessage(tableName, e.getMessage()), e);
        }
    }

    private static Iterable<Object[]> createRowsIterable(final Recordset recordset, final PlatformInfo platformInfo) {
        // When the columns have no canonical record schema, rows are iterated with no converter;
        // otherwise the platform's insert capability supplies a converter built for that schema.
        final Optional<RecordSchema> schema = RecordsetCanonicalSchemaConverter.convert(recordset.columns());
        if (schema.isEmpty()) {
            return new RecordsetRowsIterable(recordset, null);
        }

        final var recordConverterProvider = platformInfo.getCapabilities().insert.getRecordConverterProvider();
        final DataInsertRecordConverter recordConverter = recordConverterProvider.apply(schema.get());
        return new RecordsetRowsIterable(recordset, recordConverter);
    }

    private Optional<QuabevelScriptSqlGeneratorProvider> getSqlGeneratorHelper() {
        // Both checks must pass; a null provider fails instanceof, so it also yields empty.
        if (
                platformInstance.getPlatformInfo() instanceof final QuabevelScriptSupport s &&
                        s.getSqlGeneratorProvider() instanceof final QuabevelScriptSqlGeneratorProvider sqlHelper) {
            return Optional.of(sqlHelper);
        }

        return Optional.empty();
    }

    private QuabevelScriptSqlGeneratorProvider requireSqlGeneratorHelper() {
        // Callers that cannot proceed without SQL generation use this and get
        // platformCodeBlocksRefsNotSupported naming the platform.
        return getSqlGeneratorHelper().orElseThrow(() ->
                QuabevelScriptException.platformCodeBlocksRefsNotSupported(
                        platformInstance.getPlatformInfo().getPlatform().getName()));
    }

    private Optional<QuabevelScriptStagedDataSupport> getStagedDataSupport() {
        // As in getSqlGeneratorHelper, a null or absent staged-data support yields empty, which
        // callers turn into defaults.
        if (
                platformInstance.getPlatformInfo() instanceof final QuabevelScriptSupport s &&
                        s.getStagedDataSupport() instanceof final QuabevelScriptStagedDataSupport stagedDataSupport) {
            return Optional.of(stagedDataSupport);
        }
        return Optional.empty();
    }

    /**
     * Throws platformPublicationNotSupported both when the platform lacks QuabevelScriptSupport
     * and when it returns a null creator.
     */
    private EntityCreator getEntityCreator() {
        if (platformInstance.getPlatformInfo() instanceof final QuabevelScriptSupport s) {
            final EntityCreator entityCreator = s.getEntityCreator();
            if (entityCreator != null) {
                return entityCreator;
            }
        }
        throw QuabevelScriptException.platformPublicationNotSupported(
                platformInstance.getPlatformInfo().getPlatform().getName());
    }

    private TableColumnsProvider getTableColumnsProvider(
            final DataProvider dataProvider,
            final SqlQuoterContainer quoterContainer) {
        // Gives the platform a callback that runs column queries through the shared executor with
        // default options; a null provider falls through to platformPublicationNotSupported.
        if (platformInstance.getPlatformInfo() instanceof final QuabevelScriptSupport s) {
            final TableColumnsProvider tableColumnsProvider =
                    s.getTableColumnsProvider(dataProvider, quoterContainer, (
                            query, columnTypes
                    ) -> {
                        try {
                            return sqlExecutor.executeSingleResultRows(query, ExecutionOptions.defaultOpts(), columnTypes);
                        } catch (final SqlExecutionError e) {
                            // SqlExecutionError is rethrown as SQLException with the same message
                            // and cause, the checked type this callback passes back to the
                            // platform.
                            throw new SQLException(e.getMessage(), e);
                        }
                    });
            if (tableColumnsProvider != null) {
                return tableColumnsProvider;
            }
        }
        throw QuabevelScriptException.platformPublicationNotSupported(
                platformInstance.getPlatformInfo().getPlatform().getName());
    }

    private SqlQuoterContainer getSqlQuoterContainer() {
        // A new container is made on each call, pairing the user-input quoter with the platform
        // quoter obtained through the data provider supplier.
        return new SqlQuoterContainer(
                platformInstance.getUserInputSqlQuoter(),
                platformInstance.getOrCreateSqlQuoter(dataProviderSupplier));
    }

    private Map<EntityCategory, DbObjectName> getNamesByCategory(
            final Map<EntityCategory, DbObjectName> parentNames,
            final SqlQuoterContainer quoterContainer) {
        // Connection defaults go in first and parent names second, so a caller's entry replaces
        // the default for the same category. For example, a default schema of public and a caller
        // schema of sales leave sales under the schema-like category, while categories the caller
        // omits keep their defaults.
        final HashMap<EntityCategory, DbObjectName> namesByCategory = new HashMap<>();
        namesByCategory.putAll(
                platformInstance.createConnectionInfo(currentConnectionOverridesProvider.get())
                        .getNamesByCategory(quoterContainer.getPlatformSqlQuoter()));
        namesByCategory.putAll(parentNames);
        return namesByCategory;
    }

}
