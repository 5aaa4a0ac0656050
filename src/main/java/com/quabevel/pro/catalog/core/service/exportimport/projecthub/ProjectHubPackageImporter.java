/*
 * Imports a package into a folder under the Project Hub, turning each node of the package's entity
 * trees into a CREATE or UPDATE operation. Nodes whose id matches a published project in the
 * package become projects: they are merged into an existing project of the same name, or created
 * with their version folders. Every other node is matched by name under its parent as an ordinary
 * catalog entity. One ProjectHubImportContext is shared by the whole walk and holds the ids
 * planned for creation, which let children of new parents skip lookups and publish checks, and the
 * projects to save or update. After validation, entities are saved first, then new projects are
 * saved and changed ones updated.
 */
package com.quabevel.pro.catalog.core.service.exportimport.projecthub;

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
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProject;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectRepository;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectVersion;
import com.quabevel.pro.catalog.core.service.AssetTypeDetector;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.catalog.core.service.action.ProjectActionClientService;
import com.quabevel.pro.catalog.core.service.exportimport.AffectedEntity;
import com.quabevel.pro.catalog.core.service.exportimport.PackageEntityTreeBuilder;
import com.quabevel.pro.catalog.core.service.exportimport.PackageImporter;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.catalog.core.service.projecthub.PublishedProjectVersionComparator;
import com.google.common.collect.Sets;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ProjectHubPackageImporter implements PackageImporter {
    private final CatalogRepository catalogRepository;
    private final CatalogPermissionService catalogPermissionService;
    private final PackageEntityTreeBuilder packageEntityTreeBuilder;
    private final ModelChangesService modelChangesService;
    private final EntityIdService entityIdService;
    private final AssetTypeDetector assetTypeDetector;
    private final PackageImportValidator packageImportValidator;
    private final PublishedProjectRepository publishedProjectRepository;
    private final PublishedProjectMapper publishedProjectMapper;
    private final ProjectActionClientService projectActionClientService;

    @Inject
    public ProjectHubPackageImporter(CatalogRepository catalogRepository,
                                     @Cached CatalogPermissionService catalogPermissionService,
                                     PackageEntityTreeBuilder packageEntityTreeBuilder,
                                     ModelChangesService modelChangesService,
                                     EntityIdService entityIdService,
                                     AssetTypeDetector assetTypeDetector,
                                     PackageImportValidator packageImportValidator,
                                     PublishedProjectRepository publishedProjectRepository,
                                     PublishedProjectMapper publishedProjectMapper,
                                     ProjectActionClientService projectActionClientService) {
        this.catalogRepository = catalogRepository;
        this.catalogPermissionService = catalogPermissionService;
        this.packageEntityTreeBuilder = packageEntityTreeBuilder;
        this.modelChangesService = modelChangesService;
        this.entityIdService = entityIdService;
        this.assetTypeDetector = assetTypeDetector;
        this.packageImportValidator = packageImportValidator;
        this.publishedProjectRepository = publishedProjectRepository;
        this.publishedProjectMapper = publishedProjectMapper;
        this.projectActionClientService = projectActionClientService;
    }

    /**
     * The per-node streams are lazy and mutate the shared context, so toList below is what
     * actually runs the walk, depth first, before any project actions are looked up or anything is
     * saved.
     */
    @Override
    public Map<ChangeType, List<Entity>> importPackage(EntityId destinationFolderEntityId,
                                                       Predicate<String> entityIdPredicate,
                                                       PackageRepresentation pr) {
        validateProjectHubImport(pr);
        var plannedToCreate = new HashSet<EntityId>();
        var createdPublishedProjects = new HashSet<PublishedProject>();
        var updatedPublishedProjects = new HashSet<PublishedProject>();
        var projectsInPackage = gatherPublishedProjects(pr);
        var context = new ProjectHubImportContext(plannedToCreate,
                projectsInPackage,
                createdPublishedProjects,
                updatedPublishedProjects,
                entityIdPredicate);

        // Each top-level tree's parent is the destination folder; deeper nodes get their parent id
        // from importChildren.
        var importOperations = packageEntityTreeBuilder.getImportEntityTrees(destinationFolderEntityId, pr).stream()
                .flatMap(t -> prepareNodeToImport(destinationFolderEntityId, t, context))
                .toList();

        // We have validated permissions via prepareNodeToImport
        var missingProjectActions = projectActionClientService.getMissingProjectActionsFolders(importOperations, "system");
        List<AffectedEntity> operations = Stream.concat(
                importOperations.stream(),
                missingProjectActions.stream()
        ).toList();

        // Validation sees the imported operations and the added project-action folders together,
        // and runs before anything is written.
        packageImportValidator.validatePackage(destinationFolderEntityId, operations);
        // Entities go first in one save call, then projects from the context, which is complete
        // only because the walk has already been forced.
        applyImportOperations(operations, context);

        // The result holds only the change types that occur, e.g. a package creating two folders
        // and updating one project maps CREATE to two entities and UPDATE to one.
        return operations.stream()
                .collect(Collectors.groupingBy(AffectedEntity::changeType,
                        Collectors.mapping(AffectedEntity::entity, Collectors.toList())));
    }

    /**
     * True when any folder returned by allParentFolders for the destination is the Project Hub
     * root folder.
     */
    @Override
    public boolean canHandle(EntityId destinationFolderEntityId) {
        return catalogRepository.allParentFolders(destinationFolderEntityId)
                .stream()
                .anyMatch(e -> e.getId().equals(Folder.PROJECT_HUB_FOLDER_ENTITY_ID));
    }

    /**
     * All entities, including project-action folders, are saved in one call as "system".
     */
    private void applyImportOperations(Collection<AffectedEntity> entities, ProjectHubImportContext context) {
        catalogRepository.saveEntity("system", entities.stream().map(AffectedEntity::entity).toArray(Entity[]::new));
        publishedProjectRepository.saveAll(context.projectsToCreate());
        publishedProjectRepository.updateAll(context.projectsToUpdate());
    }

    /**
     * Keys are project ids, matched later against tree node ids; a null list gives an empty map,
     * and Collectors.toMap throws IllegalStateException if two projects share an id.
     */
    private Map<String, PublishedProject> gatherPublishedProjects(PackageRepresentation pr) {
        return pr.getPublishedProjects() == null ? Map.of() : pr.getPublishedProjects().stream()
                .map(publishedProjectMapper::fromPackageModel)
                .collect(Collectors.toMap(PublishedProject::getId, Function.identity()));
    }

    /**
     * Dispatches on whether the node's id is a published project id from the package; both
     * branches recurse into the node's children.
     */
    private Stream<AffectedEntity> prepareNodeToImport(EntityId parent, EntityTree importNode, ProjectHubImportContext context) {
        var hasPublishedProject = context.allPublishedProjects().containsKey(importNode.getId());
        if (hasPublishedProject) {
            return preparePublishedProjectToImport(parent, importNode, context.allPublishedProjects().get(importNode.getId()), context);
        }
        return prepareCatalogEntityToImport(parent, importNode, context);
    }

    private Stream<AffectedEntity> preparePublishedProjectToImport(EntityId parent, EntityTree importTree,
                                                                   PublishedProject publishedProject, ProjectHubImportContext context) {
        // A parent that is only planned for creation does not exist yet, so the publish check is
        // skipped for it.
        var isParentGoingGoBeCreated = context.plannedToCreateIds().contains(parent);
        if (!isParentGoingGoBeCreated) {
            catalogPermissionService.verifyPublishAllowed(parent);
        }
        // Existing projects are found by name, not id, so an imported project with a new id still
        // merges into a same-named one.
        var existingPublishedProject = publishedProjectRepository.getByName(publishedProject.getName());
        return existingPublishedProject.map(project ->
                        mergePublishedProject(parent, importTree, publishedProject, project, context))
                .orElseGet(() -> createPublishedProjectFromScratch(parent, importTree, publishedProject, context));
    }

    /**
     * Merges only versions the database project lacks, and returns an UPDATE for the existing
     * project entity plus CREATE operations for the new version folders and their contents.
     */
    private Stream<AffectedEntity> mergePublishedProject(EntityId parent, EntityTree importTree,
                                                         PublishedProject importableProject, PublishedProject projectInDatabase,
                                                         ProjectHubImportContext context) {
        // The existing project must have a catalog entity with the same name directly under this
        // parent, otherwise the merge fails.
        var entityInDatabase = catalogRepository.getEntityByName(parent, importTree.getNode().getName())
                .orElseThrow(() -> new IllegalStateException("""
                        Cannot merge project %s with imported data, they are located in different places.""".formatted(projectInDatabase.getName())));
        if (!importableProject.getPackageName().equals(projectInDatabase.getPackageName())) {
            throw new IllegalStateException("""
                    Cannot merge project %s with imported data, they have different package names.""".formatted(importableProject.getName()));
        }
        // Unlike the new-project path, this check applies even when the parent is planned for
        // creation.
        if (!catalogPermissionService.canPublish(parent.getUuid())) {
            throw new IllegalStateException("User does not have permission to publish to the folder.");
        }
        Map<String, PublishedProjectVersion> importableVersions = importableProject.getVersionInfo();
        Map<String, PublishedProjectVersion> existingVersions = projectInDatabase.getVersionInfo();
        // Set difference of version keys, e.g. imported {1.0, 1.1} against stored {1.0} gives
        // {1.1}.
        var newVersions = Sets.difference(importableVersions.keySet(), existingVersions.keySet());
        // The stored latest version is kept only when the comparator ranks it strictly higher; on
        // a tie the imported one wins.
        var newLatestVersion =   PublishedProjectVersionComparator.compareVersions(projectInDatabase.getLatestVersion(), importableProject.getLatestVersion()) > 0
                ? projectInDatabase.getLatestVersion() : importableProject.getLatestVersion();
        var newVersionFolderIds = newVersions.stream().map(importableVersions::get)
                .map(PublishedProjectVersion::getFolderId)
                .toList();
        projectInDatabase.setLatestVersion(newLatestVersion);
        // Children whose id is not the folder of a new version are skipped, so folders of versions
        // the project already has are not imported again.
        List<EntityTree> newVersionFolders = importTree.getChildren().stream()
                .filter(e -> newVersionFolderIds.contains(e.getNode().getId().getUuid()))
                .toList();
        // New versions are added to the stored project before the returned stream is consumed, so
        // importVersion finds them in this project's version map when it rewrites a folder id.
        newVersions.stream().map(importableVersions::get).forEach(projectInDatabase::addNewVersion);
        context.projectsToUpdate().add(projectInDatabase);
        return Stream.concat(
                Stream.of(new AffectedEntity(entityInDatabase, ChangeType.UPDATE)),
                newVersionFolders.stream().flatMap(tree -> importVersion(projectInDatabase, tree, context))
        );
    }

    /**
     * Creates the project entity under the parent and imports every child as a version folder.
     */
    private Stream<AffectedEntity> createPublishedProjectFromScratch(EntityId parent, EntityTree importTree, PublishedProject publishedProject, ProjectHubImportContext context) {
        var catalogEntity = importTree.getNode();
        // If a project with this id is found, the project and its catalog entity get one fresh id,
        // and the version folders are repointed to it, so the import does not collide with it.
        var possiblyDeletedPublishedProject = publishedProjectRepository.getById(publishedProject.getId(), true);
        if (possiblyDeletedPublishedProject.isPresent()) {
            var newProjectId = entityIdService.generate();
            publishedProject.setId(newProjectId.getUuid());
            catalogEntity.setId(newProjectId);
            importTree.getChildren().forEach(c -> c.getNode().setFolderId(newProjectId));

        }
        // Recording the id lets the version folders' children skip publish checks and name lookups
        // under this not-yet-saved project.
        context.plannedToCreateIds().add(catalogEntity.getId());
        context.projectsToCreate().add(publishedProject);
        catalogEntity.setFolderId(parent);
        return Stream.concat(
                Stream.of(new AffectedEntity(catalogEntity, ChangeType.CREATE)),
                importTree.getChildren().stream().flatMap(tree -> importVersion(publishedProject, tree, context))
        );
    }

    /**
     * The version folder's name must be a key in the project's version map, because a re-id
     * updates that entry's folder id to match.
     */
    private Stream<AffectedEntity> importVersion(PublishedProject importableProject, EntityTree importTree, ProjectHubImportContext context) {
        var versionEntity = importTree.getNode();
        var versionName = versionEntity.getName();
        // An entity already stored under this id forces a new id for the folder, its children's
        // parent ids and the project's version record.
        var entityWasInDatabase = catalogRepository.getEntityById(versionEntity.getId(), true);
        entityWasInDatabase.ifPresent(e -> {
            var newEntityId = entityIdService.generate();
            versionEntity.setId(newEntityId);
            importTree.getChildren().forEach(c -> c.getNode().setFolderId(newEntityId));
            importableProject.getVersionInfo().get(versionName).setFolderId(newEntityId.getUuid());
        });

        context.plannedToCreateIds().add(versionEntity.getId()); // add to planned to create ids
        // Version folders are always placed directly under the project, whose entity id equals the
        // project id.
        versionEntity.setFolderId(EntityId.fromString(importableProject.getId()));
        return Stream.concat(
                Stream.of(new AffectedEntity(versionEntity, ChangeType.CREATE)),
                importChildren(importTree, context)
        );
    }

    /**
     * A node is looked up by name only when its parent already exists; under a parent planned for
     * creation it is always treated as not found.
     */
    private Stream<AffectedEntity> prepareCatalogEntityToImport(EntityId parent, EntityTree importTree, ProjectHubImportContext context) {
        var isParentGoingGoBeCreated = context.plannedToCreateIds().contains(parent);
        Optional<Entity> entityOpt = isParentGoingGoBeCreated ? Optional.empty()
                : catalogRepository.getEntityByName(parent, importTree.getNode().getName());
        // The found/not-found handlers run right away, but peek runs only when the stream is
        // consumed, which happens before importChildren's lazy flatMap reaches the children. So a
        // child sees its new parent in the planned ids.
        var nodeImportOperation = entityOpt
                .map(e -> prepareNodeIfFound(parent, importTree, e, isParentGoingGoBeCreated, context))
                .orElseGet(() -> prepareNodeIfNotFound(parent, importTree, isParentGoingGoBeCreated, context))
                .peek((Consumer<AffectedEntity>) result -> {
                    if (result.changeType() == ChangeType.CREATE) {
                        context.plannedToCreateIds().add(result.entity().getId());
                    }
                });
        return Stream.concat(
                nodeImportOperation,
                importChildren(importTree, context)
        );
    }

    /**
     * A same-type match becomes a possible update; a type clash is created as a new entity with a
     * suffixed name next to the existing one.
     */
    private Stream<AffectedEntity> prepareNodeIfFound(EntityId parent,
                                           EntityTree importNode,
                                           Entity entity,
                                           boolean isParentGoingGoBeCreated,
                                           ProjectHubImportContext context) {
        var importEntity = importNode.getNode();
        if (entity.isEntityOfTheSameType(importEntity)) {
            return createEntityUpdateOperationIfNeeded(context.entityIdPredicate(), entity, importEntity);
        } else {
            modelChangesService.addSuffixToName(parent, importEntity);
            return Stream.of(createEntityNodeOperation(parent, importNode, isParentGoingGoBeCreated));
        }
    }

    /**
     * The import entity takes the existing id so its children are attached to the stored entity.
     * The predicate still checks the original package id, e.g. package id A matched by name to
     * stored B is tested as A and then parented under B.
     */
    private Stream<AffectedEntity> createEntityUpdateOperationIfNeeded(Predicate<String> entityIdPredicate,
                                                         Entity entity,
                                                         Entity importEntity) {
        var importUuid = importEntity.getId().getUuid();
        importEntity.setId(entity.getId());
        // No operation is emitted when the entity is not selected, nothing differs, or updated()
        // returns empty; edit permission is checked only when an update is made.
        if (entityIdPredicate.test(importUuid) && isUpdateNeeded(entity, importEntity)) {
            catalogPermissionService.verifyEditAllowed(entity);
            return updatedEntity(entity, importEntity)
                    .map(toSave -> new AffectedEntity(toSave, ChangeType.UPDATE))
                    .stream();
        } else {
            return Stream.empty();
        }
    }

    /**
     * An unselected node is still created when any descendant is selected, so that selected
     * entities have their ancestors to live in.
     */
    private Stream<AffectedEntity> prepareNodeIfNotFound(EntityId parent,
                                              EntityTree importNode,
                                              boolean isParentGoingToBeCreated,
                                              ProjectHubImportContext context) {
        var entityIdPredicate = context.entityIdPredicate();
        if (entityIdPredicate.test(importNode.getId()) || anyOfChildren(importNode, entityIdPredicate)) {
            return Stream.of(createEntityNodeOperation(parent, importNode, isParentGoingToBeCreated));
        }
        return Stream.empty();
    }

    /**
     * Places the node under the parent and gives it a fresh id if one is already stored,
     * repointing its children; the publish check is skipped for parents planned for creation.
     */
    private AffectedEntity createEntityNodeOperation(EntityId parent, EntityTree importTreeNode, boolean isParentGoingToBeCreated) {
        if (!isParentGoingToBeCreated) {
            catalogPermissionService.verifyPublishAllowed(parent);
        }
        var node = importTreeNode.getNode();
        node.setFolderId(parent);
        // user home folders keep their type only directly under this well-known parent folder
        if (EntityType.FOLDER == node.getEntityType() && FolderType.USER_HOME.equals(((Folder) node).getFolderType()) && !"2891556d-9045-42f4-aa6c-fa846e72e4f5".equals(parent.getUuid())) {
            ((Folder) node).setFolderType(FolderType.REGULAR);
        }
        // Children's parent ids follow the new id, and importChildren reads the node's id lazily,
        // so descendants are attached to the new id too.
        catalogRepository.getEntityById(node.getId(), true).ifPresent(n -> {
            var newEntityId = entityIdService.generate();
            node.setId(newEntityId);
            importTreeNode.getChildren().forEach(e -> e.getNode().setFolderId(newEntityId));
        });
        return new AffectedEntity(node, ChangeType.CREATE);
    }

    /**
     * The parent id is read when each child is processed, after any re-id of the node has
     * happened.
     */
    private Stream<AffectedEntity> importChildren(EntityTree importNode, ProjectHubImportContext predicate) {
        return importNode.getChildren().stream()
                .flatMap(child -> prepareNodeToImport(importNode.getNode().getId(), child, predicate));
    }

    /**
     * An update is needed only when ChangeFactory classifies the pair as UPDATE.
     */
    private static boolean isUpdateNeeded(Entity entity, Entity importEntity) {
        return new ChangeFactory().newUpdateChange(entity, importEntity,true).getChangeType() == ChangeType.UPDATE;
    }

    private Optional<Entity> updatedEntity(Entity entity, Entity importEntity) {
        return entity.updated(importEntity, assetTypeDetector);
    }

    /**
     * Depth-first search for any descendant whose id passes the predicate; the node itself is not
     * tested.
     */
    private static boolean anyOfChildren(EntityTree importNode, Predicate<String> entityIdPredicate) {
        return importNode.getChildren().stream()
                .anyMatch(node -> entityIdPredicate.test(node.getId()) || anyOfChildren(node, entityIdPredicate));

    }

    /**
     * Packages containing only folders always pass; any entity whose type is not "folder" requires
     * at least one published project in the package, else the import is rejected.
     */
    private static void validateProjectHubImport(PackageRepresentation pr) {
        var hasAssets = pr.getEntities().stream().anyMatch(e -> !e.getEntityType().equals("folder"));
        var hasPublishedProjects  = pr.getPublishedProjects() != null && !pr.getPublishedProjects().isEmpty();
        if (hasAssets && !hasPublishedProjects) {
            throw new IllegalStateException("You cannot import arbitrary data to the Project Hub. Please try to import it into the Personal space instead.");
        }
    }

}
