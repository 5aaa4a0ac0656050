/*
 * Looks up catalog items by fully qualified name, returning SQL entities, packages, projects, flat
 * nodes, direct children or a generic asset, and maps ids back to names, singly or in bulk. Every
 * lookup by name takes a CatalogFqnRequest, so a project version and a root id can travel with the
 * name.
 */
package com.quabevel.pro.catalog.api;

import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogFlatNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogPackage;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

public interface CatalogFqnApplicationService {
    boolean isWorkspacePrefixPresent(CatalogFqnRequest request);

    Optional<SqlEntityRepresentation> getSqlEntityByFqn(CatalogFqnRequest request);

    /**
     * Passes a null workspace id, so this is the same lookup as the two-argument form when there
     * is no current workspace.
     */
    default Optional<String> getPersonalizedFqnById(String id) {
        return getPersonalizedFqnById(id, null);
    }

    Optional<String> getPersonalizedFqnById(String id, @Nullable String currentWorkspaceId);

    /**
     * Same null-workspace shortcut as above, for the plain rather than the personalized name.
     */
    default Optional<String> getFqnById(String id) {
        return getFqnById(id, null);
    }

    Optional<String> getFqnById(String id, @Nullable String currentWorkspaceId);

    Map<String, String> getFqnsByIds(Collection<String> ids);

    Optional<CatalogPackage> getPackageByFqn(CatalogFqnRequest request);

    ProjectRepresentation getProjectByFqn(CatalogFqnRequest request);

    Collection<CatalogFlatNodeRepresentation> getDirectChildNodesByFqn(CatalogFqnRequest request);

    CatalogFlatNodeRepresentation getCatalogNodeByFqn(CatalogFqnRequest request);

    <T extends AssetRepresentation> T getAssetByFqn(CatalogFqnRequest request);
}
