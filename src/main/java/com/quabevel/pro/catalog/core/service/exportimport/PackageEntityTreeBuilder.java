/*
 * Turns a deserialized package into trees of catalog entities ready for import. Each package
 * entity is mapped back to an Entity, has its SQL references rewritten for the destination folder,
 * and is wrapped in an EntityTree keyed by its id. A second pass links each tree under the tree of
 * its folder, and only trees whose entity sits in the root folder are returned.
 */
package com.quabevel.pro.catalog.core.service.exportimport;

import com.quabevel.pro.catalog.api.representations.exportimport.PackageCatalogEntityModel;
import com.quabevel.pro.catalog.api.representations.exportimport.PackageRepresentation;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.EntityTree;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class PackageEntityTreeBuilder {

    private final CatalogRepository catalogRepository;
    private final UserClientService userService;
    private final PackageCatalogEntityModelMapper mapper;

    @Inject
    public PackageEntityTreeBuilder(final CatalogRepository catalogRepository,
            final UserClientService userService,
            final PackageCatalogEntityModelMapper mapper) {
        this.catalogRepository = catalogRepository;
        this.userService = userService;
        this.mapper = mapper;
    }

    public Set<EntityTree> getImportEntityTrees(final EntityId destinationFolderEntityId,
            final PackageRepresentation pr) {
        // Collectors.toMap throws IllegalStateException if two package entities share an id.
        final Map<String, EntityTree> trees = toMapOfTrees(destinationFolderEntityId, pr);
        populateTrees(trees);
        // An entity whose folder is neither the root folder nor another package entity ends up in
        // no returned tree.
        return trees.values().stream()
                .filter(e -> Objects.equals(Folder.ROOT_FOLDER_ENTITY_ID, e.getNode().getFolderId()))
                .collect(Collectors.toSet());
    }

    private Map<String, EntityTree> toMapOfTrees(final EntityId destinationFolderEntityId,
            final PackageRepresentation pr) {
        return pr.getEntities().stream()
                .collect(Collectors.toMap(PackageCatalogEntityModel::getId,
                        treeMapper(destinationFolderEntityId, pr)));
    }

    private Function<PackageCatalogEntityModel, EntityTree> treeMapper(
            final EntityId destinationFolderEntityId,
            final PackageRepresentation pr) {
        // Built once per call, so the current user and the reference updater are shared by all
        // entities of the package.
        var currentUser = userService.existingCurrentUserId();
        // An absent destination FQN is passed as an empty string. The FQN set holds every package
        // entity's FQN, so only references to entities in this package are rewritten.
        var fqnRefUpdater = new ImportFqnReferenceUpdater(
                (String) catalogRepository.getFqnById(destinationFolderEntityId).orElse(""),
                pr.getEntities().stream()
                        .map(PackageCatalogEntityModel::getFqn)
                        .collect(Collectors.toSet())
        );
        return p -> new EntityTree(fqnRefUpdater
                .updateFqnReferencesIfNeeded(mapper.fromPackageModel(p, currentUser)));
    }

    /**
     * Needs every tree in the map before it starts, which is why it runs after toMapOfTrees; the
     * map's iteration order does not matter.
     */
    private static void populateTrees(final Map<String, EntityTree> trees) {
        for (final EntityTree node : trees.values()) {
            final EntityId folderId = node.getNode().getFolderId();
            if (folderId != null) {
                final EntityTree folder = trees.get(folderId.getUuid());
                if (folder != null) {
                    folder.getChildren().add(node);
                }
            }
        }
    }

}
