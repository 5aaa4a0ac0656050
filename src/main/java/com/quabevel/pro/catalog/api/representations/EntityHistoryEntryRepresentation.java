/*
 * Immutable history entry that pairs an entity snapshot with its author, timestamp, message,
 * deletion flag and version; details may be null.
 */
package com.quabevel.pro.catalog.api.representations;

import java.time.Instant;

import javax.annotation.Nullable;

public record EntityHistoryEntryRepresentation(
        EntityRepresentation entity,
        String author,
        Instant timestamp,
        String message,
        boolean isDeleted,
        long version,
        @Nullable RevisionDetailsRepresentation details) {}
