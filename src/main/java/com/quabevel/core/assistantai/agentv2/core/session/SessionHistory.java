/*
 * Holds an immutable snapshot of a session's messages and derives views from it. effective() cuts
 * the history at the newest compaction marker. forModelMessages() turns that view into model
 * input: unfinished tool calls become errors, and compaction summaries are inlined as text.
 * summarize() prunes old tool output, sends the result with a compaction prompt to a one-turn
 * model call, and returns the summary text. The stored list is never changed, and every view or
 * edit comes back as a new list or a sublist.
 */
package com.quabevel.core.assistantai.agentv2.core.session;

import com.quabevel.core.assistantai.agentv2.api.AgentConfig;
import com.quabevel.core.assistantai.agentv2.api.LanguageModelCall;
import com.quabevel.core.assistantai.agentv2.api.LanguageModelFactory;
import com.quabevel.core.assistantai.agentv2.api.Message;
import com.quabevel.core.assistantai.agentv2.api.Part;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class SessionHistory {

    private static final Logger LOG = LoggerFactory.getLogger(SessionHistory.class);

    private static final String COMPACTION_SYSTEM_PROMPT = "You are a helpful assistant that summarizes conversations clearly and concisely.";

    private final String sessionId;
    private final List<Message> messages;

    SessionHistory(String sessionId, List<Message> messages) {
        this.sessionId = sessionId;
        // List.copyOf makes an unmodifiable snapshot and rejects null elements; sublists returned
        // later are unmodifiable too.
        this.messages = List.copyOf(messages);
    }


    @Nullable
    Message.User findLastRealUserMessage() {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i) instanceof Message.User u &&
                    u.parts().stream().noneMatch(Part.CompactionPart.class::isInstance)) {
                return u;
            }
        }
        return null;
    }


    List<Message> all() {
        return messages;
    }

    /**
     * The result is the id of the newest real user message, else the first message's id, else an
     * empty string when the history is empty.
     */
    String select() {
        Message.User last = findLastRealUserMessage();
        if (last != null) return last.id();
        return messages.isEmpty() ? "" : messages.get(0).id();
    }

    /**
     * Only the newest compaction message is used, because the loop returns on its first hit.
     * Example: with [a, b, c, C(tail=b), d] the view is [b, c, C, d]. With a blank tail or an id
     * found nowhere it is [C, d], and with no compaction message it is the whole list.
     */
    List<Message> effective() {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (!isCompactionMessage(messages.get(i))) continue;

            // The cast holds because isCompactionMessage is true only for Message.User.
            String tailStartId = extractTailStartId((Message.User) messages.get(i));

            if (tailStartId == null || tailStartId.isEmpty()) {
                return messages.subList(i, messages.size());
            }

            for (int j = 0; j < messages.size(); j++) {
                if (messages.get(j).id().equals(tailStartId)) {
                    return messages.subList(j, messages.size());
                }
            }

            return messages.subList(i, messages.size());
        }

        return messages;
    }

    List<Message> forModelMessages() {
        // The result is what the model receives: the effective view with interrupted tool calls
        // marked as errors and summaries turned into plain text.
        return sanitizeDanglingToolCalls(effective()).stream().map(SessionHistory::expandCompaction).toList();
    }

    private static Message expandCompaction(Message message) {
        if (!(message instanceof Message.User user)) return message;
        if (user.parts().stream().noneMatch(Part.CompactionPart.class::isInstance)) return message;
        // Each compaction part becomes a text part under a summary header; other parts keep their
        // order, and the id, session and creation time are kept.
        var expanded = user.parts().stream()
                .map(p -> p instanceof Part.CompactionPart cp
                        ? (Part) new Part.TextPart("--- history summary ---\n" + cp.summary())
                        : p)
                .toList();
        return new Message.User(user.id(), user.sessionId(), expanded, user.createdAt());
    }

    /**
     * pruneProtect is the token budget kept for the newest completed tool results. The prompt is
     * appended as a last user message with a fixed id, and the call gets its own config with a
     * fixed system prompt, the agent's model spec and no tools. The result is empty, with a
     * warning logged, when the model returns no content.
     */
    Optional<String> summarize(
            LanguageModelFactory factory,
            AgentConfig agentConfig,
            long pruneProtect,
            String compactionPrompt
    ) {
        PruneResult prune = prune(pruneProtect);
        // Unfinished tool calls are sent to the summarizer as interrupted errors rather than left
        // open.
        List<Message> prepared = sanitizeDanglingToolCalls(prune.pruned);

        var toSummarize = new ArrayList<>(prepared);
        toSummarize.add(new Message.User("compaction-prompt", sessionId, compactionPrompt));

        var compactionConfig = new AgentConfig(
                "compaction",
                List.of(COMPACTION_SYSTEM_PROMPT),
                agentConfig.modelSpec(),
                4096,
                1,
                List.of(),
                false
        );

        var model = factory.create(compactionConfig, toSummarize, List.of());
        var result = model.chatSync().map(LanguageModelCall.ChatSyncResult::content);
        if (result.isEmpty()) {
            LOG.warn("Compaction LLM call returned no content for session {}", sessionId);
        }
        return result;
    }

    /**
     * Messages are scanned newest to oldest and their parts front to back. Completed tool results
     * are kept while the running token total stays within pruneProtect. From the first result that
     * would exceed it, that result and every later-scanned one are cleared. Example with budget
     * 1000 and sizes 400, 500, 300, 100 in scan order: totals reach 400 and 900, then 300 would
     * make 1200, so 300 and 100 are both cleared.
     */
    public PruneResult prune(long pruneProtect) {
        var cumulative = 0L;
        var pruning = false;
        var effectiveHistory = effective();
        var pruned = new ArrayList<>(effectiveHistory);

        for (int i = pruned.size() - 1; i >= 0; i--) {
            if (!(pruned.get(i) instanceof Message.Assistant assistant)) continue;
            List<Part> modified = new ArrayList<>();
            var parts = assistant.parts();
            for (int j = 0; j < parts.size(); j++) {
                if (!(parts.get(j) instanceof Part.ToolPart tp) || !tp.isCompleted()) continue;
                if (pruning || cumulative + tp.approximateTokensNumber() > pruneProtect) {
                    pruning = true;
                    // The parts are copied only when a part must be cleared, so untouched messages
                    // keep the same instance.
                    if (modified.isEmpty()) modified.addAll(parts);
                    modified.set(j, Part.ToolPart.completed(tp.toolCallId(), tp.name(), tp.input(), "[Old tool result content cleared]"));
                } else {
                    cumulative += tp.approximateTokensNumber();
                }
            }

            if (!modified.isEmpty()) pruned.set(i, assistant.withParts(List.copyOf(modified)));
        }

        var changed = new ArrayList<Message>();
        for (int i = 0; i < effectiveHistory.size(); i++) {
            // This is a reference comparison: only messages replaced above count as changed, which
            // relies on untouched entries staying the same instance.
            if (effectiveHistory.get(i) != pruned.get(i)) {
                changed.add(pruned.get(i));
            }
        }

        return new PruneResult(pruned, changed);
    }


    /**
     * Prompt text that can be passed as compactionPrompt; it asks for a summary in fixed sections.
     */
    public static final String DEFAULT_COMPACTION_PROMPT =
            """
            Provide a detailed summary for continuing our conversation above.
            Focus on information that would be helpful for continuing the conversation: what we did, what we are doing, and what we are going to do next.
            The summary will be used so another agent can read it and continue the work.

            Structure the summary as follows:
            ---
            ## Goal
            [What goal(s) is the user trying to accomplish?]

            ## Instructions
            - [Important instructions the user gave that are relevant]

            ## Discoveries
            [Notable findings from the conversation useful for the next agent]

            ## Accomplished
            [What work has been completed, what is in progress, and what remains]

            ## Relevant files / queries
            [List of relevant files, tables, SQL queries, or database objects referenced]
            ---
            """;


    /**
     * pruned is the full effective view with cleared results; changed holds only the replaced
     * messages, in history order.
     */
    record PruneResult(List<Message> pruned, List<Message> changed) {
    }

    private static List<Message> sanitizeDanglingToolCalls(List<Message> messages) {
        return messages.stream().map(SessionHistory::sanitizeMessage).toList();
    }

    /**
     * Each unfinished tool part becomes an error part with the same call id, name and input.
     * Messages with nothing unfinished are returned as the same instance.
     */
    private static Message sanitizeMessage(Message message) {
        if (!(message instanceof Message.Assistant assistant)) {
            return message;
        }

        var hasDangling = assistant.parts().stream()
                .anyMatch(p -> p instanceof Part.ToolPart tp && !tp.isCompleted());
        if (!hasDangling) {
            return message;
        }

        var sanitized = assistant.parts().stream()
                .<Part>map(dangling -> dangling instanceof Part.ToolPart tp && !tp.isCompleted()
                        ? Part.ToolPart.error(tp.toolCallId(), tp.name(), tp.input(), "[Tool execution was interrupted]")
                        : dangling)
                .toList();

        return assistant.withParts(sanitized);
    }

    private static boolean isCompactionMessage(Message message) {
        return message instanceof Message.User u &&
                u.parts().stream().anyMatch(Part.CompactionPart.class::isInstance);
    }

    @Nullable
    private static String extractTailStartId(Message.User compactionMessage) {
        return compactionMessage.parts().stream()
                .filter(Part.CompactionPart.class::isInstance)
                .map(Part.CompactionPart.class::cast)
                .findFirst()
                .map(Part.CompactionPart::tailStartId)
                .orElse(null);
    }
}
