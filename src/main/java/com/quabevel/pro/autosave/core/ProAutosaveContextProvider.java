/*
 * Supplies autosave context for an entity: it reports no live editing collaborators by returning
 * null, and an empty list of all collaborator ids.
 */
package com.quabevel.pro.autosave.core;

import com.quabevel.pro.catalog.api.AutosaveContextProvider;

import java.util.List;

import javax.annotation.Nonnull;

public class ProAutosaveContextProvider implements AutosaveContextProvider {
    @Override
    public List<String> getLiveEditingCollaborators(@Nonnull final String entityId) {
        return null;
    }

    @Nonnull
    @Override
    public List<String> getAllCollaboratorIds(@Nonnull final String entityId) {
        return List.of();
    }
}
