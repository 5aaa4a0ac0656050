/*
 * Mutable request to create a folder, made of a name, a folder type and an optional parent folder
 * id.
 */
package com.quabevel.pro.catalog.api.commands;

import com.quabevel.pro.catalog.api.representations.FolderType;

import java.util.Optional;

import javax.annotation.Nullable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class FolderCommand {
    private @Nullable String parentFolderId;
    private String name;
    private FolderType folderType;

    public FolderCommand(@Nullable String parentFolderId, String name, FolderType folderType) {
        this.parentFolderId = parentFolderId;
        this.name = name;
        this.folderType = folderType;
    }

    /**
     * This getter is hand-written, so Lombok does not generate one for this field. A null parent
     * comes back as an empty Optional, while the setter still takes a plain nullable string.
     */
    public Optional<String> getParentFolderId() {
        return Optional.ofNullable(parentFolderId);
    }
}
