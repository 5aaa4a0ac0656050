/*
 * Implements `publication.Run` for the interpreter only. It checks the arguments through
 * `PublicationRunArgs`, then merges blocks given directly with publication blocks found in the
 * given packages into one map keyed by block id. The merged blocks are checked for forbidden local
 * file targets and shared targets before anything runs. The ids are then grouped into ordered
 * steps with `GraphStepsComputer` over the current package's block graph. Inside an isolated
 * staged-model scope and a step executor it runs beforeAll, every step in list order, then
 * afterAll. Both resources close when the try ends, even on failure.
 */
package com.quabevel.script.core.lang.runtime.std.publication.run;

import com.quabevel.pro.common.utils.Digraph;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.sql.ExecutionOptions;
import com.quabevel.script.api.fn.Function8;
import com.quabevel.script.core.lang.ast.WithNameAndId;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.GraphStepsComputer;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeBoolean;
import com.quabevel.script.core.lang.runtime.RuntimeCodeBlock;
import com.quabevel.script.core.lang.runtime.RuntimeFileLocation;
import com.quabevel.script.core.lang.runtime.RuntimeList;
import com.quabevel.script.core.lang.runtime.RuntimeNumber;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimePackage;
import com.quabevel.script.core.lang.runtime.RuntimeRelation;
import com.quabevel.script.core.lang.runtime.RuntimeVoid;
import com.quabevel.script.core.lang.runtime.fn.ParameterAlias;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig;
import com.quabevel.script.core.lang.runtime.meta.block.publication.WithFileOptions;
import com.quabevel.script.core.lang.runtime.std.NonTabularResultOutputValidator;
import com.quabevel.script.core.util.Timer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/// Implementation of the `publication.Run()` function.
///
/// Collects the publication blocks given directly and from the given packages, validates their
/// configs, computes the execution steps from the block dependency graph and executes the steps
/// one after another, running the lifecycle blocks before and after.
///
/// For implementation details see [#call(Evaluator, RuntimeList, RuntimeList, RuntimeObject,
/// RuntimeBoolean, RuntimeObject, RuntimeObject, RuntimeObject, RuntimeNumber)].
public class PublicationRunFunction
    implements Function8<RuntimeVoid,
        RuntimeList, RuntimeList, RuntimeObject, RuntimeBoolean,
        RuntimeObject, RuntimeObject, RuntimeObject, RuntimeNumber> {

  private static final Logger log = LoggerFactory.getLogger(PublicationRunFunction.class);

  public static final String EXECUTION_CONTEXT_ERROR =
      "'publication.Run' should be called only from the execution context.";
  /**
   * An alternative name under which callers may pass the afterEach argument.
   */
  private static final String POST_OP = "postOp";
  public static final String AFTER_EACH = "afterEach";
  public static final String BEFORE_EACH = "beforeEach";
  public static final String AFTER_ALL = "afterAll";
  public static final String BEFORE_ALL = "beforeAll";

  /**
   * Parameter order follows the type arguments of `Function8`, with afterEach third and
   * fullRefresh fourth. `fromUserInput` takes them in a different order, so the call below
   * reorders them.
   */
  @Override
  public RuntimeVoid call(
      Evaluator evaluator,
      @Nullable RuntimeList blocks,
      @Nullable RuntimeList packages,
      @Nullable @ParameterAlias(POST_OP) RuntimeObject afterEach,
      @Nullable RuntimeBoolean fullRefresh,
      @Nullable RuntimeObject beforeEach,
      @Nullable RuntimeObject afterAll,
      @Nullable RuntimeObject beforeAll,
      @Nullable RuntimeNumber parallelism) {
    // Any evaluator other than an `Interpreter` is rejected with `EXECUTION_CONTEXT_ERROR`.
    if (evaluator instanceof Interpreter interpreter) {
      // When the call is a block body's return expression, output permission is checked before any
      // argument checks or execution.
      if (interpreter.isCurrentEvalSource(EvalSource.BLOCK_BODY_RETURN_EXPR)) {
        NonTabularResultOutputValidator.verifyOutputAllowed(interpreter, "publication.Run");
      }
      // The timer starts before validation, so the elapsed time written at the end covers the
      // whole run.
      var timer = Timer.start();
      var args = PublicationRunArgs.fromUserInput(
          interpreter, blocks, packages, fullRefresh,
          afterEach, beforeEach, afterAll, beforeAll, parallelism);

      // Package blocks are added after direct blocks, so a block reached both ways keeps the entry
      // built from its package.
      var publicationBlocksById = collectBlockMap(interpreter, args);
      // All config checks finish before any block runs, so a bad target aborts the call before
      // beforeAll.
      validateConfigs(publicationBlocksById.values(), interpreter);

      var publicationBlockIds = publicationBlocksById.keySet();
      log.info("publication.Run - number of blocks to execute: {}",
          publicationBlocksById.size());
      // The dependency graph is taken for the package currently being executed, not for the
      // packages passed in.
      Digraph<String> blockGraph = interpreter.blockGraphByPackage(interpreter.packageCurrent());
      var stagedCandidates = interpreter.collectStagedRelationBlockCandidatesMultiEntry(
          publicationBlockIds);
      // Each set in the list is one step. The comparator orders ids by their block's path, which
      // keeps log output and ordering stable.
      List<Set<String>> steps = GraphStepsComputer.compute(
          blockGraph, publicationBlockIds, blockComparator(publicationBlocksById));
      log.info("publication.Run - execution steps: {}", steps);
      // Resources close in reverse order, so the step executor closes before the staged scope. The
      // predicate lets each model use staged mode depending on the chosen parallelism.
      try (var ignored = interpreter.sqlExecutionContext().stagedModelStore()
          .isolatedScope(stagedCandidates,
              m -> PublicationBlockExecutionSupport.isStagedModeAcceptable(
                  args.parallelism(), m));
           var stepExecutor = AbstractStepExecutor.create(
               interpreter, publicationBlocksById, args, log)) {
        PublicationBlockExecutionSupport.executeLifecycleBlock(
            args.beforeAll(), BEFORE_ALL, interpreter, null, args);
        // Steps run strictly in list order. An exception from any step leaves the try, so afterAll
        // is skipped in that case.
        for (java.util.Set<String> step : steps) {
          log.info("publication.Run - executing step with blocks: {}", step);
          stepExecutor.execute(step);
        }
        PublicationBlockExecutionSupport.executeLifecycleBlock(
            args.afterAll(), AFTER_ALL, interpreter, null, args);
      }
      // This runs only after both resources have closed without an exception.
      writeEmptyResult(interpreter, timer);
      // The function doesn't return any value, hence a void object is returned.
      return new RuntimeVoid();
    } else {
      throw new QuabevelScriptException(EXECUTION_CONTEXT_ERROR);
    }
  }

  /**
   * Writes an empty result with zero count and the elapsed time, but only when called as a block
   * body's return expression.
   */
  private static void writeEmptyResult(Interpreter interpreter, Timer timer) {
    if (interpreter.isCurrentEvalSource(EvalSource.BLOCK_BODY_RETURN_EXPR)) {
      interpreter.sqlExecutionContext().executor()
          .createAndWriteEmptyResult(null, 0L, timer.elapsed());
    }
  }

  private static Map<String, BlockAndConfig> collectBlockMap(Interpreter interpreter,
      PublicationRunArgs args) {
    var combinedBlockList = new ArrayList<BlockAndConfig>();
    // blocks defined via "blocks" parameter
    combinedBlockList.addAll(args.blocks());
    // blocks in packages
    combinedBlockList.addAll(collectBlocksFromPackages(interpreter, args.packages()));

    // return map with keys = block ids (ensures uniqueness)
    return mapById(combinedBlockList);
  }

  /**
   * Package scopes are scanned without complaint about other objects: non-blocks and blocks
   * without a publication config are skipped. The `blocks` argument, by contrast, rejects them.
   */
  private static List<BlockAndConfig> collectBlocksFromPackages(Interpreter interpreter,
      List<RuntimePackage> runtimePackages) {
    var result = new ArrayList<BlockAndConfig>();
    for (var p : runtimePackages) {
      // This cannot fail after `validatePackages`, which rejected every package without a user
      // package.
      var pack = Objects.requireNonNull(p.getImport().getUserPackage(),
          "Non-user packages should have been filtered out on validation step");
      for (RuntimeObject obj : pack.getScope().objects().values()) {
        if (obj instanceof RuntimeCodeBlock rcb) {
          rcb.getBlockMetadata().publicationConfig(interpreter)
              .ifPresent(config -> result.add(new BlockAndConfig(rcb, config)));
        }
      }
    }
    return result;
  }

  /**
   * On a repeated id the later entry wins. `toMap` gives no order guarantee, so step ordering
   * relies on the comparator instead.
   */
  private static Map<String, BlockAndConfig> mapById(List<BlockAndConfig> blocks) {
    return blocks.stream()
        .collect(Collectors.toMap(bac -> bac.block().getCodeBlock().id(), bac -> bac, (a, b) -> b));
  }

  /**
   * The local-file check runs first, so when both problems exist only it is reported.
   */
  private static void validateConfigs(Collection<BlockAndConfig> blocks, Interpreter interpreter) {
    validateLocalFileProgrammaticExecution(blocks, interpreter);
    validateDuplicateTargets(blocks, interpreter);
  }

  private static void validateLocalFileProgrammaticExecution(Collection<BlockAndConfig> blocks,
      Interpreter interpreter) {
    // The check applies only when local programmatic execution is disallowed. A file-type config
    // counts as local when it has file options but no object store connection name; file configs
    // without file options pass.
    if (!interpreter.publicationOpts().filePublicationOpts().localProgrammaticExecutionAllowed()) {
      for (BlockAndConfig block : blocks) {
        PublicationConfig config = block.publicationConfig();
        if (config.type().isFile()) {
          if (config instanceof WithFileOptions withFileOptions) {
            if (withFileOptions.fileOptions().getObjectStoreConnectionName() == null) {
              // No object store connection: it's a local file publication.
              throw new QuabevelScriptException(
                  "Publication to local file cannot be executed programmatically via publication.Run",
                  interpreter.errorPositionFactory().forNode(block.block().getCodeBlock()));
            }
          }
        }
      }
    }
  }

  private static void validateDuplicateTargets(Collection<BlockAndConfig> blocks,
      Interpreter interpreter) {
    // Builds target key to blocks and keeps only keys shared by more than one block. For example,
    // blocks A and B both writing relation s.t give "s.t: [A, B]". Blocks with no target, or a
    // target that has no key, are left out.
    Map<String, List<RuntimeCodeBlock>> duplicateTargets = blocks.stream()
        // collect target keys per block
        .mapMulti((BlockAndConfig bac, Consumer<Map.Entry<String, RuntimeCodeBlock>> acc) ->
            bac.publicationConfig()
                .target(interpreter.sqlExecutionContext().identifierQuoter)
                .flatMap(PublicationRunFunction::runtimeTargetKey)
                .ifPresent(sqlPath -> acc.accept(Map.entry(sqlPath, bac.block()))))
        .collect(Collectors.collectingAndThen(
            Collectors.groupingBy(Map.Entry::getKey,
                Collectors.mapping(Map.Entry::getValue, Collectors.toList())),
            m -> m.entrySet().stream()
                .filter(e -> e.getValue().size() > 1)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue))));
    if (!duplicateTargets.isEmpty()) {
      // Keys are sorted, and block names within each key are sorted, so the message is
      // deterministic. Each line is indented by four spaces.
      var targets = duplicateTargets.entrySet().stream()
          .sorted(Map.Entry.comparingByKey())
          .map(e -> "%s: %s".formatted(
              e.getKey(),
              e.getValue().stream()
                  .map(rcb -> rcb.getCodeBlock().name()).sorted()
                  .collect(Collectors.joining(", ", "[", "]"))
          ))
          .collect(Collectors.joining("\n    ", "    ", ""));
      throw new QuabevelScriptException(
          "Publication to identical targets is not allowed during single publication.Run:\n%s"
              .formatted(targets));
    }
  }

  /**
   * Relations are keyed by SQL path. A file is keyed by raw path, optional lowercased compression,
   * lowercased type and optional connection, so path p with compression C, type T and connection k
   * gives "p.c.t (k)". Any other target yields no key and so never counts as a duplicate.
   */
  private static @Nonnull Optional<? extends String> runtimeTargetKey(RuntimeObject ro) {
    return switch (ro) {
      case RuntimeRelation r -> Optional.of(r.sqlPath());
      case RuntimeFileLocation f -> Optional.of(
          "%s%s.%s%s"
              .formatted(f.getRawPath(),
                  f.getCompression() != ExecutionOptions.FileOptions.FileCompression.NONE
                      ? ".%s".formatted(
                      f.getCompression().name().toLowerCase(Locale.ENGLISH))
                      : "",
                  f.getType().name().toLowerCase(Locale.ENGLISH),
                  f.getConnectionName() != null
                      ? " (%s)".formatted(f.getConnectionName())
                      : ""));
      // Unknown target kinds are ignored rather than rejected.
      default -> Optional.empty();
    };
  }

  /**
   * Ids are resolved through the merged map and compared with `WithNameAndId.byPath()` on their
   * code blocks.
   */
  private static Comparator<String> blockComparator(
      Map<String, BlockAndConfig> publicationBlocksById) {
    // Compare by block path
    return Comparator.comparing(id -> publicationBlocksById.get(id).block().getCodeBlock(),
        WithNameAndId.byPath());
  }

}
