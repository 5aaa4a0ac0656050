package com.quabevel.core.assistantai.agentv2.api;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * One component of a message.
 */
public sealed interface Part permits Part.TextPart, Part.ToolPart, Part.CompactionPart, Part.ResourcePart,
        Part.RemovedResourcePart {

    /**
     * A plain text part of a message.
     *
     * @param content the text content of this part
     */
    record TextPart(String content) implements Part {

    }

    /**
     * A tool-calling part of an assistant message, representing either a
     * pending tool invocation or a finished tool result.
     * The {@link ToolPartState} on {@link ToolPart} enables the same Part
     * to be both an action and a result as the state transitions from
     * {@link ToolPartState#PENDING PENDING} to {@link ToolPartState#COMPLETED COMPLETED}.
     *
     * @param toolCallId identifier matching the tool call request on the model side
     *                   so that the result can be correlated with the request
     * @param name       the tool name (e.g. {@code read_file})
     * @param input      the tool-specific arguments the model passed to the tool
     * @param output     the tool's output text, or a status text while the tool
     *                   is pending or running
     * @param state      the lifecycle state of the tool execution
     */
    record ToolPart(String toolCallId,
                    String name,
                    Map<String, Object> input,
                    @Nonnull String output,
                    ToolPartState state) implements Part {

        public static ToolPart pending(String toolCallId, String name, Map<String, Object> input) {
            // A placeholder output string keeps the @Nonnull output field filled before any result
            // exists.
            return new ToolPart(toolCallId, name, input, "Pending...", ToolPartState.PENDING);
        }

        public static ToolPart pending(String toolCallId, String name) {
            // Map.of() is immutable, so a consumer cannot add entries to this input.
            return ToolPart.pending(toolCallId, name, Map.of());
        }

        public static ToolPart running(String toolCallId, String name, Map<String, Object> input) {
            return new ToolPart(toolCallId, name, input, "Running...", ToolPartState.RUNNING);
        }

        public static ToolPart running(String toolCallId, String name) {
            return ToolPart.running(toolCallId, name, Map.of());
        }

        /**
         * The output is stored as given; a null breaks content() users and token estimation.
         */
        public static ToolPart completed(String callId, String toolName, Map<String, Object> input, String output) {
            return new ToolPart(callId, toolName, input, output, ToolPartState.COMPLETED);
        }

        public static ToolPart completed(String callId, String toolName, String output) {
            return ToolPart.completed(callId, toolName, Map.of(), output);
        }

        /**
         * Creates a standardized denial ToolPart with {@link ToolPartState#DENIED} state.
         */
        public static ToolPart denied(String callId, String toolName, Map<String, Object> input) {
            return new ToolPart(callId, toolName, input,
                    "Tool execution was denied by permission evaluator.", ToolPartState.DENIED);
        }

        /**
         * Creates a standardized denial ToolPart with empty input.
         */
        public static ToolPart denied(String callId, String toolName) {
            return denied(callId, toolName, Map.of());
        }

        /**
         * Creates an error ToolPart with {@link ToolPartState#ERROR} state.
         */
        public static ToolPart error(String callId, String toolName, Map<String, Object> input, String errorMessage) {
            return new ToolPart(callId, toolName, input, errorMessage, ToolPartState.ERROR);
        }

        /**
         * Creates an error ToolPart with empty input.
         */
        public static ToolPart error(String callId, String toolName, String errorMessage) {
            return error(callId, toolName, Map.of(), errorMessage);
        }

        @Override
        public String content() {
            return output;
        }

        public long approximateTokensNumber() {
            return approximateTokensNumber(APPROXIMATE_CHART_PER_TOKEN);
        }

        public long approximateTokensNumber(long approximateChartPerToken) {
            // Integer division rounds down; for example, 10 characters at 4 per token gives 2.
            return output.length() / approximateChartPerToken;
        }

        /**
         * Returns {@code true} if this tool call has been completed,
         * denied, or errored — i.e. execution is finished and the output
         * is available.
         */
        public boolean isCompleted() {
            // PENDING and RUNNING are the only states that count as unfinished here.
            return state == ToolPartState.COMPLETED
                    || state == ToolPartState.DENIED
                    || state == ToolPartState.ERROR;
        }
    }

    /**
     * Context-compaction summary that supersedes all messages before {@code tailStartId}.
     *
     * @param auto        {@code true} when compaction was triggered automatically
     *                    or by overflow; {@code false} for manual compaction
     * @param overflow    {@code true} when compaction was triggered by context overflow
     * @param tailStartId identifier of the message that begins the active tail —
     *                    everything before this message is covered by the summary
     * @param summary     conversation summary for this compaction checkpoint
     */
    record CompactionPart(boolean auto, boolean overflow, String tailStartId, @Nonnull String summary) implements Part {

        /**
         * Auto-triggered compaction.
         */
        public static Part.CompactionPart auto(String tailStartId, String summary) {
            // Auto-triggered compaction is auto=true with overflow=false; overflow implies auto,
            // and manual has both false.
            return new Part.CompactionPart(true, false, tailStartId, summary);
        }

        /**
         * Overflow-triggered compaction.
         */
        public static Part.CompactionPart overflow(String tailStartId, String summary) {
            return new Part.CompactionPart(true, true, tailStartId, summary);
        }

        /**
         * Manual (user-initiated) compaction.
         */
        public static Part.CompactionPart manual(String tailStartId, String summary) {
            return new Part.CompactionPart(false, false, tailStartId, summary);
        }
    }

    /**
     * Resource text embedded into the conversation, with a human-readable source label.
     *
     * @param uri     URL or identifier the content was loaded from
     * @param name    human-readable label to show to the agent
     * @param type    content type, can be null
     * @param content the text content to include in the message context
     */
    record ResourcePart(String uri, String name, String type, String content) implements Part {
    }

    /**
     * Tombstone left in place of a removed {@link ResourcePart}. Carries only
     * the source URI — no content.
     *
     * @param uri URI of the removed resource
     */
    record RemovedResourcePart(String uri) implements Part {

        @Override
        public String content() {
            // The tombstone keeps a visible marker in the context text in place of the dropped
            // content.
            return "[Resource removed: %s]".formatted(uri);
        }
    }

    /**
     * Approximate ratio used to estimate token count from character length.
     * Matches the threshold used by {@link ToolPart#approximateTokensNumber()}.
     */
    long APPROXIMATE_CHART_PER_TOKEN = 4L;

    /**
     * Returns the text content of this part. Defaults to empty
     * string for non-text variants.
     */
    default String content() {
        // TextPart and ResourcePart get content() from their record component, which overrides
        // this default.
        return "";
    }

}
