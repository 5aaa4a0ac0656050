/*
 * A project action command holding the action's content and an optional error; its asset type is
 * PROJECT_ACTION whenever it is built through the constructors that take arguments.
 */
package com.quabevel.pro.catalog.api.commands;

import com.quabevel.pro.catalog.api.representations.AssetType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Command to create or update a project action.
 */
@Getter
@Setter
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class ProjectActionCommand extends AssetCommand implements TextualCommand {
    private String content;
    private String error;

    public ProjectActionCommand(final String parentFolderId, final String name, final String content) {
        // This delegates with a null error, so the short form is the same as passing no error.
        this(parentFolderId, name, content, null);
    }

    public ProjectActionCommand(final String parentFolderId, final String name, final String content,
                                final String error) {
        super(parentFolderId, name, AssetType.PROJECT_ACTION);
        this.content = content;
        this.error = error;
    }
}
