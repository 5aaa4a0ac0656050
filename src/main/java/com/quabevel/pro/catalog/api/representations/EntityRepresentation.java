/*
 * Mutable base entity with id, parent folder id, name, type, owner and revision id, extended by
 * the folder and asset representations.
 */
package com.quabevel.pro.catalog.api.representations;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The names bind constructor parameters in field order, so they must change whenever the field
 * list does.
 */
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"id", "parentFolderId", "name", "entityType", "owner", "revisionId"})})
@NoArgsConstructor
@Getter
@Setter
public class EntityRepresentation {
    private String id;
    private String parentFolderId;
    private String name;
    private EntityType entityType;
    private String owner;
    private long revisionId;
}
