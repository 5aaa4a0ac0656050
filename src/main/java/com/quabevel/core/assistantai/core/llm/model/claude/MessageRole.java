/*
 * Holds the lower-case sender labels for message-style requests and folds the four shared chat
 * roles into just two senders.
 */
package com.quabevel.core.assistantai.core.llm.model.claude;

import com.quabevel.core.assistantai.core.model.ChatRole;

public enum MessageRole {
    USER("user"),
    ASSISTANT("assistant"),
    ;

    private final String value;

    MessageRole(final String value) {
        this.value = value;
    }

    /**
     * USER and TOOL both become user, and SYSTEM and ASSISTANT become assistant. Any other value
     * throws IllegalArgumentException, and a null role makes the switch throw
     * NullPointerException.
     */
    public static MessageRole fromChatRole(final ChatRole chatRole) {
        return switch (chatRole) {
            case USER, TOOL -> USER;
            case SYSTEM, ASSISTANT -> ASSISTANT;
            default -> throw new IllegalArgumentException("Unsupported ChatRole: " + chatRole);
        };
    }

    public String getValue() {
        return value;
    }
}
