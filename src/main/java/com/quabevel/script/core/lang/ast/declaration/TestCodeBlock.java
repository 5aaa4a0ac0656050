/*
 * Declares a test block whose type selects an executor at run time. Evaluating the declaration
 * binds a RuntimeTestCodeBlock carrying the evaluated metadata. A test runs only as an entry
 * point: execute opens monitoring and a staged-model level, then looks up the executor and applies
 * any query tags. It hands the executor a context whose body is built lazily from this block's
 * body. Errors from the script engine can be routed through an optional handler.
 */
package com.quabevel.script.core.lang.ast.declaration;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.api.execution.sql.ExecutionOptions;
import com.quabevel.script.api.monitoring.Operation;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.expression.IdentifierExpr;
import com.quabevel.script.core.lang.execute.BlockExecutionBody;
import com.quabevel.script.core.lang.execute.BlockExecutionContext;
import com.quabevel.script.core.lang.execute.TestCodeBlockExecutor;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeTestCodeBlock;
import com.quabevel.script.core.lang.runtime.meta.block.BlockMetadata;
import com.quabevel.script.core.util.Timer;

import java.time.Instant;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@Setter
@ToString
public final class TestCodeBlock extends ExecutableBlock implements WithMetadata {
    private IdentifierExpr type; // selects the test executor
    private IdentifierExpr name;
    private @Nullable CodeBlockMeta meta;
    private CodeBlockBody body;

    public TestCodeBlock(SourceCode sourceCode, Scope scriptScope, Coordinates coordinates, IdentifierExpr type, IdentifierExpr name,
            @Nullable CodeBlockMeta meta, CodeBlockBody body) {
        super(sourceCode, scriptScope, coordinates);
        this.type = type;
        this.name = name;
        this.meta = meta;
        this.body = body;
    }

    @Override
    public String name() {
        return name.getValue();
    }

    @Override
    public String type() {
        return type.getValue();
    }

    @Override
    public boolean isAnonymous() {
        return false;
    }

    @Override
    protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
        // Metadata is evaluated in the script scope, as in Macro.
        var metadata = evalMetadata(evaluator, getScriptScope());
        var testCodeBlock = new RuntimeTestCodeBlock(this, metadata);
        // The duplicate check precedes set so that it sees only earlier bindings.
        scope.checkDuplicate(name.getValue(), name, evaluator);
        scope.set(getName().getValue(), testCodeBlock);

        return testCodeBlock;
    }

    @Override
    public Decl visit(NodeVisitor nodeVisitor) {
        return nodeVisitor.visitTestCodeBlock(this);
    }

    @Override
    public RuntimeObject executeAsRef(Interpreter interpreter, Scope scope, BlockMetadata metadata, Node ref) {
        // Tests can never be invoked from another block; any reference attempt fails.
        throw new QuabevelScriptException("Cannot execute a test by reference");
    }

    @Override
    public RuntimeObject executeAsEntrypoint(Interpreter interpreter, Scope scope) {
        return execute(interpreter, scope, TestCodeBlockExecutor.TestCodeBlockExecutionOpts.createDefault(), Operation.Type.EXECUTE_ENTRYPOINT);
    }

    public RuntimeObject execute(
            Interpreter interpreter, Scope scope, TestCodeBlockExecutor.TestCodeBlockExecutionOpts opts, Operation.Type operationType
    ) {
        // Taken before any setup so that the error handler measures time from the very start of
        // the call.
        Instant start = Instant.now();
        try {
            // A missing SQL context fails with NullPointerException, which the catch below does
            // not route to the error handler.
            var sqlCtx = Objects.requireNonNull(interpreter.sqlExecutionContext());
            var stagedRelationBlockCandidates =
                    interpreter.collectStagedRelationBlockCandidatesSingleEntry(id());
            // Resources close in reverse order, so the staged-model level is released before the
            // monitoring operation ends.
            try (var ignored = interpreter.monitoringService().track(operationType, this);
                    var stm = sqlCtx.stagedModelStore().newLevel(stagedRelationBlockCandidates)
            ) {
                // The executor is resolved only when the action runs; an unknown type fails with
                // an error pointing at the type identifier.
                Supplier<RuntimeObject> action = () -> {
                    TestCodeBlockExecutor executor = interpreter.testExecutor(type.getValue())
                            .orElseThrow(() -> QuabevelScriptException.unsupportedTestCodeBlockType(
                                    type.getValue(), interpreter.errorPositionFactory().forNode(type)
                            ));
                    return executor.execute(interpreter, toExecutionContext(interpreter, executor, scope), opts);
                };

                // Requires doEval to have bound this test in scope first, otherwise
                // metadataNotFound.
                var metadata = lookupMetadata(interpreter);
                // If the metadata defines query tags, the action runs inside withQueryTags;
                // otherwise it runs directly.
                RuntimeObject value = metadata.queryTags(interpreter)
                        .map(qt -> interpreter.sqlExecutionContext().withQueryTags(qt, action))
                        .orElseGet(action);
                return value;
            }
        } catch (QuabevelScriptException e) {
            // The handler returns the exception to throw, which lets it wrap or replace e using
            // the start time.
            if (opts.errorHandler() != null) {
                throw opts.errorHandler().handle(e, start);
            } else {
                throw e;
            }
        }
    }


    private BlockExecutionContext toExecutionContext(Interpreter interpreter, TestCodeBlockExecutor executor, Scope scope) {
        // The body supplier is lazy: the executor decides when, or whether, the body is evaluated
        // and translated.
        return new BlockExecutionContext(
                getSourceCode(),
                () -> {
                    var sqlExecutionContext = interpreter.sqlExecutionContext();
                    var isDefaultOutput = sqlExecutionContext.sqlExecutionOptions.executionOptions().output() != ExecutionOptions.OutputType.DEFAULT;
                    try (var ignored = interpreter.resultHandler().withBlackholeResultConsumer(isDefaultOutput)) {
                        // The elapsed time covers both body evaluation and translation into
                        // executor code.
                        var timer = Timer.start();
                        // Scope label example: a test named smoke yields "test-body-eval-smoke".
                        var bodyEvalScope = getScriptScope().createNested(this, scope)
                                .setLabel("test-body-eval-" + name());
                        var bodyParts = body.eval(interpreter, bodyEvalScope, EvalSource.TEST_CODE_BLOCK);

                        var code = executor.toLang(interpreter, bodyParts);
                        return new BlockExecutionBody(
                                code.code(), code.evalShifts(), code.returnExpr(), timer.elapsed()
                        );
                    }
                },
                CodeBlockReturnType.RECORDSET, body,
                null, this,
                null, null
        );
    }

    @Override
    public BlockMetadata lookupMetadata(final Evaluator evaluator) {
        // Reads the metadata back from the RuntimeTestCodeBlock bound by doEval.
        return getScriptScope().<RuntimeTestCodeBlock>lookup(name())
                .map(RuntimeTestCodeBlock::getBlockMetadata)
                .orElseThrow(() -> QuabevelScriptException.metadataNotFound(
                        evaluator.errorPositionFactory().forNode(this)
                ));
    }

    private BlockMetadata evalMetadata(Evaluator interpreter, Scope scope) {
        RuntimeMap values;
        // With no metadata section, an empty map is passed on, so fromMap always receives a map.
        if (meta == null) {
            values = new RuntimeMap(Map.of(), this);
        } else {
            values = (RuntimeMap) meta.eval(interpreter, scope, EvalSource.TEST_CODE_BLOCK);
        }
        return BlockMetadata.fromMap(values);
    }

}
