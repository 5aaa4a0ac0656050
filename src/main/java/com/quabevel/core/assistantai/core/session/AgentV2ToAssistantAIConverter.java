/*
 * Converts agent-v2 messages to stored chat history rows and back. On the write path,
 * toTextMessages turns a user message into one "user" row and merges its resource parts into the
 * context resources. It turns an assistant message into one "system" row followed by one "tool"
 * row per completed tool call. On the read path, toMessages walks the rows in order: a user row
 * becomes a user message carrying its resources and, for older rows, a summary taken from the next
 * row. An assistant or system row, together with the run of tool rows right after it, becomes one
 * assistant message. The id generator is the only instance state.
 */
package com.quabevel.core.assistantai.core.session;

import com.quabevel.core.assistantai.agentv2.api.LoopSignal;
import com.quabevel.core.assistantai.agentv2.api.Message;
import com.quabevel.core.assistantai.agentv2.api.Part;
import com.quabevel.core.assistantai.agentv2.api.ToolPartState;
import com.quabevel.core.assistantai.core.model.history.ChatHistoryMessage;
import com.quabevel.core.assistantai.core.model.history.ContextResourceData;
import com.quabevel.core.assistantai.core.model.history.ContextResourceType;
import com.quabevel.core.assistantai.core.model.history.HistoryContentBlock;
import com.quabevel.core.assistantai.core.model.history.block.CompactionBoundaryBlock;
import com.quabevel.core.assistantai.core.model.history.block.SummaryHistoryBlock;
import com.quabevel.core.assistantai.core.model.history.block.TextHistoryBlock;
import com.quabevel.core.assistantai.core.model.history.block.ToolCallHistoryBlock;
import com.quabevel.core.assistantai.core.model.history.block.ToolContentHistoryBlock;
import com.quabevel.core.assistantai.core.model.history.message.StepFinishReason;
import com.quabevel.core.assistantai.core.model.history.message.TextMessage;
import com.quabevel.core.assistantai.core.rag.api.CatalogItemSuggestion;
import com.quabevel.pro.id.api.IdGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * Converts agent-v2 {@link Message} types to AssistantAI internal history types.
 * <ul>
 *   <li>{@link #toTextMessages(Message, Collection)} — write path</li>
 *   <li>{@link #toMessages(String, List, Collection)} — read path</li>
 * </ul>
 */
public class AgentV2ToAssistantAIConverter {

    /**
     * Used only on the write path, to give each generated "tool" row its own id, because a tool
     * part carries no row id of its own.
     */
    private final IdGenerator idGenerator;

    public record WriteResult(List<TextMessage> textMessages, Collection<ContextResourceData> contextResources) {}

    public AgentV2ToAssistantAIConverter(IdGenerator idGenerator) {
        this.idGenerator = idGenerator;
    }

    /** Write path: convert an agent-v2 {@link Message} to one or more {@link TextMessage} rows.
     * For user messages, also merges their resource parts into the context resources. */
    public WriteResult toTextMessages(Message msg, Collection<ContextResourceData> existingResources) {
        // A pattern switch with no default compiles only when these cases cover every permitted
        // subtype of Message, so any new subtype must get a case here.
        return switch (msg) {
            case Message.User u -> new WriteResult(
                    List.of(toUserTextMessage(u)), mergeResourceEntries(u, existingResources));
            // Assistant messages are written with no catalog suggestions, and the caller's
            // resource collection is returned as the same object, untouched.
            case Message.Assistant a -> new WriteResult(
                    toAssistantTextMessages(a, List.of()), existingResources);
        };
    }

    /** Read path: convert a list of stored {@link TextMessage} rows to {@link Message} objects. */
    public List<Message> toMessages(String sessionId, List<? extends ChatHistoryMessage> messages) {
        // Passing null resources means the returned user messages carry no resource or
        // removed-resource parts.
        return toMessages(sessionId, messages, null);
    }

    /** Read path: convert stored {@link TextMessage} rows to agent-v2 {@link Message} objects,
     * attaching any context resources to their corresponding user messages. */
    public List<Message> toMessages(String sessionId, List<? extends ChatHistoryMessage> messages,
            @Nullable Collection<ContextResourceData> resources) {
        var result = new ArrayList<Message>();
        // Rows that are not TextMessage are dropped before any pairing, so the lookahead below (i
        // + 1 and the tool run) only ever sees text rows.
        var textMessages = messages.stream()
                .filter(TextMessage.class::isInstance)
                .map(TextMessage.class::cast)
                .toList();

        int i = 0;
        while (i < textMessages.size()) {
            var msg = textMessages.get(i);
            // Roles are compared ignoring case, so the lowercase "user", "system" and "tool"
            // written by the write path match these constants.
            if ("USER".equalsIgnoreCase(msg.role())) {
                // Resources are tied to a row by message id, and detached entries are kept so they
                // can come back as RemovedResourcePart.
                var msgResources = resources == null ? List.<ContextResourceData>of()
                        : resources.stream().filter(r -> msg.id().equals(r.messageId())).toList();
                // Migration: older history stored the summary in the following system/assistant message
                String migratedSummary = null;
                // A compaction boundary block without its own summary marks the older layout,
                // where the summary lived in the next row.
                boolean needsMigration = msg.contentBlocks().stream()
                        .anyMatch(b -> b instanceof CompactionBoundaryBlock cb && cb.summary() == null);
                // Example: for rows [user(boundary without summary), system(summary block "S"),
                // user], the user message gets summary "S", and i moves past the system row so it
                // is not also read as an assistant message.
                if (needsMigration && i + 1 < textMessages.size()) {
                    var next = textMessages.get(i + 1);
                    // Only migrate from messages that are clearly old-format summary messages —
                    // not ASSISTANT messages that also carry tool calls alongside a summary block.
                    boolean isLegacySummaryMessage =
                            ("SYSTEM".equalsIgnoreCase(next.role()) || "ASSISTANT".equalsIgnoreCase(next.role()))
                                    && next.contentBlocks().stream().anyMatch(SummaryHistoryBlock.class::isInstance)
                                    && next.contentBlocks().stream().noneMatch(ToolCallHistoryBlock.class::isInstance);
                    if (isLegacySummaryMessage) {
                        // Only the first summary block of the following row is used.
                        migratedSummary = next.contentBlocks().stream()
                                .filter(SummaryHistoryBlock.class::isInstance)
                                .map(SummaryHistoryBlock.class::cast)
                                .map(SummaryHistoryBlock::text)
                                .findFirst()
                                .orElse(null);
                    }
                }
                result.add(toUserMessage(sessionId, msg, msgResources, migratedSummary));
                // The following row is consumed only when a summary was taken from it; otherwise
                // it is handled on its own in the next pass of the loop.
                i += 1 + (migratedSummary != null ? 1 : 0);
            } else if ("ASSISTANT".equalsIgnoreCase(msg.role()) || "SYSTEM".equalsIgnoreCase(msg.role())) {
                // Only tool rows that come directly after this row are gathered, and the run stops
                // at the first row with another role.
                var toolMessages = new ArrayList<TextMessage>();
                int j = i + 1;
                while (j < textMessages.size() && "TOOL".equalsIgnoreCase(textMessages.get(j).role())) {
                    toolMessages.add(textMessages.get(j));
                    j++;
                }
                result.add(toAssistantMessage(sessionId, msg, toolMessages));
                i = j;
            } else {
                // Rows with any other role are skipped, including tool rows that do not follow an
                // assistant or system row.
                i++;
            }
        }
        return Collections.unmodifiableList(result);
    }

    // ── Write path ─────────────────────────────────────────────────────────────

    /**
     * Converts an agent-v2 {@link Message.User} into a single {@link TextMessage} with role "user".
     */
    public TextMessage toUserTextMessage(Message.User message) {
        // Only text parts become content blocks; resource parts are not stored in the row but go
        // through mergeResourceEntries instead.
        var blocks = message.parts().stream()
                .filter(Part.TextPart.class::isInstance)
                .map(Part.TextPart.class::cast)
                .<HistoryContentBlock>map(tp -> new TextHistoryBlock(tp.content()))
                .toList();
        // Only the first compaction part is read; any later ones are ignored.
        var cp = (Part.CompactionPart) message.parts().stream()
                .filter(Part.CompactionPart.class::isInstance)
                .map(Part.CompactionPart.class::cast)
                .findFirst().orElse(null);
        // The compaction boundary is stored only when the message has no text. A message with both
        // keeps just its text, so reading it back yields no compaction part.
        if (blocks.isEmpty() && cp != null) {
            blocks = List.of(new CompactionBoundaryBlock(
                    cp.auto(),
                    cp.overflow(),
                    cp.tailStartId(),
                    cp.summary()));
        }
        // User rows carry no thinking, suggestions, step finish or interruption, so those slots
        // stay null or empty.
        return new TextMessage(
                message.id(),
                "user",
                blocks,
                null,
                message.createdAt(),
                List.of(),
                null,
                null);
    }

    /**
     * Converts an agent-v2 {@link Message.Assistant} into a list of {@link TextMessage}s:
     * one with role "system" carrying the full content and thinking, plus one "tool" message per
     * completed tool call.
     */
    public List<TextMessage> toAssistantTextMessages(
            Message.Assistant message, List<CatalogItemSuggestion> catalogItemSuggestions) {
        var result = new ArrayList<TextMessage>();
        var assistantBlocks = new ArrayList<HistoryContentBlock>();
        var toolTextMessages = new ArrayList<TextMessage>();
        // Reasoning is kept as a separate thinking block rather than among the content blocks, and
        // it is restored as Message.Reasoning on read.
        TextHistoryBlock thinkingBlock = message.reasoning() != null
                ? new TextHistoryBlock(message.reasoning().content())
                : null;
        // finish and metadata are dereferenced directly here, and toStepFinishReason switches on
        // finish, so both must be non-null.
        var stepFinish = new TextMessage.StepFinish(
                toStepFinishReason(message.finish()),
                message.metadata().inputTokens(),
                message.metadata().outputTokens(),
                message.metadata().cost());
        var interrupted = toTextInterrupted(message.interrupted());

        for (var part : message.parts()) {
            if (part instanceof Part.TextPart tp) {
                assistantBlocks.add(new TextHistoryBlock(tp.content()));
            } else if (part instanceof Part.ToolPart tp && tp.isCompleted()) {
                // A null input is stored as an empty map, so both the call block and the content
                // block always carry arguments.
                var args = Objects.requireNonNullElseGet(tp.input(), Map::<String, Object>of);
                assistantBlocks.add(
                        new ToolCallHistoryBlock(tp.toolCallId(), tp.name(), null, args, tp.state()));
                // The tool row shares the assistant's creation time and repeats the call id,
                // arguments and state. This lets the read path recover the state from either the
                // call block or the content block.
                toolTextMessages.add(new TextMessage(
                        idGenerator.generate(),
                        "tool",
                        List.of(new ToolContentHistoryBlock(
                                tp.toolCallId(), tp.name(), tp.output(), args, tp.state())),
                        null,
                        message.createdAt(),
                        List.of(),
                        null,
                        null));
            }
        }

        // The main row is added before its tool rows, matching the read path, which gathers only
        // tool rows that directly follow an assistant or system row.
        result.add(new TextMessage(
                message.id(),
                "system", // Assistant messages are stored with the "system" role
                Collections.unmodifiableList(assistantBlocks),
                thinkingBlock,
                message.createdAt(),
                catalogItemSuggestions,
                stepFinish,
                interrupted));
        result.addAll(toolTextMessages);
        return Collections.unmodifiableList(result);
    }

    // ── Helpers ────────────────────────────────────────────────────────────────

    private static Collection<ContextResourceData> mergeResourceEntries(
            Message.User message, Collection<ContextResourceData> existing) {
        // The resource collection is treated as a log: entries are only appended, and the latest
        // entry for a URI decides whether that resource is active or detached.
        var newResourceParts = message.parts().stream()
                .filter(Part.ResourcePart.class::isInstance)
                .map(Part.ResourcePart.class::cast)
                .toList();
        boolean hasRemovedParts = message.parts().stream()
                .anyMatch(Part.RemovedResourcePart.class::isInstance);

        // With no resource or removed-resource parts, the caller's collection comes back as is,
        // even when it is null.
        if (newResourceParts.isEmpty() && !hasRemovedParts) return existing;

        var resources = existing == null ? new ArrayList<ContextResourceData>() : new ArrayList<>(existing);

        // Index of the latest entry per URI
        var activeByUri = new HashMap<String, ContextResourceData>();
        // Later entries overwrite earlier ones for the same URI, so the map ends up holding the
        // last entry per URI in the collection's iteration order.
        for (var r : resources) activeByUri.put(r.uri(), r);

        var newEntries = new ArrayList<ContextResourceData>();

        for (var rp : newResourceParts) {
            // Changes are detected by the decimal String.hashCode of the content. Example: the
            // same text as the active attached entry is skipped, while edited text appends a new
            // entry.
            var newHash = String.valueOf(rp.content().hashCode());
            var active = activeByUri.get(rp.uri());
            // An active entry that is detached is re-added even when its hash matches, which
            // attaches the resource again.
            if (active != null && !active.detached() && newHash.equals(active.hash())) continue; // unchanged — skip
            var resourceType = rp.type() != null ? ContextResourceType.from(rp.type()) : null;
            newEntries.add(new ContextResourceData(
                    null,
                    rp.name(),
                    rp.uri(),
                    resourceType,
                    rp.content(),
                    null,
                    message.id(),
                    newHash,
                    false));
            // Updating the map right away means a second part with the same URI and content in one
            // message is compared against the entry just added, and is skipped.
            activeByUri.put(rp.uri(), newEntries.getLast());
        }

        // Detach resources that were explicitly removed or omitted from a message that carries resources
        var incomingUris = newResourceParts.stream()
                .map(Part.ResourcePart::uri)
                .collect(Collectors.toSet());
        var removedUris = message.parts().stream()
                .filter(Part.RemovedResourcePart.class::isInstance)
                .map(Part.RemovedResourcePart.class::cast)
                .map(Part.RemovedResourcePart::uri)
                .collect(Collectors.toSet());

        // If the message carries any resource parts, every active URI not among them is detached;
        // if it carries none, only URIs named by removed-resource parts are detached. Example:
        // with A and B active, a message sending only A detaches B.
        for (var entry : activeByUri.entrySet()) {
            var uri = entry.getKey();
            var active = entry.getValue();
            // URIs whose latest entry is already detached are not detached a second time.
            if (active.detached()) continue;
            if (incomingUris.contains(uri)) continue; // present in new parts — keep
            if (removedUris.contains(uri) || !newResourceParts.isEmpty()) {
                // A detach marker keeps the name, type and provider name, has empty content and a
                // null hash, and is tied to this message's id.
                newEntries.add(new ContextResourceData(
                        null,
                        active.name(),
                        uri,
                        active.type(),
                        "",
                        active.providerName(),
                        message.id(),
                        null,
                        true));
            }
        }

        // When nothing changed, the caller's collection itself is returned rather than a copy.
        if (newEntries.isEmpty()) return existing;
        resources.addAll(newEntries);
        // The returned list holds the existing entries followed by the new ones, in the order they
        // were added.
        return resources;
    }

    private static Message.User toUserMessage(
            String sessionId, TextMessage msg, List<ContextResourceData> msgResources,
            @Nullable String migratedSummary) {
        var parts = new ArrayList<Part>();

        // Only the first boundary block is used, and its compaction part is added before any text
        // part.
        msg.contentBlocks().stream()
                .filter(CompactionBoundaryBlock.class::isInstance)
                .map(CompactionBoundaryBlock.class::cast)
                .findFirst()
                .ifPresent(cb -> {
                    // A summary stored on the block takes precedence over one migrated from the
                    // following row.
                    String summary = cb.summary() != null ? cb.summary() : migratedSummary;
                    if (summary == null) return; // cannot restore without summary
                    // Auto plus overflow maps to overflow and auto alone maps to auto; anything
                    // else maps to manual, including overflow without auto.
                    if (cb.auto() && cb.overflow()) {
                        parts.add(Part.CompactionPart.overflow(cb.tailStartId(), summary));
                    } else if (cb.auto()) {
                        parts.add(Part.CompactionPart.auto(cb.tailStartId(), summary));
                    } else {
                        parts.add(Part.CompactionPart.manual(cb.tailStartId(), summary));
                    }
                });

        for (var block : msg.contentBlocks()) {
            if (block instanceof TextHistoryBlock(String text)) {
                parts.add(new Part.TextPart(text));
            }
        }
        // Detached entries come back as RemovedResourcePart, so a removal survives a write and
        // read round trip.
        for (var r : msgResources) {
            if (r.detached()) {
                parts.add(new Part.RemovedResourcePart(r.uri()));
            } else {
                parts.add(new Part.ResourcePart(
                        r.uri(), r.name(), r.type() != null ? r.type().toValue() : null, r.content()));
            }
        }
        // When the creation time is missing, the current time is used instead, so repeated reads
        // of the same row can give different timestamps.
        return new Message.User(
                msg.id(), sessionId, Collections.unmodifiableList(parts),
                msg.createdAt() != null ? msg.createdAt() : System.currentTimeMillis());
    }

    private static Message.Assistant toAssistantMessage(
            String sessionId, TextMessage assistantMsg, List<TextMessage> toolMessages) {
        // Maps are keyed by tool call id, so a later content block with the same id overwrites an
        // earlier one.
        var toolResults = new LinkedHashMap<String, String>();
        var toolContentStates = new LinkedHashMap<String, ToolPartState>();
        for (var toolMsg : toolMessages) {
            for (var block : toolMsg.contentBlocks()) {
                if (block instanceof ToolContentHistoryBlock contentBlock) {
                    toolResults.put(contentBlock.toolCallId(), contentBlock.text());
                    if (contentBlock.state() != null) {
                        toolContentStates.put(contentBlock.toolCallId(), contentBlock.state());
                    }
                }
            }
        }

        var reasoning = assistantMsg.thinking() != null
                ? new Message.Reasoning(assistantMsg.thinking().text())
                : null;

        var parts = new ArrayList<Part>();

        // Two separate passes put all text parts before all tool parts, whatever their order among
        // the stored blocks.
        for (var block : assistantMsg.contentBlocks()) {
            if (block instanceof TextHistoryBlock(String text)) {
                parts.add(new Part.TextPart(text));
            }
        }

        for (var block : assistantMsg.contentBlocks()) {
            if (block instanceof ToolCallHistoryBlock callBlock) {
                var rawOutput = toolResults.get(callBlock.toolCallId());
                // The call block's state is preferred, then the tool row's state. Example: with
                // neither state and no matching tool row, the part becomes PENDING with output
                // "Pending...".
                var effectiveState =
                        callBlock.state() != null ? callBlock.state() : toolContentStates.get(callBlock.toolCallId());
                var state = resolveToolPartState(effectiveState, rawOutput);
                parts.add(new Part.ToolPart(
                        callBlock.toolCallId(),
                        callBlock.toolName(),
                        callBlock.args(),
                        rawOutput != null ? rawOutput : defaultToolOutput(state),
                        state));
            }
        }

        // A missing step finish reads back as STOP with empty metadata.
        var finish = resolveLoopSignal(assistantMsg.stepFinish());
        var metadata = resolveMetadata(assistantMsg.stepFinish());
        var interrupted = resolveInterrupted(assistantMsg.interrupted());

        return new Message.Assistant(
                assistantMsg.id(),
                sessionId,
                reasoning,
                Collections.unmodifiableList(parts),
                finish,
                metadata,
                interrupted,
                assistantMsg.createdAt() != null ? assistantMsg.createdAt() : System.currentTimeMillis());
    }

    /**
     * Only the two known interruption kinds are stored, as cause strings that must match those
     * read in resolveInterrupted; anything else, including null, is stored as null.
     */
    private static TextMessage.Interrupted toTextInterrupted(Message.Interrupted interrupted) {
        if (interrupted instanceof Message.Interrupted.Aborted) {
            return new TextMessage.Interrupted("USER_ABORTED");
        }
        if (interrupted instanceof Message.Interrupted.PermissionDenied) {
            return new TextMessage.Interrupted("PERMISSION_DENIED");
        }
        return null;
    }

    // ── Mapping helpers ────────────────────────────────────────────────────────

    private static StepFinishReason toStepFinishReason(LoopSignal finish) {
        // Both compact signals share one case, and the overflow flag picks between COMPACT and
        // COMPACT_OVERFLOW.
        return switch (finish) {
            case LoopSignal.Stop s -> StepFinishReason.STOP;
            case LoopSignal.ToolCalls tc -> StepFinishReason.TOOL_CALLS;
            case LoopSignal.Compact c -> c.overflow() ? StepFinishReason.COMPACT_OVERFLOW : StepFinishReason.COMPACT;
        };
    }

    private static LoopSignal resolveLoopSignal(TextMessage.StepFinish stepFinish) {
        if (stepFinish == null) return LoopSignal.STOP;
        return switch (stepFinish.finishReason()) {
            case STOP -> LoopSignal.STOP;
            case TOOL_CALLS -> LoopSignal.TOOL_CALLS;
            case COMPACT -> LoopSignal.compact();
            case COMPACT_OVERFLOW -> LoopSignal.compactOverflow();
        };
    }

    private static Message.Metadata resolveMetadata(TextMessage.StepFinish stepFinish) {
        if (stepFinish == null) return Message.Metadata.empty();
        // StepFinish keeps only input tokens, output tokens and cost, so the two middle values
        // come back as 0.
        return new Message.Metadata(
                stepFinish.inputTokens(),
                stepFinish.outputTokens(),
                0L,
                0L,
                stepFinish.cost());
    }

    private static Message.Interrupted resolveInterrupted(TextMessage.Interrupted interrupted) {
        if (interrupted == null) return null;
        // The row stores only the cause, so a fixed message text is used on read, and an unknown
        // cause yields no interruption.
        return switch (interrupted.cause()) {
            case "USER_ABORTED" -> new Message.Interrupted.Aborted("Response was interrupted by user.");
            case "PERMISSION_DENIED" -> new Message.Interrupted.PermissionDenied("Tool execution was denied.");
            default -> null;
        };
    }

    /**
     * An explicit state always wins; without one, the presence of output means COMPLETED and its
     * absence means PENDING.
     */
    private static ToolPartState resolveToolPartState(@Nullable ToolPartState state, @Nullable String output) {
        if (state != null) return state;
        return output != null ? ToolPartState.COMPLETED : ToolPartState.PENDING;
    }

    /**
     * Used only when no tool row supplied output for the call, so COMPLETED and ERROR parts then
     * read back with empty output.
     */
    private static String defaultToolOutput(ToolPartState state) {
        return switch (state) {
            case PENDING -> "Pending...";
            case RUNNING -> "Running...";
            case COMPLETED -> "";
            case ERROR -> "";
            case DENIED -> "Tool execution was denied by permission evaluator.";
        };
    }
}
