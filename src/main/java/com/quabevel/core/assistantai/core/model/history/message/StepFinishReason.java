package com.quabevel.core.assistantai.core.model.history.message;

/**
 * Reason for step completion — distinguishes normal finishes from compaction events.
 */
public enum StepFinishReason {
    STOP,
    TOOL_CALLS,
    /**
     * The COMPACT values mark compaction steps rather than normal model finishes.
     */
    COMPACT,
    COMPACT_OVERFLOW
}
