package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.BlockResultType;
import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;

import java.io.InputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nullable;

/**
 * Runs SQL on per-thread connections chosen by thread index.
 */
public interface SqlExecutor {

    /**
     * Execute SQL queries with configurable parameters and handling for results.
     *
     * @param queries List of SQL queries to execute
     * @param executionOptions Options to control the SQL execution
     * @param processingSettings Configuration settings for query processing
     * @param resultConsumer Consumer for the given InputStream containing the execution results
     *                       Stream consumption should happen within the callback
     * @param blockResultType Type of result to return (optional)
     * @return QuabevelScriptExecutionResult containing the execution results
     * @throws SqlExecutionError When query execution fails
     */
    QuabevelScriptExecutionResult execute(List<String> queries, ExecutionOptions executionOptions, ProcessingSettings processingSettings,
        @Nullable Consumer<InputStream> resultConsumer,
        @Nullable BlockResultType blockResultType) throws SqlExecutionError;

    <T> Optional<T> executeSingleValue(String query, ExecutionOptions executionOptions, Class<T> clazz)
        throws SqlExecutionError;

    List<List<Object>> executeSingleResultRows(String query, ExecutionOptions executionOptions, List<Class> clazzList)
        throws SqlExecutionError;

    void run(String query, ExecutionOptions executionOptions) throws SqlExecutionError;

    QuabevelScriptExecutionResult createAndWriteEmptyResult(@Nullable String query, long rowNumber, final Duration executionTime);

    QuabevelScriptExecutionResult constructEmptyResult(Instant startTime, long rowNumber, final Duration executionTime,
        @Nullable ConnectedProduct product);

    /**
     * Closing the handle ends the thread-index scope, and abortExecution cancels the work running
     * in it.
     */
    interface AbortableThread extends NoThrowsAutoClosable {
        void abortExecution();
    }

    AbortableThread withThreadIndex(int threadIndex);

    void closeConnection(int threadIndex);

    Optional<ConnectedProduct> lastProduct();
}
