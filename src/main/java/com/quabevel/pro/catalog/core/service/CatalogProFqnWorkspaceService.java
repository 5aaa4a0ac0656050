/*
 * Default path workspace: it accepts any path and hands it to the base class after only trimming
 * whitespace. Display paths are plain catalog paths, measured from the given root or from the
 * catalog root folder.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.catalog.api.CatalogFqnRequest;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;
import com.quabevel.pro.catalog.core.service.mappers.CatalogFlatNodeMapper;
import com.quabevel.pro.catalog.core.service.mappers.EntityMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Optional;

import javax.annotation.Nullable;

public class CatalogProFqnWorkspaceService extends AbstractSinglePathCatalogFqnWorkspaceService {

    @Inject
    public CatalogProFqnWorkspaceService(
        final CatalogRepository catalogRepository,
        final CatalogEntityService catalogEntityService,
        final AssetMapper assetMapper,
        final EntityMapper entityMapper,
        final EntityIdService entityIdService,
        @Cached final CatalogPermissionService catalogPermissionService,
        final UserClientService userClientService,
        final CatalogFlatNodeMapper catalogFlatNodeMapper
    ) {
        super(
            catalogRepository,
            catalogEntityService,
            assetMapper,
            entityMapper,
            entityIdService,
            catalogPermissionService,
            userClientService,
            catalogFlatNodeMapper
        );
    }

    @Override
    public boolean isDefault() {
        // Marks this as the default workspace among the path services.
        return true;
    }

    @Override
    public boolean accept(final String fqn) {
        // Every string is accepted, so this service can take any path that no more specific
        // workspace claims.
        return true;
    }

    @Override
    public Optional<String> getPersonalizedFqnById(EntityId id, @Nullable EntityId rootId) {
        // With no root, paths are computed from the catalog's root folder, so the same id gives a
        // full catalog path.
        return catalogRepository.getFqnById(id, rootId != null ? rootId : Folder.ROOT_FOLDER_ENTITY_ID);
    }

    @Override
    protected String preprocessFqn(CatalogFqnRequest fqnRequest) {
        // No prefix is removed; only surrounding whitespace is trimmed before resolution.
        return fqnRequest.fqn().strip();
    }
}
