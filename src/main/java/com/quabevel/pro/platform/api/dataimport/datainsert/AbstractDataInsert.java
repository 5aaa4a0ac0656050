/*
 * Loads rows into a database table through a staging table with a random name. doInsert opens a
 * data provider, validates the target, creates the staging table, inserts the generated rows into
 * it, checks the target again, and then moves the data by renaming, appending, or dropping and
 * renaming, depending on the existing-table action. The staging table is dropped and the provider
 * closed in finally. Subclasses supply the SQL generator, name resolution, metadata reader,
 * insertability check and parameter fixing. generateSql builds the same DDL and inserts for the
 * target without running them.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert;

import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.sqlgenerator.DataInsertSqlGenerator;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.PlatformSchemaHelper;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.CommonDataInsertUtils;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptionsExtractor;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryOrigin;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderBaseResult;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDataInsert implements DataInsert {

    private static final Logger log = LoggerFactory.getLogger(AbstractDataInsert.class);

    private final PlatformInstance platformInstance;
    private final IdGenerator idGenerator;
    /**
     * May be null; it is passed to the provider queries and checked in doInsert to turn a failure
     * into an aborted exception.
     */
    protected final AbortTracker abortTracker;
    /**
     * Stays null until setSourceType is called; doInsert passes it to the query option extractor.
     */
    private DataInsertSourceType sourceType;

    /**
     * Handed to each provider that doInsert creates.
     */
    @Nullable
    private QueryOrigin queryOrigin;

    protected AbstractDataInsert(@Nonnull PlatformInstance platformInstance, @Nonnull IdGenerator idGenerator,
            @Nullable AbortTracker abortTracker) {
        this.platformInstance = platformInstance;
        this.idGenerator = idGenerator;
        this.abortTracker = abortTracker;
    }

    @Override
    public String getPlatform() {
        return platformInstance.getPlatformInfo().getPlatform().getId();
    }

    protected abstract DataInsertSqlGenerator getDataInsertSqlGenerator();

    protected abstract DbObjectFqn getTargetTableFqn(String tableName, DataInsertParams params);

    /**
     * Receives a randomly generated name, so staging tables do not collide with the target or with
     * each other.
     */
    protected abstract DbObjectFqn getAuxTableFqn(String tableName, DataInsertParams params);

    @Override
    public DataInsertResult doInsert(final DataInsertParams initialParams) {
        var params = fixOverridesAndExtraProperties(initialParams);
        // Set only after the staging DDL has run, so finally does not drop a table whose creation
        // failed.
        DbObjectFqn auxTableFqn = null;
        DataProvider provider = null;

        try {
            provider = platformInstance.createDataProvider(params.connectionOverrides().getParameters(),
                                                           DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS);
            provider.setQueryOrigin(this.queryOrigin);

            var targetTableFqn = getTargetTableFqn(params.targetTableName(), params);

            // This first check fails fast, before any staging work: ABORT with an existing target,
            // or APPEND into a table that is not insertable.
            var targetTableExists = validateTargetTable(params, targetTableFqn, provider);

            final var schemaHelper = (PlatformSchemaHelper) platformInstance.getPlatformInfo();
            final var dataTypeChecker = schemaHelper.getDataTypeChecker();
            final var queryOptions =
                    AdvancedQueryGeneratorOptionsExtractor.extract(initialParams.advancedQueryOptions(),
                                                                   this.sourceType);

            // Names are capped at the platform's maximum length; the same generator names both the
            // staging table and the renamed-away target in the RENAME case.
            var randomTableNameGenerator =
                    new RandomTableNameGenerator(idGenerator, schemaHelper.getLimits().getMaxTableNameLength());

            // complete staging into a temp table
            var createAuxTableResult =
                    createAuxTable(params, queryOptions.dateTimeOptions(), provider, randomTableNameGenerator);
            auxTableFqn = createAuxTableResult.tableFqn();
            // Columns come from the metadata reader that produced the staging DDL, so the inserts
            // match the created table.
            var auxTableColumns = createAuxTableResult
                    .tableMetadataReader()
                    .readComponentsByFqn(auxTableFqn, EntityCategory.TABLE_COLUMNS)
                    .stream()
                    .map(Column.class::cast)
                    .toList();

            var insertDataIntoAuxTableResult =
                    insertDataIntoAuxTable(params, auxTableFqn, auxTableColumns, dataTypeChecker, queryOptions,
                                           provider);

            // re-check the target table existence before copying the data into it
            targetTableExists = validateTargetTable(params, targetTableFqn, provider);

            copyAuxDataIntoTargetTable(params, targetTableFqn, auxTableFqn, auxTableColumns, targetTableExists,
                                       randomTableNameGenerator, queryOptions.dateTimeOptions(), provider);
            // The row count is the sum from the staging inserts, not from the final copy or rename
            // step.
            return new DataInsertResult(SqlPathUtil.toSqlPathString(targetTableFqn),
                                        insertDataIntoAuxTableResult.rowsInserted());
        } catch (QuabevelAbortedException e) {
            // Rethrown unchanged so that it is not wrapped in a DataInsertException below.
            throw e;
        } catch (RuntimeException | SQLException e) {
            // Once the tracker reports an abort, any failure is reported as an abort, even one
            // caused by the interruption itself.
            if (abortTracker != null && abortTracker.isAborted()) {
                throw abortTracker.createAbortedException(e);
            }
            if (e instanceof DataInsertException dataInsertException) {
                throw dataInsertException;
            }
            throw new DataInsertException(e.getMessage(), e);
        } finally {
            if (provider != null) {
                if (auxTableFqn != null) {
                    // After a successful rename the staging name no longer exists, so this drop
                    // finds nothing; it passes no abort source.
                    dropTableIfExists(auxTableFqn, provider, null);
                }
                provider.close();
            }
        }
    }

    @Override
    public SqlGenerationResult generateSql(DataInsertParams initialParams) {
        final var params = fixOverridesAndExtraProperties(initialParams);
        final var targetTableFqn = getTargetTableFqn(params.targetTableName(), params);
        final var queryOptions =
                AdvancedQueryGeneratorOptionsExtractor.extract(initialParams.advancedQueryOptions(),
                                                               DataInsertSourceType.GRID);
        final DateTimeOptions dateTimeOptions = queryOptions.dateTimeOptions();
        final var metadataReader = getTableMetadataReader(targetTableFqn, params, dateTimeOptions);
        final String ddl = getDataInsertSqlGenerator().generateTableDdl(targetTableFqn, metadataReader,
                                                                        params.isTemporary());
        List<Column> columns = metadataReader.readComponentsByFqn(targetTableFqn, EntityCategory.TABLE_COLUMNS)
                .stream().map(Column.class::cast).toList();
        final InsertWithRowsScriptGenerator insertGen =
                getDataInsertSqlGenerator().getInsertIntoTableGenerator(targetTableFqn, columns, queryOptions);
        // Every column is marked as non-string here, whereas insert asks the DataTypeChecker for
        // each field type.
        var columnInfo = params.schema().stream()
                .map(c -> new RowsReader.ColumnInfo(c.index, false))
                .toArray(RowsReader.ColumnInfo[]::new);

        return new SqlGenerationResult(ddl,
                insertGen.generateInsertQueries(params.rowsReader().read(columnInfo)),
                targetTableFqn.getNameOrThrow());
    }

    /**
     * This default does a plain rename; the column list and date-time options are not used by it.
     */
    protected void renameAuxTableIntoTarget(DbObjectFqn auxTableFqn, List<Column> auxColumns, DbObjectFqn targetTableFqn,
            DateTimeOptions dateTimeOptions, DataProvider provider) {
        renameTableAndDropTargetOnError(auxTableFqn, auxColumns, targetTableFqn, provider);
    }

    /**
     * Renames the staging table to the target's name. If the rename throws, it tries to drop the
     * target, logs any error from that drop, and lets the original exception propagate.
     */
    protected void renameTableAndDropTargetOnError(DbObjectFqn auxTableFqn, List<Column> auxColumns,
            DbObjectFqn targetTableFqn, DataProvider provider) {
        String query = getDataInsertSqlGenerator()
                .generateRenameWithNewName(auxTableFqn, targetTableFqn.getNameOrThrow());
        boolean success = false;
        try {
            provider.executeQuery(query, abortTracker);
            success = true;
        } finally {
            if (!success) {
                try {
                    dropTableIfExists(targetTableFqn, provider, null);
                } catch (Exception ex) {
                    log.error(ex.getMessage(), ex);
                }
            }
        }
    }

    /**
     * In case of errors performs best effort to undo the changes
     */
    protected void renameTableAndRenameBackOnError(DbObjectFqn sourceTableFqn, String newName, DataInsertParams params,
            DataProvider provider) {
        // If the rename fails but a table under newName exists, that table is renamed back to the
        // source name. The rollback query passes no abort source, and its errors are only logged.
        final String query = getDataInsertSqlGenerator().generateRenameWithNewName(sourceTableFqn, newName);
        boolean success = false;
        try {
            provider.executeQuery(query, abortTracker);
            success = true;
        } finally {
            if (!success) {
                try {
                    // newName is resolved through getTargetTableFqn, so it is looked up in the
                    // target's namespace.
                    DbObjectFqn newTableFqn = getTargetTableFqn(newName, params);
                    if (tableExists(newTableFqn, provider, null)) {
                        provider.executeQuery(
                                getDataInsertSqlGenerator()
                                        .generateRenameWithNewName(newTableFqn, sourceTableFqn.getNameOrThrow()),
                                null);
                    }
                } catch (Exception ex) {
                    log.error(ex.getMessage(), ex);
                }
            }
        }
    }

    /**
     * Runs a single INSERT ... SELECT from the staging table into the target, applying the
     * date-time options.
     */
    protected void appendAuxTableIntoTarget(DbObjectFqn auxTableFqn, List<Column> auxTableColumns,
            DbObjectFqn tableFqn, DateTimeOptions dateTimeOptions, DataProvider provider) {
        String query = getDataInsertSqlGenerator()
                .generateInsertIntoSelectFrom(tableFqn, auxTableFqn, auxTableColumns, dateTimeOptions);
        provider.executeQuery(query, abortTracker);
    }

    /**
     * Runs an existence query and then a drop as two separate statements.
     */
    protected void dropTableIfExists(DbObjectFqn tableFqn, DataProvider provider, AbortedSource abortedSource) {
        if (tableExists(tableFqn, provider, abortedSource)) {
            dropTable(tableFqn, provider, abortedSource);
        }
    }

    protected void dropTable(DbObjectFqn tableFqn, DataProvider provider, AbortedSource abortedSource) {
        provider.executeQuery(getDataInsertSqlGenerator().generateDropTable(tableFqn), abortedSource);
    }

    /**
     * Consulted only when the action is APPEND and the target already exists.
     */
    protected abstract boolean isInsertable(DbObjectFqn tableFqn, DataProvider provider);

    protected boolean tableExists(DbObjectFqn tableFqn, DataProvider provider, AbortedSource abortedSource) {
        // The table counts as existing when the generated query returns any single value.
        return provider.getSingleValue(
                getDataInsertSqlGenerator().generateTableExists(tableFqn, provider.getOrCreateAndCacheSqlQuoter()),
                abortedSource).isPresent();
    }

    protected abstract MetadataReader getTableMetadataReader(DbObjectFqn tableFqn, DataInsertParams params,
            DateTimeOptions dateTimeOptions);

    /**
     * Marks each schema field as string or not by its type name, lets the generator split the rows
     * into insert queries, and sums the affected rows. For example, queries affecting 500 and 300
     * rows give 800.
     */
    private long insert(DbObjectFqn targetTable, List<Column> targetColumns,
            List<PlatformFieldRepresentation> schema, RowsReader rowsReader,
            AdvancedQueryGeneratorOptions queryOptions, DataTypeChecker dataTypeChecker, DataProvider provider) {
        long rowsInserted = 0;

        var columnInfo =
                schema.stream().map(c -> new RowsReader.ColumnInfo(c.index,
                                                                   dataTypeChecker.isStringDataType(c.type.name)))
                        .toArray(RowsReader.ColumnInfo[]::new);

        final InsertWithRowsScriptGenerator insertGen =
                getDataInsertSqlGenerator().getInsertIntoTableGenerator(targetTable, targetColumns, queryOptions);

        var queries = insertGen.generateInsertQueries(rowsReader.read(columnInfo));
        for (var query : queries) {
            rowsInserted += executeQueryCountingRows(query, provider, this.abortTracker);
        }

        return rowsInserted;
    }

    private long executeQueryCountingRows(String query, DataProvider provider, AbortedSource abortedSource) {
        // One query may yield several results, so the affected counts of all of them are added; no
        // results gives 0.
        Collection<ProviderBaseResult> results = provider.getProviderResults(query, abortedSource,
                                                                             QueryExecutionOptions.EMPTY);
        return results.stream().mapToLong(ProviderBaseResult::getAffectedRowCount).sum();
    }

    /**
     * Returns whether the target exists. It throws only for ABORT with an existing table, or for
     * APPEND into a table that is not insertable; RENAME and RECREATE always pass.
     */
    private boolean validateTargetTable(DataInsertParams params, DbObjectFqn targetTableFqn, DataProvider provider) {
        final boolean targetTableExists = tableExists(targetTableFqn, provider, abortTracker);

        if (params.existingTableAction().isAbort() && targetTableExists) {
            throw DataInsertException.tableAlreadyExists(SqlPathUtil.toSqlPathString(targetTableFqn));
        }

        if (params.existingTableAction().isAppend() && targetTableExists && !isInsertable(targetTableFqn, provider)) {
            throw DataInsertException.insertForbidden(SqlPathUtil.toSqlPathString(targetTableFqn));
        }

        return targetTableExists;
    }

    private CreateAuxTableResult createAuxTable(DataInsertParams params, DateTimeOptions dateTimeOptions,
            DataProvider provider, RandomTableNameGenerator randomTableNameGenerator) {
        // The random name is derived from the target table name and resolved through
        // getAuxTableFqn.
        var auxTableFqn = getAuxTableFqn(randomTableNameGenerator.getRandomTableName(params.targetTableName()), params);
        var auxTableMetadataReader = getTableMetadataReader(auxTableFqn, params, dateTimeOptions);
        // The isTemporary flag from the params is passed to the staging DDL as well.
        var query = getDataInsertSqlGenerator().generateTableDdl(auxTableFqn, auxTableMetadataReader,
                                                                 params.isTemporary());
        provider.executeQuery(query, abortTracker);
        return new CreateAuxTableResult(auxTableFqn, auxTableMetadataReader);
    }

    private InsertDataIntoAuxTableResult insertDataIntoAuxTable(DataInsertParams params, DbObjectFqn auxTableFqn,
            List<Column> auxTableColumns, DataTypeChecker dataTypeChecker,
            AdvancedQueryGeneratorOptions queryOptions, DataProvider provider) {
        return new InsertDataIntoAuxTableResult(
                insert(auxTableFqn, auxTableColumns, params.schema(), params.rowsReader(), queryOptions, dataTypeChecker,
                       provider));
    }

    private void copyAuxDataIntoTargetTable(DataInsertParams params, DbObjectFqn targetTableFqn,
            DbObjectFqn auxTableFqn, List<Column> auxTableColumns, boolean targetTableExists,
            RandomTableNameGenerator randomTableNameGenerator, DateTimeOptions dateTimeOptions,
            DataProvider provider) {
        // targetTableExists comes from the second validation, made after the staging data is
        // loaded.
        if (!targetTableExists) {
            // the data is built in the aux table, which is then renamed into the target
            renameAuxTableIntoTarget(auxTableFqn, auxTableColumns, targetTableFqn, dateTimeOptions, provider);
        } else {
            switch (params.existingTableAction()) {
                case ABORT -> throw DataInsertException.tableAlreadyExists(
                        SqlPathUtil.toSqlPathString(targetTableFqn));
                case APPEND -> appendAuxTableIntoTarget(auxTableFqn, auxTableColumns, targetTableFqn, dateTimeOptions,
                                                        provider);
                case RENAME -> {
                    // The existing target is first moved to a random name and kept there; then the
                    // staging table takes the target's name.
                    renameTableAndRenameBackOnError(targetTableFqn,
                                                    randomTableNameGenerator.getRandomTableName(
                                                            targetTableFqn.getNameOrThrow()), params, provider);
                    renameAuxTableIntoTarget(auxTableFqn, auxTableColumns, targetTableFqn, dateTimeOptions, provider);
                }
                case RECREATE -> {
                    // Unlike the cleanup drops, this drop passes the abort tracker.
                    dropTableIfExists(targetTableFqn, provider, abortTracker);
                    // the data is built in the aux table, which is then renamed into the target
                    renameAuxTableIntoTarget(auxTableFqn, auxTableColumns, targetTableFqn, dateTimeOptions, provider);
                }
                // Any other action leaves the target untouched; the staging table is later dropped
                // by doInsert's finally.
                default -> {
                }
            }
        }
    }

    protected abstract DataInsertParams fixOverridesAndExtraProperties(DataInsertParams params);

    protected DataInsertParams fixOverridesAndExtraProperties(DataInsertParams params, String override,
            String extraProperty) {
        return fixOverridesAndExtraProperties(params, List.of(override), List.of(extraProperty));
    }

    /**
     * Rebuilds the params with connectionOverrides and connectionExtraProperties passed through
     * CommonDataInsertUtils.fixCollection, each taking the other collection as its third argument;
     * every other field is copied unchanged.
     */
    protected DataInsertParams fixOverridesAndExtraProperties(DataInsertParams params, List<String> overrides,
            List<String> extraProperties) {
        return new DataInsertParams(params.targetTableName(), params.existingTableAction(),
                                    params.schema(),
                                    params.advancedTableConfiguration(),
                                    CommonDataInsertUtils.fixCollection(params.connectionOverrides(), overrides,
                                                                        params.connectionExtraProperties()),
                                    CommonDataInsertUtils.fixCollection(params.connectionExtraProperties(),
                                                                        extraProperties, params.connectionOverrides()),
                                    params.rowsReader(),
                                    params.advancedQueryOptions(),
                                    params.isTemporary(),
                                    params.ensureTableParents());
    }

    @Override
    public AbortTracker getAbortTracker() {
        return this.abortTracker;
    }

    @Override
    public void setSourceType(final DataInsertSourceType sourceType) {
        // Takes effect only for later doInsert calls; generateSql ignores it.
        this.sourceType = sourceType;
    }

    @Override
    public void setQueryOrigin(@Nullable final QueryOrigin queryOrigin) {
        this.queryOrigin = queryOrigin;
    }

    /**
     * Holds the long total from insert as a boxed Long.
     */
    private record InsertDataIntoAuxTableResult(Long rowsInserted) {
    }
}
