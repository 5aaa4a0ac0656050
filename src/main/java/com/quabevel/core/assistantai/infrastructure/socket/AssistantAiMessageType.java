/*
 * Message types of the assistant WebSocket protocol, covering client requests and the handler's
 * replies.
 */
package com.quabevel.core.assistantai.infrastructure.socket;

public enum AssistantAiMessageType {
    INIT,
    CHAT,
    EXPLAIN_CODE,
    OPTIMIZE_CODE,
    EXPLAIN_ERROR,
    EXPLAIN_PLAN,
    INLINE_CHAT,
    STREAM_RESPONSE,
    COMPLETE_RESPONSE,
    CANCEL_OPERATION,
    CANCELLED,
    ERROR,
    CLOSE;
}
