/*
 * Wraps a streaming language model call so that a failed stream is started again under a
 * resilience4j RetryConfig, but only while nothing has reached the caller yet. Each attempt passes
 * the wrapped model a forwarding controller. That controller relays deltas, tool calls, completion
 * and overflow to the outer controller and records whether any content went through. Its onError
 * either announces a retry, sleeps for the configured interval and starts the next attempt, or
 * passes the error on. contextWindowTokens delegates directly, and withStructuredOutput wraps the
 * schema-bound call again so the same policy applies.
 */
package com.quabevel.core.assistantai.agentv2.core.session;

import com.quabevel.core.assistantai.agentv2.api.LanguageModelCall;
import com.quabevel.core.assistantai.agentv2.api.LoopSignal;
import com.quabevel.core.assistantai.agentv2.api.OutputSchema;
import com.quabevel.core.assistantai.agentv2.api.StreamingController;

import io.github.resilience4j.retry.RetryConfig;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

class RetryingLanguageModelCall implements LanguageModelCall {

    private final LanguageModelCall model;
    private final RetryConfig retryConfig;

    RetryingLanguageModelCall(LanguageModelCall model, RetryConfig retryConfig) {
        this.model = model;
        this.retryConfig = retryConfig;
    }

    @Override
    public long contextWindowTokens() {
        return model.contextWindowTokens();
    }

    @Override
    public LanguageModelCall withStructuredOutput(OutputSchema.Root schema) {
        // Wrapping the schema-bound delegate again keeps retries on structured calls; returning
        // the delegate's result directly would drop them.
        return new RetryingLanguageModelCall(model.withStructuredOutput(schema), retryConfig);
    }

    @Override
    public void chatStreaming(StreamingController controller) {
        attempt(controller, 0);
    }

    /**
     * attemptNumber is the zero-based index of this attempt: chatStreaming passes 0, and each
     * retry passes one more.
     */
    private void attempt(StreamingController outer, int attemptNumber) {
        // A failed call is only retried if nothing has been streamed to the caller yet.
        var hasContent = new AtomicBoolean(false);
        model.chatStreaming(new StreamingController() {
            @Override
            public boolean isAborted() {
                return outer.isAborted();
            }

            @Override
            public void onTextDelta(String delta) {
                hasContent.set(true);
                outer.onTextDelta(delta);
            }

            @Override
            public void onThinkingDelta(String delta) {
                hasContent.set(true);
                outer.onThinkingDelta(delta);
            }

            @Override
            public void onToolCallRequested(String id, String name, Map<String, Object> input) {
                hasContent.set(true);
                outer.onToolCallRequested(id, name, input);
            }

            @Override
            public void onFinished(LoopSignal signal, long inputTokens, long outputTokens, long cacheReadTokens, long cacheWriteTokens, double cost) {
                outer.onFinished(signal, inputTokens, outputTokens, cacheReadTokens, cacheWriteTokens, cost);
            }

            @Override
            public void onContextOverflow() {
                outer.onContextOverflow();
            }

            @Override
            public void onError(Throwable error) {
                // Example with maxAttempts 3: attempt 0 fails and 1 < 3, so it retries; attempt 1
                // fails and 2 < 3, so it retries; attempt 2 fails and 3 < 3 is false, so the error
                // goes out. Once the outer controller reports an abort, no retry happens.
                if (!outer.isAborted() && !hasContent.get() && canRetry(error, attemptNumber)) {
                    int next = attemptNumber + 1;
                    outer.onRetrying(next, error);
                    // The interval function is asked with the upcoming attempt number, so the
                    // first retry uses the wait for attempt 1.
                    long delayMs = delayMillis(next);
                    if (delayMs > 0) {
                        try {
                            // This blocks whichever thread delivered onError for the whole
                            // backoff.
                            Thread.sleep(delayMs);
                        } catch (InterruptedException e) {
                            // The interrupt flag is restored, and the interruption is reported in
                            // place of the model error; no further attempt starts.
                            Thread.currentThread().interrupt();
                            outer.onError(e);
                            return;
                        }
                    }
                    // The next attempt starts inside the failed attempt's callback, so retries
                    // nest on the stack if the model reports errors synchronously.
                    attempt(outer, next);
                } else {
                    outer.onError(error);
                }
            }
        });
    }

    private boolean canRetry(Throwable error, int attemptsDone) {
        return attemptsDone + 1 < retryConfig.getMaxAttempts()
                && retryConfig.getExceptionPredicate().test(error);
    }

    private long delayMillis(int attempt) {
        Function<Integer, Long> fn = retryConfig.getIntervalFunction();
        // With no interval function, retries follow immediately.
        return fn != null ? fn.apply(attempt) : 0L;
    }
}
