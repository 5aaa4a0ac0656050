/*
 * Common contract for stored chat messages: an id and an optional creation timestamp.
 */
package com.quabevel.core.assistantai.core.model.history;

import javax.annotation.Nullable;

public interface ChatHistoryMessage {

    String messageId();

    @Nullable
    Long createdAt();
}
