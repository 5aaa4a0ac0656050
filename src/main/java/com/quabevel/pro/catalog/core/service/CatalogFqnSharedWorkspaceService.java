/*
 * Serves paths beginning with "@Shared" by searching a tree of the shared workspace that is built
 * on demand, rather than by querying the repository path by path. Each lookup builds a finder from
 * the request path, normalizes it to a leading-slash path with the prefix removed, and searches
 * the tree. It then reloads the matched node's entity through the entity service and maps it to a
 * representation. Some lookups honor the request's root id by first locating that node in the
 * tree; the rest always search from the tree's root. Display paths are built from the same tree,
 * with "@Shared/" added only when no root is given.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.catalog.api.CatalogFqnRequest;
import com.quabevel.pro.catalog.api.CatalogFqnWorkspaceService;
import com.quabevel.pro.catalog.api.CatalogPersonalizedWorkspaceFqnGenerator;
import com.quabevel.pro.catalog.api.exception.NotAFolderException;
import com.quabevel.pro.catalog.api.exception.NotAProjectException;
import com.quabevel.pro.catalog.api.exception.NotAnAssetException;
import com.quabevel.pro.catalog.api.exception.PathNotFoundException;
import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogFlatNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogPackage;
import com.quabevel.pro.catalog.api.representations.CatalogTreeFinder;
import com.quabevel.pro.catalog.api.representations.CatalogTreeNode;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;
import com.quabevel.pro.catalog.core.service.mappers.CatalogFlatNodeMapper;
import com.quabevel.pro.catalog.core.service.mappers.EntityMapper;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

public class CatalogFqnSharedWorkspaceService implements CatalogFqnWorkspaceService, CatalogPersonalizedWorkspaceFqnGenerator {

    /**
     * Supplies the shared-workspace tree that every lookup and membership test searches.
     */
    private final CatalogTreeBuilder treeBuilder;
    private final CatalogRepository catalogRepository;
    private final CatalogEntityService catalogEntityService;
    private final EntityIdService entityIdService;
    private final AssetMapper assetMapper;
    private final EntityMapper entityMapper;
    private final CatalogFlatNodeMapper catalogFlatNodeMapper;

    @Inject
    public CatalogFqnSharedWorkspaceService(
            CatalogTreeBuilder treeBuilder,
            CatalogRepository catalogRepository,
            CatalogEntityService catalogEntityService,
            EntityIdService entityIdService,
            AssetMapper assetMapper,
            EntityMapper entityMapper,
            CatalogFlatNodeMapper catalogFlatNodeMapper
    ) {
        this.treeBuilder = treeBuilder;
        this.catalogRepository = catalogRepository;
        this.catalogEntityService = catalogEntityService;
        this.entityIdService = entityIdService;
        this.assetMapper = assetMapper;
        this.entityMapper = entityMapper;
        this.catalogFlatNodeMapper = catalogFlatNodeMapper;
    }

    @Override
    public boolean accept(final String fqn) {
        return fqn.strip().startsWith("@Shared");
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean accept(final EntityId id) {
        // Membership is tested by searching the whole shared tree for the id, so the tree is
        // requested from the builder on every call.
        return CatalogTreeFinder.findById(sharedTree(), id.getUuid()).isPresent();
    }

    @Override
    public Optional<String> getPersonalizedFqnById(EntityId id, @Nullable EntityId rootId) {
        var fullTree = sharedTree();
        // An unknown rootId gives an empty Optional, so no path is returned at all.
        var rootNode = rootId != null ? CatalogTreeFinder.findById(fullTree, rootId.getUuid()) : Optional.of(fullTree);
        // The "@Shared/" prefix is added only for paths taken from the tree root. Paths relative
        // to an explicit root stay bare, e.g. "a/b" rather than "@Shared/a/b".
        return rootNode.flatMap(root -> CatalogTreeNode.fqnById(root, id.getUuid()).map(fqn -> rootId == null ? "@Shared/" + fqn : fqn));
    }

    @Override
    public Optional<SqlEntityRepresentation> getSqlEntityByFqn(final CatalogFqnRequest fqnRequest) {
        // This lookup ignores rootId and always searches from the tree root. Folders and non-SQL
        // assets both resolve to an empty result, not to an error.
        return finder(fqnRequest.fqn())
                .findByFqnInRoot()
                .filter(node -> node.getEntityType() == CatalogNodeRepresentation.NodeEntityType.ASSET && node.getAssetType().isSql())
                .flatMap(node -> {
                    EntityId nodeId = entityIdService.fromString(node.getId());
                    var sqlAssetById = catalogEntityService.getSqlEntityById(nodeId);
                    return sqlAssetById.map(assetMapper::toDto);
                });
    }

    @Override
    public Optional<CatalogPackage> getPackageByFqn(CatalogFqnRequest fqnRequest) {
        // The requested project version is not used here; only the FQN is resolved.
        var fullTree = sharedTree();
        var finder = finder(fqnRequest.fqn());
        // Here rootId is passed as a UUID directly, while getPersonalizedFqnById converts an
        // EntityId to its UUID.
        var rootNode = fqnRequest.rootId() != null ? CatalogTreeFinder.findById(fullTree, fqnRequest.rootId()) : Optional.of(fullTree);
        return rootNode.flatMap(root -> finder
            .findByFqnInRoot(root)
            .filter(node -> node.getEntityType() == CatalogNodeRepresentation.NodeEntityType.FOLDER)
            .map(node -> {
            EntityId nodeId = entityIdService.fromString(node.getId());
            // Only direct children of type "sql_entity" are collected, so SQL entities in
            // subfolders are not part of the package.
            List<SqlEntityRepresentation> assets = catalogRepository.<SqlEntity>directChildEntitiesOfType(nodeId, "sql_entity")
                .stream()
                .map(entityMapper::toDto)
                .toList();
            // The package takes its id and name from the tree node and its entries from the
            // repository query.
            return new CatalogPackage(node.getId(), node.getName(), assets);
        }));
    }

    @Override
    public Optional<EntityRepresentation> getEntityByFqn(CatalogFqnRequest fqnRequest) {
        // Builds the same shared tree that sharedTree() returns.
        var fullTree = treeBuilder.listWorkspaceTree(CatalogTreeWorkspace.SHARED);
        var finder = finder(fqnRequest.fqn());
        var rootNode = fqnRequest.rootId() != null ? CatalogTreeFinder.findById(fullTree, fqnRequest.rootId()) : Optional.of(fullTree);
        // The tree node only supplies the id; the entity is reloaded through the entity service,
        // which may fail if the node's entity no longer exists.
        return rootNode.flatMap(root -> finder.findByFqnInRoot(root)
            .map(entity -> entityMapper.toDto(catalogEntityService.getExistingEntity(entityIdService.fromString(entity.getId())))));
    }

    @Override
    public ProjectRepresentation getProjectByFqn(final CatalogFqnRequest fqnRequest) {
        // A missing path throws here, unlike the Optional-returning lookups above.
        CatalogNodeRepresentation node = finder(fqnRequest.fqn())
                .findByFqnInRoot()
                .orElseThrow(() -> new PathNotFoundException(fqnRequest.fqn()));

        // Both the node type and the folder type must say project. Even then asProject may reject
        // the folder, which also gives NotAProjectException.
        if (node.getEntityType() == CatalogNodeRepresentation.NodeEntityType.FOLDER
                && node.getFolderType() == CatalogNodeRepresentation.NodeFolderType.PROJECT) {
            EntityId nodeId = entityIdService.fromString(node.getId());
            var entityById = catalogEntityService.getExistingFolderById(nodeId);
            return catalogEntityService
                    .asProject(entityById)
                    .orElseThrow(() -> new NotAProjectException(fqnRequest.fqn()));
        }

        throw new NotAProjectException(fqnRequest.fqn());
    }

    @Override
    public Collection<CatalogFlatNodeRepresentation> getDirectChildNodesByFqn(final CatalogFqnRequest fqnRequest) {
        // The exact string "@Shared" is answered with the tree root itself, without going through
        // the finder.
        var node = "@Shared".equals(fqnRequest.fqn()) ? sharedTree() : finder(fqnRequest.fqn())
                .findByFqnInRoot()
                .orElseThrow(() -> new PathNotFoundException(fqnRequest.fqn()));

        if (node.getEntityType() != CatalogNodeRepresentation.NodeEntityType.FOLDER) {
            throw new NotAFolderException(fqnRequest.fqn());
        }

        // Project-dependency folders are hidden from the listing. Every other child is reloaded as
        // a full entity, one lookup per child.
        return node.getChildren().stream()
            .filter(n -> n.getFolderType() != CatalogNodeRepresentation.NodeFolderType.PROJECT_DEPENDENCIES)
            .map(child -> {
                EntityId childId = entityIdService.fromString(child.getId());
                Entity childEntity = catalogEntityService.getExistingEntity(childId);
                return catalogFlatNodeMapper.toDto(childEntity);
            })
            .toList();
    }

    @Override
    public CatalogFlatNodeRepresentation getCatalogNodeByFqn(CatalogFqnRequest fqnRequest) {
        var node = finder(fqnRequest.fqn())
            .findByFqnInRoot()
            .orElseThrow(() -> new PathNotFoundException(fqnRequest.fqn()));

        // The node's string id is converted before the entity is loaded, so the returned node
        // reflects stored entity data rather than the tree node.
        var nodeId = entityIdService.fromString(node.getId());
        var nodeEntity = catalogEntityService.getExistingEntity(nodeId);
        return catalogFlatNodeMapper.toDto(nodeEntity);
    }

    @Override
    public <T extends AssetRepresentation> T getAssetByFqn(CatalogFqnRequest fqnRequest) {
        var node = finder(fqnRequest.fqn())
            .findByFqnInRoot()
            .orElseThrow(() -> new PathNotFoundException(fqnRequest.fqn()));

        // Folders throw NotAnAssetException instead of being mapped; the generic result type is
        // whatever the asset mapper produces.
        if (node.getEntityType() != CatalogNodeRepresentation.NodeEntityType.ASSET) {
            throw new NotAnAssetException(fqnRequest.fqn());
        }

        EntityId nodeId = entityIdService.fromString(node.getId());
        var assetById = catalogEntityService.getExistingAssetById(nodeId);
        return assetMapper.toDto(assetById);
    }

    private CatalogTreeFinder<CatalogNodeRepresentation> finder(String fqn) {
        // The finder gets a supplier for the tree and the normalizer below, so path matching works
        // on normalized paths.
        return new CatalogTreeFinder<>(fqn, this::sharedTree, CatalogFqnSharedWorkspaceService::normalizeFqn);
    }

    private static String normalizeFqn(String fqn) {
        fqn = fqn.strip();
        fqn = fqn.replace("@Shared", "");
        if (!fqn.startsWith("/")) {
            return String.format("%s%s", "/", fqn);
        }
        return fqn;
    }

    /**
     * Asks the tree builder for the shared workspace on every call; some methods reach this more
     * than once per request.
     */
    private CatalogNodeRepresentation sharedTree() {
        return treeBuilder.listWorkspaceTree(CatalogTreeWorkspace.SHARED);
    }
}
