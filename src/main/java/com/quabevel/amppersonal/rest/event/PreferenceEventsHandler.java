/*
 * Notifies clients after a preference change, choosing the audience by who made it. The user is
 * looked up by the event's user id. An admin's change goes to all users; anyone else's goes only
 * to that user.
 */
package com.quabevel.amppersonal.rest.event;

import com.quabevel.api.CommandChannel;
import com.quabevel.api.model.CommandMessage;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.preference.api.events.PreferencesUpdatedNotification;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Map;

public class PreferenceEventsHandler {

    private final CommandChannel commandChannel;
    private final UserClientService userService;

    @Inject
    public PreferenceEventsHandler(final CommandChannel commandChannel, final UserClientService userService) {
        this.commandChannel = commandChannel;
        this.userService = userService;
    }

    @Subscriber(
        type = SubscriptionType.BROADCAST,
        name = "PreferenceUpdateNotifier#PreferencesUpdated"
    )
    private void onPreferenceUpdated(final PreferencesUpdatedNotification e) {
        // Payload is empty, so clients learn only that preferences changed, not what changed.
        var socketMessage = new CommandMessage("preferences.update", Map.of());

        // If `getUser` returns empty for this id, no message is sent to anyone.
        userService.getUser(e.getUserId())
                .ifPresent(user -> {
                    // An admin's update is sent to every user; a non-admin's update reaches only
                    // its author.
                    if (user.isAdmin()) {
                        commandChannel.sendMessageForAllUsers(socketMessage);
                    } else {
                        commandChannel.sendMessageForUserId(socketMessage, e.getUserId());
                    }
                });
    }
}
