/*
 * Notification that an index changed for a provider and, optionally, for one user. The subtype
 * identifier lets serialized notifications name this class, Jackson builds it through the
 * annotated constructor, and a missing user id comes back as an empty Optional.
 */
package com.quabevel.pro.search.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@SubtypeIdentifier(baseType = Notification.class, identifier = "index_modified_event")
public class IndexModifiedEvent implements Notification {

    @Nonnull
    private final String providerId;
    @Nullable
    private final String userId;

    @JsonCreator
    public IndexModifiedEvent(@Nonnull String providerId,
                              @Nullable String userId) {
        this.providerId = providerId;
        this.userId = userId;
    }

    public Optional<String> getUserId() {
        return Optional.ofNullable(userId);
    }

    @Nonnull
    public String getProviderId() {
        return providerId;
    }
}
