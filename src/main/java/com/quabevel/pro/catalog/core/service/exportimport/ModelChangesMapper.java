/*
 * Declares the MapStruct conversion from model changes to their API representations, covering the
 * wrapper, a single change and a collection of changes. The inherited EntityIdMapper supplies the
 * id conversion, and the jakarta component model makes the implementation injectable.
 */
package com.quabevel.pro.catalog.core.service.exportimport;

import com.quabevel.pro.catalog.api.representations.changes.ChangeRepresentation;
import com.quabevel.pro.catalog.api.representations.changes.ModelChangesRepresentation;
import com.quabevel.pro.catalog.core.model.changes.Change;
import com.quabevel.pro.catalog.core.model.changes.ModelChanges;
import com.quabevel.pro.catalog.core.service.mappers.EntityIdMapper;

import java.util.Collection;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "jakarta")
public interface ModelChangesMapper extends EntityIdMapper {
    @Mapping(target = "changes", source = "changes")
    ModelChangesRepresentation toDto(final ModelChanges modelChanges);

    /**
     * The model's folderId appears as parentFolderId, and the other properties map by name.
     */
    @Mapping(target = "parentFolderId", source = "folderId")
    ChangeRepresentation toDto(final Change change);

    Collection<ChangeRepresentation> toDto(final Collection<Change> changes);
}
