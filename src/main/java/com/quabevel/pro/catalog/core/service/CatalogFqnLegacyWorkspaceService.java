/*
 * Serves FQNs marked "@Legacy" and, as the single default service, any FQN that no other workspace
 * service accepts. It removes the marker before lookup, and if a SQL entity lookup finds nothing
 * it retries once with a path normalized under "/Legacy". FQNs built from an id come straight from
 * the repository with no rewriting.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.catalog.api.CatalogFqnRequest;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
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

public class CatalogFqnLegacyWorkspaceService extends AbstractSinglePathCatalogFqnWorkspaceService {

    /**
     * Root path given to unprefixed names during normalization.
     */
    private static final String LEGACY_WORKSPACE_ROOT = "/Legacy";

    @Inject
    public CatalogFqnLegacyWorkspaceService(
            final CatalogRepository catalogRepository,
            final CatalogEntityService catalogEntityService,
            final AssetMapper assetMapper,
            final EntityMapper entityMapper,
            final EntityIdService entityIdService,
            @Cached final CatalogPermissionService catalogPermissionService,
            final UserClientService userClientService,
            final CatalogFlatNodeMapper catalogFlatNodeMapper) {
        super(catalogRepository, catalogEntityService, assetMapper, entityMapper, entityIdService, catalogPermissionService, userClientService,catalogFlatNodeMapper);
    }

    @Override
    public boolean isDefault() {
        // Returning true makes this the fallback in CatalogFqnApplicationServiceImpl, whose
        // constructor demands exactly one default.
        return true;
    }

    @Override
    public boolean accept(final String fqn) {
        // Surrounding whitespace is stripped first, so " @Legacy/a" still matches. The prefix
        // check is case-sensitive.
        return fqn.strip().startsWith("@Legacy");
    }

    @Override
    public Optional<String> getPersonalizedFqnById(final EntityId id, @Nullable final EntityId rootId) {
        return catalogRepository.getFqnById(id, rootId != null ? rootId : Folder.ROOT_FOLDER_ENTITY_ID);
    }

    @Override
    protected String preprocessFqn(final CatalogFqnRequest fqnRequest) {
        // replace removes every occurrence of "@Legacy", not only the prefix: "@Legacy/a/b"
        // becomes "/a/b". An unprefixed fqn that reaches this service as the default is only
        // stripped.
        return fqnRequest.fqn().strip().replace("@Legacy", "");
    }

    @Override
    public Optional<SqlEntityRepresentation> getSqlEntityByFqn(final CatalogFqnRequest fqnRequest) {
        final Optional<SqlEntityRepresentation> maybeEntity = super.getSqlEntityByFqn(fqnRequest);
        // The first lookup uses the fqn as given. Only if it finds nothing is a second lookup made
        // with the normalized path.
        if (maybeEntity.isPresent()) {
            return maybeEntity;
        }
        // For example, "a/b" normalizes to "/Legacy/a/b" for the retry.
        final var normalizedFqn = normalizeFqn(fqnRequest.fqn());
        return super.getSqlEntityByFqn(fqnRequest.withFqn(normalizedFqn));
    }

    @Override
    public String normalizeFqn(final String path) {
        // Applies the base class normalization first, then the legacy rules below.
        var fqn = super.normalizeFqn(path);
        if (fqn.startsWith("@Legacy")) {
            // Swaps the marker for the root path: "@Legacy/a" becomes "/Legacy/a".
            return fqn.replace("@Legacy", LEGACY_WORKSPACE_ROOT);
        }
        var normalizedFqn = fqn;
        // Ensures a leading slash so the prefix checks below see a rooted path.
        if (!fqn.startsWith("/")) {
            normalizedFqn = "/" + normalizedFqn;
        }

        // Paths already under /Legacy or /Users are kept as they are, so "/Users/bob/x" is
        // unchanged while "/a" becomes "/Legacy/a".
        if (!normalizedFqn.startsWith("/Legacy") && !normalizedFqn.startsWith("/Users")) {
            return LEGACY_WORKSPACE_ROOT + normalizedFqn;
        }
        return normalizedFqn;
    }
}
