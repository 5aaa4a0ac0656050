package com.quabevel.core.assistantai.core.recordset;

import com.quabevel.pro.dataio.api.DataIOException;
import com.quabevel.pro.dataio.api.RecordBatch;
import com.quabevel.pro.dataio.api.RecordReader;

import dev.langchain4j.data.message.AiMessage;
import dev.langchain4j.data.message.ChatMessage;
import dev.langchain4j.data.message.UserMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps the inner LLM reader with retry logic for schema validation failures.
 *
 * <p>If a {@link DataIOException} occurs before any record has been returned to the consumer, the
 * exception is caught, the bad LLM response is passed back to the model for correction, and the
 * inner reader is replaced. If the consumer has already received at least one record
 * ({@code anyBatchReturned == true}), retry is not possible and the exception propagates
 * immediately. Error-channel refusals and truncated structured output are never retried.
 *
 * <p>On the first call to {@link #read()}, if the first read throws before any batch is returned,
 * the retry loop handles it automatically — the caller does not need to be aware.
 */
final class RetryingRecordsetReader implements RecordReader {

    private static final Logger log = LoggerFactory.getLogger(RetryingRecordsetReader.class);
    /**
     * Three attempts in total: the first comes from the constructor, and at most two more are made
     * through llmCaller.
     */
    private static final int MAX_ATTEMPTS = 3;

    private final Function<List<ChatMessage>, String> llmCaller;
    private final Function<String, RecordReader> readerFactory;
    /** Model-specific guidance on how to correct a failed structured response, appended to the retry prompt. */
    private final String retryGuidance;
    // Conversation history grows with each retry: [SystemMessage, Human1, AI1, Human2, AI2, ...]
    // Passed to llmCaller so the model sees the full chain, not just the latest error.
    private List<ChatMessage> messages;
    private String rawResponse;
    private RecordReader current;
    /**
     * Counts only the retries, so it starts one below MAX_ATTEMPTS.
     */
    private int retriesLeft = MAX_ATTEMPTS - 1;
    private boolean anyBatchReturned;    // true once any read() call has returned a non-null batch

    RetryingRecordsetReader(
            List<ChatMessage> messages,
            Function<List<ChatMessage>, String> llmCaller,
            Function<String, RecordReader> readerFactory,
            String firstRawResponse,
            String retryGuidance) {

        this.messages = new ArrayList<>(messages);
        this.llmCaller = llmCaller;
        this.readerFactory = readerFactory;
        this.retryGuidance = retryGuidance == null ? "" : retryGuidance;
        this.rawResponse = firstRawResponse;                // store so retry prompt includes the bad response
        if (log.isDebugEnabled()) {
            log.debug("Raw response:\n{}", firstRawResponse);
        }
        // A failure here propagates out of the constructor: retry applies only to exceptions
        // thrown from read().
        this.current = readerFactory.apply(rawResponse);
    }

    @Override
    @Nullable
    public RecordBatch read() {
        // Loop so that when the first read() throws before producing any data, we can swap in a fresh inner reader
        // and try again — without the caller ever seeing the intermediate exception.
        while (true) {
            try {
                RecordBatch batch = current.read();
                // A null batch means end of data. It does not lock out retry, so a reader that
                // reports end before failing can still be replaced.
                if (batch != null) {
                    anyBatchReturned = true;
                }
                return batch;
            } catch (RecordsetAiErrorChannelException e) {
                log.warn("Model used the error channel to refuse the request: {}", e.getMessage());
                throw e;
            } catch (StructuredOutputTruncatedException e) {
                log.warn("Structured output hit the token cap and was truncated; not retrying: {}", e.getMessage());
                throw e;
            } catch (DataIOException e) {
                retryOrRethrow(e);
            }
        }
    }

    private void retryOrRethrow(DataIOException e) {
        // Post-decrement: with 2 left, the first failure sees 2 and retries, the second sees 1 and
        // retries, the third sees 0 and rethrows. The short-circuit keeps the counter untouched
        // once a batch has gone out, because records already consumed cannot be taken back.
        if (anyBatchReturned || retriesLeft-- <= 0) {
            log.error("Structured output failed. Raw response:\n{}", rawResponse, e);
            throw e;
        }

        log.warn("Structured output attempt failed, retrying. Error: {}", e.getMessage());
        // Close failures are only logged here so they cannot hide the parse error that triggered
        // the retry.
        closeCurrentReader();
        // Append the bad AI response and a correction prompt so the model gets full context on retry.
        // Pass the full message list so the model sees the entire conversation chain.
        messages = new ArrayList<>(messages);
        messages.add(AiMessage.from(rawResponse));
        messages.add(UserMessage.from(retryPrompt(e)));
        // If llmCaller or readerFactory throws, current stays the closed reader.
        rawResponse = llmCaller.apply(messages);
        if (log.isDebugEnabled()) {
            log.debug("Retry raw response:\n{}", rawResponse);
        }
        current = readerFactory.apply(rawResponse);
    }

    private String retryPrompt(DataIOException e) {
        return "Your response failed to parse. Error: " + e.getMessage() + "\n"
                + "Please fix the issue and respond again matching the required format."
                + (retryGuidance.isBlank() ? "" : "\n" + retryGuidance);
    }

    @Override
    public void close() {
        // Unlike closeCurrentReader, a close failure here surfaces to the caller, wrapped as a
        // DataIOException.
        try {
            current.close();
        } catch (Exception e) {
            throw new DataIOException("Failed to close recordset AI reader", e);
        }
    }

    private void closeCurrentReader() {
        try {
            current.close();
        } catch (Exception e) {
            log.debug("Failed to close reader during retry", e);
        }
    }
}
