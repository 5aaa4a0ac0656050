/*
 * Runs publication blocks concurrently. Each block id is submitted as a task that borrows a thread
 * index, forks the interpreter, binds the fork's SQL executor to that index and registers the
 * resulting abortable thread before running the block. The caller waits for every task; the first
 * failure, timeout, cancellation or interrupt aborts all threads still registered and is rethrown
 * as a script exception.
 */
package com.quabevel.script.core.lang.runtime.std.publication.run;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.core.lang.runtime.Interpreter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;

class ParallelStepExecutor extends AbstractStepExecutor {
    private final ExecutorService executorService;
    private final ThreadIndexPool threadIndexPool;

    public ParallelStepExecutor(Interpreter interpreter, Map<String, BlockAndConfig> publicationBlocksById, PublicationRunArgs args, Logger log) {
        this(interpreter, publicationBlocksById, args, log, interpreter.getExecutorService("publication.Run", args.parallelism()));
    }

    ParallelStepExecutor(Interpreter interpreter, Map<String, BlockAndConfig> publicationBlocksById, PublicationRunArgs args, Logger log, ExecutorService executorService) {
        super(interpreter, publicationBlocksById, args, log);
        this.executorService = executorService;
        this.threadIndexPool = new ThreadIndexPool(args.parallelism(), log);
    }

    @Override
    public void execute(Set<String> blockIds) {
        // A new AbortControl per call keeps an abort in one run from affecting a later call on the
        // same executor.
        AbortControl abortControl = new AbortControl(log);
        ExecutorCompletionService<Object> completionService = new ExecutorCompletionService<>(executorService);
        for (String blockId : blockIds) {
            log.info("publication.Run - before submitting block: {}", blockId);
            completionService.submit(Executors.callable(() -> {
                log.info("publication.Run - submitting block: {}", blockId);
                // The index is released when the task ends, whether the block finishes, is skipped
                // or fails.
                try (ThreadIndexPool.ThreadIndex threadIndex = threadIndexPool.acquire()) {
                    if (abortControl.isAborted()) {
                        log.info("publication.Run - aborted block: {}", blockId);
                        return;
                    }
                    // Each task runs on a fork of the interpreter rather than the shared one, and
                    // binds the fork's SQL executor to this task's thread index.
                    Interpreter forkedInterpreter = (Interpreter) interpreter.fork();
                    log.info("publication.Run - thread index: {} / {}", blockId, threadIndex.index());
                    try (var abortableThread = forkedInterpreter.sqlExecutionContext().executor().withThreadIndex(threadIndex.index())) {
                        // Checked again because another task may have failed while this one waited
                        // for an index or forked.
                        if (abortControl.isAborted()) {
                            log.info("publication.Run - aborted block: {}", blockId);
                            return;
                        }
                        log.info("publication.Run - abortables.add(): {} with thread index: {}", blockId, threadIndex.index());
                        // The thread stays registered only while the block runs and is removed
                        // when it returns or throws.
                        try (var ignored = abortControl.withAbortable(abortableThread)) {
                            executeBlockById(blockId, forkedInterpreter, abortControl);
                        }
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag before rethrowing so code further up can still
                    // see it.
                    Thread.currentThread().interrupt();
                    throw new QuabevelScriptException("publication.Run - execution interrupted for block: " + blockId, e);
                }
            }));
        }

        awaitAllTasks(blockIds.size(), abortControl, completionService);
    }

    private void awaitAllTasks(int taskCount, AbortControl abortControl, CompletionService<?> completionService) {
        boolean hasError = false;
        try {
            for (int i = 0; i < taskCount; i++) {
                // take blocks until some task finishes, so get returns at once with that task's
                // result or throws its failure. For example, with three blocks where the second to
                // finish fails, the loop accepts one success, then get throws and the third task
                // is not waited for here.
                completionService.take().get(1, TimeUnit.DAYS);
            }
        } catch (InterruptedException e) {
            log.info("publication.Run - execution interrupted while waiting for task completion, aborting all tasks");
            hasError = true;
            Thread.currentThread().interrupt();
            throw new QuabevelScriptException("publication.Run - execution interrupted", e);
        } catch (ExecutionException e) {
            log.error("publication.Run - error executing task, aborting all remaining tasks", e);
            hasError = true;
            // A script exception from a block is rethrown unchanged so its message reaches the
            // caller; any other cause is wrapped.
            if (e.getCause() instanceof QuabevelScriptException ase) {
                throw ase;
            } else {
                throw new QuabevelScriptException("publication.Run - error executing", e);
            }
        } catch (TimeoutException e) {
            log.error("publication.Run - task execution timeout, aborting all remaining tasks", e);
            hasError = true;
            throw new QuabevelScriptException("publication.Run - execution timeout", e);
        } catch (CancellationException e) {
            log.error("publication.Run - task execution cancelled, aborting all remaining tasks", e);
            hasError = true;
            throw new QuabevelScriptException("publication.Run - execution cancelled", e);
        } finally {
            // Runs as the exception leaves the method. It stops the SQL of tasks still registered,
            // and tasks that have not started see the flag and skip their block.
            if (hasError) {
                abortControl.abort();
            }
        }
    }

    @Override
    public void close() {
        // By the ExecutorService contract, close waits for submitted tasks to finish, so the
        // connections below are not closed under a running task.
        executorService.close();
        // Connections are closed through the original interpreter's executor, one for each thread
        // index the pool reports as used.
        threadIndexPool.used().forEach(interpreter.sqlExecutionContext().executor()::closeConnection);
    }
}
