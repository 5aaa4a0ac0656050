/*
 * Immutable request to copy an entity into a target folder, with an optional new name and an
 * overwrite flag.
 */
package com.quabevel.pro.catalog.api.representations;

import javax.annotation.Nullable;

public record CopyEntityRequest(
        String id,
        String targetFolderId,
        @Nullable String name,
        boolean overwrite,
        boolean migratingWorkspacesAllowed) {

    /**
     * Four-argument form that sets the migrating flag to false.
     */
    public CopyEntityRequest(final String id, final String targetFolderId, final String name, final boolean overwrite) {
        this(id, targetFolderId, name, overwrite, false);
    }
}
