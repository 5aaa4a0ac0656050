/*
 * Holds the attempt count, first wait in milliseconds and wait multiplier; DEFAULT allows three
 * attempts, noRetry exactly one.
 */
package com.quabevel.core.assistantai.agentv2.api;

public record LlmRetryConfig(
        int maxAttempts,
        long initialWaitMs,
        double multiplier
) {
    public static final LlmRetryConfig DEFAULT = new LlmRetryConfig(3, 2000L, 2.0);

    public static LlmRetryConfig noRetry() {
        return new LlmRetryConfig(1, 0L, 1.0);
    }
}
