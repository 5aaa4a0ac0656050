/*
 * Reports, for a given asset id, the live-editing collaborators and all collaborator ids.
 */
package com.quabevel.pro.catalog.api;

import java.util.List;

import javax.annotation.Nonnull;

public interface AutosaveContextProvider {

    List<String> getLiveEditingCollaborators(@Nonnull String assetId);

    @Nonnull
    List<String> getAllCollaboratorIds(@Nonnull String assetId);

}
