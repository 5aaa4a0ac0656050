/*
 * Models a project action as a textual asset that stores TOML content and an error string as
 * catalog string attributes. Its name check adds the rule that names must end in .toml.
 */
package com.quabevel.pro.catalog.core.model;

import com.quabevel.pro.catalog.api.model.AttributeDataType;
import com.quabevel.pro.catalog.api.model.CatalogAttribute;
import com.quabevel.pro.catalog.api.model.CatalogEntity;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.validation.Validations;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@CatalogEntity(type = "project_action", version = "cepXb+WJs7iTh1SvXWjbBrONx7GpzRgsC+7LeNmHgFE=")
public class ProjectAction extends Asset implements TextualAsset {
    public static final String TYPE_NAME = "project_action";
    public static final String DEFAULT_ACTION_NAME = "action.toml";
    public static final String PROJECT_ACTION_EXTENSION = ".toml";

    @CatalogAttribute(name = "content", type = AttributeDataType.STRING)
    @Getter
    @Setter
    private String content;

    @CatalogAttribute(name = "error", type = AttributeDataType.STRING)
    @Getter
    @Setter
    private String error;

    public ProjectAction() {
        super(EntityType.ASSET);
    }

    /**
     * Revision starts at 0. Unlike the no-arg constructor, which fixes the entity type to ASSET,
     * this one takes the entity type from the caller.
     */
    @Builder
    public ProjectAction(
            EntityId id,
            EntityId folderId,
            String name,
            EntityType entityType,
            String owner,
            AssetType assetType,
            String content) {
        super(id, folderId, name, entityType, owner, assetType, 0);
        setContent(content);
    }

    @Override
    protected String validateName(String name) {
        var target = super.validateName(name);
        // Runs the parent's name checks first, then requires the .toml suffix, matched
        // case-sensitively: "deploy.toml" passes, while "deploy.TOML" and "deploy.yaml" fail, the
        // latter with "Action 'deploy.yaml' should end with '.toml'".
        return Validations.check(
                t -> name.endsWith(PROJECT_ACTION_EXTENSION),
                target,
                String.format("Action '%s' should end with '%s'", name, PROJECT_ACTION_EXTENSION));
    }
}
