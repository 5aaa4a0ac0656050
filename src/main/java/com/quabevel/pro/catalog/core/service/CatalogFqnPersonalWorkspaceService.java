/*
 * Serves FQNs marked "@Personal", which stand for the current user's home folder. The home folder
 * is the entity under the users folder whose name is the current user's username, provided it is
 * flagged as a user home folder. Incoming "@Personal" is rewritten to "/Users/<name>" and outgoing
 * paths are rewritten back. With no current user or no matching home folder, id acceptance is
 * false, personalized FQNs are empty, and the fqn is left as given.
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

public class CatalogFqnPersonalWorkspaceService extends AbstractSinglePathCatalogFqnWorkspaceService {

    @Inject
    public CatalogFqnPersonalWorkspaceService(
            final CatalogRepository catalogRepository,
            final CatalogEntityService catalogEntityService,
            final AssetMapper assetMapper, final EntityMapper entityMapper,
            final EntityIdService entityIdService,
            @Cached final CatalogPermissionService catalogPermissionService,
            final UserClientService userClientService,
            final CatalogFlatNodeMapper catalogFlatNodeMapper) {
        super(catalogRepository, catalogEntityService, assetMapper, entityMapper, entityIdService, catalogPermissionService, userClientService,catalogFlatNodeMapper);
    }

    @Override
    public boolean accept(final String fqn) {
        return fqn.strip().startsWith("@Personal");
    }

    @Override
    public boolean isDefault() {
        // Never the fallback: it handles only FQNs or ids that its accept methods claim.
        return false;
    }

    @Override
    public boolean accept(final EntityId id) {
        // Accepts an id only if it is in the id set the repository returns for the home folder
        // with type "folder". Each call re-reads the current user and queries the repository.
        return getUserHomeFolder()
            .map(uh -> catalogRepository.allChildEntityIdsOfType(uh.getId(), "folder").contains(id))
            .orElse(false);
    }

    @Override
    protected String preprocessFqn(final CatalogFqnRequest fqnRequest) {
        // For a home folder named "bob", "@Personal/q" becomes "/Users/bob/q". Without a home
        // folder, the fqn comes back unstripped.
        return getUserHomeFolder()
            .map(uh -> fqnRequest.fqn().strip().replace("@Personal", "/Users/" + uh.getName()))
            .orElse(fqnRequest.fqn());
    }

    @Override
    public Optional<String> getPersonalizedFqnById(final EntityId id, @Nullable final EntityId rootId) {
        // This is the reverse of preprocessFqn: "/Users/bob/q" becomes "@Personal/q". Every
        // occurrence of the home path is replaced, and the result is empty when there is no home
        // folder.
        return getUserHomeFolder().flatMap(uh -> catalogRepository
            .getFqnById(id, rootId != null ? rootId : Folder.ROOT_FOLDER_ENTITY_ID)
            .map(rawFqn -> rawFqn.replace("/Users/" + uh.getName(), "@Personal")));
    }

    private Optional<Folder> getUserHomeFolder() {
        // Returns empty when there is no current user, when no entity has that name, or when the
        // entity is not flagged as a home folder. An entity with that name that is not a Folder
        // makes the cast throw ClassCastException.
        return userClientService
            .currentUser()
            .flatMap(u -> catalogRepository
                .getEntityByName(Folder.USERS_FOLDER_ENTITY_ID, u.getUsername())
                .map(Folder.class::cast)
                .filter(Folder::getIsUserHomeFolder));
    }
}
