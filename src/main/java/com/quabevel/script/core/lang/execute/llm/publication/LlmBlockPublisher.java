package com.quabevel.script.core.lang.execute.llm.publication;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.api.execution.Recordset;
import com.quabevel.script.api.execution.RecordsetSchema;
import com.quabevel.script.api.execution.llm.LlmExecutor;
import com.quabevel.script.api.execution.sql.SqlExecutionContext;
import com.quabevel.script.api.execution.sql.SqlExecutionError;
import com.quabevel.script.api.execution.sql.SqlScriptService;
import com.quabevel.script.api.monitoring.Operation;
import com.quabevel.script.core.lang.execute.BlockExecutionContext;
import com.quabevel.script.core.lang.execute.CodeBlockExecutor;
import com.quabevel.script.core.lang.execute.sql.SqlBodyStatement;
import com.quabevel.script.core.lang.execute.sql.SqlExecutionUtil;
import com.quabevel.script.core.lang.execute.sql.StagedDataNameGenerator;
import com.quabevel.script.core.lang.execute.sql.publication.SqlBlockPublisher;
import com.quabevel.script.core.lang.execute.sql.publication.SqlBlockPublisherProvider;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeExecutionResult;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationDbObjectConfig;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationType;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Publishes an LLM block by staging the model's recordset in a SQL table and then delegating to
 * the regular SQL publisher, so LLM output follows the same publication path as a SQL block.
 */
public final class LlmBlockPublisher {
    private static final Logger log = LoggerFactory.getLogger(LlmBlockPublisher.class);

    private final SqlBlockPublisherProvider sqlPublisherProvider;
    private final StagedDataNameGenerator stagedDataNameGenerator;

    public LlmBlockPublisher(StagedDataNameGenerator stagedDataNameGenerator,
            SqlBlockPublisherProvider sqlPublisherProvider) {
        this.stagedDataNameGenerator = stagedDataNameGenerator;
        this.sqlPublisherProvider = sqlPublisherProvider;
    }

    /**
     * Pipeline for LLM blocks:
     *
     * <p>1. Forbid view publication.<br>
     * 2. Reference + AS DATA shortcut – fetch the target object directly via
     * {@code SELECT * FROM &lt;target&gt;} without calling the LLM.<br>
     * 3. Require {@code sqlExecutionContext()} to exist and enforce that its mode intersects with
     * {@code llmAllowedStagedDataModes()} (fail fast if not).<br>
     * 4. Call the LLM to obtain a {@link Recordset} (result stream).<br>
     * 5. Stage that recordset into a SQL staging table using the first allowed mode.<br>
     * 6. Select rows from the staged table as if the user wrote
     * {@code SELECT * FROM STG / &lt;tmp&gt;}.<br>
     * 7. Hand that virtual SELECT to the SQL publisher, which executes the final publication.
     */
    public RuntimeObject publish(Interpreter interpreter, RecordsetSchema recordsetSchema,
            BlockExecutionContext executionContext, CodeBlockExecutor.CodeBlockExecutionOpts opts,
            PublicationConfig config) {
        // 1. check requirements
        if (config.type() == PublicationType.VIEW) {
            // Views are rejected because a view would reference the staging table, and an
            // ephemeral staging table is dropped as soon as publish returns.
            throw new QuabevelScriptException(
                    "View publication is not allowed for LLM blocks. Use 'table' publication type",
                    interpreter.errorPositionFactory().forNode(executionContext.calleeBlock()));
        }

        // 2. reference + as type 'data' + target is set
        if (executionContext.isReferenced() && opts.asData() && config instanceof PublicationDbObjectConfig dbObject) {
            // create statement: select * from <saved table>
            SqlScriptService.SelectAll selectAll = interpreter.sqlExecutionContext().sqlScriptService.generateSelectAll(
                    dbObject.schema(),
                    dbObject.name());
            // execute create statement and return result as data
            SqlExecutionUtil executionUtil = new SqlExecutionUtil(interpreter, opts, executionContext);
            // A referenced block read as data re-reads the already published table, so the LLM is
            // never called on this path and no staging table is created.
            return executionUtil.executeRecordsetReferenceAsData(
                    new SqlBodyStatement(
                            selectAll.query(),
                            executionContext.calleeBlock().getOffsetCoordinates())
            );
        }

        // 3. requires for mode
        SqlExecutionContext sqlExecCtx = Objects.requireNonNull(interpreter.sqlExecutionContext());
        var service = sqlExecCtx.sqlScriptService;
        // The same check is repeated in stageRecordset, but running it here fails the block before
        // the LLM call, so no model work is wasted when nothing can be staged.
        if (llmAllowedModes(service, sqlExecCtx).isEmpty()) {
            throw new QuabevelScriptException(
                    "No supported staging mode available for LLM publication",
                    interpreter.errorPositionFactory().forNode(executionContext.calleeBlock()));
        }

        // 4. execute: LLM -> Recordset
        var recordset = executeToRecordset(interpreter, recordsetSchema, executionContext);

        // 5. run in try block -> stage -> create select all -> publish with sqlPublisherProvider
        try (var stagingTable = stageRecordset(service, sqlExecCtx, executionContext, recordset);
                NoThrowsAutoClosable ignored = interpreter.monitoringService()
                        .track(Operation.Type.PUBLICATION_EXECUTE, config)) {
            // create statement: select * from <staged data><stagingTable type: tmp or stg>
            SqlScriptService.SelectAll selectAll = service.generateSelectAll(null, stagingTable.tableName());
            String selectSql = selectAll.query();

            // create body statement from string: select * from stg_abc
            SqlBodyStatement selectStmt = new SqlBodyStatement(
                    selectSql,
                    new OffsetCoordinates(0, selectSql.length()));

            // start sql publication based on provided config
            SqlBlockPublisher publisher = sqlPublisherProvider.provide(interpreter, config, executionContext);
            // The result is built while the try resources are still open, so the staging table
            // exists for the whole SQL publication and is released only afterwards.
            return new RuntimeExecutionResult(publisher.publish(selectStmt, opts));
        }
    }

    /**
     * Temp tables are preferred over ephemeral ones whenever both are allowed. Only ephemeral
     * tables are dropped on close; temp tables are left to the service.
     */
    private StagingTable stageRecordset(
            SqlScriptService service,
            SqlExecutionContext sqlExecCtx,
            BlockExecutionContext blockExecCtx,
            Recordset recordset) {
        // The requested name goes through the generator, but the table name returned by the
        // service is what gets stored, because the service may change it.
        String tableName = this.stagedDataNameGenerator.generate(blockExecCtx.calleeBlockName());
        var allowedModes = llmAllowedModes(service, sqlExecCtx);
        try {
            if (allowedModes.contains(SqlScriptService.StagedDataMode.TEMP_TABLE)) {
                var created = service.createTempTableFromRecordset(tableName, recordset);
                return new StagingTable(created.tableName(), SqlScriptService.StagedDataMode.TEMP_TABLE, service);
            }
            if (allowedModes.contains(SqlScriptService.StagedDataMode.EPHEMERAL_TABLE)) {
                var created = service.createEphemeralTableFromRecordset(tableName, recordset);
                return new StagingTable(created.tableName(), SqlScriptService.StagedDataMode.EPHEMERAL_TABLE, service);
            }
        } catch (SqlExecutionError e) {
            // The original error is kept as the cause, and its message is copied so the user sees
            // the SQL failure text.
            throw new QuabevelScriptException(e.getMessage(), e);
        }

        // Reached only when the allowed modes contain neither TEMP_TABLE nor EPHEMERAL_TABLE, for
        // example when the only mode in common is some other staged mode.
        throw new QuabevelScriptException("No supported staging mode available for LLM publication");
    }

    /**
     * Returns the modes allowed at script level that the service also accepts for LLM staging, in
     * the script-level order; the result is empty when the two share nothing.
     */
    private static List<SqlScriptService.StagedDataMode> llmAllowedModes(
            SqlScriptService service,
            SqlExecutionContext sqlExecCtx) {
        // staged data modes service supports for LLM
        var llmModes = service.llmAllowedStagedDataModes();
        // filter modes based on staged data modes service allowed + script level allowed
        return sqlExecCtx.allowedModes().stream()
                .filter(llmModes::contains)
                .toList();
    }

    /**
     * Fails with a NullPointerException when no LLM execution context is configured. The block
     * name and body code are passed through as they are.
     */
    private static Recordset executeToRecordset(
            Interpreter interpreter,
            RecordsetSchema recordsetSchema,
            BlockExecutionContext executionContext) {
        LlmExecutor executor = Objects.requireNonNull(
                interpreter.llmExecutionContext(),
                "LLM execution context not available").executor;
        return executor.executeToRecordset(
                executionContext.calleeBlockName(),
                executionContext.body().code(),
                recordsetSchema);
    }

    private record StagingTable(String tableName, SqlScriptService.StagedDataMode mode, SqlScriptService service)
            implements AutoCloseable {
        @Override
        public void close() {
            // A failed drop is logged and not rethrown, so cleanup never hides the publication
            // result or the original exception.
            if (mode() == SqlScriptService.StagedDataMode.EPHEMERAL_TABLE) {
                try {
                    service.dropTable(null, tableName());
                } catch (SqlExecutionError e) {
                    log.warn("Failed to drop staging table '%s'".formatted(tableName()), e);
                }
            }
        }
    }
}
