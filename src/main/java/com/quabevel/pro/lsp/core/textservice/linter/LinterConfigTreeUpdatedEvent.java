/*
 * Notification published after a user's linter config tree is cleared, carrying that user's id.
 * The no-argument constructor leaves the id null.
 */
package com.quabevel.pro.lsp.core.textservice.linter;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;

@SubtypeIdentifier(baseType = Notification.class, identifier = "linter_config_tree_updated_event")
public final class LinterConfigTreeUpdatedEvent implements Notification {

    private final String userId;

    public LinterConfigTreeUpdatedEvent() {
        this(null);
    }

    public LinterConfigTreeUpdatedEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
