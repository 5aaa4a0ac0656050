/*
 * Immutable message paired with its kind, gathered in the message list of each provider result.
 */
package com.quabevel.pro.execution.common.api.representations;

public final class OutputMessageRepresentation {

    private final MessageType kind;

    private final String message;

    public OutputMessageRepresentation(MessageType kind, String message) {
        this.kind = kind;
        this.message = message;
    }

    public MessageType getKind() {
        return kind;
    }

    public String getMessage() {
        return message;
    }
}
