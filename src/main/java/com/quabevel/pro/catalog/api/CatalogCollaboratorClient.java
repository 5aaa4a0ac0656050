/*
 * Reads an asset's collaborators, with a flag selecting whether effective inherited collaborators
 * are included.
 */
package com.quabevel.pro.catalog.api;

import com.quabevel.pro.catalog.api.representations.collaboration.Collaborator;

import java.util.List;

public interface CatalogCollaboratorClient {

    List<Collaborator> getCollaborators(String assetId, boolean effectiveInheritedCollaborators);

}
