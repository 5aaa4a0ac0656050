/*
 * Drives script runs from an editor. prepareScript builds a prepared representation for the chosen
 * run mode, selection and execution mode. getBlockExecutor then returns an executor that runs one
 * block per call, with raw output streamed to resultConsumer along with its output type. Parameter
 * parsing, closing a session's connection and aborting a query are separate entry points keyed by
 * platform or session.
 */
package com.quabevel.pro.dbbrowser.api;

import com.quabevel.pro.dbbrowser.api.enums.ExecutionMode;
import com.quabevel.pro.dbbrowser.api.enums.QueryExecutionCall;
import com.quabevel.pro.dbbrowser.api.enums.RunQueryMode;
import com.quabevel.pro.dbbrowser.api.representations.RangeRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.ScriptResourceRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.BlockRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.PrepareScriptRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryOutputType;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryParameterRepresentation;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

public interface QueryExecutionApplicationService {

    PrepareScriptRepresentation prepareScript(
            String connectionId,
            ScriptResourceRepresentation scriptResource,
            RunQueryMode runMode,
            int selectionStart,
            @Nullable RangeRepresentation selectionEnd,
            boolean includeTests,
            ExecutionMode executionMode
    );

    /**
     * selectionEnd and limitResultSet may be null; every other argument is required.
     */
    SingleBlockExecutor getBlockExecutor(
            String connectionId,
            String sessionId,
            ScriptResourceRepresentation resource,
            List<String> testsFiles,
            RunQueryMode runMode,
            @Nullable RangeRepresentation selectionEnd,
            @Nullable Integer limitResultSet,
            Collection<QueryParameterRepresentation> parameters,
            QueryExecutionCall queryExecutionCall,
            BiConsumer<InputStream, QueryOutputType> resultConsumer,
            final boolean transactionOption
    );

    /**
     * close() is redeclared without a throws clause, so the executor fits try-with-resources
     * without handling a checked exception. Close it after the last block.
     */
    interface SingleBlockExecutor extends AutoCloseable {

        /**
         * Each call returns one Execution in the same shape ExecutionSummary uses, so results can
         * be gathered into a summary.
         */
        ExecutionSummaryService.ExecutionSummary.Execution executeBlock(BlockRepresentation block, int statementsIdx);

        @Override
        void close();
    }

    Collection<QueryParameterRepresentation> parseParameters(String platformName, String code, String script);

    void closeConnection(String sessionId);

    void abortQuery(String sessionId);
}
