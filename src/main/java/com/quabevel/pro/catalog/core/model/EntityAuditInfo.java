/*
 * Carries who created, updated and owns an entity, when, and its version.
 */
package com.quabevel.pro.catalog.core.model;

import java.time.Instant;

public record EntityAuditInfo(
    EntityId id,
    String createdBy,
    String updatedBy,
    String owner,
    Instant createdAt,
    Instant updatedAt,
    int version) {}
