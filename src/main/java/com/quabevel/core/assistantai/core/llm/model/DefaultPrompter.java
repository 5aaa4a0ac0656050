/*
 * Merges runs of consecutive same-role messages into one, joining their blocks with a newline text
 * block, and maps tool messages to the user role unless the caller keeps that role.
 */
package com.quabevel.core.assistantai.core.llm.model;

import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRole;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class DefaultPrompter {

    private static final String MESSAGE_DELIMITER = "\n";

    private DefaultPrompter() {
    }

    public static List<ChatMessage> reGroupMessages(List<ChatMessage> originalMessages) {
        return reGroupMessages(originalMessages, Set.of());
    }

    /**
     * Roles in rolesToIgnore are never merged and keep their role. E.g. [user A, user B, assistant
     * C] gives [user A+"\n"+B, assistant C]. Roles are compared before mapping, so a tool message
     * followed by a user message stays two separate user messages.
     */
    public static List<ChatMessage> reGroupMessages(List<ChatMessage> originalMessages, Set<ChatRole> rolesToIgnore) {
        var messages = new ArrayList<ChatMessage>();
        if (originalMessages.isEmpty()) return messages;

        var previousMessage = originalMessages.getFirst();
        var previousContext = new ArrayList<>(previousMessage.contentBlocks());
        for (int i = 1; i < originalMessages.size(); ++i) {
            var part = originalMessages.get(i);
            if (rolesToIgnore.contains(part.role()) || !part.role().equals(previousMessage.role())) {
                // A closed group takes its cache flag from its first message but its creation time
                // from the message that ended it; the final group takes the last message's time.
                messages.add(new ChatMessage(previousContext, normalizeRole(previousMessage.role(), rolesToIgnore), previousMessage.isCached(), part.created()));
                previousMessage = part;
                previousContext = new ArrayList<>(part.contentBlocks());
                continue;
            }
            previousContext.add(new ChatMessage.TextBlock(MESSAGE_DELIMITER));
            previousContext.addAll(part.contentBlocks());
        }
        // last message
        messages.add(new ChatMessage(previousContext, normalizeRole(previousMessage.role(), rolesToIgnore), previousMessage.isCached(), originalMessages.getLast().created()));

        return messages;
    }

    private static ChatRole normalizeRole(ChatRole role, Set<ChatRole> rolesToIgnore) {
        if (rolesToIgnore.contains(role)) return role;
        return role == ChatRole.TOOL ? ChatRole.USER : role;
    }
}
