/*
 * Resolves catalog paths (FQNs) into entities, SQL packages, projects, assets and flat nodes. Each
 * public lookup first runs normalizePath, which calls the subclass's preprocessFqn and then makes
 * sure the path starts with a slash. It then loads the entity through catalogRepository or
 * catalogEntityService, checks read permission with catalogPermissionService and converts the
 * result with one of the mappers. Subclasses supply only preprocessFqn. Optional-returning lookups
 * give empty when nothing matches, while the others throw PathNotFoundException,
 * NotAFolderException or NotAProjectException.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.catalog.api.CatalogFqnRequest;
import com.quabevel.pro.catalog.api.CatalogFqnWorkspaceService;
import com.quabevel.pro.catalog.api.CatalogPersonalizedWorkspaceFqnGenerator;
import com.quabevel.pro.catalog.api.FqnNormalizer;
import com.quabevel.pro.catalog.api.exception.NotAFolderException;
import com.quabevel.pro.catalog.api.exception.NotAProjectException;
import com.quabevel.pro.catalog.api.exception.PathNotFoundException;
import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogFlatNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogPackage;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;
import com.quabevel.pro.catalog.core.service.mappers.CatalogFlatNodeMapper;
import com.quabevel.pro.catalog.core.service.mappers.EntityMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.user.api.UserClientService;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public abstract class AbstractSinglePathCatalogFqnWorkspaceService implements CatalogFqnWorkspaceService, FqnNormalizer, CatalogPersonalizedWorkspaceFqnGenerator {

    protected final UserClientService userClientService;
    protected final CatalogRepository catalogRepository;
    protected final EntityIdService entityIdService;
    protected final CatalogPermissionService catalogPermissionService;
    protected final CatalogEntityService catalogEntityService;
    protected final AssetMapper assetMapper;
    protected final EntityMapper entityMapper;
    protected final CatalogFlatNodeMapper catalogFlatNodeMapper;

    public AbstractSinglePathCatalogFqnWorkspaceService(
            CatalogRepository catalogRepository,
            CatalogEntityService catalogEntityService,
            AssetMapper assetMapper,
            EntityMapper entityMapper,
            EntityIdService entityIdService,
            CatalogPermissionService catalogPermissionService,
            UserClientService userClientService,
            CatalogFlatNodeMapper catalogFlatNodeMapper) {
        this.catalogRepository = catalogRepository;
        this.catalogEntityService = catalogEntityService;
        this.assetMapper = assetMapper;
        this.entityMapper = entityMapper;
        this.entityIdService = entityIdService;
        this.catalogPermissionService = catalogPermissionService;
        this.userClientService = userClientService;
        this.catalogFlatNodeMapper = catalogFlatNodeMapper;
    }

    /**
     * Resolves a SQL entity through catalogEntityService; the permission check runs only when an
     * entity is found, and runs before mapping.
     */
    @Override
    public Optional<SqlEntityRepresentation> getSqlEntityByFqn(CatalogFqnRequest fqnRequest) {
        var fqn = normalizePath(fqnRequest);
        // The root path is handled before any lookup and always returns empty here.
        if ("/".equals(fqn)) {
            return Optional.empty();
        }
        var sqlEntity = catalogEntityService.getSqlEntityByFqn(fqn);
        sqlEntity.ifPresent(catalogPermissionService::verifyReadAllowed);
        return sqlEntity.map(assetMapper::toDto);
    }

    /**
     * Resolves the path relative to the entity named by the request's rootId, with no fallback to
     * the root folder when rootId is missing.
     */
    @Override
    public Optional<EntityRepresentation> getEntityByFqn(CatalogFqnRequest fqnRequest) {
        var fqn = normalizePath(fqnRequest);
        var entity = catalogRepository.getEntityByFqn(fqn, entityIdService.fromString(fqnRequest.rootId()));
        entity.ifPresent(catalogPermissionService::verifyReadAllowed);
        return entity.map(entityMapper::toDto);
    }

    @Override
    public Optional<CatalogPackage> getPackageByFqn(CatalogFqnRequest fqnRequest) {
        var fqn = normalizePath(fqnRequest);
        // A missing rootId falls back to the catalog root folder, so a plain path resolves from
        // the top.
        EntityId rootEntityId = fqnRequest.rootId() != null
                ? entityIdService.fromString(fqnRequest.rootId())
                : Folder.ROOT_FOLDER_ENTITY_ID;
        // Only "/" against the real root builds a package directly; "/" under another root goes
        // through the repository lookup below.
        if (fqn.equalsIgnoreCase("/") && Folder.ROOT_FOLDER_ENTITY_ID.equals(rootEntityId)) {
            return Optional.of(new CatalogPackage(
                    Folder.ROOT_FOLDER_ENTITY_ID.getUuid(),
                    "/",
                    getDirectSqlAssetChildren(Folder.ROOT_FOLDER_ENTITY_ID)));
        } else {
            // The lookup is limited to the "folder" type, and the result is kept only if it is a
            // Folder that passes one of three visibility checks: the fixed folder id, ownership by
            // the current user, or canView. A folder that fails all three gives an empty result
            // rather than an exception.
            return catalogRepository
                    .getEntityByFqn(fqn, rootEntityId, "folder")
                    .filter(Folder.class::isInstance)
                    .filter(folder -> folder.getId().getUuid().equalsIgnoreCase("b3fb35f8-209c-44be-a86b-ed96edd41eea")
                            || catalogPermissionService.isOwner(
                                    userClientService.existingCurrentUser(),
                                    folder)
                            || catalogPermissionService.canView(folder.getId().getUuid()))
                    .map(folder -> new CatalogPackage(
                            folder.getId().getUuid(),
                            folder.getName(),
                            getDirectSqlAssetChildren(folder.getId())));
        }
    }

    /**
     * Lists only the immediate children of type "sql_entity", without descending into subfolders,
     * and maps each one with entityMapper.
     */
    private List<SqlEntityRepresentation> getDirectSqlAssetChildren(EntityId rootFolderEntityId) {
        return catalogRepository.<SqlEntity>directChildEntitiesOfType(rootFolderEntityId, "sql_entity").stream()
                .map(entityMapper::toDto).toList();
    }

    @Override
    public ProjectRepresentation getProjectByFqn(final CatalogFqnRequest fqnRequest) {
        var normalizedFqn = normalizePath(fqnRequest);
        // Errors report the path as the caller gave it, not the normalized form.
        Entity entity = getEntityByPathAndCheckReadAccess(normalizedFqn, fqnRequest.fqn());
        return catalogEntityService.asProject(entity).orElseThrow(() -> new NotAProjectException(fqnRequest.fqn()));
    }

    @Override
    public Collection<CatalogFlatNodeRepresentation> getDirectChildNodesByFqn(final CatalogFqnRequest fqnRequest) {
        var normalizedFqn = normalizePath(fqnRequest);
        // The root is listed directly from the root folder id, with no entity lookup and no read
        // check on the root itself.
        if ("/".equals(normalizedFqn)) {
            return catalogRepository.directChildEntities(Folder.ROOT_FOLDER_ENTITY_ID).stream()
                    .map(catalogFlatNodeMapper::toDto)
                    .toList();
        }
        var entity = getEntityByPathAndCheckReadAccess(normalizedFqn, fqnRequest.fqn());
        // The read check runs before the type check, so an unreadable non-folder fails on
        // permission before NotAFolderException.
        if (entity.getEntityType() != EntityType.FOLDER) {
            throw new NotAFolderException(fqnRequest.fqn());
        }
        return catalogRepository
                .directChildEntities(entity.getId()).stream()
                .map(catalogFlatNodeMapper::toDto)
                .toList();
    }

    @Override
    public CatalogFlatNodeRepresentation getCatalogNodeByFqn(CatalogFqnRequest fqnRequest) {
        var fqn = normalizePath(fqnRequest);
        Entity entity = getEntityByPathAndCheckReadAccess(fqn, fqnRequest.fqn());
        return catalogFlatNodeMapper.toDto(entity);
    }

    @Override
    public <T extends AssetRepresentation> T getAssetByFqn(CatalogFqnRequest fqnRequest) {
        var fqn = normalizePath(fqnRequest);
        Entity asset = getEntityByPathAndCheckReadAccess(fqn, fqnRequest.fqn());
        return assetMapper.toDto(asset);
    }

    @Override
    public String normalizeFqn(String path) {
        return normalizePath(CatalogFqnRequest.fqn(path));
    }

    private String normalizePath(CatalogFqnRequest fqnRequest) {
        var path = fqnRequest.fqn();
        path = preprocessFqn(fqnRequest);
        // For example, a preprocessed "a/b" becomes "/a/b", "/a/b" stays as it is, and an empty
        // string becomes "/"; preprocessFqn must not return null.
        if (!path.startsWith("/")) {
            return String.format("%s%s", "/", path);
        }
        return path;
    }

    /**
     * Hook for subclasses to rewrite the requested path, for example by using other fields of the
     * request, before the leading slash is added.
     */
    protected abstract String preprocessFqn(CatalogFqnRequest fqnRequest);

    /**
     * Resolves without a root id, and throws PathNotFoundException carrying the caller's original
     * path, so callers never receive a missing entity.
     */
    protected Entity getEntityByPathAndCheckReadAccess(String fqn, String originalPath) {
        var optionalEntity = catalogRepository.getEntityByFqn(fqn);
        var entity = optionalEntity
                .orElseThrow(() -> new PathNotFoundException(originalPath));
        catalogPermissionService.verifyReadAllowed(entity);
        return entity;
    }
}
