/*
 * Manages who collaborates on an asset. It lists collaborators, derives effective access entries
 * from an inherited list, replaces the whole list for an asset, and checks or removes the current
 * user's own access.
 */
package com.quabevel.pro.catalog.api;

import com.quabevel.pro.catalog.api.representations.collaboration.Collaborator;
import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorAccess;

import java.util.List;

public interface CatalogCollaborationService {
    List<Collaborator> getCollaborators(String assetId);

    List<CollaboratorAccess> getEffectiveCollaborators(List<CollaboratorAccess> inherited);

    void replaceCollaborators(String assetId, List<CollaboratorAccess> collaborators);

    Collaborator checkCurrentUserAccessLevel(final String assetId);

    void removeCurrentUserAsCollaborator(final String assetId);

}
