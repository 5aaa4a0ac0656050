/*
 * Runs script blocks whose body is handed to an LLM executor, always against a recordset schema
 * the block metadata must declare. The result comes back as a raw execution result, an in-memory
 * recordset, a staged SQL table or a void value. `execute` first checks for abort and resolves the
 * schema. It then takes one of four paths: publishing when a publication config applies, the inner
 * ref executor for referenced blocks, a direct recordset for data use, or a plain execution.
 * Referenced recordset results go through the SQL context's staged model store, keyed by block id
 * and arguments. Unexpected runtime failures are rethrown as script errors positioned at the
 * called block.
 */
package com.quabevel.script.core.lang.execute.llm;

import com.quabevel.pro.common.exceptions.TerminalQuabevelRuntimeException;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.Recordset;
import com.quabevel.script.api.execution.RecordsetSchema;
import com.quabevel.script.api.execution.llm.LlmExecutionContext;
import com.quabevel.script.api.execution.llm.LlmExecutor;
import com.quabevel.script.api.execution.sql.PlatformService;
import com.quabevel.script.api.execution.sql.SqlExecutionContext;
import com.quabevel.script.api.execution.sql.SqlExecutionError;
import com.quabevel.script.api.execution.sql.SqlScriptService;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockReturnType;
import com.quabevel.script.core.lang.ast.declaration.ExecutableBlock;
import com.quabevel.script.core.lang.execute.BlockExecutionContext;
import com.quabevel.script.core.lang.execute.CodeBlockExecutor;
import com.quabevel.script.core.lang.execute.ExecutorLanguageObject;
import com.quabevel.script.core.lang.execute.llm.publication.LlmBlockPublisher;
import com.quabevel.script.core.lang.execute.sql.SqlExecutionLanguageConverter;
import com.quabevel.script.core.lang.execute.sql.StagedDataNameGenerator;
import com.quabevel.script.core.lang.execute.sql.publication.SqlBlockPublisherProvider;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeExecutionResult;
import com.quabevel.script.core.lang.runtime.RuntimeLambda;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeRecordsetResult;
import com.quabevel.script.core.lang.runtime.RuntimeRelation;
import com.quabevel.script.core.lang.runtime.RuntimeTable;
import com.quabevel.script.core.lang.runtime.RuntimeTempTable;
import com.quabevel.script.core.lang.runtime.RuntimeVoid;
import com.quabevel.script.core.lang.runtime.meta.block.BlockMetadata;
import com.quabevel.script.core.lang.runtime.meta.block.Messages;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LlmCodeBlockExecutor implements CodeBlockExecutor {

    private static final Logger log = LoggerFactory.getLogger(LlmCodeBlockExecutor.class);

    public static final String LLM = "llm";

    /**
     * Shared with the publisher, and used to name staged tables when the store supplies no cached
     * name.
     */
    private final StagedDataNameGenerator stagedDataNameGenerator;
    private final LlmBlockPublisher llmBlockPublisher;

    /**
     * Creates an LlmCodeBlockExecutor.
     *
     * @param stagedDataNameGenerator generates staged data names for SQL tables
     */
    public LlmCodeBlockExecutor(StagedDataNameGenerator stagedDataNameGenerator) {
        this.stagedDataNameGenerator = stagedDataNameGenerator;
        // The publisher is built once per executor and reuses the same name generator, so
        // published and staged tables are named the same way.
        this.llmBlockPublisher = new LlmBlockPublisher(stagedDataNameGenerator, new SqlBlockPublisherProvider());
    }

    /**
     * Decides whether a caller may reference an LLM block. A missing caller (a top-level
     * reference) is always rejected. Use as data is allowed from any caller. A reference from an
     * "sql" block is allowed only when the platform can create tables from recordsets. Every other
     * caller type is rejected.
     */
    @Override
    public void checkReferenceAllowed(
            Interpreter interpreter,
            @Nullable ExecutableBlock callerBlock,
            ExecutableBlock calleeBlock,
            CodeBlockExecutor.CodeBlockExecutionOpts opts) {

        if (callerBlock == null) {
            // The caller type is passed as null here because there is no caller block to name.
            throw QuabevelScriptException.referenceIsNotAllowed(null, calleeBlock.type(), interpreter.errorPositionFactory().forNode(calleeBlock));
        }

        if (opts.asData()) {
            return;
        }

        String callerBlockType = callerBlock.type();
        if (callerBlockType.equals("sql")) {
            SqlExecutionContext sqlExecutionContext
                    = Objects.requireNonNull(interpreter.sqlExecutionContext());
            if (!sqlExecutionContext.sqlScriptService.isTableCreationFromRecordsetSupported()) {
                // Names the platform in the error by its runtime label, falling back to "current"
                // when no runtime info is available.
                String platformName = interpreter.environment().platformService
                        .currentRuntimeInfo()
                        .map(PlatformService.PlatformRuntimeInfo::label)
                        .orElse("current");
                throw QuabevelScriptException.referenceIsNotAllowedCurrentPlatform(
                        callerBlockType, calleeBlock.type(), platformName, interpreter.errorPositionFactory().forNode(calleeBlock)
                );
            }
            return;
        }

        throw QuabevelScriptException.referenceIsNotAllowed(
                callerBlockType, calleeBlock.type(), interpreter.errorPositionFactory().forNode(calleeBlock)
        );
    }

    /**
     * Fails with NullPointerException when the interpreter has no SQL execution context. The
     * result keeps the context's order and duplicates. For example, context modes [TEMP_TABLE,
     * EPHEMERAL_TABLE] with LLM-allowed [EPHEMERAL_TABLE] give [EPHEMERAL_TABLE].
     */
    @Override
    public List<SqlScriptService.StagedDataMode> allowedModes(
            Interpreter interpreter,
            @Nullable ExecutableBlock callerBlock,
            @Nullable BlockMetadata callerMetadata) {
        SqlExecutionContext sqlExecutionContext
                = Objects.requireNonNull(interpreter.sqlExecutionContext());

        // only the context's modes that the script service also allows for LLM blocks
        List<SqlScriptService.StagedDataMode> llmAllowedStagedDataModes
                = sqlExecutionContext.sqlScriptService.llmAllowedStagedDataModes();
        return sqlExecutionContext.allowedModes().stream()
                .filter(llmAllowedStagedDataModes::contains)
                .toList();
    }

    /**
     * Abort check and schema lookup happen before any branch, so every path fails early on abort
     * or on a missing schema.
     */
    @Override
    public RuntimeObject execute(
            Interpreter interpreter,
            BlockMetadata metadata,
            BlockExecutionContext executionContext,
            CodeBlockExecutor.CodeBlockExecutionOpts opts) {

        // A missing LLM context is a NullPointerException with this message, not a script error.
        LlmExecutionContext llmExecutionContext = Objects.requireNonNull(
                interpreter.llmExecutionContext(), "LLM execution context not available");

        // Check if aborted before starting LLM execution
        llmExecutionContext.abortChecker.checkAborted();

        // The schema is mandatory even for void blocks, because the executor call always receives
        // it. The error points at the called block.
        RecordsetSchema recordsetSchema = metadata.schema(interpreter)
                .orElseThrow(() -> new QuabevelScriptException(
                        Messages.getSchemaRequiredForLlmBlockMessage(executionContext.calleeBlockName()),
                        interpreter.errorPositionFactory().forNode(executionContext.calleeBlock())));

        Optional<PublicationConfig> maybePublicationConfig = metadata.publicationConfig(interpreter);
        // A void block with a publication config is not published. It falls through to the normal
        // paths below.
        if (maybePublicationConfig.isPresent() &&
                executionContext.returnType() != CodeBlockReturnType.VOID) {
            return withBlockErrorPosition(interpreter, executionContext, () ->
                    llmBlockPublisher.publish(interpreter, recordsetSchema, executionContext, opts, maybePublicationConfig.get()));
        }

        LlmExecutor executor = llmExecutionContext.executor;

        // This switch expression has no default, so it compiles only because RECORDSET and VOID
        // cover every return type. The cache flag comes from the block metadata.
        if (executionContext.isReferenced()) {
            return switch (executionContext.returnType()) {
                case RECORDSET -> executeOrGetCachedRecordsetBlockResult(interpreter, executionContext, recordsetSchema,
                        metadata.cacheResults(interpreter), opts);
                case VOID -> {
                    // Execute for side effects, then evaluate the return expression if any
                    yield executeVoidBlock(interpreter, executionContext, recordsetSchema);
                }
            };
        }

        // An unreferenced block used as data runs straight to a recordset. The staged model store
        // is not involved, so no caching applies here.
        if (opts.asData()) {
            Recordset recordset = withBlockErrorPosition(interpreter, executionContext, () ->
                    executor.executeToRecordset(executionContext.calleeBlockName(),
                            executionContext.body().code(), recordsetSchema));
            return new RuntimeRecordsetResult(recordset);
        }

        return new RuntimeExecutionResult(
                withBlockErrorPosition(interpreter, executionContext, () ->
                        executor.execute(executionContext.calleeBlockName(),
                                executionContext.body().code(), recordsetSchema)
                ));
    }

    /**
     * Script and terminal runtime exceptions pass through untouched, keeping their own position
     * and terminal status. Any other runtime exception becomes a script error at the called block,
     * with its message and cause preserved.
     */
    private static <T> T withBlockErrorPosition(Interpreter interpreter, BlockExecutionContext context, Supplier<T> action) {
        try {
            return action.get();
        } catch (QuabevelScriptException | TerminalQuabevelRuntimeException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new QuabevelScriptException(e.getMessage(), e, interpreter.errorPositionFactory().forNode(context.calleeBlock()));
        }
    }

    /**
     * Data use returns a cached or fresh recordset result. Any other use returns a staged relation
     * that SQL can query.
     */
    private RuntimeObject executeOrGetCachedRecordsetBlockResult(
            Interpreter interpreter,
            BlockExecutionContext executionContext,
            RecordsetSchema recordsetSchema,
            boolean useCache,
            CodeBlockExecutor.CodeBlockExecutionOpts opts) {

        final var refExecutor
                = new LlmRecordsetBlockRefExecutor(interpreter, executionContext, recordsetSchema, useCache);

        if (opts.asData()) {
            return refExecutor.getOrAddRecordsetResultData();
        } else {
            return refExecutor.getOrStagedRelation();
        }
    }

    /**
     * Non-static so the table-creation helpers can reach the outer executor's name generator.
     */
    private final class LlmRecordsetBlockRefExecutor {

        private final Interpreter interpreter;
        private final BlockExecutionContext blockExecCtx;
        private final RecordsetSchema recordsetSchema;
        private final SqlExecutionContext sqlExecutionContext;
        private final boolean useCache;
        /**
         * Holds the full context mode list, not the LLM-filtered list from allowedModes.
         */
        private final List<SqlScriptService.StagedDataMode> allowedModes;

        private LlmRecordsetBlockRefExecutor(
                Interpreter interpreter,
                BlockExecutionContext blockExecCtx,
                RecordsetSchema recordsetSchema,
                boolean useCache) {
            this.interpreter = interpreter;
            this.blockExecCtx = blockExecCtx;
            this.recordsetSchema = recordsetSchema;
            this.sqlExecutionContext = Objects.requireNonNull(interpreter.sqlExecutionContext());
            this.allowedModes = sqlExecutionContext.allowedModes();
            this.useCache = useCache;
        }

        /**
         * Fails before any LLM call when neither temp nor ephemeral tables are allowed, with the
         * error positioned at the reference rather than the block. Otherwise the store receives
         * the cache flag, the block id and the arguments. The factory it is given receives a name
         * and a mode predicate from the store.
         */
        public RuntimeObject getOrStagedRelation() {
            if (allowedModes.stream().noneMatch(mode
                    -> mode == SqlScriptService.StagedDataMode.TEMP_TABLE
                    || mode == SqlScriptService.StagedDataMode.EPHEMERAL_TABLE
            )) {
                throw QuabevelScriptException.noValidStagedMode(interpreter.errorPositionFactory().forNode(blockExecCtx.ref()));
            }
            return sqlExecutionContext.stagedModelStore()
                    .<RuntimeRelation>getOrAddRelation(
                            useCache,
                            blockExecCtx.calleeBlock().id(),
                            blockExecCtx.args(),
                            (cachedName, predicate)
                                    -> createRuntimeRelationFromLlmResult(predicate, cachedName)
                    );
        }

        /**
         * The factory ignores the cached table it is handed and always runs the LLM anew. The
         * final argument is passed as null.
         */
        public RuntimeRecordsetResult getOrAddRecordsetResultData() {
            return sqlExecutionContext.stagedModelStore()
                    .getOrAddRecordsetResult(
                            useCache,
                            blockExecCtx.calleeBlock().id(),
                            blockExecCtx.args(),
                            cachedTable -> executeLlmToRecordset(),
                            null
                    );
        }

        private RuntimeRecordsetResult executeLlmToRecordset() {
            LlmExecutionContext llmCtx = Objects.requireNonNull(
                    interpreter.llmExecutionContext(), "LLM execution context not available");
            // Abort is checked again right before the LLM call, since the store decides whether
            // and when the factory runs.
            llmCtx.abortChecker.checkAborted();
            return new RuntimeRecordsetResult(withBlockErrorPosition(interpreter, blockExecCtx, () ->
                    llmCtx.executor.executeToRecordset(
                            blockExecCtx.calleeBlockName(),
                            blockExecCtx.body().code(),
                            recordsetSchema)));
        }

        /**
         * The LLM runs before the mode is chosen, so a predicate that rejects both table modes
         * still costs a full LLM call before the unexpected-condition error. A temp table wins
         * over an ephemeral one. For example, allowed [EPHEMERAL_TABLE, TEMP_TABLE] with a
         * predicate accepting both gives a temp table.
         */
        private RuntimeRelation createRuntimeRelationFromLlmResult(
                Predicate<SqlScriptService.StagedDataMode> predicate,
                @Nullable String cachedName) {
            LlmExecutionContext llmCtx = Objects.requireNonNull(
                    interpreter.llmExecutionContext(), "LLM execution context not available");
            llmCtx.abortChecker.checkAborted();
            Recordset recordset = withBlockErrorPosition(interpreter, blockExecCtx, () ->
                    llmCtx.executor.executeToRecordset(
                            blockExecCtx.calleeBlockName(),
                            blockExecCtx.body().code(),
                            recordsetSchema));
            List<SqlScriptService.StagedDataMode> modes = allowedModes.stream()
                    .filter(predicate)
                    .toList();
            if (modes.contains(SqlScriptService.StagedDataMode.TEMP_TABLE)) {
                return createRuntimeTempTableFromRecordset(recordset, cachedName);
            }
            if (modes.contains(SqlScriptService.StagedDataMode.EPHEMERAL_TABLE)) {
                return createRuntimeEphemeralTableFromRecordset(recordset, cachedName);
            }
            throw QuabevelScriptException.unexpectedConditionInExecutor();
        }

        private RuntimeTempTable createRuntimeTempTableFromRecordset(Recordset recordset, @Nullable String cachedName) {
            // A name supplied by the store is reused as-is; otherwise a fresh name is derived from
            // the block name.
            String tableName = cachedName != null
                    ? cachedName
                    : stagedDataNameGenerator.generate(blockExecCtx.calleeBlockName());
            try {
                SqlScriptService.CreateTable createTable
                        = sqlExecutionContext.sqlScriptService.createTempTableFromRecordset(
                        tableName,
                        recordset
                );
                // The runtime object uses the table name the SQL service reports, not necessarily
                // the requested one.
                return new RuntimeTempTable(createTable.tableName(), blockExecCtx.calleeBlock());
            } catch (SqlExecutionError e) {
                throw new QuabevelScriptException(e.getMessage(), e,
                        interpreter.errorPositionFactory().forNode(blockExecCtx.calleeBlock()));
            }
        }

        private RuntimeTable createRuntimeEphemeralTableFromRecordset(Recordset recordset, @Nullable String cachedName) {
            String tableName = cachedName != null
                    ? cachedName
                    : stagedDataNameGenerator.generate(blockExecCtx.calleeBlockName());
            try {
                SqlScriptService.CreateTable createTable
                        = sqlExecutionContext.sqlScriptService.createEphemeralTableFromRecordset(
                        tableName,
                        recordset
                );
                // Ephemeral tables are wrapped as a plain RuntimeTable rather than a temp-table
                // object.
                return new RuntimeTable(null, createTable.tableName(), blockExecCtx.calleeBlock());
            } catch (SqlExecutionError e) {
                throw new QuabevelScriptException(e.getMessage(), e,
                        interpreter.errorPositionFactory().forNode(blockExecCtx.calleeBlock()));
            }
        }
    }

    /**
     * The executor's result is discarded, and so is the return expression's value. The block
     * always yields a new RuntimeVoid.
     */
    private static RuntimeObject executeVoidBlock(
            Interpreter interpreter,
            BlockExecutionContext executionContext,
            RecordsetSchema recordsetSchema) {

        LlmExecutionContext llmCtx = Objects.requireNonNull(
                interpreter.llmExecutionContext(), "LLM execution context not available");
        llmCtx.abortChecker.checkAborted();

        // Execute LLM for side effects only
        withBlockErrorPosition(interpreter, executionContext, () ->
                llmCtx.executor.execute(
                        executionContext.calleeBlockName(),
                        executionContext.body().code(),
                        recordsetSchema));

        // Execute return expression if present
        RuntimeLambda returnExpr = executionContext.body().returnExpr();
        // A null return expression means the block has nothing to evaluate after the LLM call.
        if (returnExpr != null) {
            executeReturnExpr(interpreter, returnExpr);
        }

        return new RuntimeVoid();
    }

    private static void executeReturnExpr(Interpreter interpreter, RuntimeLambda returnExpr) {
        // Evaluates the expression's origin node in the scope the lambda captured, tagged as a
        // block-body return expression.
        returnExpr.getOrigin().eval(interpreter, returnExpr.getScope(), EvalSource.BLOCK_BODY_RETURN_EXPR);
    }

    /**
     * Converts through the SQL language converter, building a new converter for each call.
     */
    @Override
    public ExecutorLanguageObject toLang(Interpreter interpreter, RuntimeObject object) {
        return new SqlExecutionLanguageConverter(interpreter)
                .toLang(object);
    }

}
