/*
 * Callbacks for the stages of a prompt's agent loop: start, iterations, model calls, tool calls,
 * compaction, abort and completion. Every method has an empty default, so implementers override
 * only the events they need, and NOOP ignores them all. Only onLoopStarted is declared to throw
 * InterruptedException.
 */
package com.quabevel.core.assistantai.agentv2.api;

import java.util.List;

public interface PromptLifecycleHandler {
    PromptLifecycleHandler NOOP = new PromptLifecycleHandler() {
    };

    default void onLoopStarted(String sessionId, String userId, String promptId, List<Message> system)
            throws InterruptedException {
    }

    default void onLoopAborted() { }

    default void onCompacted() { }

    default void onModelResponding() { }

    default void onHistoryLoaded() { }

    default void onModelThinking() { }

    default void onToolCallStarted(String toolName) { }

    default void onToolCallFailed(String errorName, String toolName) { }

    default void onToolExecute() { }

    default void onToolCallRequest() { }

    default void onLoopIterationFinished() { }

    default void onLoopIterationStarted() { }

    default void onLoopFinished() { }

    default void onModelCallStart() { }

    default void onModelCallFinished() { }

    default void onPromptCompleted(String sessionId, String promptId, String userId, List<Message> messages) { }
}
