/*
 * Base for running a set of publication blocks by id, either one after another or on a pool,
 * chosen from the run's parallelism. Each block runs as a beforeEach hook, then the block itself,
 * then an afterEach hook, all through the shared support helpers. An abort check comes before each
 * of the three steps, so a run that failed in another task stops between steps.
 */
package com.quabevel.script.core.lang.runtime.std.publication.run;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeCodeBlock;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig;

import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

abstract class AbstractStepExecutor implements NoThrowsAutoClosable {
    protected final Interpreter interpreter;
    protected final Map<String, BlockAndConfig> publicationBlocksById;
    protected final PublicationRunArgs args;
    protected final Logger log;

    protected AbstractStepExecutor(Interpreter interpreter, Map<String, BlockAndConfig> publicationBlocksById, PublicationRunArgs args, Logger log) {
        this.interpreter = interpreter;
        this.publicationBlocksById = publicationBlocksById;
        this.args = args;
        this.log = log;
    }

    /**
     * Only a parallelism of exactly 1 selects the sequential executor; any other value, including
     * 0 or a negative number, goes to the parallel one.
     */
    static AbstractStepExecutor create(Interpreter interpreter, Map<String, BlockAndConfig> publicationBlocksById, PublicationRunArgs args, Logger log) {
        if (args.parallelism() == 1) {
            return new SequentialStepExecutor(interpreter, publicationBlocksById, args, log);
        }

        return new ParallelStepExecutor(interpreter, publicationBlocksById, args, log);
    }

    public abstract void execute(Set<String> blockIds);

    /**
     * blockId must be a key of publicationBlocksById. The interpreter passed in may be a fork, and
     * the block's config is handed to both hooks so they run inside its publication context.
     */
    protected void executeBlockById(String blockId, Interpreter interpreter, AbortControl abortControl) {
        BlockAndConfig blockAndConfig = publicationBlocksById.get(blockId);
        RuntimeCodeBlock runtimeCodeBlock = blockAndConfig.block();
        PublicationConfig publicationConfig = blockAndConfig.publicationConfig();

        if (abortControl.isAborted()) {
            log.info("publication.Run - aborted block: {}", blockId);
            return;
        }

        // Execute beforeEach hook if present
        PublicationBlockExecutionSupport.executeLifecycleBlock(args.beforeEach(), "beforeEach", interpreter, publicationConfig, args);

        if (abortControl.isAborted()) {
            log.info("publication.Run - aborted block: {}", blockId);
            return;
        }

        log.info("publication.Run - executing block: {}", blockId);
        // The block itself is not wrapped in a publication context here, and the result of
        // executeBlock is discarded.
        PublicationBlockExecutionSupport.executeBlock(runtimeCodeBlock, interpreter, args.fullRefresh(), args.parallelism());

        if (abortControl.isAborted()) {
            log.info("publication.Run - aborted block: {}", blockId);
            return;
        }

        // Execute afterEach hook if present
        PublicationBlockExecutionSupport.executeLifecycleBlock(args.afterEach(), "afterEach", interpreter, publicationConfig, args);
    }
}
