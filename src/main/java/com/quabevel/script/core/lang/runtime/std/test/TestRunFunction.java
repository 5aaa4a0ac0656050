/*
 * Runs script tests in a fixed order. It checks that it runs under an Interpreter, validates the
 * given test blocks and user packages, merges them into one ordered list, and executes each block
 * in turn inside one isolated staged-model scope. Every argument is validated before the first
 * block executes, so a bad argument runs no tests. Results and errors go to a result consumer
 * chosen by the output type. The default consumer is given handleErrors as its callback, which
 * throws a QuabevelScriptTestException under STOP.
 */
package com.quabevel.script.core.lang.runtime.std.test;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.QuabevelScriptTestException;
import com.quabevel.script.api.execution.sql.ExecutionOptions;
import com.quabevel.script.api.fn.Function3;
import com.quabevel.script.api.monitoring.Operation;
import com.quabevel.script.core.lang.ast.WithNameAndId;
import com.quabevel.script.core.lang.check.OnlyPublicTestBlockVisitor;
import com.quabevel.script.core.lang.execute.TestCodeBlockExecutor;
import com.quabevel.script.core.lang.execute.test.DefaultTestBlockResultConsumer;
import com.quabevel.script.core.lang.execute.test.ExternalTestBlockResultConsumer;
import com.quabevel.script.core.lang.execute.test.TestBlockResultConsumer;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeEnum;
import com.quabevel.script.core.lang.runtime.RuntimeList;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimePackage;
import com.quabevel.script.core.lang.runtime.RuntimeTestCodeBlock;
import com.quabevel.script.core.lang.runtime.RuntimeVoid;
import com.quabevel.script.core.lang.runtime.std.NonTabularResultOutputValidator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Arguments arrive in the order tests, packages, onFailure, and any of them may be null. The
 * script always gets an empty RuntimeVoid back.
 */
public class TestRunFunction
    implements Function3<
        RuntimeVoid, RuntimeList, RuntimeList, RuntimeEnum<TestOnFailure>> {

  private static final Logger log = LoggerFactory.getLogger(TestRunFunction.class);

  public static final String EXECUTION_CONTEXT_ERROR =
      "'test.Run' should be called only from the execution context.";
  public static final String TESTS_AND_PACKAGES_ARE_NULL =
      "At least one of the parameters 'tests' or 'packages' must be provided";
  public static final String TESTS_ONLY_TESTBLOCKS_ARE_ALLOWED =
      "'tests' parameter should contain only test code blocks";
  public static final String PACKAGES_ONLY_PACKAGES_ARE_ALLOWED =
      "'packages' parameter should contain only packages";
  public static final String PACKAGES_NOT_USER_PACKAGE =
      "'packages' parameter should contain only user defined packages";
  public static final String EMPTY_TESTS = "No tests were found in specified packages";

  @Override
  public RuntimeVoid call(
      Evaluator evaluator,
      @Nullable RuntimeList tests,
      @Nullable RuntimeList packages,
      @Nullable RuntimeEnum<TestOnFailure> onFailure) {
    // The code below needs the Interpreter's SQL execution context, staged store and results
    // processor, so any other evaluator ends in EXECUTION_CONTEXT_ERROR.
    if (evaluator instanceof Interpreter interpreter) {
      // The output check applies only when this call is evaluated as a block body's return
      // expression; elsewhere it is skipped.
      if (interpreter.isCurrentEvalSource(EvalSource.BLOCK_BODY_RETURN_EXPR)) {
        NonTabularResultOutputValidator.verifyOutputAllowed(interpreter, "test.Run");
      }

      // Two absent lists fail here. Two empty lists pass this check but fail later with
      // EMPTY_TESTS, because nothing is collected from them.
      if (tests == null && packages == null) {
        throw new QuabevelScriptException(TESTS_AND_PACKAGES_ARE_NULL);
      }

      // An omitted onFailure argument means STOP.
      var onFail = onFailure == null ? TestOnFailure.STOP : onFailure.getValue();
      // validate that all of the tests are TestCodeBlock
      var runtimeTestCodeBlocks = validateTestBlocks(tests);
      // validate that all of the packages are correct packages
      var runtimePackages = validatePackages(interpreter, packages);

      // collect full list of test blocks
      var testBlocks = collectBlocks(runtimeTestCodeBlocks, runtimePackages);
      if (testBlocks.isEmpty()) {
        throw new QuabevelScriptException(EMPTY_TESTS);
      }
      // These ids form a set. A block passed in tests and also found in a package runs twice but
      // is counted and logged once.
      var testBlockIds =
          testBlocks.stream()
              .map(t -> t.getBlock().id())
              .collect(Collectors.toUnmodifiableSet());

      log.info("test.Run - number of test blocks to execute: {}", testBlockIds.size());
      log.info("test.Run - test blocks: [{}]", String.join(", ", testBlockIds));

      // Collect staged-relation candidates for every test in the batch and keep
      // them isolated for the whole batch.
      var stagedCandidates = interpreter.collectStagedRelationBlockCandidatesMultiEntry(testBlockIds);
      // Resources close in reverse order: the result consumer first, then the isolated scope, so
      // the scope is still open while the consumer closes.
      try (var ignored =
          interpreter
              .sqlExecutionContext()
              .stagedModelStore()
              .isolatedScope(stagedCandidates);
          var testBlockResultConsumer = resultConsumer(interpreter, onFail)) {
        for (RuntimeTestCodeBlock testBlock : testBlocks) {
          // Any Throwable from one block, Errors included, is logged and passed to the consumer.
          // The loop then continues with the next block unless collectError itself throws.
          try {
            log.info("test.Run - executing test block: {}", testBlock.getBlock().id());
            executeTestBlock(testBlock, interpreter, testBlockResultConsumer);
            log.info("test.Run - test block executed: {}", testBlock.getBlock().id());
          } catch (Throwable t) {
            log.warn("Error occurred while executing test", t);
            testBlockResultConsumer.collectError(t);
          }
        }
      }

      return new RuntimeVoid();
    } else {
      throw new QuabevelScriptException(EXECUTION_CONTEXT_ERROR);
    }
  }

  /**
   * Does nothing when there are no errors or the mode is CONTINUE. Under STOP, a single error
   * becomes a test exception with count 1: a QuabevelScriptException is wrapped directly, and
   * anything else has its message prefixed. Several errors become one summary exception that lists
   * each of them as suppressed, so three failures give count 3 and three suppressed throwables.
   */
  private static void handleErrors(List<Throwable> errors, Enum<TestOnFailure> onFail) {
    if (!errors.isEmpty() && onFail == TestOnFailure.STOP) {
      var size = errors.size();
      if (size == 1) {
        var throwable = errors.getFirst();
        if (throwable instanceof QuabevelScriptException ase) {
          throw new QuabevelScriptTestException(ase, size);
        } else {
          throw new QuabevelScriptTestException(
              "test.Run failure: %s".formatted(throwable.getMessage()), throwable, size);
        }
      } else {
        var error =
            new QuabevelScriptTestException(
                "test.Run failure: some of the tests failed and 'onFailure' is set to test.Stop",
                size);
        errors.forEach(error::addSuppressed);
        throw error;
      }
    }
  }

  /**
   * Explicit tests come first, in the order given, followed by the package tests. Nothing is
   * deduplicated across the two sources.
   */
  private static List<RuntimeTestCodeBlock> collectBlocks(
      List<RuntimeTestCodeBlock> runtimeCodeBlocks, List<RuntimePackage> runtimePackages) {
    var combinedBlockList = new ArrayList<RuntimeTestCodeBlock>();

    combinedBlockList.addAll(runtimeCodeBlocks);
    combinedBlockList.addAll(collectTestBlocksFromPackages(runtimePackages));

    return combinedBlockList;
  }

  private static List<RuntimeTestCodeBlock> collectTestBlocksFromPackages(
      List<RuntimePackage> runtimePackages) {
    // Within a package, tests are sorted by path. Blocks that compare equal by path keep only the
    // first one seen, because TreeSet drops elements its comparator treats as equal.
    Comparator<RuntimeTestCodeBlock> testComparator =
        Comparator.comparing(RuntimeTestCodeBlock::getBlock, WithNameAndId.byPath());
    var results = new ArrayList<TreeSet<RuntimeTestCodeBlock>>();

    for (RuntimePackage p : runtimePackages) {
      var result = new TreeSet<>(testComparator);
      // This cannot be null here because validatePackages has already rejected packages without a
      // user package.
      var pack =
          Objects.requireNonNull(
              p.getImport().getUserPackage(),
              "Non-user packages should have been filtered out on validation step");
      // Only RuntimeTestCodeBlock objects in the package scope are taken; other scope objects are
      // skipped.
      for (var obj : pack.getScope().objects().values()) {
        if (obj instanceof RuntimeTestCodeBlock rtcb) {
          result.add(rtcb);
        }
      }

      results.add(result);
    }

    // Packages keep their argument order, so packages [q, p] give all of q's sorted tests followed
    // by all of p's.
    return results.stream().flatMap(Collection::stream).toList();
  }

  private static void executeTestBlock(
      RuntimeTestCodeBlock testCodeBlock,
      Interpreter interpreter,
      TestBlockResultConsumer testConsumer) {
    var test = testCodeBlock.getBlock();
    // Runs the block against the global scope with default options plus this batch's consumer,
    // tagged with the EXECUTE_REF operation type.
    test.execute(
        interpreter,
        interpreter.environment().globalScope,
        TestCodeBlockExecutor.TestCodeBlockExecutionOpts.createDefault()
            .withResultConsumer(testConsumer)
            .withErrorHandler(
                (e, start) -> {
                  // An error inside the block goes to the results processor, together with the
                  // block and the consumer. The same exception is then returned to the executor
                  // unchanged.
                  interpreter
                      .testCodeBlockResultsProcessor()
                      .handleError(e, start, testCodeBlock.getBlock(), testConsumer);
                  return e;
                }),
        Operation.Type.EXECUTE_REF);
  }

  /**
   * An absent list means no explicit tests. The first element that is not a test block aborts the
   * whole call.
   */
  private static List<RuntimeTestCodeBlock> validateTestBlocks(@Nullable RuntimeList blocks) {
    if (blocks == null) {
      return List.of();
    } else {
      var result = new ArrayList<RuntimeTestCodeBlock>();
      for (RuntimeObject obj : blocks.getValues()) {
        if (obj instanceof RuntimeTestCodeBlock testCodeBlock) {
          result.add(testCodeBlock);
        } else {
          throw new QuabevelScriptException(TESTS_ONLY_TESTBLOCKS_ARE_ALLOWED);
        }
      }
      return result;
    }
  }

  /**
   * Each element must be a RuntimePackage whose import has a user package, and every such package
   * is also checked by OnlyPublicTestBlockVisitor before it is accepted.
   */
  private static List<RuntimePackage> validatePackages(
      Interpreter interpreter, @Nullable RuntimeList packages) {
    if (packages == null) {
      return List.of();
    } else {
      var result = new ArrayList<RuntimePackage>();
      for (RuntimeObject obj : packages.getValues()) {
        if (obj instanceof RuntimePackage runtimePackage) {
          if (runtimePackage.getImport().getUserPackage() == null) {
            throw new QuabevelScriptException(PACKAGES_NOT_USER_PACKAGE);
          }
          // packages passed to test.Run may contain only public test blocks
          new OnlyPublicTestBlockVisitor(interpreter.errorPositionFactory())
              .visitPackage(runtimePackage.getImport().getUserPackage());
          result.add(runtimePackage);
        } else {
          throw new QuabevelScriptException(PACKAGES_ONLY_PACKAGES_ARE_ALLOWED);
        }
      }
      return result;
    }
  }

  /**
   * EXTERNAL output uses ExternalTestBlockResultConsumer, which receives neither onFail nor
   * handleErrors. Every other output type uses the default consumer, with a stop flag set for STOP
   * and handleErrors as its callback.
   */
  private static TestBlockResultConsumer resultConsumer(
      Interpreter interpreter, Enum<TestOnFailure> onFail) {
    if (interpreter.sqlExecutionContext().sqlExecutionOptions.executionOptions().output()
        == ExecutionOptions.OutputType.EXTERNAL) {
      return new ExternalTestBlockResultConsumer(interpreter);
    } else {
      return new DefaultTestBlockResultConsumer(
          interpreter, onFail == TestOnFailure.STOP, true, e -> handleErrors(e, onFail));
    }
  }
}
