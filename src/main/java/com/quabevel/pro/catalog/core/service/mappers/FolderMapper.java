/*
 * Builds Folder models from folder commands, with all the logic in one default method.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.catalog.api.commands.FolderCommand;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface FolderMapper extends EntityIdMapper {

    /**
     * An absent parent id falls back to Folder.ROOT_FOLDER_ENTITY_ID. The name is trimmed, so "
     * Reports " becomes "Reports", and a null name throws NullPointerException.
     */
    default Folder toModel(FolderCommand command, EntityId id, String owner) {
        return new Folder(
            id,
            command.getParentFolderId().map(EntityId::fromString).orElse(Folder.ROOT_FOLDER_ENTITY_ID),
            command.getName().trim(),
            owner,
            command.getFolderType()
        );
    }

}
