/*
 * Runs the SQL code blocks of a script and turns each into a runtime value, picking one of three
 * paths in execute. A block that has a publication config and a non-void return type goes to the
 * publisher. A referenced block either yields its recordset as data or as a staged model (table,
 * CTE or subquery) cached in the context's staged model store; a referenced void block just runs.
 * An unreferenced block runs every non-empty statement in order and builds the result from the
 * last one or from the return expression. The inner RecordsetBlockRefExecutor handles the
 * referenced-recordset path and chooses between staging modes.
 */
package com.quabevel.script.core.lang.execute.sql;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.BlockResultType;
import com.quabevel.script.api.execution.sql.ExecutionOptions;
import com.quabevel.script.api.execution.sql.ProcessingSettings;
import com.quabevel.script.api.execution.sql.SqlExecutionContext;
import com.quabevel.script.api.execution.sql.SqlScriptService;
import com.quabevel.script.api.execution.sql.SqlScriptService.CreateTempTableResult;
import com.quabevel.script.api.execution.sql.SqlScriptService.SelectAll;
import com.quabevel.script.api.execution.sql.SqlScriptService.StagedDataMode;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockReturnType;
import com.quabevel.script.core.lang.ast.declaration.ExecutableBlock;
import com.quabevel.script.core.lang.execute.BlockExecutionContext;
import com.quabevel.script.core.lang.execute.CodeBlockExecutor;
import com.quabevel.script.core.lang.execute.ExecutorLanguageObject;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeCte;
import com.quabevel.script.core.lang.runtime.RuntimeExecutionResult;
import com.quabevel.script.core.lang.runtime.RuntimeLambda;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeRecordsetResult;
import com.quabevel.script.core.lang.runtime.RuntimeRelation;
import com.quabevel.script.core.lang.runtime.RuntimeSubquery;
import com.quabevel.script.core.lang.runtime.RuntimeTable;
import com.quabevel.script.core.lang.runtime.RuntimeTempTable;
import com.quabevel.script.core.lang.runtime.RuntimeVoid;
import com.quabevel.script.core.lang.runtime.meta.block.BlockMetadata;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig;
import com.quabevel.script.core.util.Timer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

public class SqlBlockExecutor implements CodeBlockExecutor {
    /**
     * Block type name compared against the caller's type in checkReferenceAllowed; only callers of
     * this type may reference a SQL block without asking for data.
     */
    public static final String SQL = "sql";
    public static final int FETCH_DATA_ROW_LIMIT = 1_000;

    /**
     * Supplies fresh names for CTEs and staged tables when the staged model store gives no cached
     * name.
     */
    private final StagedDataNameGenerator stagedDataNameGenerator;

    public SqlBlockExecutor(StagedDataNameGenerator stagedDataNameGenerator) {
        this.stagedDataNameGenerator = stagedDataNameGenerator;
    }

    @Override
    public void checkReferenceAllowed(
            Interpreter interpreter,
            @Nullable ExecutableBlock callerBlock,
            ExecutableBlock calleeBlock,
            CodeBlockExecutionOpts opts) {
        // A SQL block cannot be referenced from outside any block, so a null caller always fails,
        // with the error placed at the callee block.
        if (callerBlock == null) {
            throw QuabevelScriptException.referenceIsNotAllowed(
                    null, calleeBlock.type(), interpreter.errorPositionFactory().forNode(calleeBlock));
        }
        // A caller of another block type passes only when it asks for the result as data, because
        // it cannot embed a SQL relation in its own code.
        if (!callerBlock.type().equals(SQL) && !opts.asData()) {
            throw QuabevelScriptException.referenceIsNotAllowed(
                    callerBlock.type(), calleeBlock.type(), interpreter.errorPositionFactory().forNode(calleeBlock));
        }
    }

    @Override
    public List<SqlScriptService.StagedDataMode> allowedModes(
            Interpreter interpreter,
            @Nullable ExecutableBlock callerBlock,
            @Nullable BlockMetadata callerMetadata) {
        // Starts from the context's modes and narrows them; the context must exist here, or
        // requireNonNull throws.
        SqlExecutionContext sqlExecutionContext = Objects.requireNonNull(interpreter.sqlExecutionContext());
        // Copied into a mutable list because remove and retainAll below must not change the
        // context's own list.
        var modes = new ArrayList<>(sqlExecutionContext.allowedModes());
        // If the caller block cannot take a CTE, that mode is dropped; a null caller keeps every
        // context mode.
        if (callerBlock != null && !new SqlCteUtil(interpreter).isCteAllowed(callerBlock)) {
            modes.remove(StagedDataMode.CTE);
        }
        // A publishing caller keeps only the modes the service allows for publication, so the
        // result is the intersection of both lists. For example, context modes [TEMP_TABLE, CTE]
        // with publication modes [TEMP_TABLE] leave [TEMP_TABLE].
        if (callerMetadata != null && callerMetadata.publicationConfig(interpreter).isPresent()) {
            modes.retainAll(sqlExecutionContext.sqlScriptService.publicationAllowedStagedDataModes());
        }
        // Returned as an unmodifiable copy so callers cannot change the narrowed list.
        return List.copyOf(modes);
    }

    @Override
    public RuntimeObject execute(
            Interpreter interpreter,
            BlockMetadata metadata,
            BlockExecutionContext blockExecCtx,
            CodeBlockExecutionOpts opts) {
        Optional<PublicationConfig> maybePublicationConfig = metadata.publicationConfig(interpreter);
        // A void block with a publication config is not published but falls through and runs like
        // any other void block.
        if (maybePublicationConfig.isPresent() && blockExecCtx.returnType() != CodeBlockReturnType.VOID) {
            return interpreter.sqlBlockPublisher().publish(interpreter, maybePublicationConfig.get(), blockExecCtx, opts);
        } else {
            SqlExecutionUtil executionUtil = new SqlExecutionUtil(interpreter, opts, blockExecCtx);
            // For a referenced block the switch covers both return types, so every referenced call
            // returns one of the two results below.
            if (blockExecCtx.isReferenced()) {
                return switch (blockExecCtx.returnType()) {
                    case RECORDSET -> executeOrGetCachedRecordsetBlockResult(interpreter, executionUtil, blockExecCtx, metadata);
                    case VOID -> executeVoidBlock(interpreter, executionUtil, blockExecCtx);
                };
            } else {
                // Unreferenced blocks run every statement and let executeLastStmtNonRef decide
                // what the last one returns.
                return doExecution(
                        interpreter, blockExecCtx, opts, executionUtil, ls -> executeLastStmtNonRef(interpreter, executionUtil, blockExecCtx, ls));
            }
        }
    }

    private RuntimeObject executeOrGetCachedRecordsetBlockResult(Interpreter interpreter, SqlExecutionUtil executionUtil,
            BlockExecutionContext blockExecCtx, BlockMetadata metadata) {
        var refExecutor = new RecordsetBlockRefExecutor(interpreter, executionUtil, blockExecCtx, metadata);
        // asData selects rows to hand back as values; otherwise the caller receives a relation it
        // can embed in its own SQL.
        return executionUtil.getOpts().asData()
                ? refExecutor.getOrAddRecordsetResultData()
                : refExecutor.getOrStagedModel();
    }

    private static RuntimeObject executeVoidBlock(
            Interpreter interpreter, SqlExecutionUtil executionUtil, BlockExecutionContext blockExecCtx) {
        // Statements before the last run through iterateOverStmts with the interpreter's execution
        // options; the last one runs here with only a query tag added.
        return doExecution(interpreter, blockExecCtx, executionUtil.getOpts(), executionUtil, lastStmt -> {
            executionUtil.run(executionUtil.maybeAddQueryTag(lastStmt));
            RuntimeLambda returnExpr = blockExecCtx.body().returnExpr();
            // The return expression is evaluated for its effects only; its value is dropped and
            // the block still returns a void object.
            if (returnExpr != null) {
                executeReturnExpr(interpreter, executionUtil, returnExpr);
            }
            return new RuntimeVoid();
        }
        );
    }

    private static RuntimeObject executeEmpty(
            Interpreter interpreter, BlockExecutionContext executionContext,
            CodeBlockExecutionOpts opts, SqlExecutionUtil executionUtil) {
        // ignoreResult wins over every other case, so even a referenced recordset block with no
        // statements returns void instead of throwing.
        if (opts.ignoreResult()) {
            return new RuntimeVoid();
        }
        if (executionContext.isReferenced()) {
            // A referenced recordset needs a statement to produce rows, so an empty body is an
            // error at the callee block.
            if (executionContext.returnType() == CodeBlockReturnType.RECORDSET) {
                throw QuabevelScriptException.noStatementsToExecute(interpreter.errorPositionFactory().forNode(executionContext.calleeBlock()));
            } else if (executionContext.returnType() == CodeBlockReturnType.VOID) {
                return new RuntimeVoid();
            }
        }
        // Unreferenced empty blocks return an empty execution result carrying the time spent
        // evaluating the body.
        return new RuntimeExecutionResult(executionUtil.emptyResult(executionContext.body().evalDuration()));
    }

    private static RuntimeObject doExecution(
            Interpreter interpreter, BlockExecutionContext blockExecCtx,
            CodeBlockExecutionOpts opts, SqlExecutionUtil executionUtil, Function<SqlBodyStatement, RuntimeObject> lastStmtExecutor) {
        List<SqlBodyStatement> statements = executionUtil.parseStatements();
        // Validation runs on the whole list before any statement executes, so a rule broken in a
        // later statement stops the block before earlier statements change the database.
        if (blockExecCtx.isReferencedRecordset()) {
            // All statements are validated first and only then processed.
            executionUtil.validateSelectRules(statements);
        }
        // Empty statements are dropped before choosing the last statement, so trailing empty
        // statements never become the one whose result is returned.
        List<SqlBodyStatement> nonEmptyStmts = statements.stream().filter(Predicate.not(executionUtil::isEmpty)).toList();
        if (nonEmptyStmts.isEmpty()) {
            RuntimeLambda returnExpr = blockExecCtx.body().returnExpr();
            // With no statements left, a return expression still supplies the block's value.
            if (returnExpr != null) {
                return executeReturnExpr(interpreter, executionUtil, returnExpr);
            } else {
                return SqlBlockExecutor.executeEmpty(interpreter, blockExecCtx, opts, executionUtil);
            }
        } else {
            return iterateOverStmts(interpreter, executionUtil, lastStmtExecutor, nonEmptyStmts);
        }
    }

    /**
     * This method is similar to doExecution; however, returnExpression is skipped, since only a recordset can be referenced.
     */
    private static <R extends RuntimeObject> R doRefRecordsetExecution(
            Interpreter interpreter, BlockExecutionContext blockExecCtx, SqlExecutionUtil executionUtil, Function<SqlBodyStatement, R> lastStmtExecutor) {
        List<SqlBodyStatement> statements = executionUtil.parseStatements();
        // Unlike doExecution, validation always runs here, because this path is only used for
        // recordset references.
        executionUtil.validateSelectRules(statements);
        List<SqlBodyStatement> nonEmptyStmts = statements.stream().filter(Predicate.not(executionUtil::isEmpty)).toList();
        if (nonEmptyStmts.isEmpty()) {
            // An empty body cannot be embedded as a relation or read as data, so it always fails,
            // even when a return expression exists.
            throw QuabevelScriptException.noStatementsToExecute(interpreter.errorPositionFactory().forNode(blockExecCtx.calleeBlock()));
        } else {
            return iterateOverStmts(interpreter, executionUtil, lastStmtExecutor, nonEmptyStmts);
        }
    }

    private static <R extends RuntimeObject> R iterateOverStmts(
            Interpreter interpreter, SqlExecutionUtil executionUtil,
            Function<SqlBodyStatement, R> lastStmtExecutor, List<SqlBodyStatement> nonEmptyStmts) {
        // Walks the list with an explicit iterator so the last element is found by hasNext,
        // without indexing or a size check.
        for (Iterator<SqlBodyStatement> iterator = nonEmptyStmts.iterator(); iterator.hasNext(); ) {
            SqlBodyStatement stmt = iterator.next();
            boolean isLastStmt = !iterator.hasNext();
            if (isLastStmt) {
                return lastStmtExecutor.apply(stmt);
            } else {
                // Every statement but the last is run for its effects, with a query tag and the
                // interpreter's execution options; the results are discarded.
                executionUtil.run(executionUtil.maybeAddQueryTag(stmt), extractExecutionOptions(interpreter));
            }
        }
        // Both callers pass only a non-empty list, so the loop returns at the last statement and
        // this line is reached only on an empty list.
        throw QuabevelScriptException.unexpectedConditionInExecutor();
    }

    private static RuntimeObject executeLastStmtNonRef(
            Interpreter interpreter, SqlExecutionUtil executionUtil, BlockExecutionContext blockExecCtx,
            SqlBodyStatement stmt) {
        // The last statement is finalized first, so every branch below runs the same finalized
        // text.
        stmt = executionUtil.finalizeStatement(stmt);
        RuntimeLambda returnExpr = blockExecCtx.body().returnExpr();
        boolean returnExprPresent = returnExpr != null;
        // With ignoreResult the statement and the return expression both run, but neither value is
        // returned.
        if (executionUtil.getOpts().ignoreResult()) {
            executionUtil.run(stmt);
            if (returnExprPresent) {
                executeReturnExpr(interpreter, executionUtil, returnExpr);
            }
            return new RuntimeVoid();
        }
        // A return expression replaces the statement's rows as the block's value, so the statement
        // only runs.
        if (returnExprPresent) {
            executionUtil.run(stmt);
            return executeReturnExpr(interpreter, executionUtil, returnExpr);
        } else {
            ExecutionOptions executionOptions = extractExecutionOptions(interpreter);
            // Without a return expression the statement's own rows, capped by the default
            // processing limit, become the result.
            return new RuntimeExecutionResult(
                    executionUtil.execute(stmt, executionOptions, ProcessingSettings.DEFAULT_LIMIT, BlockResultType.DEFAULT));
        }
    }

    private static RuntimeObject executeReturnExpr(
            Interpreter interpreter, SqlExecutionUtil executionUtil, RuntimeLambda returnExpr) {
        // Started before evaluation so an empty result can report when the expression began and
        // how long it took.
        Timer timer = Timer.start();
        RuntimeObject returnExprResult = returnExpr.getOrigin().eval(interpreter, returnExpr.getScope(), EvalSource.BLOCK_BODY_RETURN_EXPR);
        // A void expression value is turned into an empty execution result that carries the
        // executor's last product when one exists, so the caller still gets an execution result;
        // any other value is returned unchanged.
        if (returnExprResult instanceof RuntimeVoid) {
            return new RuntimeExecutionResult(executionUtil.sqlExecutionContext.executor().constructEmptyResult(
                    timer.startedAt(), 0, timer.elapsed(), executionUtil.sqlExecutionContext.executor().lastProduct().orElse(null)));
        } else {
            return returnExprResult;
        }
    }

    /**
     * Builds or reuses the result of one referenced recordset block; each instance serves a single
     * call from executeOrGetCachedRecordsetBlockResult.
     */
    private final class RecordsetBlockRefExecutor {
        private final Interpreter interpreter;
        private final SqlExecutionUtil executionUtil;
        private final BlockExecutionContext blockExecCtx;
        /**
         * Read from the block metadata and passed to every store call, which decides whether a
         * stored result may be reused.
         */
        private final boolean useCache;
        private final List<StagedDataMode> allowedModes;
        /**
         * True when the context allows a temp or ephemeral table; when false, no relation is ever
         * created and createRuntimeRelation returns null.
         */
        private final boolean stagedTableAllowed;

        private RecordsetBlockRefExecutor(Interpreter interpreter, SqlExecutionUtil executionUtil,
                BlockExecutionContext blockExecCtx, BlockMetadata metadata) {
            this.interpreter = interpreter;
            this.executionUtil = executionUtil;
            this.blockExecCtx = blockExecCtx;
            // Taken from the context as it stands when this executor is built, unlike the list
            // that allowedModes computes for a caller.
            this.allowedModes = executionUtil.sqlExecutionContext.allowedModes();
            this.useCache = metadata.cacheResults(interpreter);
            this.stagedTableAllowed = allowedModes.stream().anyMatch(RecordsetBlockRefExecutor::isTableLikeMode);
        }

        public RuntimeObject getOrStagedModel() {
            checkModes(interpreter, allowedModes, blockExecCtx.ref());
            // The first allowed mode decides the kind of model, so the order of the context's list
            // is a preference order; checkModes above ensures the list is not empty.
            return switch (allowedModes.getFirst()) {
                case TEMP_TABLE, EPHEMERAL_TABLE -> this.getOrAddRelation();
                case CTE -> this.getOrAddCte();
                case SUBQUERY -> this.getOrAddSubquery();
            };
        }

        public RuntimeObject getOrAddRecordsetResultData() {
            // More than one direct incoming dependency in the current package's block graph means
            // the same rows may be read again.
            var multiplePossibleRefs =
                    interpreter.blockGraphByPackage(interpreter.packageCurrent())
                            .directIncomingDependencies(blockExecCtx.calleeBlock().id())
                            .size() > 1;

            // The store gets a table creator only when a table may be staged and more than one
            // reference is possible; otherwise it gets null, so rows read once are not copied into
            // a table.
            BiFunction<String, Predicate<StagedDataMode>, RuntimeRelation> tempTableCreator =
                    !this.stagedTableAllowed || !multiplePossibleRefs ? null :
                            ((n, p) -> createRuntimeRelation(p, n, executionUtil::finalizeStatementWithoutQueryTag));

            // Given a cached table, the earlier statements still run through executeRef, and the
            // rows come from a SELECT over that table instead of the block's last statement. Given
            // null, the finalized last statement supplies the rows.
            Function<RuntimeRelation, RuntimeRecordsetResult> recordsetData =
                    cachedTable -> executeRef(lastStmt -> {
                        if(cachedTable != null) {
                            SelectAll selAll = executionUtil.sqlExecutionContext.sqlScriptService.generateSelectAll(null, cachedTable.sqlPath());
                            return executionUtil.executeRecordsetReferenceAsData(
                                    new SqlBodyStatement(selAll.query(), blockExecCtx.calleeBlock().getOffsetCoordinates()));
                        } else {
                            return executionUtil.executeRecordsetReferenceAsData(executionUtil.finalizeStatement(lastStmt));
                        }
                    });

            SqlExecutionContext sqlExecutionContext = executionUtil.sqlExecutionContext;
            // For the duration of the try, the context's modes are widened to everything the
            // service allows and are restored when the scope closes, even if the store throws.
            try (var ignored = sqlExecutionContext.withAllowedModes(
                    sqlExecutionContext.sqlScriptService.allowedStagedDataModes())
            ) {
                return sqlExecutionContext
                        .stagedModelStore()
                        .getOrAddRecordsetResult(useCache, blockExecCtx.calleeBlock().id(), blockExecCtx.args(),
                                recordsetData, tempTableCreator
                        );
            }
        }

        private RuntimeObject getOrAddRelation() {
            // The store passes a cached name, or null, and a mode filter; both go straight to
            // createRuntimeRelation.
            return executionUtil.sqlExecutionContext
                    .stagedModelStore()
                    .getOrAddRelation(
                            useCache, blockExecCtx.calleeBlock().id(), blockExecCtx.args(),
                            (cachedName, predicate) -> createRuntimeRelation(predicate, cachedName)
                    );
        }

        private RuntimeObject getOrAddCte() {
            // The supplier runs the block and wraps its last statement as a CTE; the function is a
            // fallback that stages a table under a generated name.
            return executionUtil.sqlExecutionContext
                    .stagedModelStore()
                    .getOrAddCte(
                            useCache,
                            blockExecCtx.calleeBlock().id(),
                            blockExecCtx.args(),
                            () -> executeRef(lastStmt -> createRuntimeCte(blockExecCtx, lastStmt)),
                            p -> createRuntimeRelation(p, null)
                    );
        }

        private RuntimeObject getOrAddSubquery() {
            // Same shape as getOrAddCte, except the last statement becomes an inline subquery.
            return executionUtil.sqlExecutionContext
                    .stagedModelStore()
                    .getOrAddSubquery(
                            useCache,
                            blockExecCtx.calleeBlock().id(),
                            blockExecCtx.args(),
                            () -> executeRef(lastStmt -> new RuntimeSubquery(SqlExecutionUtil.cleanStatement(lastStmt))),
                            p -> createRuntimeRelation(p, null)
                    );
        }

        private @Nullable RuntimeRelation createRuntimeRelation(
                Predicate<StagedDataMode> p, String cachedName) {
            // Uses the last statement as given, whereas getOrAddRecordsetResultData passes a
            // preprocessor that finalizes it without a query tag.
            return createRuntimeRelation(p, cachedName, UnaryOperator.identity());
        }

        private @Nullable RuntimeRelation createRuntimeRelation(
                Predicate<StagedDataMode> p, String cachedName,
                UnaryOperator<SqlBodyStatement> stmtPreprocessor) {
            if (this.stagedTableAllowed) {
                // The store's predicate narrows the allowed modes; a table is created only if a
                // temp or ephemeral mode survives, otherwise null is returned and the block does
                // not run.
                List<StagedDataMode> modes = allowedModes.stream().filter(p).toList();
                return modes.stream().anyMatch(RecordsetBlockRefExecutor::isTableLikeMode)
                        ? executeRef(lastStmt -> createStagedTable(modes, stmtPreprocessor.apply(lastStmt), cachedName))
                        : null;
            } else {
                return null;
            }
        }

        private static boolean isTableLikeMode(StagedDataMode m) {
            return m == StagedDataMode.EPHEMERAL_TABLE || m == StagedDataMode.TEMP_TABLE;
        }

        private <R extends RuntimeObject> R executeRef(Function<SqlBodyStatement, R> f) {
            return doRefRecordsetExecution(interpreter, blockExecCtx, executionUtil, f);
        }

        private RuntimeRelation createStagedTable(
                List<StagedDataMode> modes, SqlBodyStatement stmt,
                String cachedName) {
            // The service picks a preferred mode from the cleaned query text, and the preference
            // wins only when that mode is allowed. Worked example: with modes [TEMP_TABLE] and a
            // preferred EPHEMERAL_TABLE, the first condition is false because EPHEMERAL_TABLE is
            // missing and TEMP_TABLE is present. The second condition is true because
            // EPHEMERAL_TABLE is absent, so a temp table is made.
            StagedDataMode preferred = executionUtil.sqlExecutionContext.sqlScriptService.preferredRelationMode(SqlExecutionUtil.cleanStatement(stmt));
            if (preferred == StagedDataMode.EPHEMERAL_TABLE && modes.contains(StagedDataMode.EPHEMERAL_TABLE) ||
                    !modes.contains(StagedDataMode.TEMP_TABLE)) {
                return createRuntimeEphemeralTable(blockExecCtx, executionUtil, stmt, cachedName);
            } else if (preferred == StagedDataMode.TEMP_TABLE && modes.contains(StagedDataMode.TEMP_TABLE) ||
                    !modes.contains(StagedDataMode.EPHEMERAL_TABLE)) {
                return createRuntimeTempTable(blockExecCtx, executionUtil, stmt, cachedName);
            } else {
                // Reached only when both table modes are allowed and the preferred mode is neither
                // of them.
                throw QuabevelScriptException.unexpectedConditionInExecutor();
            }
        }

        private RuntimeCte createRuntimeCte(BlockExecutionContext blockExecCtx, SqlBodyStatement stmt) {
            // A CTE always gets a freshly generated name, since the store passes no cached name on
            // this path.
            String name = stagedDataNameGenerator.generate(blockExecCtx.calleeBlockName());
            String query = SqlExecutionUtil.cleanStatement(stmt);
            // Both the body's and the statement's eval shifts are kept so positions inside the CTE
            // query can be mapped back to the source.
            return new RuntimeCte(name, query, stmt.coordinates(), blockExecCtx.body().evalShifts(), stmt.evalShifts(), blockExecCtx.calleeBlock());
        }

        private RuntimeTempTable createRuntimeTempTable(
                BlockExecutionContext blockExecCtx, SqlExecutionUtil executionUtil,
                SqlBodyStatement stmt, @Nullable String cachedName) {
            // A cached name from the store is reused so the same table is used again; otherwise a
            // new name is generated.
            String newTempTableName = cachedName != null ? cachedName : stagedDataNameGenerator.generate(blockExecCtx.calleeBlockName());
            SqlScriptService sqlScriptService = executionUtil.sqlExecutionContext.sqlScriptService;
            // wrapSqlError ties any SQL failure to the statement's position; the returned object
            // keeps the table name the service reports.
            CreateTempTableResult created = executionUtil.wrapSqlError(
                    () -> sqlScriptService.createTempTableAs(newTempTableName, SqlExecutionUtil.cleanStatement(stmt)), stmt);
            return new RuntimeTempTable(created.tableName(), blockExecCtx.calleeBlock());
        }

        private RuntimeTable createRuntimeEphemeralTable(
                BlockExecutionContext blockExecCtx, SqlExecutionUtil executionUtil,
                SqlBodyStatement stmt, @Nullable String cachedName) {
            String newTempTableName = cachedName != null ? cachedName : stagedDataNameGenerator.generate(blockExecCtx.calleeBlockName());
            SqlScriptService sqlScriptService = executionUtil.sqlExecutionContext.sqlScriptService;
            CreateTempTableResult created = executionUtil.wrapSqlError(
                    () -> sqlScriptService.createEphemeralTableAs(newTempTableName, SqlExecutionUtil.cleanStatement(stmt)), stmt);
            // The first constructor argument is null here; the table name comes from the service
            // result, as for temp tables.
            return new RuntimeTable(null, created.tableName(), blockExecCtx.calleeBlock());
        }

    }

    private static ExecutionOptions extractExecutionOptions(Interpreter interpreter) {
        // Falls back to default options when there is no interpreter or SQL context.
        if (interpreter != null && interpreter.sqlExecutionContext() != null) {
            return interpreter.sqlExecutionContext().sqlExecutionOptions.executionOptions();
        } else {
            return ExecutionOptions.defaultOpts();
        }
    }

    private static void checkModes(Interpreter interpreter, List<StagedDataMode> allowedModes, Node ref) {
        // An empty mode list leaves no way to stage the result, so the error points at the
        // reference node.
        if (allowedModes.isEmpty()) {
            throw QuabevelScriptException.noValidStagedMode(interpreter.errorPositionFactory().forNode(ref));
        }
    }

    @Override
    public ExecutorLanguageObject toLang(Interpreter interpreter, RuntimeObject object) {
        // Conversion is delegated to a new converter bound to the interpreter on each call.
        return new SqlExecutionLanguageConverter(interpreter).toLang(object);
    }
}
