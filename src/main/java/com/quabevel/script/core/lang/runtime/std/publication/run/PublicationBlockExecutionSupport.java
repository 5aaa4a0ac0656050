/*
 * Shared helpers that run one publication code block, or an optional lifecycle hook, on a given
 * interpreter. A block runs inside a new staged-model level seeded with its staged relation
 * candidates. It uses publication options that carry the full-refresh flag, and runs under its
 * query tags when the metadata supplies any.
 */
package com.quabevel.script.core.lang.runtime.std.publication.run;

import com.quabevel.script.api.execution.sql.SqlScriptService;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.execute.CodeBlockExecutor;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeCodeBlock;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.meta.block.BlockMetadata;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig;
import com.quabevel.script.core.lang.runtime.std.publication.PublicationContext;

import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class PublicationBlockExecutionSupport {
    private static final Logger log = LoggerFactory.getLogger(PublicationBlockExecutionSupport.class);

    private PublicationBlockExecutionSupport() {
    }

    static RuntimeObject executeBlock(RuntimeCodeBlock block, Interpreter interpreter, boolean isFullRefresh, int parallelismValue) {
        CodeBlock codeBlock = block.getCodeBlock();
        BlockMetadata metadata = block.getBlockMetadata();
        // Candidates are collected for this block's id only, and they seed the level opened next.
        Set<String> stagedRelationBlockCandidates = interpreter.collectStagedRelationBlockCandidatesSingleEntry(codeBlock.id());
        // try-with-resources closes the level after the action returns or throws, so the level
        // covers the whole execution of the block.
        try (var ignored = interpreter.sqlExecutionContext().stagedModelStore().newLevel(
                stagedRelationBlockCandidates,
                m -> isStagedModeAcceptable(parallelismValue, m)
        )) {
            // The result is ignored and empty-result returns are turned off for both
            // database-object and file publications; only the full-refresh flag varies per call.
            Supplier<RuntimeObject> action = () ->
                    codeBlock.execute(interpreter, interpreter.environment().globalScope, metadata,
                            CodeBlockExecutor.CodeBlockExecutionOpts.createDefault()
                                    .withIgnoreResult(true)
                                    .withPublicationOpts(CodeBlockExecutor.PublicationExecutionOpts.createDefault().withFullRefresh(isFullRefresh)
                                            .withDbObjectPublicationOpts(CodeBlockExecutor.PublicationExecutionOpts.DbObjectPublicationOpts.createDefault().withReturnEmptyResult(false))
                                            .withFilePublicationOpts(CodeBlockExecutor.PublicationExecutionOpts.FilePublicationOpts.createDefault().withReturnEmptyResult(false))));

            // With query tags the action runs inside withQueryTags; without them orElseGet calls
            // it directly.
            return metadata.queryTags(interpreter)
                    .map(qt -> interpreter.sqlExecutionContext().withQueryTags(qt, action))
                    .orElseGet(action);
        }
    }

    static void executeLifecycleBlock(@Nullable RuntimeCodeBlock lifecycleBlock, String name, Interpreter interpreter,
                                      @Nullable PublicationConfig publicationConfig, PublicationRunArgs args) {
        // A null hook is skipped.
        if (lifecycleBlock != null) {
            log.info("publication.Run - executing {}: {}", name, lifecycleBlock.getCodeBlock().id());
            // With a config, the hook runs inside PublicationContext, so Target, Type and
            // Incremental see that block's settings.
            if (publicationConfig != null) {
                PublicationContext.use(interpreter, publicationConfig, args.fullRefresh(),
                        () -> executeBlock(lifecycleBlock, interpreter, args.fullRefresh(), args.parallelism()));
            } else {
                executeBlock(lifecycleBlock, interpreter, args.fullRefresh(), args.parallelism());
            }
        }
    }

    /**
     * With parallelism 1 every staged data mode passes; with any other value only EPHEMERAL_TABLE
     * does. For example, parallelism 4 with any other mode returns false.
     */
    static boolean isStagedModeAcceptable(int parallelismValue, SqlScriptService.StagedDataMode m) {
        return parallelismValue == 1 || m == SqlScriptService.StagedDataMode.EPHEMERAL_TABLE;
    }
}
