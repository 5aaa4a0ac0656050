/*
 * Models a project manifest as a textual asset whose only own attribute is its content string.
 * Unlike ProjectAction it adds no name check, so any name the parent accepts is allowed.
 */
package com.quabevel.pro.catalog.core.model;

import com.quabevel.pro.catalog.api.model.AttributeDataType;
import com.quabevel.pro.catalog.api.model.CatalogAttribute;
import com.quabevel.pro.catalog.api.model.CatalogEntity;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.EntityType;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * With callSuper true, equality includes the parent's fields along with content.
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@CatalogEntity(type = "project_manifest", version = "DT257D7ax2bSoa9k/FTiUUd7P8JsIvK8RCFsNV7UAAs=")
public final class ProjectManifest extends Asset implements TextualAsset {
    public static final String TYPE_NAME = "project_manifest";
    public static final String DEFAULT_MANIFEST_NAME = "project.toml";

    @CatalogAttribute(name = "content", type = AttributeDataType.STRING)
    @Getter
    @Setter
    private String content;

    public ProjectManifest() {
        super(EntityType.ASSET);
    }

    /**
     * Revision starts at 0, and the entity type comes from the caller, while the no-arg
     * constructor fixes it to ASSET.
     */
    @Builder
    public ProjectManifest(
            final EntityId id,
            final EntityId folderId,
            final String name,
            final EntityType entityType,
            final String owner,
            final AssetType assetType,
            final String content) {
        super(id, folderId, name, entityType, owner, assetType, 0);
        setContent(content);
    }
}
