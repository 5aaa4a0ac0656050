/*
 * Turns the raw, possibly null arguments of `publication.Run` into one record of checked values.
 * `fromUserInput` first requires `blocks` or `packages`, then checks blocks, packages, the four
 * lifecycle arguments and parallelism in that order. It throws a `QuabevelScriptException` built
 * from one of the message constants at the first bad value. Absent lists become empty lists,
 * absent lifecycle arguments stay null, an absent `fullRefresh` becomes false and an absent
 * parallelism becomes 1. Only block checking needs the interpreter, to resolve each block's
 * publication config.
 */
package com.quabevel.script.core.lang.runtime.std.publication.run;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.core.lang.ast.declaration.BadDecl;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockReturnType;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeBoolean;
import com.quabevel.script.core.lang.runtime.RuntimeCodeBlock;
import com.quabevel.script.core.lang.runtime.RuntimeList;
import com.quabevel.script.core.lang.runtime.RuntimeNumber;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimePackage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/// Holds normalized and validated `publication.Run` parameters.
///
/// All user-provided inputs are validated once upfront so that the execution
/// pipeline can work with only valid data.
record PublicationRunArgs(
    List<BlockAndConfig> blocks,
    List<RuntimePackage> packages,
    boolean fullRefresh,

    @Nullable RuntimeCodeBlock beforeEach,
    @Nullable RuntimeCodeBlock afterEach,
    @Nullable RuntimeCodeBlock beforeAll,
    @Nullable RuntimeCodeBlock afterAll,

    int parallelism) {

  /**
   * Inclusive bounds, kept as `BigDecimal` so the raw runtime number can be compared before it is
   * narrowed to an int.
   */
  private static final BigDecimal PARALLELISM_MIN = BigDecimal.ONE;
  private static final BigDecimal PARALLELISM_MAX = BigDecimal.valueOf(32);


  public static final String BLOCKS_AND_PACKAGES_ARE_NULL =
      "At least one of the parameters 'blocks' or 'packages' must be provided";
  public static final String BLOCKS_ONLY_BLOCKS_ARE_ALLOWED =
      "'blocks' parameter should contain only code blocks";
  public static final String BLOCKS_ONLY_PUBLICATION_ARE_ALLOWED =
      "Code block '%s' must contain publication config in order to be executed";
  public static final String LIFECYCLE_ARG_ONLY_BLOCK_IS_ALLOWED =
      "'%s' parameter should contain a reference to a code block";
  public static final String LIFECYCLE_ARG_ONLY_VOID_BLOCK_IS_ALLOWED =
      "'%s' code block should return void";
  public static final String PACKAGES_ONLY_PACKAGES_ARE_ALLOWED =
      "'packages' parameter should contain only packages";
  public static final String PACKAGES_NOT_USER_PACKAGE =
      "'packages' parameter should contain only user defined packages";
  /**
   * The second placeholder is either empty or a space plus a quoted name, so package p with block
   * b gives "package 'p' with invalid block 'b': cause", while an anonymous block gives "invalid
   * block: cause".
   */
  public static final String PACKAGES_INVALID_BLOCK =
      "'packages' list contains package '%s' with invalid block%s: %s";
  /**
   * This is built at class initialization from the two bounds, which works only because they are
   * declared above it; static fields initialize in text order.
   */
  public static final String PARALLELISM_NOT_IN_RANGE =
      "'parallelism' parameter should only be an integer between %s and %s".formatted(
          PARALLELISM_MIN.toPlainString(), PARALLELISM_MAX.toPlainString());

  static PublicationRunArgs fromUserInput(
      Interpreter interpreter,
      @Nullable RuntimeList blocks, @Nullable RuntimeList packages,
      @Nullable RuntimeBoolean fullRefresh,
      @Nullable RuntimeObject afterEach, @Nullable RuntimeObject beforeEach,
      @Nullable RuntimeObject afterAll, @Nullable RuntimeObject beforeAll,
      @Nullable RuntimeNumber parallelism) {
    // Only two nulls fail here; two empty lists pass and yield a run with no blocks.
    if (blocks == null && packages == null) {
      throw new QuabevelScriptException(BLOCKS_AND_PACKAGES_ARE_NULL);
    }

    // Blocks are checked before packages, so when both are bad the block error is the one
    // reported.
    var runtimeCodeBlocks = validateBlocks(blocks, interpreter);
    var runtimePackages = validatePackages(packages);

    var afterEachCodeBlock = validateLifecycleArg(afterEach, "afterEach");
    var beforeEachCodeBlock = validateLifecycleArg(beforeEach, "beforeEach");
    var afterAllCodeBlock = validateLifecycleArg(afterAll, "afterAll");
    var beforeAllCodeBlock = validateLifecycleArg(beforeAll, "beforeAll");

    // An absent flag means no full refresh.
    var isFullRefresh = fullRefresh != null && fullRefresh.isValue();
    var parallelismValue = validateParallelism(parallelism);

    // Record components run beforeEach, afterEach, beforeAll, afterAll, unlike the parameter list,
    // so the values are reordered here.
    return new PublicationRunArgs(
        runtimeCodeBlocks, runtimePackages, isFullRefresh,
        beforeEachCodeBlock, afterEachCodeBlock, beforeAllCodeBlock, afterAllCodeBlock,
        parallelismValue);
  }

  private static List<BlockAndConfig> validateBlocks(
      @Nullable RuntimeList blocks, Interpreter interpreter) {
    if (blocks == null) {
      return List.of();
    }
    var result = new ArrayList<BlockAndConfig>();
    for (var obj : blocks.getValues()) {
      // Every element must be a code block that has a publication config. Checking stops at the
      // first failure, list order is kept and duplicates are not removed here.
      if (obj instanceof RuntimeCodeBlock rcb) {
        rcb.getBlockMetadata().publicationConfig(interpreter)
            .ifPresentOrElse(
                config -> result.add(new BlockAndConfig(rcb, config)),
                () -> {
                  throw new QuabevelScriptException(
                      BLOCKS_ONLY_PUBLICATION_ARE_ALLOWED
                          .formatted(rcb.getCodeBlock().name()));
                });
      } else {
        throw new QuabevelScriptException(BLOCKS_ONLY_BLOCKS_ARE_ALLOWED);
      }
    }
    return result;
  }

  /**
   * Accepts only user-defined packages with no broken declarations; like blocks, it fails on the
   * first bad element.
   */
  private static List<RuntimePackage> validatePackages(@Nullable RuntimeList packages) {
    if (packages == null) {
      return List.of();
    }
    var result = new ArrayList<RuntimePackage>();
    for (var obj : packages.getValues()) {
      if (obj instanceof RuntimePackage runtimePackage) {
        // A null user package marks a package that is not user-defined, which is rejected.
        var userPackage = runtimePackage.getImport().getUserPackage();
        if (userPackage == null) {
          throw new QuabevelScriptException(PACKAGES_NOT_USER_PACKAGE);
        }
        // Only the first broken declaration found is reported, and its own exception is attached
        // as the cause.
        userPackage.findDeclsByType(BadDecl.class).findFirst()
            .ifPresent(bad -> {
              throw new QuabevelScriptException(
                  PACKAGES_INVALID_BLOCK.formatted(
                      runtimePackage.getImport().getPackageName(),
                      bad.isAnonymous() ? "" : " '%s'".formatted(bad.name()),
                      bad.getException().getMessage()), bad.getException());
            });
        result.add(runtimePackage);
      } else {
        throw new QuabevelScriptException(PACKAGES_ONLY_PACKAGES_ARE_ALLOWED);
      }
    }
    return result;
  }

  private static @Nullable RuntimeCodeBlock validateLifecycleArg(
      @Nullable RuntimeObject arg, String argName) {
    if (arg == null) {
      return null;
    }
    if (arg instanceof RuntimeCodeBlock argBlock) {
      // A lifecycle block is accepted only if it declares a void return type; any other value type
      // fails with the block-reference message.
      if (argBlock.getCodeBlock().getReturnType() != CodeBlockReturnType.VOID) {
        throw lifecycleArgOnlyVoidBlockIsAllowedError(argName);
      }
      return argBlock;
    }
    throw lifecycleArgOnlyBlockIsAllowedError(argName);
  }

  /**
   * These helpers return the exception rather than throwing it, so callers write `throw`
   * themselves and the compiler sees each branch end.
   */
  private static QuabevelScriptException lifecycleArgOnlyBlockIsAllowedError(String argName) {
    return new QuabevelScriptException(LIFECYCLE_ARG_ONLY_BLOCK_IS_ALLOWED.formatted(argName));
  }

  private static QuabevelScriptException lifecycleArgOnlyVoidBlockIsAllowedError(String argName) {
    return new QuabevelScriptException(LIFECYCLE_ARG_ONLY_VOID_BLOCK_IS_ALLOWED.formatted(argName));
  }

  private static int validateParallelism(@Nullable RuntimeNumber parallelism) {
    if (parallelism == null) {
      // No parallelism given means one block at a time.
      return 1;
    }
    var value = parallelism.getValue();
    // Stripping zeros makes 4.00 have scale 0 and count as an integer. 2.5 keeps scale 1 and is
    // rejected, and 1E+1 gets scale -1, so it counts as the integer 10.
    var isNotInteger = value.stripTrailingZeros().scale() > 0;
    if (isNotInteger || value.compareTo(PARALLELISM_MIN) < 0 ||
        value.compareTo(PARALLELISM_MAX) > 0) {
      throw new QuabevelScriptException(PARALLELISM_NOT_IN_RANGE);
    }
    // `intValue` loses nothing here because the value is a whole number between 1 and 32.
    return value.intValue();
  }

}
