/*
 * Runs a script block as an entry point and returns its execution result. It checks the block and
 * all its upstream blocks, evaluates the caller's arguments into a fresh scope, runs the block and
 * unwraps the result, all inside an error handler chosen by the block's class. It adds SQL, LLM,
 * recordset, result-handling and test-result collaborators to DefaultEvaluator, plus fixed maps of
 * block executors keyed by type string. The public constructors pass through private ones that
 * create the shared package, graph and symbol-table maps, the evaluation-source stack and the
 * runtime context. withEnvironment and withMonitoringService reuse those maps, while fork copies
 * them and forks the runtime, SQL, LLM and monitoring state.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.pro.common.utils.CollectorsUtil;
import com.quabevel.pro.common.utils.Digraph;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.ErrorPosition;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.NodeInspectorVisitor;
import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.execution.RecordsetReader;
import com.quabevel.script.api.execution.RecordsetWriter;
import com.quabevel.script.api.execution.ResultHandler;
import com.quabevel.script.api.execution.llm.LlmExecutionContext;
import com.quabevel.script.api.execution.publication.PublicationExecutionOpts;
import com.quabevel.script.api.execution.sql.SqlExecutionContext;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;
import com.quabevel.script.core.lang.ast.Package;
import com.quabevel.script.core.lang.ast.declaration.BadDecl;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.ExecutableBlock;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;
import com.quabevel.script.core.lang.ast.expression.IdentifierExpr;
import com.quabevel.script.core.lang.execute.CodeBlockExecutor;
import com.quabevel.script.core.lang.execute.ExecutableBlockErrorHandler;
import com.quabevel.script.core.lang.execute.TestCodeBlockErrorHandler;
import com.quabevel.script.core.lang.execute.TestCodeBlockExecutor;
import com.quabevel.script.core.lang.execute.llm.LlmCodeBlockExecutor;
import com.quabevel.script.core.lang.execute.sql.SqlBlockExecutor;
import com.quabevel.script.core.lang.execute.sql.SqlTestExecutor;
import com.quabevel.script.core.lang.execute.sql.StagedDataNameGenerator;
import com.quabevel.script.core.lang.execute.sql.publication.GlobalSqlBlockPublisher;
import com.quabevel.script.core.lang.execute.test.TestCodeBlockResultsProcessor;
import com.quabevel.script.core.lang.runtime.meta.block.publication.GlobalPublicationConfigResolver;
import com.quabevel.script.core.lang.symbol.SymbolTable;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class DefaultInterpreter extends DefaultEvaluator implements Interpreter {

    private final Serializer serializer;
    private final TestCodeBlockResultsProcessor testCodeBlockResultsProcessor;
    private final ResultHandler resultHandler;
    private final RecordsetReader recordsetReader;
    private final RecordsetWriter recordsetWriter;
    private final SqlExecutionContext sqlExecutionContext;
    private final LlmExecutionContext llmExecutionContext;

    /**
     * Created anew in every constructor call, so forks and withEnvironment/withMonitoringService
     * copies each get their own publisher rather than sharing this one.
     */
    private final GlobalSqlBlockPublisher sqlBlockPublisher;
    private final StagedDataNameGenerator stagedDataNameGenerator;

    /**
     * Keyed by block type string; built with Map.of, so it cannot change after construction, and
     * an unknown type simply yields an empty Optional from executor().
     */
    private final Map<String, CodeBlockExecutor> executors;
    private final Map<String, TestCodeBlockExecutor> testExecutors;
    /**
     * Looked up by the block's exact runtime class, so a subclass of TestCodeBlock would not match
     * and would get the default handler.
     */
    private final Map<Class<? extends ExecutableBlock>, ExecutableBlockErrorHandler<?>> errorHandlers;

    /**
     * Builds an interpreter with no result handler, recordset reader or writer, SQL context or LLM
     * context; the matching accessors then return null.
     */
    public DefaultInterpreter(LanguageEnvironment environment,
                              StagedDataNameGenerator tempNameGenerator,
                              GlobalPublicationConfigResolver publicationConfigResolver,
                              PublicationExecutionOpts publicationOpts,
                              ExecutionMonitoringService monitoringService,
                              TestCodeBlockResultsProcessor testCodeBlockResultsProcessor,
                              Serializer serializer) {
        this(environment, tempNameGenerator, publicationConfigResolver, publicationOpts,
            null, null, null, null, null,
            monitoringService, testCodeBlockResultsProcessor, serializer,
            new ConcurrentHashMap<>(), new ConcurrentHashMap<>(), new ConcurrentHashMap<>());
    }

    /**
     * Starts with empty concurrent package, block-graph and symbol-table maps that later copies
     * made by withEnvironment or withMonitoringService will share.
     */
    public DefaultInterpreter(LanguageEnvironment environment,
                              StagedDataNameGenerator tempNameGenerator,
                              GlobalPublicationConfigResolver publicationConfigResolver,
                              PublicationExecutionOpts publicationOpts,
                              @Nullable ResultHandler resultHandler,
                              @Nullable RecordsetReader recordsetReader,
                              @Nullable RecordsetWriter recordsetWriter,
                              @Nullable SqlExecutionContext sqlCtx,
                              @Nullable LlmExecutionContext llmCtx,
                              ExecutionMonitoringService monitoringService,
                              TestCodeBlockResultsProcessor testCodeBlockResultsProcessor,
                              Serializer serializer) {
        this(environment, tempNameGenerator, publicationConfigResolver, publicationOpts,
            resultHandler, recordsetReader, recordsetWriter, sqlCtx, llmCtx, monitoringService, testCodeBlockResultsProcessor,serializer,
            new ConcurrentHashMap<>(), new ConcurrentHashMap<>(), new ConcurrentHashMap<>());
    }

    /**
     * Adds an empty evaluation-source stack and a new RuntimeContext, so every instance built
     * through here starts with no evaluation in progress.
     */
    private DefaultInterpreter(LanguageEnvironment environment,
                               StagedDataNameGenerator tempNameGenerator,
                               GlobalPublicationConfigResolver publicationConfigResolver,
                               PublicationExecutionOpts publicationOpts,
                               @Nullable ResultHandler resultHandler,
                               @Nullable RecordsetReader recordsetReader,
                               @Nullable RecordsetWriter recordsetWriter,
                               @Nullable SqlExecutionContext sqlCtx,
                               @Nullable LlmExecutionContext llmCtx,
                               ExecutionMonitoringService monitoringService,
                               TestCodeBlockResultsProcessor testCodeBlockResultsProcessor,
                               Serializer serializer,
                               Map<String, Package> packages,
                               Map<Package, Digraph<String>> packageBlockGraphs,
                               Map<Package, SymbolTable> packageSymbolTables) {

        this(environment, tempNameGenerator, publicationConfigResolver, publicationOpts,
                new ArrayDeque<>(), new RuntimeContext(),
                resultHandler, recordsetReader, recordsetWriter, sqlCtx, llmCtx, monitoringService,
                testCodeBlockResultsProcessor, serializer, packages, packageBlockGraphs, packageSymbolTables);
    }

    /**
     * Every other constructor ends here; it builds the executor and error-handler maps, so each
     * instance gets its own executor objects.
     */
    private DefaultInterpreter(LanguageEnvironment environment,
                               StagedDataNameGenerator tempNameGenerator,
                               GlobalPublicationConfigResolver publicationConfigResolver,
                               PublicationExecutionOpts publicationOpts,
                               Deque<EvalSource> evalSources,
                               RuntimeContext runtimeContext,
                               @Nullable ResultHandler resultHandler,
                               @Nullable RecordsetReader recordsetReader,
                               @Nullable RecordsetWriter recordsetWriter,
                               @Nullable SqlExecutionContext sqlCtx,
                               @Nullable LlmExecutionContext llmCtx,
                               ExecutionMonitoringService monitoringService,
                               TestCodeBlockResultsProcessor testCodeBlockResultsProcessor,
                               Serializer serializer,
                               Map<String, Package> packages,
                               Map<Package, Digraph<String>> packageBlockGraphs,
                               Map<Package, SymbolTable> packageSymbolTables) {
        super(
            environment, monitoringService, publicationConfigResolver, publicationOpts,
            evalSources, runtimeContext, packages, packageBlockGraphs, packageSymbolTables);
        this.stagedDataNameGenerator = tempNameGenerator;
        this.recordsetReader = recordsetReader;
        this.recordsetWriter = recordsetWriter;
        this.serializer = serializer;
        this.sqlBlockPublisher = new GlobalSqlBlockPublisher();
        this.resultHandler = resultHandler;
        this.sqlExecutionContext = sqlCtx;
        this.llmExecutionContext = llmCtx;
        this.testCodeBlockResultsProcessor = testCodeBlockResultsProcessor;
        // The SQL and LLM executors are given the same staged-data name generator that this
        // instance stores.
        this.executors = Map.of(
            "sql", new SqlBlockExecutor(tempNameGenerator),
            "llm", new LlmCodeBlockExecutor(tempNameGenerator)
        );
        this.testExecutors = Map.of(
            "sql", new SqlTestExecutor(testCodeBlockResultsProcessor)
        );
        this.errorHandlers = Map.of(
            TestCodeBlock.class, new TestCodeBlockErrorHandler()
        );
    }

    /**
     * The cast is unchecked: the map only holds the base executor type, so a caller asking for the
     * wrong subtype gets a ClassCastException where it uses the value, not here.
     */
    @Override
    public <C extends CodeBlockExecutor> Optional<C> executor(String type) {
        //noinspection unchecked,rawtypes
        return Optional.ofNullable((C) executors.get(type));
    }

    @Override
    public <E extends TestCodeBlockExecutor> Optional<E> testExecutor(String type) {
        //noinspection unchecked,rawtypes
        return Optional.ofNullable((E) testExecutors.get(type));
    }

    /**
     * Blocks with no registered handler fall back to ExecutableBlockErrorHandler.DEFAULT, so this
     * never returns null.
     */
    private <E extends ExecutableBlock> ExecutableBlockErrorHandler<E> errorHandler(E executableBlock) {
        //noinspection unchecked,rawtypes
        return (ExecutableBlockErrorHandler<E>)
            errorHandlers.getOrDefault(executableBlock.getClass(), ExecutableBlockErrorHandler.DEFAULT);
    }

    /**
     * Counts, for each entry block, the upstream blocks it reaches, and returns those reached from
     * two or more entries. Set.copyOf removes repeats, so each entry adds at most one to a
     * dependency's count. Example: entries A and B, A reaching C and D, B reaching D, gives counts
     * C=1, D=2 and returns {D}. An empty set of entries returns an empty set.
     */
    @Override
    public Set<String> collectStagedRelationBlockCandidatesMultiEntry(Set<String> blockIds) {
        var graph = blockGraphByPackage(packageCurrent());
        var refCount = new HashMap<String, AtomicLong>();
        for (String id : blockIds) {
            var upstreamDeps = Set.copyOf(graph.directAndTransitiveOutboundDependencies(id, blockIds));
            for (String dep : upstreamDeps) {
                refCount.computeIfAbsent(dep, k -> new AtomicLong()).getAndIncrement();
            }
        }
        return refCount.entrySet().stream()
            .filter(e -> e.getValue().intValue() > 1)
            .map(Map.Entry::getKey)
            .collect(Collectors.toUnmodifiableSet());
    }

    @Override
    public Set<String> collectStagedRelationBlockCandidatesSingleEntry(String blockId) {
        var graph = blockGraphByPackage(packageCurrent());
        // Unlike the multi-entry version, repeats in the graph's result are not removed first, so
        // a block is returned only if it appears more than once in that collection. For example,
        // [C, D, D] gives {D}; a collection without repeats gives an empty set.
        var upstreamDeps = graph.directAndTransitiveOutboundDependencies(blockId);
        var refCount = upstreamDeps.stream()
            .collect(Collectors.groupingBy(e -> e, Collectors.counting()));
        return refCount.entrySet().stream()
            .filter(e -> e.getValue() > 1)
            .map(Map.Entry::getKey)
            .collect(Collectors.toUnmodifiableSet());
    }

    @Override
    public QuabevelScriptExecutionResult execute(Package pack, ExecutableBlock block,
                                                Map<String, Object> arguments) {
        // Validation, argument evaluation and execution all run inside the supplier, so exceptions
        // from any of them go through the block's error handler.
        return errorHandler(block).handle(this, block, () -> {
            var graph = blockGraphByPackage(pack);
            var deps = graph.directAndTransitiveOutboundDependencies(block.id());
            // The entry block is added to its dependencies so the checks below also cover the
            // block itself.
            var allBlocks = Stream.concat(Stream.of(block.id()), deps.stream())
                .collect(Collectors.toSet());

            // Check that code block references are supported by the current platform
            checkQuabevelScriptSupport(pack, allBlocks);

            // Check for Bad Declarations
            checkBadDecls(pack, allBlocks);

            // Arguments are evaluated in argScope, nested under the block's own scope, but stored
            // in the exec scope, nested under the environment's global scope, which is the scope
            // the block runs with.
            var scope = environment().globalScope.createNested(null).setLabel("exec");
            var argScope = block.getScriptScope().createNested(null).setLabel("arg");
            // An argument whose name matches no formal parameter is reported at the block's own
            // position instead.
            var argPositions = formalParameterPositions(block);
            var blockErrorPosition = errorPositionFactory().forNode(block);
            for (Map.Entry<String, Object> e : arguments.entrySet()) {
                var runtimeObject = ArgumentExpressionEvaluator.eval(
                    this,
                    argScope,
                    block.getSourceCode(),
                    e.getKey(), e.getValue(),
                    argPositions.getOrDefault(e.getKey(), blockErrorPosition));
                scope.set(e.getKey(), runtimeObject);
            }

            // Only a RuntimeExecutionResult can be unwrapped; any other runtime value is rejected
            // as an unsupported type at the block's position.
            var result = block.executeAsEntrypoint(this, scope);
            if (result instanceof RuntimeExecutionResult execResult) {
                return execResult.getExecutionResult();
            }
            throw QuabevelScriptException.unsupportedType(result.typeName(), blockErrorPosition);
        });
    }

    /**
     * Maps each formal parameter name to its source position; blocks that are not CodeBlocks, or
     * that have null parameters, give an empty map.
     */
    private Map<String, ErrorPosition> formalParameterPositions(ExecutableBlock block) {
        if (block instanceof CodeBlock codeBlock && codeBlock.getParameters() != null) {
            var factory = errorPositionFactory();
            return codeBlock.getParameters().stream()
                .collect(CollectorsUtil.toHashMap(IdentifierExpr::getValue, factory::forNode));
        }
        return Map.of();
    }

    /**
     * Ids with no named block in the package are skipped. The first call-block expression found in
     * any visited block throws when the SQL script service reports it is unsupported.
     */
    private void checkQuabevelScriptSupport(Package pack, Set<String> deps) {
        deps
            .stream()
            .flatMap(id -> pack.findNamedBlockById(id).stream())
            .forEach(d -> d.visit(new NodeInspectorVisitor() {
                @Override
                public CallCodeBlockExpr visitCallCodeBlockExpr(CallCodeBlockExpr callBlock) {
                    if (!sqlExecutionContext.sqlScriptService.supported()) {
                        throw QuabevelScriptException.currentPlatformCodeBlocksRefsNotSupported(
                            errorPositionFactory().forNode(callBlock));
                    }
                    return callBlock;
                }
            }));
    }

    /**
     * Only the first BadDecl found is reported, wrapping its stored exception and message. Because
     * the id set comes from Collectors.toSet, which of several bad declarations is reported first
     * is not defined.
     */
    private void checkBadDecls(Package pack, Set<String> deps) {
        deps.stream()
            .flatMap(id -> pack.findNamedBlockById(id)
                .filter(BadDecl.class::isInstance).map(BadDecl.class::cast).stream())
            .findFirst()
            .ifPresent(bad -> {
                throw new QuabevelScriptException(
                    bad.getException().getMessage(),
                    bad.getException(),
                    errorPositionFactory().forNode(bad));
            });
    }

    /**
     * The new instance shares this one's package, graph and symbol-table maps, but gets a fresh
     * evaluation-source stack, runtime context, executors and publisher.
     */
    @Override
    public Evaluator withEnvironment(LanguageEnvironment environment) {
        return new DefaultInterpreter(environment, stagedDataNameGenerator,
            publicationConfigResolver(), publicationOpts(),
            resultHandler(), recordsetReader(), recordsetWriter(), sqlExecutionContext(), llmExecutionContext(),
            monitoringService(), testCodeBlockResultsProcessor, serializer,
            packages, packageBlockGraphs, packageSymbolTables);
    }

    /**
     * Same sharing as withEnvironment; only the monitoring service changes.
     */
    @Override
    public Interpreter withMonitoringService(ExecutionMonitoringService monitoringService) {
        return new DefaultInterpreter(environment(), stagedDataNameGenerator,
            publicationConfigResolver(), publicationOpts(),
            resultHandler(), recordsetReader(), recordsetWriter(), sqlExecutionContext(), llmExecutionContext(),
            monitoringService, testCodeBlockResultsProcessor, serializer,
            packages, packageBlockGraphs, packageSymbolTables);
    }

    /**
     * Unlike withEnvironment, the maps and the evaluation-source stack are copied, so packages or
     * graphs added in the fork stay out of the parent. The runtime context, SQL context and LLM
     * context are forked rather than shared.
     */
    @Override
    public Evaluator fork() {
        // The same forked monitoring service goes to both the forked SQL context and the new
        // interpreter, so both report to that one instance.
        var forkedMonitoringService = monitoringService().fork();
        return new DefaultInterpreter(environment(), stagedDataNameGenerator,
            publicationConfigResolver(), publicationOpts(),
            new ArrayDeque<>(evalSources), runtimeContext().fork(),
            resultHandler(), recordsetReader(), recordsetWriter(),
            sqlExecutionContext().fork(forkedMonitoringService),
            llmExecutionContext().fork(),
            forkedMonitoringService, testCodeBlockResultsProcessor, serializer,
            new ConcurrentHashMap<>(packages),
            new ConcurrentHashMap<>(packageBlockGraphs),
            new ConcurrentHashMap<>(packageSymbolTables)
        );
    }

    @Override
    public GlobalSqlBlockPublisher sqlBlockPublisher() {
        return sqlBlockPublisher;
    }

    /**
     * Returns null when the interpreter was built with the constructor that takes no SQL context.
     */
    @Override
    public SqlExecutionContext sqlExecutionContext() {
        return sqlExecutionContext;
    }

    @Override
    public ResultHandler resultHandler() {
        return resultHandler;
    }

    @Override
    public LlmExecutionContext llmExecutionContext() {
        return llmExecutionContext;
    }

    @Override
    public TestCodeBlockResultsProcessor testCodeBlockResultsProcessor() {
        return testCodeBlockResultsProcessor;
    }

    @Override
    public Serializer serializer() {
        return serializer;
    }

    @Override
    public RecordsetReader recordsetReader() {
        return recordsetReader;
    }

    @Override
    public RecordsetWriter recordsetWriter() {
        return recordsetWriter;
    }
}
