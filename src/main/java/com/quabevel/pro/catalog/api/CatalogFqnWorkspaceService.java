/*
 * Defines lookups by name for one kind of workspace. accept reports whether an implementation
 * handles a given name, and isDefault flags an implementation. The lookups mirror
 * CatalogFqnApplicationService, and getEntityByFqn is added.
 */
package com.quabevel.pro.catalog.api;

import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogFlatNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogPackage;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;

import java.util.Collection;
import java.util.Optional;

public interface CatalogFqnWorkspaceService {

    /**
     * These are interface constants, so they are implicitly public static final and every
     * implementation can read them.
     */
    String PERSONAL_WORKSPACE_PATH_PREFIX = "@Personal";
    String SHARED_WORKSPACE_PATH_PREFIX = "@Shared";
    String LEGACY_WORKSPACE_PATH_PREFIX = "@Legacy";
    String PROJECT_HUB_WORKSPACE_PATH_PREFIX = "@Project Hub";

    boolean accept(String fqn);

    boolean isDefault();

    Optional<SqlEntityRepresentation> getSqlEntityByFqn(CatalogFqnRequest request);

    Optional<CatalogPackage> getPackageByFqn(CatalogFqnRequest request);

    ProjectRepresentation getProjectByFqn(CatalogFqnRequest request);

    Collection<CatalogFlatNodeRepresentation> getDirectChildNodesByFqn(CatalogFqnRequest request);

    CatalogFlatNodeRepresentation getCatalogNodeByFqn(CatalogFqnRequest request);

    <T extends AssetRepresentation> T getAssetByFqn(CatalogFqnRequest request);

    /**
     * This is the only lookup here that returns an EntityRepresentation, and it wraps the result
     * in an Optional.
     */
    Optional<EntityRepresentation> getEntityByFqn(CatalogFqnRequest request);
}
