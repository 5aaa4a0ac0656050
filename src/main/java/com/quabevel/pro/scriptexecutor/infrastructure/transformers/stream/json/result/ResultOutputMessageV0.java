/*
 * Immutable message entry holding its kind, error or warning, and text.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result;

public record ResultOutputMessageV0 (
    MessageType kind,
    String message
) {

    public enum MessageType {
        ERROR,
        WARNING;
    }
}
