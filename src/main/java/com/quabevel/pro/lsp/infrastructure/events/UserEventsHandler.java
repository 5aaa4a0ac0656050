/*
 * When a user logs out, ends that user's language-client connection by passing the user id and the
 * token id from the logout event to LanguageClientManager.disconnect.
 */
package com.quabevel.pro.lsp.infrastructure.events;

import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.lsp.core.LanguageClientManager;
import com.quabevel.pro.user.api.events.UserLoggedOutEvent;

import jakarta.inject.Inject;

/**
 * Handles user events
 */
public class UserEventsHandler {

    private final LanguageClientManager clientManager;

    @Inject
    public UserEventsHandler(LanguageClientManager clientManager) {
        this.clientManager = clientManager;
    }

    @Subscriber(type = SubscriptionType.BROADCAST, name = "UserEventsHandler#LanguageClientDisconnect")
    void onUserLoggedOutEvent(UserLoggedOutEvent e) {
        clientManager.disconnect(e.getUserId(), e.getTokenId());
    }
}
