/*
 * Implements the platform entity-creation service on top of a SqlExecutor. The four script-running
 * methods follow the same path: the script first receives statement query tags from
 * QueryTagsService, the tagged text is tracked as an SQL_EXECUTION operation, it runs with default
 * execution options, and any failure is converted to SqlExecutionError by handleError. The
 * remaining methods hand out the injected collaborators or delegate lookups to them, converting
 * failures to SqlExecutionError only for column names.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsert;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.TableColumnsProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;
import com.quabevel.script.api.monitoring.Operation;
import com.pivovarit.function.ThrowingSupplier;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

class PlatformPluginEntityCreatorService implements EntityCreator.EntityCreatorService<SqlExecutionError> {
    private final SqlExecutor sqlExecutor;
    private final ExecutionMonitoringService monitoringService;
    private final QueryTagsService queryTagAdapter;
    private final SqlQuoterContainer sqlQuoterContainer;
    /**
     * Called on every getDataProvider request and again each time the driver-version supplier
     * runs.
     */
    private final Supplier<DataProvider> dataProviderSupplier;
    private final NamesByCategorySupplier getNamesByCategory;
    private final Supplier<TableColumnsProvider> tableColumnsProvider;
    private final Consumer<InputStream> streamConsumer;
    private final TempTableNameProvider tempTableNameProvider;
    private final PlatformInfo platformInfo;
    private final Supplier<DataInsert> dataInsertProvider;

    public PlatformPluginEntityCreatorService(
            SqlExecutor sqlExecutor,
            ExecutionMonitoringService monitoringService,
            QueryTagsService queryTagAdapter,
            SqlQuoterContainer sqlQuoterContainer,
            Supplier<DataProvider> dataProviderSupplier,
            NamesByCategorySupplier getNamesByCategory,
            Supplier<TableColumnsProvider> tableColumnsProvider,
            Consumer<InputStream> streamConsumer,
            TempTableNameProvider tempTableNameProvider,
            PlatformInfo platformInfo,
            Supplier<DataInsert> dataInsertProvider) {
        this.sqlExecutor = sqlExecutor;
        this.monitoringService = monitoringService;
        this.queryTagAdapter = queryTagAdapter;
        this.sqlQuoterContainer = sqlQuoterContainer;
        this.dataProviderSupplier = dataProviderSupplier;
        this.getNamesByCategory = getNamesByCategory;
        this.tableColumnsProvider = tableColumnsProvider;
        this.streamConsumer = streamConsumer;
        this.tempTableNameProvider = tempTableNameProvider;
        this.platformInfo = platformInfo;
        this.dataInsertProvider = dataInsertProvider;
    }

    @Override
    public QuabevelScriptExecutionResult execute(String script, @Nullable QueryRange originalQueryRange)
            throws SqlExecutionError {
        // Tagging happens before the try block, so an exception thrown while adding tags escapes
        // unconverted and is not tracked.
        var finalScript = queryTagAdapter.setStatementQueryTags(script);
        // The tracker is closed by try-with-resources before the catch clause runs, so monitoring
        // ends before error conversion.
        try (NoThrowsAutoClosable ignored = monitoringService.track(Operation.Type.SQL_EXECUTION, finalScript.script())) {
            // Only the tagged script is executed, as a one-element list, and output streams go to
            // streamConsumer.
            return sqlExecutor.execute(
                    List.of(finalScript.script()),
                    ExecutionOptions.defaultOpts(),
                    ProcessingSettings.NO_LIMIT,
                    streamConsumer,
                    null);
        } catch (Exception t) {
            // The shift accounts both for text added by tagging and for where this script sits in
            // the original source.
            throw handleError(t, calculateShift(originalQueryRange, finalScript));
        }
    }

    @Override
    public DbObjectName getTempTableName(String userInputTableName) {
        return tempTableNameProvider.getTempTableName(userInputTableName);
    }

    private static QueryRangeShift calculateShift(
            @Nullable QueryRange originalQueryRange, StatementQueryTagSqlGenerator.StatementWithQueryTag finalScript) {
        var baseShift = finalScript.queryRange();
        if (originalQueryRange != null) {
            return new QueryRangeShift(
                    baseShift.offsetShift() + originalQueryRange.start(),
                    baseShift.lineShift() + originalQueryRange.position().line(),
                    baseShift.columnShift() + originalQueryRange.position().column());
        }
        return baseShift;
    }

    @Override
    public <T> Optional<T> executeSingleValue(String script, Class<T> cls) throws SqlExecutionError {
        var finalScript = queryTagAdapter.setStatementQueryTags(script);
        try (NoThrowsAutoClosable ignored = monitoringService.track(Operation.Type.SQL_EXECUTION, finalScript.script())) {
            return sqlExecutor.executeSingleValue(finalScript.script(), ExecutionOptions.defaultOpts(), cls);
        } catch (Exception t) {
            // Single-value and row queries pass no shift, so their errors carry no position
            // adjustment.
            throw handleError(t, null);
        }
    }

    @Override
    public List<List<Object>> executeSingleResultRows(String script, List<Class> columnDataTypes)
            throws SqlExecutionError {
        var finalScript = queryTagAdapter.setStatementQueryTags(script);
        try (NoThrowsAutoClosable ignored = monitoringService.track(Operation.Type.SQL_EXECUTION, finalScript.script())) {
            return sqlExecutor.executeSingleResultRows(finalScript.script(), ExecutionOptions.defaultOpts(), columnDataTypes);
        } catch (Exception t) {
            throw handleError(t, null);
        }
    }

    @Override
    public void run(String script, @Nullable QueryRange originalQueryRange) throws SqlExecutionError {
        var finalScript = queryTagAdapter.setStatementQueryTags(script);
        try (NoThrowsAutoClosable ignored = monitoringService.track(Operation.Type.SQL_EXECUTION, finalScript.script())) {
            sqlExecutor.run(finalScript.script(), ExecutionOptions.defaultOpts());
        } catch (Exception t) {
            throw handleError(t, calculateShift(originalQueryRange, finalScript));
        }
    }

    @Override
    public DataProvider getDataProvider() {
        return dataProviderSupplier.get();
    }

    @Override
    public Supplier<ProviderConnectionDriverVersion> getDriverVersionSupplier() {
        // The version lookup is deferred until the supplier is called, checked exceptions from it
        // escape undeclared, and a null data provider yields a null version.
        return ThrowingSupplier.sneaky(() -> {
            var dp = getDataProvider();
            return dp != null ? dp.getConnectionInfo().getDriverVersion() : null;
        });
    }

    @Override
    public SqlQuoterContainer getSqlQuoterContainer() {
        return sqlQuoterContainer;
    }

    @Override
    public List<String> getTableColumnNames(Map<EntityCategory, DbObjectName> parentNames, DbObjectName tableName)
            throws SqlExecutionError {
        try {
            // Only the name text of each column is kept, in the provider's order; any failure,
            // including one from obtaining the provider, becomes a SqlExecutionError.
            return tableColumnsProvider.get().getColumns(parentNames, tableName).stream()
                    .map(c -> c.name().getName()).toList();
        } catch (Exception t) {
            throw new SqlExecutionError(t.getMessage(), t);
        }
    }

    @Override
    public Map<EntityCategory, DbObjectName> getNamesByCategory(Map<EntityCategory, DbObjectName> parentNames) {
        // The shared quoter container is handed to the lookup together with the parent names.
        return getNamesByCategory.forParentNames(parentNames, sqlQuoterContainer);
    }

    @Override
    public DataInsert createDataInsert() {
        return dataInsertProvider.get();
    }

    /**
     * An incoming SqlExecutionError is rebuilt with the same message, cause, details and product,
     * with the flag set to true and the given shift attached; anything else is wrapped with its
     * message and itself as cause, without a shift.
     */
    private static SqlExecutionError handleError(Throwable t, @Nullable QueryRangeShift queryRangeShift) {
        if (t instanceof SqlExecutionError e) {
            return new SqlExecutionError(
                    e.getMessage(), e.getCause(), e.getErrorDetails(), e.getProduct(), true, queryRangeShift);
        }
        return new SqlExecutionError(t.getMessage(), t);
    }

    @Override
    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    /**
     * Functional shape for the category-name lookup, which receives the quoter container alongside
     * the parent names.
     */
    interface NamesByCategorySupplier {
        Map<EntityCategory, DbObjectName> forParentNames(
                Map<EntityCategory, DbObjectName> parentNames, SqlQuoterContainer sqlQuoterContainer);
    }
}
