/*
 * Imports rows into a database table through a temporary auxiliary table, with platform subclasses
 * supplying table models, SQL generators, primitive data types and connection parameter fixes.
 * doInsert runs the steps in order: fix the parameters, open a data provider, check the target,
 * create a randomly named aux table, stream rows into it as insert statements, check the target
 * again, then rename, append or drop-and-rename according to the existing-table action. Its
 * finally block drops the aux table and closes the provider. generateSql builds the same DDL and
 * insert statements without running them. The sourceType and queryOrigin fields must be set
 * through their setters before doInsert for them to take effect.
 */
package com.quabevel.amp.platformplugin.api.dataimport.datainsert;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsert;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertException;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertResult;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertSourceType;
import com.quabevel.pro.platform.api.dataimport.datainsert.Messages;
import com.quabevel.pro.platform.api.dataimport.datainsert.RandomTableNameGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.RowsReader;
import com.quabevel.pro.platform.api.dataimport.datainsert.SqlGenerationResult;
import com.quabevel.pro.platform.commonapi.PlatformSchemaHelper;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.CommonDataInsertUtils;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptionsExtractor;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryOrigin;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderBaseResult;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.InsertSelectSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.InsertSelectGeneratorParams;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDataInsert implements DataInsert {
    private static final Logger log = LoggerFactory.getLogger(AbstractDataInsert.class);

    private final LegacyPlatformInstance platformInstance;
    private final IdGenerator idGenerator;
    /**
     * May be null; it is handed to each main query so a running statement can be aborted, while
     * cleanup queries pass null instead.
     */
    protected final AbortTracker abortTracker;

    /**
     * Read only by doInsert when extracting query options; generateSql always uses GRID instead,
     * and if the setter was never called, null is passed to the extractor.
     */
    private DataInsertSourceType sourceType;

    @Nullable
    private QueryOrigin queryOrigin;

    protected AbstractDataInsert(@Nonnull final LegacyPlatformInstance platformInstance,
                                 @Nonnull final IdGenerator idGenerator,
                                 @Nullable final AbortTracker abortTracker) {
        this.platformInstance = platformInstance;
        this.idGenerator = idGenerator;
        this.abortTracker = abortTracker;
    }

    @Override
    public String getPlatform() {
        return platformInstance.getPlatformInfo().getPlatform().getId();
    }

    /**
     * Create {@link AbstractTable} based on provided parameters
     *
     * @param targetTableQualifiedName table name
     * @param dataInsertParams  parameters passed to import service
     * @param dateTimeOptions  additional date/time options
     * @return {@link AbstractTable}
     */
    protected abstract AbstractTable getAuxTable(final String targetTableQualifiedName,
                                                 final DataInsertParams dataInsertParams,
                                                 final DateTimeOptions dateTimeOptions);

    /**
     * Also called during rename-back compensation with a backup name, so an implementation must
     * accept any table name, not only the user's target.
     */
    protected abstract AbstractTable getTargetTable(final String targetTableQualifiedName,
                                                    final DataInsertParams dataInsertParams);

    /**
     * Get platform embodied sql generator provider.
     *
     * @return sql generator provider
     */
    protected abstract DataInsertSqlGeneratorProvider getSqlGeneratorProvider();

    @Override
    public DataInsertResult doInsert(@Nonnull final DataInsertParams params) {
        final DataInsertParams fixedParams = fixOverridesAndExtraProperties(params);

        // Declared outside the try so the finally block can clean up. auxTable stays null until
        // createAuxTable returns, and in that case no drop is attempted.
        AbstractTable auxTable = null;
        DataProvider provider = null;
        try {
            // connect to database
            provider = platformInstance.createDataProvider(fixedParams.connectionOverrides().getParameters(),
                    DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS);
            // Applied to every query this provider runs, including the cleanup queries in finally.
            provider.setQueryOrigin(queryOrigin);


            // create target and aux tables
            final AbstractTable targetTable = getTargetTable(fixedParams.targetTableName(), fixedParams);

            // This first check fails fast, before any aux table is created or data is loaded; its
            // result is overwritten at the second check.
            boolean targetTableExists = validateTargetTable(fixedParams, targetTable, provider);

            // Assumes the platform info also implements PlatformSchemaHelper; a ClassCastException
            // here is a RuntimeException and is rethrown wrapped in a DataInsertException.
            final PlatformSchemaHelper schemaHelper = (PlatformSchemaHelper) platformInstance.getPlatformInfo();
            final DataTypeChecker dataTypeChecker = schemaHelper.getDataTypeChecker();
            // Options come from the caller's params, not fixedParams, and the source type set
            // through setSourceType decides how they are read.
            final AdvancedQueryGeneratorOptions queryOptions = AdvancedQueryGeneratorOptionsExtractor.extract(params.advancedQueryOptions(), sourceType);

            final CreateAuxTableResult createAuxTableResult = createAuxTable(fixedParams, schemaHelper, queryOptions.dateTimeOptions(), provider);
            auxTable = createAuxTableResult.auxTable;

            // insert data into aux table
            final InsertDataIntoAuxTableResult insertDataIntoAuxTableResult =
                    insertDataIntoAuxTable(fixedParams, auxTable, dataTypeChecker, queryOptions, provider);

            // Checked again after loading, because whether the target exists decides between
            // renaming the aux table into place and applying the existing-table action; the fresh
            // value reflects the database at copy time rather than before the load.
            targetTableExists = validateTargetTable(fixedParams, targetTable, provider);

            // copy aux table into target (depending on preserve action)
            copyAuxDataIntoTargetTable(
                    fixedParams,
                    targetTable,
                    auxTable,
                    targetTableExists,
                    targetTable.getColumnList(),
                    createAuxTableResult.randomTableNameGenerator,
                    queryOptions.dateTimeOptions(),
                    provider);

            // The row count is the sum of affected-row counts reported while filling the aux
            // table, not a count taken from the target.
            return new DataInsertResult(targetTable.getFqn(), insertDataIntoAuxTableResult.rowsInserted);
        } catch (final QuabevelAbortedException e) {
            // aborted: simply rethrow exception
            throw e;
        } catch (final RuntimeException | SQLException e) {
            // Once the tracker reports an abort, any failure, whatever its cause, is turned into
            // the tracker's aborted exception, which keeps its cause.
            if (abortTracker != null && abortTracker.isAborted()) {
                throw abortTracker.createAbortedException(e);
            } else if (e instanceof final DataInsertException dataInsertException) {
                throw dataInsertException;
            } else {
                throw new DataInsertException(e.getMessage(), e);
            }
        } finally {
            // The aux table is dropped before the provider is closed because the drop needs the
            // open connection; the drop goes through compensate, so a failed drop is logged rather
            // than hiding the original exception.
            if (provider != null) {
                dropAuxTableIfPresent(auxTable, provider);
                provider.close();
            }
        }
    }

    @Override
    public SqlGenerationResult generateSql(DataInsertParams params) {
        final DataInsertParams fixedParams = fixOverridesAndExtraProperties(params);

        // GRID is fixed here, so the value set through setSourceType has no effect on generated
        // SQL.
        final AdvancedQueryGeneratorOptions queryOptions = AdvancedQueryGeneratorOptionsExtractor.extract(params.advancedQueryOptions(), DataInsertSourceType.GRID);
        final DateTimeOptions dateTimeOptions = queryOptions.dateTimeOptions();
        // The aux table model is built under the real target name, so the script creates the table
        // directly instead of going through a random aux name.
        final AbstractTable targetTable = getAuxTable(fixedParams.targetTableName(), fixedParams, dateTimeOptions);

        // generate ddl
        String ddl = getSqlGeneratorProvider().getTableDdlGenerator(targetTable, fixedParams.isTemporary()).generate();

        // generate insert contents
        RowsReader.ColumnInfo[] columnInfo = fixedParams.schema().stream()
                .map(c -> new RowsReader.ColumnInfo(c.index, false))
                .toArray(RowsReader.ColumnInfo[]::new);

        Iterable<String> insertStatements = getSqlGeneratorProvider()
                .getInsertIntoTableGenerator(targetTable, targetTable.getColumnList(), queryOptions)
                .generateInsertQueries(fixedParams.rowsReader().read(columnInfo));

        // The name returned is the full SQL path when the table has a parent, for example a
        // schema, and the bare table name otherwise.
        return new SqlGenerationResult(ddl, insertStatements,targetTable.getParent() != null ? targetTable.getSqlPath() : targetTable.getName());
    }

    /**
     * The default only renames; targetColumns and dateTimeOptions are ignored here and are there
     * for subclasses that override it.
     */
    protected void renameAuxTableIntoTarget(final AbstractTable auxTable,
                                            final AbstractTable targetTable,
                                            final List<Column<?>> targetColumns, final DateTimeOptions dateTimeOptions,
                                            final DataProvider provider) {
        renameTableAndDropTargetOnError(auxTable, targetTable, provider);
    }

    /**
     * Renames the aux table to the target's name. The success flag makes compensation run on any
     * failure, including Errors, while the exception still propagates because there is no catch.
     */
    protected void renameTableAndDropTargetOnError(final AbstractTable auxTable,
                                                   final AbstractTable targetTable,
                                                   final DataProvider provider) {
        String query = getSqlGeneratorProvider().getRenameTableWithNewNameSqlGenerator(auxTable)
                .generateRenameWithNewNameSql(targetTable.getName());
        boolean success = false;
        try {
            provider.executeQuery(query, abortTracker);
            success = true;
        } finally {
            if (!success) {
                // The compensation drops whatever table now has the target's name, with no abort
                // source, so the cleanup cannot itself be aborted.
                compensate(() -> dropTableIfExists(targetTable, provider, null));
            }
        }
    }

    /**
     * Moves sourceTable to newName. If the rename fails, a table found under newName is renamed
     * back to the original name, so a rename that partly happened is undone and the original name
     * is kept.
     */
    protected void renameTableAndRenameBackOnError(final AbstractTable sourceTable,
                                                   final String newName,
                                                   final DataInsertParams params,
                                                   final DataProvider provider) {
        String query = getSqlGeneratorProvider().getRenameTableWithNewNameSqlGenerator(sourceTable)
                .generateRenameWithNewNameSql(newName);
        boolean success = false;
        try {
            provider.executeQuery(query, abortTracker);
            success = true;
        } finally {
            if (!success) {
                // rename back the table
                compensate(() -> {
                    AbstractTable newTable = getTargetTable(newName, params);
                    // The existence check skips the rename-back when the first rename never took
                    // effect.
                    if (tableExists(newTable, provider, null)) {
                        provider.executeQuery(getSqlGeneratorProvider()
                                .getRenameTableWithNewNameSqlGenerator(newTable)
                                .generateRenameWithNewNameSql(sourceTable.getName()), null);
                    }
                });
            }
        }
    }

    /**
     * Copies rows with one INSERT ... SELECT from the aux table into the existing table, listing
     * the target columns by name and data type.
     */
    protected void appendAuxTableIntoTarget(final AbstractTable auxTable,
                                            final AbstractTable table,
                                            final List<Column<?>> targetColumns,
                                            final DateTimeOptions dateTimeOptions,
                                            final DataProvider provider) {
        final String query = getSqlGeneratorProvider()
                .getInsertSelectSqlGenerator(getInsertSelectGeneratorParams(auxTable, table, dateTimeOptions))
                .generateInsertSelect(targetColumns.stream().map(col -> new InsertSelectSqlGenerator.ColumnToInsert(col.getName(), col.getDataType())).toList());
        provider.executeQuery(query, abortTracker);
    }

    /**
     * Hook for subclasses; the default ignores dateTimeOptions.
     */
    protected InsertSelectGeneratorParams getInsertSelectGeneratorParams(final AbstractTable auxTable, final AbstractTable table, final DateTimeOptions dateTimeOptions) {
        return new InsertSelectGeneratorParams(auxTable, table);
    }

    /**
     * The existence check comes first so that dropping a table that is not there does not fail;
     * this costs one extra query.
     */
    protected void dropTableIfExists(final AbstractTable table, final DataProvider provider, final AbortedSource abortedSource) {
        if (tableExists(table, provider, abortedSource)) {
            dropTable(table, provider, abortedSource);
        }
    }

    protected void dropTable(final AbstractTable table, final DataProvider provider, final AbortedSource abortedSource) {
        String query = getSqlGeneratorProvider().getDropTableSqlGeneratorForTable(table).generateDropTable();
        provider.executeQuery(query, abortedSource);
    }

    /**
     * Builds a platform-specific existence query from the quoted object name and its parent names.
     * The driver version is passed as a supplier so the generator can read it only if it needs it.
     * The table counts as existing when the query returns a value.
     */
    protected boolean tableExists(final AbstractTable table, final DataProvider dataProvider,
                                  final AbortedSource abortedSource) {
        final String query = getSqlGeneratorProvider()
                .getTableExistsGenerator(
                        table.getDbObjectName(), table.getParentNames(), dataProvider.getOrCreateAndCacheSqlQuoter())
                .generateTableExists(() -> dataProvider.getConnectionInfo().getDriverVersion());

        return dataProvider.getSingleValue(query, abortedSource).isPresent();
    }

    /**
     * Runs under abortTracker, so creating the aux table can be aborted; the DDL is generated
     * without the temporary flag.
     */
    protected void createTable(final AbstractTable table, final DataProvider provider) {
        provider.executeQuery(getSqlGeneratorProvider().getTableDdlGenerator(table).generate(), abortTracker);
    }

    /**
     * Marks each schema column as string or not using the checker on its type name, reads the rows
     * through that column info, and turns them into insert statements. Each statement's affected
     * rows are added up; for example, batches of 500, 500 and 120 rows give 1120.
     */
    private long insert(final AbstractTable table,
                        final List<PlatformFieldRepresentation> schema,
                        final RowsReader rowsReader,
                        final AdvancedQueryGeneratorOptions queryOptions,
                        final DataTypeChecker dataTypeChecker,
                        final DataProvider provider) {
        long rowsInserted = 0;

        RowsReader.ColumnInfo[] columnInfo = schema.stream()
                .map(c -> new RowsReader.ColumnInfo(c.index, dataTypeChecker.isStringDataType(c.type.name)))
                .toArray(RowsReader.ColumnInfo[]::new);

        Iterable<String> queries = getSqlGeneratorProvider()
                .getInsertIntoTableGenerator(table, table.getColumnList(), queryOptions)
                .generateInsertQueries(rowsReader.read(columnInfo));

        for (String query : queries) {
            rowsInserted += executeQueryCountingRows(query, provider, abortTracker);
        }

        return rowsInserted;
    }

    /**
     * Adds up the affected rows from every result the statement produces, not just the first.
     */
    private long executeQueryCountingRows(final String query, final DataProvider provider, final AbortedSource abortedSource) {
        Collection<ProviderBaseResult> results = provider.getProviderResults(query, abortedSource,
                QueryExecutionOptions.EMPTY);

        return results.stream().mapToLong(ProviderBaseResult::getAffectedRowCount).sum();
    }

    /**
     * ABORT with an existing target throws, and APPEND throws when the target exists but its model
     * cannot generate inserts. In all other cases the method only reports whether the table
     * exists.
     */
    private boolean validateTargetTable(DataInsertParams params,
                                        AbstractTable targetTable,
                                        DataProvider provider) {
        boolean targetTableExists = tableExists(targetTable, provider, abortTracker);

        if (params.existingTableAction().isAbort() && targetTableExists) {
            throw DataInsertException.tableAlreadyExists(targetTable.getFqn());
        }

        if (params.existingTableAction().isAppend() && targetTableExists && !targetTable.canGenerateInsert()) {
            throw DataInsertException.insertForbidden(targetTable.getFqn());
        }

        return targetTableExists;
    }

    /**
     * The name generator is capped at the platform's maximum table-name length and seeds the aux
     * name from the target name. The same generator is returned so the RENAME action can produce
     * the backup name. The aux table already exists in the database when this method returns.
     */
    private CreateAuxTableResult createAuxTable(
            DataInsertParams params,
            PlatformSchemaHelper schemaHelper,
            DateTimeOptions dataTimeOptions, DataProvider provider) {
        RandomTableNameGenerator randomTableNameGenerator = new RandomTableNameGenerator(
                idGenerator,
                schemaHelper.getLimits().getMaxTableNameLength());
        AbstractTable auxTable = this.getAuxTable(
                randomTableNameGenerator.getRandomTableName(params.targetTableName()),
                params,
                dataTimeOptions);
        createTable(auxTable, provider);
        return new CreateAuxTableResult(auxTable, randomTableNameGenerator);
    }

    private InsertDataIntoAuxTableResult insertDataIntoAuxTable(
            DataInsertParams params,
            AbstractTable auxTable,
            DataTypeChecker dataTypeChecker,
            AdvancedQueryGeneratorOptions queryOptions,
            DataProvider provider) {
        return new InsertDataIntoAuxTableResult(
                insert(auxTable, params.schema(), params.rowsReader(), queryOptions, dataTypeChecker, provider));
    }

    private void copyAuxDataIntoTargetTable(
            DataInsertParams params,
            AbstractTable targetTable,
            AbstractTable auxTable,
            boolean targetTableExists,
            List<Column<?>> targetColumns,
            RandomTableNameGenerator randomTableNameGenerator,
            DateTimeOptions dateTimeOptions,
            DataProvider provider
    ) {
        // If the target is missing, every action simply renames the aux table into its place.
        if (!targetTableExists) {
            // target table doesn't exists. Rename auxiliary table to target.
            renameAuxTableIntoTarget(auxTable, targetTable, targetColumns, dateTimeOptions, provider);
        } else {
            // target table exists
            switch (params.existingTableAction()) {
                case ABORT -> throw DataInsertException.tableAlreadyExists(targetTable.getFqn());
                case APPEND -> appendAuxTableIntoTarget(auxTable, targetTable, targetColumns, dateTimeOptions, provider);
                // The original table is first moved to a random backup name, which puts its data
                // out of the way. If the next rename fails, only the table under the target name
                // is dropped, and the original stays under the backup name.
                case RENAME -> {
                    // rename original to new random, preserving data. Rename aux table in place of original.
                    renameTableAndRenameBackOnError(
                            targetTable,
                            randomTableNameGenerator.getRandomTableName(targetTable.getName()),
                            params,
                            provider);
                    renameAuxTableIntoTarget(auxTable, targetTable, targetColumns, dateTimeOptions, provider);
                }
                case RECREATE -> {
                    // The target is dropped first so its name is free for the rename; the original
                    // data is not kept.
                    dropTableIfExists(targetTable, provider, abortTracker); // drop target
                    renameAuxTableIntoTarget(auxTable, targetTable, targetColumns, dateTimeOptions, provider); // rename aux table to target
                }
                // Any other action copies nothing, and the aux table with its rows is dropped in
                // doInsert's finally block.
                default -> {
                }
            }
        }
    }

    /**
     * Picks the first platform primitive type whose name or any alias equals the given type,
     * ignoring case, and throws an unsupported-type error when none matches. Precision is kept
     * only if the type supports it, and scale only if it is supported both in computation and in
     * DDL. For example, "NUMERIC" with precision 10 and scale 2, on a type that allows precision
     * but not DDL scale, gives ("NUMERIC", 10, null).
     */
    protected BaseDataType buildDataType(final String type, final Long precision, final Integer scale) {
        DataTypeDescription description = getPrimitiveDataTypes().stream()
                .filter(primitiveDataType ->
                        DataTypeUtils.expandWithAliases(List.of(primitiveDataType)).stream()
                                .anyMatch(type::equalsIgnoreCase))
                .findFirst().orElseThrow(() -> new QuabevelRuntimeException(Messages.getDataTypeIsNotSupportedMessage(type)));

        //check scale and precision according platform computing type, not according column type
        boolean isScaleSupported = description.isScaleSupported() && description.isScaleSupportedInDDL();

        return new BaseDataType(
                type,
                description.isPrecisionSupported() ? precision : null,
                isScaleSupported ? scale : null);
    }

    /**
     * List of all supported by platform primitive data types.
     *
     * @return data types
     */
    protected abstract Collection<DataTypeDescription> getPrimitiveDataTypes();

    /**
     * Fix parameters according platform specific.
     *
     * @param params parameters
     * @return fixed parameters
     */
    protected abstract DataInsertParams fixOverridesAndExtraProperties(DataInsertParams params);

    /**
     * Convenience overload that wraps the single override and extra property in one-element lists.
     */
    protected DataInsertParams fixOverridesAndExtraProperties(@Nonnull final DataInsertParams params,
                                                              @Nonnull final String override,
                                                              @Nonnull final String extraProperty) {
        return fixOverridesAndExtraProperties(params, List.of(override), List.of(extraProperty));
    }

    /**
     * Builds a new params object in which only the connection overrides and extra properties are
     * recomputed; each one is fixed using its own list of names and the other collection. All
     * other fields are copied unchanged.
     */
    protected DataInsertParams fixOverridesAndExtraProperties(@Nonnull final DataInsertParams params,
                                                              @Nonnull final List<String> overrides,
                                                              @Nonnull final List<String> extraProperties) {
        return new DataInsertParams(
                params.targetTableName(),
                params.existingTableAction(),
                params.schema(),
                params.advancedTableConfiguration(),
                CommonDataInsertUtils.fixCollection(
                        params.connectionOverrides(),
                        overrides,
                        params.connectionExtraProperties()),
                CommonDataInsertUtils.fixCollection(
                        params.connectionExtraProperties(),
                        extraProperties,
                        params.connectionOverrides()),
                params.rowsReader(),
                params.advancedQueryOptions(),
                params.isTemporary(),
                params.ensureTableParents());
    }

    /**
     * Do cleanup. We should cancel thread interruption because if something caused interruption,
     * we still MUST do cleaning it.
     */
    protected void compensate(Runnable runnable) {
        // Clears the thread's interrupt flag so that a pending interruption, for example one
        // caused by an abort, does not stop the cleanup queries. The flag is not set again
        // afterwards. Only Exceptions are caught and logged; Errors still propagate.
        Thread.interrupted();
        try {
            runnable.run();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * A null aux table means it was never created, so there is nothing to drop.
     */
    private void dropAuxTableIfPresent(final AbstractTable auxTable, final DataProvider provider) {
        if (auxTable != null) {
            compensate(() -> dropTableIfExists(auxTable, provider, null));
        }
    }

    @Override
    public AbortTracker getAbortTracker() {
        return abortTracker;
    }

    @Override
    public void setSourceType(final DataInsertSourceType sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void setQueryOrigin(@Nullable final QueryOrigin queryOrigin) {
        this.queryOrigin = queryOrigin;
    }

    private record CreateAuxTableResult(AbstractTable auxTable, RandomTableNameGenerator randomTableNameGenerator) {
    }

    /**
     * Holds the primitive long returned by insert after boxing.
     */
    private record InsertDataIntoAuxTableResult(Long rowsInserted) {
    }
}
