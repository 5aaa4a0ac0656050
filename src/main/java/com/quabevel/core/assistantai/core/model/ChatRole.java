package com.quabevel.core.assistantai.core.model;

/**
 * Who a chat message is from; the value is the role's name as stored in the history.
 */
public enum ChatRole {
    USER("user"),
    SYSTEM("system"),
    ASSISTANT("assistant"),
    TOOL("tool"),
    ;

    private final String value;

    ChatRole(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static ChatRole fromValue(final String value) {
        for (ChatRole role : values()) {
            if (role.value.equalsIgnoreCase(value)) {
                return role;
            }
        }
        throw new IllegalArgumentException("Unknown chat role: " + value);
    }
}
