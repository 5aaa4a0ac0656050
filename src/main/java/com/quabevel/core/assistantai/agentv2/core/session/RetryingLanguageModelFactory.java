/*
 * Decorates a LanguageModelFactory so that every call it creates is a RetryingLanguageModelCall.
 * It also builds the resilience4j Retry that supplies the policy from an LlmRetryConfig. Only the
 * Retry's config is read; the Retry itself never executes the calls.
 */
package com.quabevel.core.assistantai.agentv2.core.session;

import com.quabevel.core.assistantai.agentv2.api.AgentConfig;
import com.quabevel.core.assistantai.agentv2.api.LanguageModelCall;
import com.quabevel.core.assistantai.agentv2.api.LanguageModelFactory;
import com.quabevel.core.assistantai.agentv2.api.LlmRetryConfig;
import com.quabevel.core.assistantai.agentv2.api.Message;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.pro.common.exceptions.TerminalQuabevelRuntimeException;

import io.github.resilience4j.core.IntervalFunction;
import io.github.resilience4j.retry.Retry;
import io.github.resilience4j.retry.RetryConfig;

import java.util.List;

public class RetryingLanguageModelFactory implements LanguageModelFactory {

    private final LanguageModelFactory delegate;
    private final Retry retry;

    public RetryingLanguageModelFactory(LanguageModelFactory delegate, Retry retry) {
        this.delegate = delegate;
        this.retry = retry;
    }

    @Override
    public LanguageModelCall create(AgentConfig config, List<Message> history, List<ToolDefinition> tools) {
        // Each created call wraps the delegate's call and shares this factory's single
        // RetryConfig.
        return new RetryingLanguageModelCall(delegate.create(config, history, tools), retry.getRetryConfig());
    }

    /**
     * Backoff grows exponentially from initialWaitMs by multiplier, with random jitter. Any
     * exception except TerminalQuabevelRuntimeException is retryable.
     */
    public static Retry retryFrom(LlmRetryConfig config) {
        // Example: initialWaitMs 500 and multiplier 2 give waits of about 500, 1000 and 2000 ms
        // for retries 1, 2 and 3, each randomized around that value. maxAttempts counts the first
        // try, so 3 allows two retries.
        RetryConfig retryConfig = RetryConfig.custom()
                .maxAttempts(config.maxAttempts())
                .intervalFunction(IntervalFunction.ofExponentialRandomBackoff(config.initialWaitMs(), config.multiplier()))
                .retryOnException(e -> !(e instanceof TerminalQuabevelRuntimeException))
                .build();
        // The name only labels the Retry instance; the call wrapper reads just its config.
        return Retry.of("llm", retryConfig);
    }

}
