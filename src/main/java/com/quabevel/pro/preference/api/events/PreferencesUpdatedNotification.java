/*
 * Notification that carries only a user id. It is tagged as a Notification subtype with a fixed
 * identifier, and the JsonCreator constructor lets Jackson rebuild it from that single value.
 */
package com.quabevel.pro.preference.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.annotation.JsonCreator;

@SubtypeIdentifier(baseType = Notification.class, identifier = "preferences_updated_event")
public class PreferencesUpdatedNotification implements Notification {
    private final String userId;

    @JsonCreator
    public PreferencesUpdatedNotification(final String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
