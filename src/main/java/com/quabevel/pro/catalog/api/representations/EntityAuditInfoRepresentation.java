package com.quabevel.pro.catalog.api.representations;

import java.time.Instant;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Who created and last updated an entity and when, with its version.
 */
@Getter
@Setter
@NoArgsConstructor
public class EntityAuditInfoRepresentation {
    private String id;
    private String createdBy;
    private String updatedBy;
    private String owner;
    private Instant createdAt;
    private Instant updatedAt;
    private int version;
}
