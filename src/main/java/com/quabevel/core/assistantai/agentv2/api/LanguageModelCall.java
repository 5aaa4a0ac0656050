/*
 * Defines a streaming chat-model call and builds blocking helpers on top of it. Implementations
 * supply chatStreaming, which reports text deltas, tool calls, completion, context overflow and
 * errors to a StreamingController. The default chatSync methods turn those callbacks into a
 * CompletableFuture and poll it in steps of at most 200 ms until it resolves, the abort check
 * returns true or 120 seconds pass. The typed variant derives an OutputSchema from the target
 * class and requests structured output through withStructuredOutput. It then converts the returned
 * map into that class with the shared Jackson mapper.
 */
package com.quabevel.core.assistantai.agentv2.api;

import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface LanguageModelCall {
    Logger LOG = LoggerFactory.getLogger(LanguageModelCall.class);
    /**
     * Shared by the typed chatSync for parsing and conversion; unknown properties are ignored, so
     * extra keys the model emits do not fail the mapping into the target class.
     */
    ObjectMapper MAPPER = new ObjectMapper()
            .registerModule(new JavaTimeModule())
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

    /**
     * Overall wait budget for both chatSync loops; combined with SYNC_POLL_MS, the abort flag is
     * rechecked at least every 200 ms, about 600 times before the deadline.
     */
    long SYNC_TIMEOUT_MS = 120_000L;  // 2 minutes
    long SYNC_POLL_MS = 200L;         // poll CompletableFuture at this interval

    void chatStreaming(StreamingController controller);

    long contextWindowTokens();

    /**
     * The default returns this same call unchanged, so the typed chatSync then relies on its
     * fallback of scanning streamed text for JSON in onFinished.
     */
    default LanguageModelCall withStructuredOutput(OutputSchema.Root schema) {
        return this;
    }

    /**
     * Calls the chat model synchronously and returns the response as an optional result.
     * <p>
     * Blocks until a response is received or a timeout is reached.
     * </p>
     *
     * @return Optional of the chat response, or empty if the request fails
     */
    default Optional<ChatSyncResult> chatSync() {
        // The supplier never reports an abort, so this overload never throws
        // QuabevelAbortedException.
        return chatSync(() -> false);
    }

    /**
     * The one-argument constructor sets reasoning to the empty string; chatSync only uses that
     * constructor.
     */
    record ChatSyncResult(String content, String reasoning) {
        public ChatSyncResult(String content) {
            this(content, "");
        }
    }

    /**
     * Returns empty on timeout, interruption, failure, context overflow, or a reply that is blank
     * after trimming; throws QuabevelAbortedException when isAborted turns true.
     */
    default Optional<ChatSyncResult> chatSync(BooleanSupplier isAborted) {
        final var textBuffer = new StringBuilder();

        var future = new CompletableFuture<String>();

        chatStreaming(new StreamingController() {
            @Override
            public boolean isAborted() {
                return isAborted.getAsBoolean();
            }

            @Override
            public void onTextDelta(String delta) {
                // Deltas arriving after an abort are dropped.
                if (!isAborted()) {
                    textBuffer.append(delta);
                }
            }

            @Override
            public void onFinished(LoopSignal signal, long inputTokens, long outputTokens, long cacheReadTokens, long cacheWriteTokens, double cost) {
                // The buffered text becomes the future's value; trimming and the blank check
                // happen in the poll loop below.
                future.complete(textBuffer.toString());
            }

            @Override
            public void onContextOverflow() {
                // Completing with null makes Optional.ofNullable yield empty, so an overflow is
                // reported as no result rather than as an error.
                future.complete(null);
            }

            @Override
            public void onError(Throwable error) {
                future.completeExceptionally(error);
            }
        });

        try {
            // The deadline is taken after chatStreaming has returned, so time spent inside that
            // call is not counted.
            long deadline = System.currentTimeMillis() + SYNC_TIMEOUT_MS;
            while (true) {
                if (isAborted.getAsBoolean()) {
                    // Cancelling completes the future, so any later complete call from the
                    // callbacks has no effect.
                    future.cancel(true);
                    throw new QuabevelAbortedException("Inner LLM call aborted");
                }

                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) {
                    future.cancel(true);
                    return Optional.empty();
                }

                try {
                    // Waits for the smaller of the poll step and the time left; with 150 ms
                    // remaining it waits 150 ms. A TimeoutException only sends control back to the
                    // abort and deadline checks.
                    var content = future.get(Math.min(SYNC_POLL_MS, remaining), TimeUnit.MILLISECONDS);
                    // For example "  ok \n" yields "ok", while "   " yields empty.
                    return Optional.ofNullable(content)
                            .map(String::trim)
                            .filter(t -> !t.isBlank())
                            .map(ChatSyncResult::new);
                } catch (TimeoutException e) {
                    // check abort again
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
            return Optional.empty();
        } catch (ExecutionException e) {
            // a failed call yields an empty result
            return Optional.empty();
        }
    }


    default <T> Optional<T> chatSync(Class<T> type) {
        return chatSync(type, () -> false);
    }

    default <T> Optional<T> chatSync(Class<T> type, BooleanSupplier isAborted) {
        final var textBuffer = new StringBuilder();

        // This runs outside the try block, so an unsupported type throws IllegalArgumentException
        // to the caller before any request is made.
        final var schema = OutputSchema.rootFrom(type);
        final var structured = withStructuredOutput(schema);

        var future = new CompletableFuture<Map<String, Object>>();

        structured.chatStreaming(new StreamingController() {
            @Override
            public boolean isAborted() {
                return isAborted.getAsBoolean();
            }

            @Override
            public void onTextDelta(String delta) {
                // Unlike the text variant, deltas are buffered even after an abort; they are only
                // read if no structured_output tool call completes the future.
                textBuffer.append(delta);
            }

            @Override
            public void onToolCallRequested(String callId, String toolName, Map<String, Object> args) {
                // Tool calls with any other name are ignored here.
                if ("structured_output".equals(toolName)) {
                    future.complete(args);
                }
            }

            @Override
            public void onFinished(LoopSignal signal, long inputTokens, long outputTokens, long cacheReadTokens, long cacheWriteTokens, double cost) {
                // Skips the text fallback when the tool call already supplied the result or the
                // future was cancelled or failed.
                if (future.isDone()) return;
                try {
                    var fullResp = textBuffer.toString();
                    // Takes everything from the first "{" to the last "}", so surrounding prose is
                    // cut away: "Result: {"a":1} done" becomes {"a":1}.
                    int beginIndex = fullResp.indexOf("{");
                    int endIndex = fullResp.lastIndexOf("}");
                    if (beginIndex == -1 || endIndex == -1) {
                        LOG.info("Cannot find structured output in response:\n{}", fullResp);
                        // Failing the future this way makes the poll loop see an
                        // ExecutionException and return empty.
                        onError(new QuabevelRuntimeException("Cannot find structured output in response"));
                        return;
                    }
                    var json = fullResp.substring(beginIndex, endIndex + 1);

                    future.complete(MAPPER.readValue(json, new TypeReference<Map<String, Object>>() {}));
                } catch (JsonProcessingException e) {
                    onError(new QuabevelRuntimeException("Cannot read structured output", e));
                }
            }

            @Override
            public void onError(Throwable error) {
                future.completeExceptionally(error);
            }
        });

        try {
            long deadline = System.currentTimeMillis() + SYNC_TIMEOUT_MS;
            while (true) {
                if (isAborted.getAsBoolean()) {
                    future.cancel(true);
                    throw new QuabevelAbortedException("Inner LLM call aborted");
                }

                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) {
                    LOG.warn("chatSync timed out after {}ms for type {}", SYNC_TIMEOUT_MS, type.getSimpleName());
                    future.cancel(true);
                    return Optional.empty();
                }

                try {
                    var args = future.get(Math.min(SYNC_POLL_MS, remaining), TimeUnit.MILLISECONDS);
                    // A structured_output tool call with a null argument map ends up here as an
                    // empty result.
                    if (args == null) return Optional.empty();
                    // convertValue maps the key/value map onto the record or array type; a shape
                    // mismatch throws and is caught below.
                    return Optional.of(MAPPER.convertValue(args, type));
                } catch (TimeoutException e) {
                    // check abort again
                }
            }
        } catch (InterruptedException e) {
            LOG.warn("chatSync interrupted for type {}", type.getSimpleName());
            Thread.currentThread().interrupt();
            return Optional.empty();
        } catch (Exception e) {
            // Failed streams, parse errors and conversion errors all end here, are logged and give
            // empty.
            LOG.error("chatSync failed for type {}: {}", type.getSimpleName(), e.getMessage(), e);
            return Optional.empty();
        }
    }

}
