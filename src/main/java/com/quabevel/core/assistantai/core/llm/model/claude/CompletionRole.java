/*
 * Holds the two speaker labels for completion prompts, Human and Assistant, and maps the shared
 * chat roles onto them.
 */
package com.quabevel.core.assistantai.core.llm.model.claude;

import com.quabevel.core.assistantai.core.model.ChatRole;

public enum CompletionRole {
    HUMAN("Human"),
    ASSISTANT("Assistant"),
    ;

    private final String value;

    CompletionRole(final String value) {
        this.value = value;
    }

    /**
     * Only USER and SYSTEM are mapped, and SYSTEM is rendered as Assistant. Any other role, such
     * as ASSISTANT or TOOL, throws IllegalArgumentException.
     */
    public static CompletionRole fromChatRole(final ChatRole chatRole) {
        if (chatRole == ChatRole.USER) {
            return HUMAN;
        } else if (chatRole == ChatRole.SYSTEM) {
            return ASSISTANT;
        }

        throw new IllegalArgumentException();
    }

    public String getValue() {
        return value;
    }
}
