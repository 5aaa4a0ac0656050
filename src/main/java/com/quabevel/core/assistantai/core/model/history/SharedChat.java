/*
 * Immutable record of one chat share: its token, the chat and owner, when it was shared, whether
 * it is active, and the chat title taken when the share was created.
 */
package com.quabevel.core.assistantai.core.model.history;

import java.beans.ConstructorProperties;
import java.time.Instant;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.experimental.FieldDefaults;

/**
* Data model for sharing chat histories.
*/
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
@Getter
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({
        "shareToken",
        "chatId",
        "ownerUserId",
        "sharedAt",
        "active",
        "title"
})))
public final class SharedChat {
    String shareToken;
    String chatId;
    String ownerUserId;
    Instant sharedAt;
    boolean active;
    String title;
}
