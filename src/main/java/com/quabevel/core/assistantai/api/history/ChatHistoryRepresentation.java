/*
 * Full view of one chat: its id, last update time, title, its messages of any variant in list
 * order, and the context resources attached to it.
 */
package com.quabevel.core.assistantai.api.history;

import java.time.Instant;
import java.util.Collection;
import java.util.List;

public record ChatHistoryRepresentation(String chatId,
                                        Instant updatedAt,
                                        String title,
                                        List<ChatHistoryMessageRepresentation> messages,
                                        Collection<ContextResourceDataRepresentation> contextResources) {

}
