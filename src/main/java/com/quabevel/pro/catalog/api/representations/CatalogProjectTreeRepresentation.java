/*
 * Mutable JSON-facing node of a catalog project tree. Through CatalogTreeNode its id, name and
 * ordered set of children let the tree finder search it by id or by slash path. Empty or null
 * fields are left out of JSON.
 */
package com.quabevel.pro.catalog.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.LinkedHashSet;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Common catalog project API structure representation
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@JsonInclude(Include.NON_EMPTY)
public class CatalogProjectTreeRepresentation implements CatalogTreeNode<CatalogNodeRepresentation> {
    /**
     * Only id takes part in equals and hashCode, so two instances with the same id are equal even
     * when every other field differs.
     */
    @EqualsAndHashCode.Include
    private String id;
    private String parentFolderId;
    private String name;
    private EntityType entityType;
    private AssetType assetType;
    private FolderType folderType;
    private String owner;
    private LinkedHashSet<CatalogNodeRepresentation> children = new LinkedHashSet<>();
    private AccessLevel accessLevel;
}
