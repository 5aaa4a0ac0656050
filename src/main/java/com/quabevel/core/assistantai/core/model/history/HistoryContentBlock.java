package com.quabevel.core.assistantai.core.model.history;

/**
 * Marker interface for content blocks in chat history.
 */
public interface HistoryContentBlock {
}
