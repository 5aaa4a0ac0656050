package com.quabevel.pro.catalog.core.model;

import java.time.Instant;

import javax.annotation.Nullable;

/**
 * A single revision of an entity change.
 *
 * @param entity the entity at the given version
 * @param author the author of the entity change
 * @param timestamp the time of entity change
 * @param message the commit message of the entity change
 * @param isDeleted if entity was deleted in this revision
 * @param version the version number of the entity change
 * @param details the entity change details
 */
public record EntityHistoryEntry(
    Entity entity,
    String author,
    Instant timestamp,
    String message,
    boolean isDeleted,
    long version,
    @Nullable RevisionDetails details) {}
