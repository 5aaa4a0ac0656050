package com.quabevel.script.api.execution.sql;

import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.execution.Recordset;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * Platform-specific SQL operations for staging data, table creation and publication.
 */
public interface SqlScriptService {

    boolean supported();

    SqlScriptService fork(ExecutionMonitoringService monitoringService, QueryTagsService forkedQueryTagsService);

    /**
     * By default the block runs directly with no extra scope.
     */
    default <T> T withQuabevelScriptBlockScope(Supplier<T> blockExecution) {
        return blockExecution.get();
    }

    @Nullable
    PlatformSpecificPublicationProperties platformSpecificPublication();

    /**
     * @return The list of modes that are supported by this provider.
     */
    List<StagedDataMode> allowedStagedDataModes();

    /**
     * @return The list of modes that are supported by this provider for external publication.
     */
    List<StagedDataMode> publicationAllowedStagedDataModes();

    /**
     * @return The list of modes that are supported by this provider for LLM use.
     */
    List<StagedDataMode> llmAllowedStagedDataModes();

    /**
     * @return The preferred mode for reading from this relation.
     */
    StagedDataMode preferredRelationMode(String relationName);

    CreateTempTableResult createTempTableAs(String selectQuery, String name) throws SqlExecutionError;

    CreateTempTableResult createEphemeralTableAs(String selectQuery, String name) throws SqlExecutionError;

    SelectAll generateSelectAll(@Nullable String schema, String tableName);

    boolean tableExists(@Nullable String schema, String tableName);

    void dropTable(@Nullable String schema, String name) throws SqlExecutionError;

    /**
     * Creates a table from a query.
     *
     * @param schema the schema of the table, or {@code null}
     * @param tableName the name of the table to create
     * @param query the query to create the table as
     * @param dialectAttributes platform-specific attributes, or {@code null}
     * @return the execution result
     * @throws SqlExecutionError if there is an error creating the table
     */
    QuabevelScriptExecutionResult createTableAs(@Nullable String schema, String tableName,
                                               String query, @Nullable Map<String, Object> dialectAttributes) throws SqlExecutionError;

    QuabevelScriptExecutionResult createViewAs(@Nullable String schema, String viewName,
            String query, @Nullable Map<String, Object> dialectAttributes) throws SqlExecutionError;

    QuabevelScriptExecutionResult appendToTable(@Nullable String schema, String tableName,
            String query, @Nullable Map<String, Object> dialectAttributes) throws SqlExecutionError;

    boolean isMergeSupported();

    QuabevelScriptExecutionResult mergeToTable(@Nullable String schema, String targetTableName,
            String query, @Nullable Map<String, Object> dialectAttributes, List<String> identifierFields,
            List<String> updateColumns, List<String> allColumns) throws SqlExecutionError;

    boolean isTableCreationFromRecordsetSupported();

    CreateTable createTempTableFromRecordset(String recordsetReference, Recordset recordset) throws SqlExecutionError;

    CreateTable createEphemeralTableFromRecordset(String recordsetReference, Recordset recordset) throws SqlExecutionError;

    /**
     * Ways that intermediate data can be staged for use by later queries.
     */
    enum StagedDataMode {
        TEMP_TABLE,
        EPHEMERAL_TABLE,
        SUBQUERY,
        CTE;
    }

    record CreateTempTableResult(String tableName) {
    }

    record SelectAll(String query) {
    }

    record CreateTable(String query, String tableName, OffsetCoordinates sourceQueryRange) {
    }

}
