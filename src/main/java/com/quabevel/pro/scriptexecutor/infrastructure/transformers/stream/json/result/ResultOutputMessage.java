/*
 * Pairs a message text with its kind, error or warning, for JSON output.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result;

public record ResultOutputMessage(ResultOutputMessage.MessageType kind, String message) {

    public static enum MessageType {
        ERROR,
        WARNING
    }

}
