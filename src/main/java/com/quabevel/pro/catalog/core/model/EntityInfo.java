/*
 * Holds the six base fields of an entity as a flat value.
 */
package com.quabevel.pro.catalog.core.model;

import com.quabevel.pro.catalog.api.representations.EntityType;

public record EntityInfo(
    EntityId id, EntityId folderId, String name, EntityType entityType, String owner, long revisionId) {}
