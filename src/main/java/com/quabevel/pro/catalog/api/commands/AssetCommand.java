/*
 * Base of the asset commands: Jackson reads the existing asset_type property to choose the
 * subclass and, because visible is true, also passes that value into assetType. SQL and CSL both
 * map to SqlEntityCommand, so that one class serves two asset types. Subclass constructors fix the
 * asset type, so the id and type come from setters or deserialisation otherwise.
 */
package com.quabevel.pro.catalog.api.commands;

import com.quabevel.pro.catalog.api.representations.AssetType;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Optional;

import javax.annotation.Nullable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Input for creating or updating an asset; Jackson picks the subclass from the asset type.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "asset_type",
        visible = true)
@JsonSubTypes(value = {
        @JsonSubTypes.Type(value = SqlEntityCommand.class, name = "SQL"),
        @JsonSubTypes.Type(value = SqlEntityCommand.class, name = "CSL"),
        @JsonSubTypes.Type(value = UploadTemplateCommand.class, name = "UPLOAD_TEMPLATE"),
        @JsonSubTypes.Type(value = DataInsertTemplateCommand.class, name = "DATA_INSERT_TEMPLATE"),
        @JsonSubTypes.Type(value = ScheduledEventCommand.class, name = "SCHEDULED_EVENT"),
        @JsonSubTypes.Type(value = ProjectManifestCommand.class, name = "PROJECT_MANIFEST"),
        @JsonSubTypes.Type(value = ProjectActionCommand.class, name = "PROJECT_ACTION")
})
@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
public abstract class AssetCommand {
    private @Nullable String id;
    private @Nullable String parentFolderId;
    private String name;
    private AssetType assetType;

    // The id is left null here and is filled only by setId or by deserialisation.
    protected AssetCommand(@Nullable final String parentFolderId, final String name, final AssetType assetType) {
        this.parentFolderId = parentFolderId;
        this.name = name;
        this.assetType = assetType;
    }

    /**
     * Empty when the asset has no parent folder id.
     */
    public Optional<String> getParentFolderId() {
        // The nullable field is wrapped here, so a missing parent folder becomes an empty Optional
        // rather than null; a method written by hand takes the place of the getter Lombok would
        // generate for this field.
        return Optional.ofNullable(parentFolderId);
    }
}
