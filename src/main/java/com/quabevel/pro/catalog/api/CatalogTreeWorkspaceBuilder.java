/*
 * Turns a map of nodes keyed by string into a workspace tree. canHandle tells whether a builder
 * applies to a workspace, and the second build method keeps hidden items.
 */
package com.quabevel.pro.catalog.api;

import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;

import java.util.Map;

public interface CatalogTreeWorkspaceBuilder {

    boolean canHandle(CatalogTreeWorkspace workspace);

    CatalogNodeRepresentation buildWorkspaceTree(Map<String, CatalogNodeRepresentation> nodesMap);

    CatalogNodeRepresentation buildWorkspaceTreeHiddenItemsIncluded(
            Map<String, CatalogNodeRepresentation> nodesMap);
}
