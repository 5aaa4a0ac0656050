/*
 * Implements ModelChangesMapper by hand. The wrapper method delegates to the collection method,
 * which calls the single-change method for each element. Every level returns null for null input
 * rather than an empty object.
 */
package com.quabevel.pro.catalog.core.service.exportimport;

import com.quabevel.pro.catalog.api.representations.changes.ChangeRepresentation;
import com.quabevel.pro.catalog.api.representations.changes.ModelChangesRepresentation;
import com.quabevel.pro.catalog.core.model.changes.Change;
import com.quabevel.pro.catalog.core.model.changes.ModelChanges;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.Collection;

@Singleton
@Named
public class ModelChangesMapperImpl implements ModelChangesMapper {

    @Override
    public ModelChangesRepresentation toDto(final ModelChanges modelChanges) {
        if (modelChanges == null) {
            return null;
        }

        final ModelChangesRepresentation modelChangesRepresentation = new ModelChangesRepresentation();

        // A null change list yields a null list in the representation, not an empty one.
        modelChangesRepresentation.setChanges(toDto(modelChanges.getChanges()));

        return modelChangesRepresentation;
    }

    @Override
    public ChangeRepresentation toDto(final Change change) {
        if (change == null) {
            return null;
        }

        final ChangeRepresentation changeRepresentation = new ChangeRepresentation();

        // Ids go through the inherited entityIdToId, and the model's folder id becomes
        // parentFolderId.
        changeRepresentation.setParentFolderId(entityIdToId(change.getFolderId()));
        changeRepresentation.setId(entityIdToId(change.getId()));
        changeRepresentation.setName(change.getName());
        // Enum fields are copied as their constant names, and each one stays unset when the model
        // value is null.
        if (change.getEntityType() != null) {
            changeRepresentation.setEntityType(change.getEntityType().name());
        }
        if (change.getAssetType() != null) {
            changeRepresentation.setAssetType(change.getAssetType().name());
        }
        if (change.getFolderType() != null) {
            changeRepresentation.setFolderType(change.getFolderType().name());
        }
        if (change.getChangeType() != null) {
            changeRepresentation.setChangeType(change.getChangeType().name());
        }

        return changeRepresentation;
    }

    @Override
    public Collection<ChangeRepresentation> toDto(final Collection<Change> changes) {
        if (changes == null) {
            return null;
        }

        // Keeps the source's iteration order, and a null element produces a null entry rather than
        // being skipped.
        final Collection<ChangeRepresentation> collection = new ArrayList<>(changes.size());
        for (final Change change : changes) {
            collection.add(toDto(change));
        }

        return collection;
    }
}
