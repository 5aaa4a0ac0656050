/*
 * Builds the catalog tree for the PERSONAL workspace only. It returns the node stored under a
 * fixed key in the map of all entities as the tree root. If that node is missing, it throws
 * IllegalStateException.
 */
package com.quabevel.pro.catalog.core.workspace.handler;

import com.quabevel.pro.catalog.api.CatalogTreeWorkspaceBuilder;
import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.core.service.Messages;

import java.util.Map;
import java.util.Optional;

public class CatalogTreeProWorkspaceBuilder implements CatalogTreeWorkspaceBuilder {

    @Override
    public boolean canHandle(final CatalogTreeWorkspace workspace) {
        return CatalogTreeWorkspace.PERSONAL.equals(workspace);
    }

    @Override
    public CatalogNodeRepresentation buildWorkspaceTree(Map<String, CatalogNodeRepresentation> allEntitiesAsMap) {
        // ofNullable treats a missing key and a key mapped to null alike; both end in the
        // exception.
        return Optional.ofNullable(allEntitiesAsMap.get("bb6de4af-1aad-493e-a9ee-b3e75cf58ed7"))
                .orElseThrow(() -> new IllegalStateException(Messages.getNodeAbsentMessage("root")));
    }

    @Override
    public CatalogNodeRepresentation buildWorkspaceTreeHiddenItemsIncluded(Map<String, CatalogNodeRepresentation> allEntitiesAsNodeMap) {
        // Returns the same tree as buildWorkspaceTree, so hidden items make no difference here.
        return buildWorkspaceTree(allEntitiesAsNodeMap);
    }
}
