/*
 * Declares a code block. Evaluating it builds BlockMetadata from the optional meta expression,
 * wraps that in a RuntimeCodeBlock and binds it in the scope under the block's name, where
 * lookupMetadata later finds it. A block can run in three ways: as an entry point, as a reference
 * from another block, or as a data-returning reference. In each case it picks a CodeBlockExecutor
 * by its type, applies any publication rules, narrows the allowed SQL modes and passes the
 * executor a BlockExecutionContext. That context evaluates the const block and the body into
 * target code only when the executor asks for it. A reference that would re-enter a block already
 * executing is rejected with the cycle spelled out.
 */
package com.quabevel.script.core.lang.ast.declaration;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.api.execution.sql.ExecutionOptions;
import com.quabevel.script.api.monitoring.Operation;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.CodeBlockRefsCollectorNodeVisitor;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;
import com.quabevel.script.core.lang.ast.expression.IdentifierExpr;
import com.quabevel.script.core.lang.ast.statement.AssignStmt;
import com.quabevel.script.core.lang.execute.BlockExecutionBody;
import com.quabevel.script.core.lang.execute.BlockExecutionContext;
import com.quabevel.script.core.lang.execute.CodeBlockExecutor;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeCodeBlock;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeRelation;
import com.quabevel.script.core.lang.runtime.WithBlockMetadata;
import com.quabevel.script.core.lang.runtime.meta.block.BlockMetadata;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationType;
import com.quabevel.script.core.lang.runtime.meta.block.publication.WithFileOptions;
import com.quabevel.script.core.lang.runtime.std.publication.PublicationContext;
import com.quabevel.script.core.util.Timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public final class CodeBlock extends ExecutableBlock implements WithMetadata {
  /**
   * Implicit Code Block declared by single sql which is used in entry point I.e. script with
   * only sql
   */
  private final boolean implicit;
  /**
   * The value of this identifier selects the executor through interpreter.executor, and it is also
   * passed to BlockMetadata.fromMap.
   */
  private IdentifierExpr type;
  private IdentifierExpr name;
  /**
   * This is a read-only view of the list given to the constructor, and the caller's list still
   * backs it.
   */
  private List<IdentifierExpr> parameters;
  /**
   * RECORDSET lets a referenced recordset publication be served from its target relation. VOID
   * blocks get a false data flag in the metadata and may not be cached.
   */
  private CodeBlockReturnType returnType = CodeBlockReturnType.RECORDSET;
  /**
   * When this is null, the metadata is built from an empty map.
   */
  @Nullable private CodeBlockMeta meta;
  /**
   * When present, it is evaluated in the same nested scope as the body and before it, so the body
   * can use its bindings.
   */
  @Nullable private CodeBlockConstBlock constBlock;
  private CodeBlockBody body;

  public CodeBlock(SourceCode sourceCode,
                   Scope scriptScope,
                   Coordinates coordinates,
                   boolean implicit,
                   IdentifierExpr type,
                   IdentifierExpr name,
                   List<IdentifierExpr> parameters,
                   @Nullable CodeBlockMeta meta,
                   @Nullable CodeBlockConstBlock constBlock,
                   CodeBlockBody body) {
    super(sourceCode, scriptScope, coordinates);
    this.implicit = implicit;
    this.type = type;
    this.name = name;
    this.parameters = Collections.unmodifiableList(parameters);
    this.meta = meta;
    this.constBlock = constBlock;
    this.body = body;
  }

  /**
   * An implicit block has no parameters, meta or const block. Only rawText and executeAsEntrypoint
   * treat it differently from an explicit one.
   */
  public static CodeBlock createImplicit(SourceCode sourceCode, Scope scriptScope, Coordinates coordinates, IdentifierExpr type,
                                         IdentifierExpr name,
                                         CodeBlockBody body) {
    return new CodeBlock(sourceCode, scriptScope, coordinates, true, type, name, List.of(), null, null, body);
  }

  public static CodeBlock createExplicit(SourceCode sourceCode, Scope scriptScope, Coordinates coordinates, IdentifierExpr type,
                                         IdentifierExpr name, CodeBlockBody body) {
    return new CodeBlock(sourceCode, scriptScope, coordinates, false, type, name, List.of(), null, null, body);
  }

  public static CodeBlock createExplicitWithFormalParameters(SourceCode sourceCode, Scope scriptScope, Coordinates coordinates, IdentifierExpr type,
                                                             IdentifierExpr name, List<IdentifierExpr> parameters,
                                                             CodeBlockBody body) {
    return new CodeBlock(sourceCode, scriptScope, coordinates, false, type, name, parameters, null, null, body);
  }

  @Override
  public String rawText() {
    if (implicit) {
      // An implicit block has no declaration text of its own, so its source is just the body.
      return body.rawText();
    }

    return super.rawText();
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
    return name.getValue().startsWith("$");
  }

  public boolean isExplicit() {
    return !implicit;
  }

  @Override
  protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
    // Metadata is always evaluated in the script scope, not in the scope passed in.
    BlockMetadata blockMetadata = evalMetadata(evaluator, getScriptScope());
    RuntimeCodeBlock runtimeCodeBlock = new RuntimeCodeBlock(this, blockMetadata);
    // The duplicate check runs before the binding, so an existing binding of this name is checked
    // before it is replaced.
    scope.checkDuplicate(name.getValue(), name, evaluator);
    scope.set(name.getValue(), runtimeCodeBlock);
    return runtimeCodeBlock;
  }

  @Override
  public Decl visit(NodeVisitor visitor) {
    return visitor.visitCodeBlock(this);
  }

  @Override
  public RuntimeObject executeAsRef(Interpreter interpreter, Scope scope, BlockMetadata metadata, Node ref) {
    try (var ignore = interpreter.monitoringService().track(Operation.Type.EXECUTE_REF, this)) {
      // If a publication is present, preprocessRefPublication can return the published relation
      // instead of running the block, or throw for file publications. An empty result falls
      // through to real execution with the default options.
      return metadata.publicationConfig(interpreter)
              .flatMap(publicationConfig -> preprocessRefPublication(publicationConfig, interpreter))
              .orElseGet(() -> callRefExecution(interpreter, scope, metadata, constructDefaultOpts(interpreter, metadata), ref));
    }
  }

  public RuntimeObject executeReturningData(Interpreter interpreter, Scope scope, BlockMetadata metadata, Node ref) {
    // Publication handling is skipped here. The block always runs with asData set, and staged CTE
    // models are scoped to this one call.
    try (var ignore1 = interpreter.sqlExecutionContext().stagedModelStore().cteModelsScoped();
         var ignore2 = interpreter.monitoringService().track(Operation.Type.EXECUTE_REF, this)) {
      return callRefExecution(
              interpreter, scope, metadata,
              CodeBlockExecutor.CodeBlockExecutionOpts.createDefault()
                      .withAsData(true),
              ref);
    }
  }

  @Override
  public RuntimeObject executeAsEntrypoint(Interpreter interpreter, Scope scope) {
    // The candidates are collected before the staged-model level is opened, because the new level
    // is created from them. The resources close in reverse order, so that level closes before
    // tracking stops.
    var entrypointStagedRelationCandidates = interpreter.collectStagedRelationBlockCandidatesSingleEntry(id());
    try (var ignore1 = interpreter.monitoringService().track(Operation.Type.EXECUTE_ENTRYPOINT, this);
         var ignore2 = interpreter.sqlExecutionContext().stagedModelStore().newLevel(entrypointStagedRelationCandidates)) {
      var metadata = lookupMetadata(interpreter);
      Supplier<RuntimeObject> action = () -> execute(interpreter, scope, metadata, constructDefaultOpts(interpreter, metadata));
      // When the metadata has query tags, the whole execution runs inside withQueryTags. Otherwise
      // the plain action runs.
      Supplier<RuntimeObject> taggedAction = () -> metadata.queryTags(interpreter)
              .map(qt -> interpreter.sqlExecutionContext().withQueryTags(qt, action))
              .orElseGet(action);
      // An explicit block wraps its run in a script block scope. An implicit one, which is a bare
      // SQL script, runs directly.
      return implicit
              ? taggedAction.get()
              : interpreter.sqlExecutionContext().sqlScriptService
              .withQuabevelScriptBlockScope(taggedAction);
    }
  }

  public RuntimeObject execute(Interpreter interpreter, Scope scope, BlockMetadata metadata, CodeBlockExecutor.CodeBlockExecutionOpts opts) {
    // preprocessNonRefPublication either throws or returns empty, so this method always ends in
    // callExecution.
    return metadata.publicationConfig(interpreter)
            .flatMap(publicationConfig -> preprocessNonRefPublication(publicationConfig, interpreter))
            .orElseGet(() -> callExecution(interpreter, scope, metadata, opts));
  }

  private RuntimeObject callExecution(Interpreter interpreter, Scope scope, BlockMetadata metadata, CodeBlockExecutor.CodeBlockExecutionOpts opts) {
    var executor = getCodeBlockExecutor(interpreter);
    // The body is built inside the supplier, so its evaluation happens under the allowed modes and
    // under any publication context set up below.
    Supplier<RuntimeObject> evalBodyAndExecute = () -> {
      var executionBody = noRefExecutionContext(interpreter, executor, scope);
      return executor.execute(interpreter, metadata, executionBody, opts);
    };
    // The null caller and null metadata mark a run that no other block started.
    var allowedModes = executor.allowedModes(interpreter, null, null);

    try (var ignore = interpreter.sqlExecutionContext().withAllowedModes(allowedModes)) {
      // With a publication config, the run goes through PublicationContext.use, which is given the
      // fullRefresh flag from the options.
      return metadata
              .publicationConfig(interpreter)
              .map(pc -> PublicationContext.use(interpreter, pc, opts.publicationOpts().fullRefresh(), evalBodyAndExecute))
              .orElseGet(evalBodyAndExecute);
    }
  }

  private RuntimeObject callRefExecution(Interpreter interpreter, Scope scope, BlockMetadata metadata, CodeBlockExecutor.CodeBlockExecutionOpts opts, Node ref) {
    // The cycle check comes first, so recursion is reported before the executor is looked up or
    // any reference rules are checked.
    refuseExecutionCycle(scope, interpreter, ref);

    var executor = getCodeBlockExecutor(interpreter);
    Optional<ExecutableBlock> callerBlock = scope.findFirstCallerOfType(ExecutableBlock.class);
    // The caller's metadata is looked up by the caller's name in its own script scope. It is null
    // when there is no caller or when that name is not bound.
    BlockMetadata callerMeta = callerBlock.flatMap(cb -> cb.getScriptScope().<WithBlockMetadata>lookup(cb.name()).map(WithBlockMetadata::getBlockMetadata)).orElse(null);
    executor.checkReferenceAllowed(interpreter, callerBlock.orElse(null), this, opts);

    var allowedModes = executor.allowedModes(interpreter, callerBlock.orElse(null), callerMeta);
    // Building the context only captures values, because the body is evaluated later inside
    // executor.execute.
    var executionContext = refExecutionContext(interpreter, executor, scope, ref);
    try (var ignore = interpreter.sqlExecutionContext().withAllowedModes(allowedModes)) {
      var refAction = (Supplier<RuntimeObject>) () -> executor.execute(interpreter, metadata, executionContext, opts);
      // A block counts as outermost when no executable block called it or when its caller is an
      // implicit block. Only then is the run wrapped in a script block scope. For example, a bare
      // SQL script that references block X gives X the scope, but a block Y that X references runs
      // inside X's scope.
      var isOutermostDeclaredBlock = callerBlock.map(cb -> cb instanceof CodeBlock codeBlock && codeBlock.isImplicit()).orElse(true);
      return isOutermostDeclaredBlock
              ? interpreter.sqlExecutionContext().sqlScriptService.withQuabevelScriptBlockScope(refAction)
              : refAction.get();
    }
  }

  private void refuseExecutionCycle(Scope scope, Interpreter interpreter, Node ref) {
    // Only a block that is already among the dynamic callers makes a cycle. The list is reversed
    // below to get eldest-first order, so it is nearest-first.
    var executingBlocks = scope.dynamicCallersOfType(ExecutableBlock.class).toList();
    if (executingBlocks.stream().noneMatch(block -> block == this)) {
      // no recursive execution
      return;
    }

    var eldestFirst = new ArrayList<>(executingBlocks);
    Collections.reverse(eldestFirst);

    var cycle = new ArrayList<String>();
    var withinCycle = false;
    for (var block : eldestFirst) {
      // Names are collected from this block's first appearance onward. Suppose A called B, B
      // called C, and C now references A: the eldest-first list is [A, B, C], the loop keeps A, B
      // and C, and adding this block's name gives "(A -> B -> C -> A)". Callers older than A are
      // skipped.
      withinCycle = withinCycle || block == this;
      if (withinCycle) {
        cycle.add(block.name());
      }
    }
    cycle.add(name());
    var cycleCodeBlocks = "(%s)".formatted(String.join(" -> ", cycle));
    throw QuabevelScriptException.recursionIsNotAllowed(cycleCodeBlocks, interpreter.errorPositionFactory().forNode(ref));
  }

  @Override
  public BlockMetadata lookupMetadata(Evaluator evaluator) {
    // This depends on doEval having bound this block's RuntimeCodeBlock in the script scope. If
    // the block has not been evaluated, it throws metadataNotFound.
    return getScriptScope().<RuntimeCodeBlock>lookup(name()).map(RuntimeCodeBlock::getBlockMetadata)
            .orElseThrow(() -> QuabevelScriptException.metadataNotFound(evaluator.errorPositionFactory().forNode(this)));
  }

  private Optional<RuntimeObject> preprocessRefPublication(PublicationConfig publicationConfig, Interpreter interpreter) {
    if (publicationConfig.type().isFile()) {
      // A file publication can never be referenced from another block.
      throw QuabevelScriptException.publicationFileReference(interpreter.errorPositionFactory().forNode(this));
    } else if (returnType == CodeBlockReturnType.RECORDSET) {
      try (var ignore = interpreter.monitoringService().track(Operation.Type.PUBLICATION_REF, publicationConfig)) {
        // A recordset block that is already published is answered with its target, but only if
        // that target is a RuntimeRelation. Any other target leaves the result empty, so the block
        // executes.
        return publicationConfig.target(interpreter.sqlExecutionContext().identifierQuoter).filter(RuntimeRelation.class::isInstance);
      }
    }

    // Any other return type falls through to normal execution.
    return Optional.empty();
  }

  private Optional<RuntimeObject> preprocessNonRefPublication(PublicationConfig publicationConfig, Interpreter interpreter) {
    if (publicationConfig.type() == PublicationType.VIEW) {
      // a 'view' publication may not reference blocks that have no publication
      new CodeBlockRefsCollectorNodeVisitor(this, interpreter, getScriptScope())
              .refs()
              .entrySet()
              .stream()
              .filter(e -> e.getValue().getBlockMetadata().publicationConfig(interpreter).isEmpty())
              .findFirst()
              .ifPresent(ephemeralBlockRef -> {
                throw QuabevelScriptException.publicationViewEphemeralBlocks(
                        interpreter.errorPositionFactory().forNode(ephemeralBlockRef.getKey()));
              });
    }

    // The return is always empty, so the caller always goes on to execute the block.
    return Optional.empty();
  }

  private BlockMetadata evalMetadata(Evaluator evaluator, Scope scope) {
    RuntimeMap values = (meta == null) ? new RuntimeMap(Map.of(), this) : (RuntimeMap) meta.eval(evaluator, scope, EvalSource.CODE_BLOCK);
    var isVoid = returnType == CodeBlockReturnType.VOID;
    // The boolean passed here is true for every return type except VOID.
    var metadata = BlockMetadata.fromMap(values, !isVoid, type());
    metadata.validate(evaluator);

    // This runs after validate, so a VOID block that asks for cached results fails even when its
    // metadata is otherwise valid.
    if (isVoid && metadata.cacheResults(evaluator)) {
      throw QuabevelScriptException.voidBlockCannotBeCached(evaluator.errorPositionFactory().forNode(this));
    }

    return metadata;
  }

  /**
   * Returns the code block executor of this code block as determined by code block type (i.e. given the <code>CodeBlock.type</code> field).
   *
   * @param interpreter the interpreter that will be used to lookup against the registered executors
   * @return the code block executor of this code block.
   */
  public CodeBlockExecutor getCodeBlockExecutor(Interpreter interpreter) {
    // The error for an unknown type is reported at the type identifier. Whatever executor is
    // registered under that type is cast to CodeBlockExecutor.
    String tp = type.getValue();
    return (CodeBlockExecutor) interpreter.executor(tp)
            .orElseThrow(() -> QuabevelScriptException.unsupportedCodeBlockType(tp, interpreter.errorPositionFactory().forNode(type)));
  }

  @Nonnull
  public BlockExecutionContext refExecutionContext(Interpreter interpreter, CodeBlockExecutor executor, Scope scope, Node ref) {
    // The caller is the nearest CodeBlock, then the nearest TestCodeBlock, then the nearest
    // AssignStmt. If none of these is found, the method throws unexpectedConditionInExecutor.
    Node callerBlock = scope.<Node>findFirstCallerOfType(CodeBlock.class)
            .or(() -> scope.findFirstCallerOfType(TestCodeBlock.class))
            .or(() -> scope.findFirstCallerOfType(AssignStmt.class))
            .orElseThrow(QuabevelScriptException::unexpectedConditionInExecutor);
    // The arguments are every object bound in the nearest scope whose caller is a
    // CallCodeBlockExpr. If there is no such scope, the method throws.
    Map<String, RuntimeObject> args = scope
            .findFirstScopeWithCallerOfType(CallCodeBlockExpr.class)
            .map(Scope::objects)
            .orElseThrow(QuabevelScriptException::unexpectedConditionInExecutor);
    return executionContext(interpreter, executor, scope, ref, callerBlock, args);
  }

  @Nonnull
  public BlockExecutionContext noRefExecutionContext(Interpreter interpreter, CodeBlockExecutor executor, Scope scope) {
    // Without a reference, the ref, the caller and the arguments are all null.
    return executionContext(interpreter, executor, scope, null, null, null);
  }

  @Nonnull
  private BlockExecutionContext executionContext(Interpreter interpreter, CodeBlockExecutor executor, Scope scope, @Nullable Node ref,
                                                 @Nullable Node callerBlock, @Nullable Map<String, RuntimeObject> args) {
    return new BlockExecutionContext(getSourceCode(),
            () -> {
              var sqlExecutionContext = interpreter.sqlExecutionContext();
              // For any output type other than DEFAULT, results produced while the body is
              // evaluated go to a blackhole consumer.
              var isDefaultOutput = sqlExecutionContext.sqlExecutionOptions.executionOptions().output() == ExecutionOptions.OutputType.DEFAULT;
              try (var ignore = interpreter.resultHandler().withBlackholeResultConsumer(!isDefaultOutput)) {
                var timer = Timer.start();
                // Every evaluation gets a fresh scope built from the script scope, with this block
                // and the calling scope passed in. Bindings therefore do not leak between runs.
                var bodyEvalScope = getScriptScope().createNested(this, scope).setLabel("body-eval-" + name());
                if (constBlock != null) {
                  constBlock.eval(interpreter, bodyEvalScope, EvalSource.CODE_BLOCK);
                }
                var bodyParts = body.eval(interpreter, bodyEvalScope, EvalSource.CODE_BLOCK);
                var code = executor.toLang(interpreter, bodyParts);
                // The elapsed time covers the const block, the body evaluation and the translation
                // by executor.toLang.
                return new BlockExecutionBody(code.code(), code.evalShifts(), code.returnExpr(), timer.elapsed());
              }
            },
            returnType,
            body,
            callerBlock,
            this,
            ref,
            args);
  }

  /**
   * The file publication options always come from the interpreter's settings. The only exception
   * is returnEmptyResult, which is also forced to true for an object-store target. For example, if
   * returnEmptyResult is false but the config names an object store connection, the result is
   * true.
   */
  private static CodeBlockExecutor.CodeBlockExecutionOpts constructDefaultOpts(Interpreter interpreter, BlockMetadata metadata) {
    var filePublicationOpts = interpreter.publicationOpts().filePublicationOpts();
    return CodeBlockExecutor.CodeBlockExecutionOpts
            .createDefault()
            .withPublicationOpts(CodeBlockExecutor.PublicationExecutionOpts.createDefault()
                    .withFilePublicationOpts(
                            CodeBlockExecutor.PublicationExecutionOpts.FilePublicationOpts.createDefault()
                                    .withReturnEmptyResult(filePublicationOpts.returnEmptyResult() || isFilePublicationToObjectStore(interpreter, metadata))
                                    .withLocalProgrammaticExecutionAllowed(filePublicationOpts.localProgrammaticExecutionAllowed())));
  }

  @Nonnull
  private static Boolean isFilePublicationToObjectStore(Interpreter interpreter, BlockMetadata metadata) {
    // This is true only for configs that have file options and a non-null object store connection
    // name. No publication, or any other kind of publication, gives false.
    return metadata.publicationConfig(interpreter)
            .filter(WithFileOptions.class::isInstance)
            .map(WithFileOptions.class::cast)
            .map(c -> c.fileOptions().getObjectStoreConnectionName() != null)
            .orElse(false);
  }
}
