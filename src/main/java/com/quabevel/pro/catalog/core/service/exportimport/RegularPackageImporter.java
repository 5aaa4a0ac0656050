/*
 * Imports a package into a destination folder outside the Project Hub. Each package tree is walked
 * recursively, and every node becomes a create, an update or nothing, depending on a name lookup
 * under its parent. A set of ids planned for creation is shared across the walk, so children of
 * new folders skip both the repository lookup and the parent permission check. Missing project
 * action folders are then added, the whole list is validated and saved in one call, and the
 * entities are returned grouped by change type.
 */
package com.quabevel.pro.catalog.core.service.exportimport;

import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.api.representations.exportimport.PackageRepresentation;
import com.quabevel.pro.catalog.api.validator.PackageImportValidator;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.EntityTree;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.changes.ChangeFactory;
import com.quabevel.pro.catalog.core.model.changes.ChangeType;
import com.quabevel.pro.catalog.core.model.changes.ModelChangesService;
import com.quabevel.pro.catalog.core.service.AssetTypeDetector;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.catalog.core.service.action.ProjectActionClientService;
import com.quabevel.pro.catalog.core.service.mappers.FolderMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Imports the selected package entities into a destination folder outside of the Project Hub.
 */
public class RegularPackageImporter implements PackageImporter {
  private final CatalogRepository catalogRepository;
  private final CatalogPermissionService catalogPermissionService;
  private final PackageEntityTreeBuilder packageEntityTreeBuilder;
  private final ModelChangesService modelChangesService;
  private final EntityIdService entityIdService;
  private final AssetTypeDetector assetTypeDetector;
  private final UserClientService userClientService;
  private final PackageImportValidator packageImportValidator;
  private final ProjectActionClientService projectActionClientService;

  @Inject
  public RegularPackageImporter(CatalogRepository catalogRepository,
                                @Cached CatalogPermissionService catalogPermissionService,
                                PackageEntityTreeBuilder packageEntityTreeBuilder,
                                ModelChangesService modelChangesService, EntityIdService entityIdService,
                                AssetTypeDetector assetTypeDetector, UserClientService userClientService,
                                PackageImportValidator packageImportValidator,
                                ApplicationInfoService applicationInfoService,
                                ProjectActionClientService projectActionClientService,
                                FolderMapper folderMapper) {
    this.catalogRepository = catalogRepository;
    this.catalogPermissionService = catalogPermissionService;
    this.packageEntityTreeBuilder = packageEntityTreeBuilder;
    this.modelChangesService = modelChangesService;
    this.entityIdService = entityIdService;
    this.assetTypeDetector = assetTypeDetector;
    this.userClientService = userClientService;
    this.packageImportValidator = packageImportValidator;
    this.projectActionClientService = projectActionClientService;
  }

  /**
   * The published-project check runs first, so a package that contains any published projects is
   * rejected before the repository is touched. The terminal toList() drives the whole lazy walk,
   * and the peek inside prepareNodeToImport fills planedToCreate during that walk.
   */
  @Override
  public Map<ChangeType, List<Entity>> importPackage(EntityId destinationFolderEntityId,
                                                     Predicate<String> entityIdPredicate,
                                                     PackageRepresentation pr) {

    validateRegularImport(pr);

    HashSet<EntityId> planedToCreate = new HashSet<>();
    List<AffectedEntity> importOperations = packageEntityTreeBuilder
        .getImportEntityTrees(destinationFolderEntityId, pr)
        .stream()
        .flatMap(t -> prepareNodeToImport(destinationFolderEntityId, t, entityIdPredicate, planedToCreate))
        .toList();

    // The same user id is used to find missing project action folders and to save, so both act for
    // one user.
    var userId = userClientService.existingCurrentUserId();
    List<AffectedEntity> missingProjectActions =
        projectActionClientService.getMissingProjectActionsFolders(importOperations, userId);

    List<AffectedEntity> operations = Stream.concat(
        importOperations.stream(), missingProjectActions.stream()
    ).toList();

    // The array keeps traversal order, so each created parent comes before its descendants.
    Entity[] entities = operations.stream().map(AffectedEntity::entity).toArray(Entity[]::new);

    // Validation sees the import operations together with the added project action folders, and it
    // runs before saveEntity.
    packageImportValidator.validatePackage(destinationFolderEntityId, operations);

    catalogRepository.saveEntity(userId, entities);

    // groupingBy only creates keys for change types that occur. A package where every node is
    // skipped yields an empty map.
    return operations.stream().collect(Collectors.groupingBy(AffectedEntity::changeType,
        Collectors.mapping(AffectedEntity::entity, Collectors.toList())));
  }

  @Override
  public boolean canHandle(EntityId destinationFolderEntityId) {
    // Returns true when no parent folder of the destination has the Project Hub folder id,
    // including when the list of parent folders is empty.
    return catalogRepository.allParentFolders(destinationFolderEntityId).stream().noneMatch(f ->
        f.getId().equals(Folder.PROJECT_HUB_FOLDER_ENTITY_ID));
  }

  /**
   * The set is shared with every recursive call and is mutated as the stream is consumed.
   */
  Stream<AffectedEntity> prepareNodeToImport(EntityId parent,
                                             EntityTree importNode,
                                             Predicate<String> entityIdPredicate,
                                             final Set<EntityId> planedToCreate) {
    Entity node = importNode.getNode();
    boolean isParentGoingGoBeCreated = planedToCreate.contains(parent);

    // A parent planned for creation cannot contain anything yet, so the lookup by name is skipped.
    var entityOpt = isParentGoingGoBeCreated
        ? Optional.<Entity>empty()
        : catalogRepository.getEntityByName(parent, node.getName());

    // If a sibling with the same name exists, the node may become an update or a renamed create.
    // If no sibling exists, the node is created only when it or a descendant passes the predicate.
    Stream<AffectedEntity> nodeImportOperation =
        entityOpt.map(entity -> prepareNodeIfFound(parent, importNode, entityIdPredicate, entity, isParentGoingGoBeCreated))
            .orElseGet(() ->
                prepareNodeIfNotFound(parent, importNode, entityIdPredicate, isParentGoingGoBeCreated))
            .peek(t -> {
              if (t.changeType() == ChangeType.CREATE) {
                planedToCreate.add(t.entity().getId());
              }
            });


    // Stream.concat drains this node's stream, including the peek, before the children stream runs
    // its flatMap. So when a child asks planedToCreate about its parent, the parent's CREATE has
    // already been recorded.
    return Stream.concat(nodeImportOperation, importChildren(importNode, entityIdPredicate, planedToCreate));
  }

  private Stream<AffectedEntity> prepareNodeIfFound(EntityId parent, EntityTree importNode,
                                                    Predicate<String> entityIdPredicate,
                                                    Entity entity,
                                                    final boolean isParentGoingGoBeCreated) {

    Entity importEntity = importNode.getNode();
    // Same name and same type means the existing entity is updated. A different type gets a
    // suffixed name and is created next to it.
    if (entity.isEntityOfTheSameType(importEntity)) {
      return createEntityUpdateOperationIfNeeded(entityIdPredicate, entity, importEntity);
    } else {
      // The rename mutates the import entity in place before the create operation copies it.
      modelChangesService.addSuffixToName(parent, importEntity);

      return Stream.of(createEntityNodeOperation(parent, importNode, isParentGoingGoBeCreated));
    }
  }

  private Stream<AffectedEntity> createEntityUpdateOperationIfNeeded(Predicate<String> entityIdPredicate,
                                                                     Entity entity,
                                                                     Entity importEntity) {
    // The package uuid is captured first because the predicate selects by package ids. The id is
    // then replaced by the existing one so the save targets that entity. Children resolve their
    // parent from this id, so they are looked up under the existing entity even when no update is
    // emitted.
    var importUuid = importEntity.getId().getUuid();
    importEntity.setId(entity.getId());

    // The edit permission is checked only when a change will actually be emitted. If updated
    // returns empty, no operation is produced.
    if (entityIdPredicate.test(importUuid) && isUpdateNeeded(entity, importEntity)) {
      catalogPermissionService.verifyEditAllowed(entity);
      return updatedEntity(entity, importEntity).map(toSave -> new AffectedEntity(toSave, ChangeType.UPDATE))
          .stream();
    }
    return Stream.empty();
  }

  private Stream<AffectedEntity> prepareNodeIfNotFound(EntityId parent,
                                                       EntityTree importNode,
                                                       Predicate<String> entityIdPredicate,
                                                       boolean isParentGoingToBeCreated) {
    // For example, a package folder A whose only selected child is B: A is not found, the
    // predicate fails for A, but anyOfChildren finds B, so A is created to hold it.
    if (entityIdPredicate.test(importNode.getId()) || anyOfChildren(importNode, entityIdPredicate)) {
      return Stream.of(createEntityNodeOperation(parent, importNode, isParentGoingToBeCreated));
    } else {
      return Stream.empty();
    }
  }

  private AffectedEntity createEntityNodeOperation(EntityId parent,
                                                   EntityTree importTreeNode,
                                                   boolean isParentGoingToBeCreated) {

    // A parent that is still planned for creation does not exist yet, so there is nothing to check
    // permissions against.
    if (!isParentGoingToBeCreated) {
      catalogPermissionService.verifyEditAllowed(parent);
    }

    Entity node = importTreeNode.getNode();
    node.setFolderId(parent);

    // a user home folder keeps its type only when imported directly under this specific folder
    if (EntityType.FOLDER == node.getEntityType()
        && FolderType.USER_HOME.equals(((Folder) node).getFolderType())
        && !"2891556d-9045-42f4-aa6c-fa846e72e4f5".equals(parent.getUuid())) {
      ((Folder) node).setFolderType(FolderType.REGULAR);
    }

    // If an entity already has this id, the node gets a fresh id and its direct children are
    // re-parented to it. Deeper descendants keep pointing at their own parent's id, which does not
    // change.
    catalogRepository.getEntityById(node.getId(), true)
        .ifPresent(n -> {
          var newEntityId = entityIdService.generate();
          node.setId(newEntityId);

          importTreeNode.getChildren().forEach(e -> e.getNode().setFolderId(newEntityId));
        });

    return new AffectedEntity(node, ChangeType.CREATE);
  }

  private Stream<AffectedEntity> importChildren(EntityTree importNode,
                                                Predicate<String> entitiesToImport,
                                                Set<EntityId> planedToCreate) {
    // The parent id is read when each child is processed, after the node's id may have been
    // replaced by an update or by a newly generated id.
    return importNode
        .getChildren()
        .stream()
        .flatMap(child -> prepareNodeToImport(
            importNode.getNode().getId(), child, entitiesToImport, planedToCreate));
  }

  /**
   * The true flag is passed to newUpdateChange. An update is needed only when the resulting change
   * type is UPDATE.
   */
  private static boolean isUpdateNeeded(Entity entity, Entity importEntity) {
    return new ChangeFactory().newUpdateChange(entity, importEntity,true).getChangeType() == ChangeType.UPDATE;
  }

  private Optional<Entity> updatedEntity(Entity entity, Entity importEntity) {
    return entity.updated(importEntity, assetTypeDetector);
  }

  /**
   * A depth-first search that stops at the first descendant passing the predicate. A leaf returns
   * false.
   */
  private static boolean anyOfChildren(EntityTree importNode,
                                       Predicate<String> entityIdPredicate) {
    return importNode.getChildren().stream()
        .anyMatch(node -> entityIdPredicate.test(node.getId()) || anyOfChildren(node, entityIdPredicate));
  }

  private static void validateRegularImport(PackageRepresentation pr) {

    // A null or empty list of published projects passes the check.
    if (pr.getPublishedProjects() != null && !pr.getPublishedProjects().isEmpty()) {
      throw new IllegalArgumentException("You can only import published projects to the Project Hub.");
    }
  }
}
