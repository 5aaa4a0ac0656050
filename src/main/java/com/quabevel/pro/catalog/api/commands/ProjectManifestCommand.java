/*
 * A manifest command whose name is fixed to ProjectManifest.DEFAULT_MANIFEST_NAME and whose type
 * is PROJECT_MANIFEST, so callers supply only the folder and the content.
 */
package com.quabevel.pro.catalog.api.commands;

import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.core.model.ProjectManifest;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Command to create or update the project manifest (project.toml) of a project folder.
 */
@Getter
@Setter
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class ProjectManifestCommand extends AssetCommand implements TextualCommand {
    private String content;

    public ProjectManifestCommand(final String parentFolderId, final String content) {
        // The caller cannot choose the name, so every manifest built through this constructor gets
        // the default name.
        super(parentFolderId, ProjectManifest.DEFAULT_MANIFEST_NAME, AssetType.PROJECT_MANIFEST);
        this.content = content;
    }
}
