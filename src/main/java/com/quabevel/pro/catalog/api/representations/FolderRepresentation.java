/*
 * Entity representation whose type is always FOLDER. Both constructors pass FOLDER to the parent,
 * and the shorter one uses revision id 0. Null fields are omitted from JSON.
 */
package com.quabevel.pro.catalog.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import lombok.NoArgsConstructor;

@NoArgsConstructor
@JsonInclude(Include.NON_NULL)
public final class FolderRepresentation extends EntityRepresentation {

    public FolderRepresentation(final String id, final String parentFolderId, final String name, final String owner) {
        // Delegates with revision id 0.
        this(id, parentFolderId, name, owner, 0L);
    }

    public FolderRepresentation(final String id, final String parentFolderId, final String name, final String owner,
            final long revisionId) {
        super(id, parentFolderId, name, EntityType.FOLDER, owner, revisionId);
    }
}
