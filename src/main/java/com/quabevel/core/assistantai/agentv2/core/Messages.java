/*
 * Each method fills one fixed English template through String.formatted. The templates cover
 * interrupted or failed sessions, repeated identical tool calls, tools without an implementation,
 * the step limit and unexpected tool errors.
 */
package com.quabevel.core.assistantai.agentv2.core;

/**
 * User-facing message templates for the agent runtime.
 */
public final class Messages {
    private Messages() {
    }

    /**
     * A null sessionId is rendered as the text null.
     */
    public static String sessionInterrupted(String sessionId) {
        return "Session '%s' was interrupted.".formatted(sessionId);
    }

    public static String sessionProcessingFailed(String sessionId) {
        return "Session '%s' failed during LLM stream processing.".formatted(sessionId);
    }

    /**
     * For example, ("s1", "search", 3) yields "Doom loop detected in session 's1': tool 'search'
     * called 3 times with identical input."
     */
    public static String doomLoopDetected(String sessionId, String toolName, int count) {
        return "Doom loop detected in session '%s': tool '%s' called %d times with identical input."
                .formatted(sessionId, toolName, count);
    }

    public static String noToolImplementation(String toolName) {
        return "Tool '%s' has no implementation registered in Phase 1.".formatted(toolName);
    }

    public static String maxStepsReached(String sessionId, int maxSteps) {
        return "Session '%s' reached the maximum step limit of %d. Stopping session.".formatted(sessionId, maxSteps);
    }

    public static String toolExecutionUnexpectedError() {
        return "Tool execution encountered an unexpected error. Please try again or rephrase your request.";
    }
}
