/*
 * Exports selected catalog entities as a serialized package and imports packages into a
 * destination folder. Export gathers the entities and their ancestors through a workspace-specific
 * builder and checks the caller's access to each one. When an export root is given, it re-roots
 * the entities under that folder and rewrites fqn references inside SQL content. It then
 * serializes the package on a background executor through a pipe. Import reads an uploaded file or
 * a stream and either previews the resulting model changes or passes the package to the first
 * PackageImporter that handles the destination. After importing, it checks project nesting and
 * publishes creation and update events.
 */
package com.quabevel.pro.catalog.core.service.exportimport;

import com.quabevel.pro.catalog.api.CatalogExportImportService;
import com.quabevel.pro.catalog.api.event.CatalogDataInsertTemplateAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectCreatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectUpdateEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityUpdatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogUploadTemplateAddedEvent;
import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.catalog.api.representations.CatalogImportPackageFileRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.api.representations.changes.ModelChangesRepresentation;
import com.quabevel.pro.catalog.api.representations.exportimport.PackageRepresentation;
import com.quabevel.pro.catalog.core.model.DataInsertTemplate;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.EntityTree;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.model.UploadTemplate;
import com.quabevel.pro.catalog.core.model.changes.ChangeType;
import com.quabevel.pro.catalog.core.model.changes.ModelChanges;
import com.quabevel.pro.catalog.core.model.changes.ModelChangesService;
import com.quabevel.pro.catalog.core.service.CatalogTreeBuilder;
import com.quabevel.pro.catalog.core.service.FqnComputer;
import com.quabevel.pro.catalog.core.service.exportimport.workspace.WorkspaceExportBuilder;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidator;
import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.common.utils.CollectorsUtil;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.fs.api.FileDescriptionRepresentation;
import com.quabevel.pro.fs.api.FileService;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.validation.Validations;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.beans.ConstructorProperties;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatalogExportImportServiceImpl implements CatalogExportImportService {
    private static final Logger log = LoggerFactory.getLogger(CatalogExportImportServiceImpl.class);

    /**
     * Format pattern for an fqn reference inside SQL content; String.format replaces only the %s,
     * so every other character, the backslash included, appears literally in the produced
     * reference.
     */
    private static final String FQN_REFERENCE_TEMPLATE = "@\\{%s}";

    /**
     * Event names sent to TrackingService after an export, a preview and an import, each sent with
     * the current user id and a null third argument.
     */
    public static final String CATALOG_EXPORT_EVENT = "CATALOG_EXPORT_EVENT";
    public static final String CATALOG_PREVIEW_IMPORT_EVENT = "CATALOG_PREVIEW_IMPORT_EVENT";
    public static final String CATALOG_IMPORT_EVENT = "CATALOG_IMPORT_EVENT";

    private final ModelChangesService modelChangesService;
    private final ModelChangesMapper modelChangesMapper;
    private final PackageSerializer packageSerializer;
    private final PackageEntityTreeBuilder packageEntityTreeBuilder;
    /**
     * Importers are tried in set iteration order; the first whose canHandle accepts the
     * destination folder performs the import.
     */
    private final Set<PackageImporter> packageImporters;
    private final PackageExporter packageExporter;
    private final FqnComputer fqnComputer;
    /**
     * Runs the export serialization so it can write into the pipe while the caller reads from the
     * returned stream.
     */
    private final ExecutorService catalogExportExecutor;
    private final CatalogTreeBuilder catalogTreeBuilder;
    private final UserClientService userService;
    private final FileService fileService;
    private final TrackingService trackingService;
    private final EventPublisher events;
    private final PackageCatalogEntityModelMapper mapper;
    private final CatalogConsistencyValidator consistencyValidator;
    /**
     * Held as a private HashSet copy, so later changes to the injected set have no effect;
     * exportBuilderFor searches it.
     */
    private final Set<WorkspaceExportBuilder> workspaceExportBuilders;

    @Inject
    public CatalogExportImportServiceImpl(
            final ModelChangesService modelChangesService,
            final ModelChangesMapper modelChangesMapper,
            final PackageSerializer packageSerializer,
            final PackageEntityTreeBuilder packageEntityTreeBuilder,
            final Set<PackageImporter> packageImporters,
            final PackageExporter packageExporter,
            final FqnComputer fqnComputer,
            @CatalogExportImportService.CatalogExportExecutor final ExecutorService catalogExportExecutor,
            final CatalogTreeBuilder catalogTreeBuilder,
            final UserClientService userService,
            final FileService fileService,
            final TrackingService trackingService,
            final EventPublisher events,
            final PackageCatalogEntityModelMapper mapper, final CatalogConsistencyValidator catalogConsistencyValidator, final Set<WorkspaceExportBuilder> workspaceExportBuilders) {
        this.modelChangesService = modelChangesService;
        this.modelChangesMapper = modelChangesMapper;
        this.packageSerializer = packageSerializer;
        this.packageEntityTreeBuilder = packageEntityTreeBuilder;
        this.packageImporters = packageImporters;
        this.packageExporter = packageExporter;
        this.fqnComputer = fqnComputer;
        this.catalogExportExecutor = catalogExportExecutor;
        this.catalogTreeBuilder = catalogTreeBuilder;
        this.userService = userService;
        this.fileService = fileService;
        this.trackingService = trackingService;
        this.events = events;
        this.mapper = mapper;
        this.consistencyValidator = catalogConsistencyValidator;
        this.workspaceExportBuilders = new HashSet<>(workspaceExportBuilders);
    }

    @Override
    public CatalogImportPackageFileRepresentation uploadImportPackage(final String fileName, final InputStream inputStream) {
        // Stores the upload under the "catalog-import" file type, which
        // CatalogImportFileGarbageCollector also scans; the returned id is the packageFileId that
        // previewImport and importPackage expect.
        FileDescriptionRepresentation r = fileService.saveFileContent("catalog-import", fileName, inputStream);
        return new CatalogImportPackageFileRepresentation(r.getId(), r.getType(), r.getSource().name(), r.getName(), r.getPath());
    }

    @Transactional
    @Override
    public InputStream exportPackageSerialized(final CatalogTreeWorkspace workspace, final Collection<String> entitiesToExport, final @Nullable String exportRootId, final boolean includeSensitiveData, final boolean sendTrackEvent) throws IOException {
        // An empty selection fails here before any id is parsed; each id must then parse through
        // EntityId.fromString.
        Validations.checkNonEmpty(entitiesToExport, "Entity set must be non empty.");
        List<EntityId> entityIds = entitiesToExport.stream()
                .map(EntityId::fromString)
                .collect(Collectors.toList());

        WorkspaceExportBuilder exportBuilder = exportBuilderFor(workspace);
        Map<EntityId, Entity> entities = exportBuilder.gatherEntities(entityIds); // build whole tree, from entities-leafs to workspace root
        // Checks every gathered entity, ancestors included, so the export fails with
        // PermissionDeniedException if any single one is absent from the user's tree or is a
        // restricted import template.
        verifyPermissions(entities);

        // When exportRootId is set, this mutates entities in place: it removes ancestors, rewrites
        // SQL content and resets top-level folder ids, all before the background task reads the
        // map.
        Map<EntityId, String> entityIdToFqnMap = prepareEntitiesAndMapFqnById(exportRootId, entities);

        // Read on the calling thread, because the executor thread later runs the export through
        // doAs with this id.
        String userId = userService.existingCurrentUserId();

        // The writer on a PipedOutputStream blocks once the pipe's fixed buffer is full, so
        // writing has to happen on a thread other than the one reading the returned stream.
        PipedInputStream pis = new PipedInputStream();
        PipedOutputStream pos = new PipedOutputStream(pis);
        // The Future of the submitted task is not kept; the method returns the stream at once,
        // before serialization has finished or perhaps even started.
        catalogExportExecutor.submit(
                () -> {
                    userService.doAs(userId, () -> {
                        // Closing the piped output stream signals end of stream to the reader; if
                        // the export or serialization throws, the error is only logged and the
                        // reader sees the data written so far, then end of stream.
                        try (PipedOutputStream stream = pos) {
                            PackageRepresentation exportedPackage = packageExporter.exportPackage(entities, entityIdToFqnMap, includeSensitiveData, mapper);
                            packageSerializer.serialize(exportedPackage, pos);
                        } catch (Exception e) {
                            log.error("Exception during serializing", e);
                        }
                    });
                }
        );

        // Tracking is sent right after submission, whether or not serialization later succeeds.
        if (sendTrackEvent) {
            trackingService.sendEvent(CATALOG_EXPORT_EVENT, userId, null);
        }
        return pis;
    }

    /**
     * Returns each remaining entity id mapped to its fqn. With no export root, the fqns are
     * relative to the catalog root and nothing is changed; with one, the export root and its
     * ancestors are dropped from entitiesWithParents and the remaining entities are re-rooted
     * under it.
     */
    Map<EntityId, String> prepareEntitiesAndMapFqnById(@Nullable final String exportRootId, final Map<EntityId, Entity> entitiesWithParents) {
        Map<EntityId, String> entityIdToFqnMap;
        if (exportRootId == null) {
            entityIdToFqnMap = mapEntityFqnByEntityId(entitiesWithParents, Folder.ROOT_FOLDER_ENTITY_ID);
        } else {
            EntityId exportRootEntityId = EntityId.fromString(exportRootId);
            // calculate fqn from catalog root (used later for sql entities content replacements)
            Map<EntityId, String> entityIdToFqnFromCatalogRootMap = mapEntityFqnByEntityId(entitiesWithParents, Folder.ROOT_FOLDER_ENTITY_ID);
            // These ids must also leave the old map; otherwise constructOldToNewFqnRefMap throws,
            // because the new map computed below has no keys for them.
            Set<EntityId> removedEntityIds = removeEntitiesAboveExportRoot(exportRootEntityId, entitiesWithParents);
            entityIdToFqnFromCatalogRootMap.keySet().removeAll(removedEntityIds);

            // calculate fqn from export root (used in final exported entities)
            entityIdToFqnMap = mapEntityFqnByEntityId(entitiesWithParents, exportRootEntityId);
            // Example: if a query's fqn from the catalog root were "/A/B/Q" and from export root B
            // were "Q", SQL references written as "/A/B/Q" or "A/B/Q" become references to "Q".
            replaceReferencesByFqnInSqlEntitiesCode(entitiesWithParents.values(), constructOldToNewFqnRefMap(entityIdToFqnFromCatalogRootMap, entityIdToFqnMap));

            // finish - change folderId of the entities whose parents were removed to Folder::ROOT_FOLDER_ENTITY_ID
            entitiesWithParents.values().forEach(entity -> {
                // The export root itself was removed from the map, so entities that sat directly
                // in it now point to the catalog root folder id.
                if (Objects.equals(entity.getFolderId(), exportRootEntityId)) {
                    entity.setFolderId(Folder.ROOT_FOLDER_ENTITY_ID);
                }
            });
        }
        return entityIdToFqnMap;
    }

    @Transactional
    @Override
    public ModelChangesRepresentation previewImport(final String destinationFolderId, final String packageFileId) {
        // Parsing and the permission check on the destination both happen before the package file
        // is read.
        EntityId destinationFolderEntityId = EntityId.fromString(destinationFolderId);
        verifyDestination(destinationFolderEntityId);

        // Try.get rethrows a deserialization failure, so a missing file or an unreadable package
        // ends the preview with that exception.
        return deserializePackage(packageFileId)
                .map(pr -> previewImport(destinationFolderEntityId, pr))
                .get();
    }

    private ModelChangesRepresentation previewImport(final EntityId destinationFolderId, final PackageRepresentation pr) {
        // Builds trees of the package entities as they would sit under the destination; each top
        // node is then pointed at the destination folder before the changes are computed.
        Collection<EntityTree> importEntityTrees = packageEntityTreeBuilder.getImportEntityTrees(destinationFolderId, pr);
        importEntityTrees.forEach(entityTree -> entityTree.getNode().setFolderId(destinationFolderId));
        // This path only computes and maps changes; it calls no PackageImporter.
        ModelChanges modelChanges = modelChangesService.computeChanges(destinationFolderId, importEntityTrees);

        ModelChangesRepresentation previewChangesResult = modelChangesMapper.toDto(modelChanges);

        trackingService.sendEvent(CATALOG_PREVIEW_IMPORT_EVENT, userService.existingCurrentUserId(), null);
        return previewChangesResult;
    }

    @Override
    public long importPackage(final String destinationFolderId, final String packageFileId, final Collection<String> entitiesToImport) {
        // Only entities whose id string is in entitiesToImport reach the importer, through the
        // contains predicate.
        Validations.checkNonEmpty(entitiesToImport, "Entity set must be non empty.");
        Map<ChangeType, List<Entity>> imported = validateAndImportPackage(destinationFolderId, () -> deserializePackage(packageFileId), entitiesToImport::contains);
        // Runs only after a successful import, since any failure above throws first; previewed and
        // failed uploads keep their file until the garbage collector takes it.
        fileService.deleteFile(packageFileId);
        sendEvents(imported);
        // Counts every imported entity across all change types; for example, 3 created and 2
        // updated return 5.
        return imported.values().stream().mapToLong(Collection::size).sum();
    }

    /**
     * Imports everything in a package given as a stream, with no selection filter and no stored
     * file to delete.
     */
    public ImportResult importWholePackage(final String destinationFolderId, final InputStream serializedPackage) {
        Map<ChangeType, List<Entity>> imported = validateAndImportPackage(destinationFolderId, () -> deserializePackage(serializedPackage), s -> true);
        sendEvents(imported);
        // Only the CREATE and UPDATE counts are reported; a change type missing from the map
        // counts as 0.
        return new ImportResult(imported.getOrDefault(ChangeType.CREATE, List.of()).size(), imported.getOrDefault(ChangeType.UPDATE, List.of()).size());
    }

    /**
     * Resolves the destination and the importer, then deserializes the package lazily through the
     * supplier. It imports the entities the predicate accepts and returns them grouped by change
     * type.
     */
    @Transactional
    Map<ChangeType, List<Entity>> validateAndImportPackage(
            final String destinationFolderId,
            final Supplier<Try<PackageRepresentation>> packageSupplier,
            final Predicate<String> entityIdPredicate) {
        EntityId destinationFolderEntityId = EntityId.fromString(destinationFolderId);
        verifyDestination(destinationFolderEntityId);

        // The importer is chosen before the package is read, so an unsupported destination throws
        // IllegalArgumentException without any deserialization.
        PackageImporter packageImporter = packageImporters.stream()
                .filter(pi -> pi.canHandle(destinationFolderEntityId))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Cannot resolve how to import package into this folder"));

        // Only supplier failures are logged; an exception from the importer is captured by map and
        // rethrown by get without a log entry.
        Map<ChangeType, List<Entity>> deserializationResult = packageSupplier.get()
                .onFailure(t -> log.error("Error during deserialization", t))
                .map(pr -> packageImporter.importPackage(destinationFolderEntityId, entityIdPredicate, pr))
                .get();
        // The nesting check runs after the import, over everything the importer returned across
        // all change types.
        verifyNoImportNestedProjects(destinationFolderId, deserializationResult.values().stream().flatMap(Collection::stream).toList());
        return deserializationResult;
    }

    private void verifyNoImportNestedProjects(final String destinationFolderId, final List<Entity> entities) {
        // The cast relies on the FOLDER entity type check meaning that the entity is a Folder
        // instance.
        boolean packageContainsProject = entities.stream()
                .filter(entity -> entity.getEntityType().equals(EntityType.FOLDER))
                .map(Folder.class::cast)
                .anyMatch(folder -> FolderType.PROJECT.equals(folder.getFolderType()));
        if (packageContainsProject) {
            // The destination is checked for ancestor projects only when at least one imported
            // folder is a project.
            consistencyValidator.validateProjectHasNoParentProjects(EntityId.fromString(destinationFolderId));
        }
    }

    private Try<PackageRepresentation> deserializePackage(final String fileId) {
        // checkOptional turns an absent file into an exception inside Try.of, so a missing id
        // becomes a failed Try; the file content is read fully into memory.
        return Try.of(() -> Validations.checkOptional(fileService.getFileContent(fileId), "File with specified ID does not exist."))
                .flatMapTry(f -> deserializePackage(new ByteArrayInputStream(f.getContent())));
    }

    private Try<PackageRepresentation> deserializePackage(final InputStream serializedPackage) {
        // Exceptions from deserialize are captured as a Failure rather than thrown.
        return Try.of(() -> packageSerializer.deserialize(serializedPackage));
    }

    private void sendEvents(final Map<ChangeType, List<Entity>> imported) {
        // Each event below is published only when its map is non-empty, in this fixed order; the
        // tracking event at the end is always sent.
        String userId = userService.existingCurrentUserId();
        Map<String, Long> createdSqlEntities = getEntitiesOf(imported, ChangeType.CREATE, SqlEntity.class);
        if (!createdSqlEntities.isEmpty()) {
            events.publish(new CatalogSqlEntityAddedEvent(createdSqlEntities.keySet(), userId));
        }

        Map<String, Long> createdUploadTemplates = getEntitiesOf(imported, ChangeType.CREATE, UploadTemplate.class);
        if (!createdUploadTemplates.isEmpty()) {
            events.publish(new CatalogUploadTemplateAddedEvent(createdUploadTemplates.keySet(), userId));
        }

        Map<String, Long> createdDataInsertTemplates = getEntitiesOf(imported, ChangeType.CREATE, DataInsertTemplate.class);
        if (!createdDataInsertTemplates.isEmpty()) {
            events.publish(new CatalogDataInsertTemplateAddedEvent(createdDataInsertTemplates.keySet(), userId));
        }

        Map<String, Long> updatedSqlEntities = getEntitiesOf(imported, ChangeType.UPDATE, SqlEntity.class);
        if (!updatedSqlEntities.isEmpty()) {
            // Unlike the other events, the SQL update event receives uuid-to-revision-id pairs
            // rather than ids alone.
            events.publish(new CatalogSqlEntityUpdatedEvent(updatedSqlEntities, userId));
        }

        // Projects are Folder instances whose folder type is PROJECT; other folders produce no
        // project event.
        Map<String, Long> createdProjects = getEntitiesOf(imported, ChangeType.CREATE, Folder.class, f -> f.getFolderType() == FolderType.PROJECT);
        if (!createdProjects.isEmpty()) {
            events.publish(new CatalogProjectCreatedEvent(createdProjects.keySet(), userId));
        }

        Map<String, Long> updatedProjects = getEntitiesOf(imported, ChangeType.UPDATE, Folder.class, f -> f.getFolderType() == FolderType.PROJECT);
        if (!updatedProjects.isEmpty()) {
            events.publish(new CatalogProjectUpdateEvent(updatedProjects.keySet(), userId));
        }

        trackingService.sendEvent(CATALOG_IMPORT_EVENT, userId, null);
    }

    /**
     * Shorthand for the filtered overload, with a predicate that accepts every instance of cls.
     */
    private static Map<String, Long> getEntitiesOf(final Map<ChangeType, List<Entity>> imported,
                                                   final ChangeType changeType,
                                                   final Class<? extends Entity> cls) { // NOSONAR (too generic for upper bounds)
        return getEntitiesOf(imported, changeType, cls, e -> true);
    }

    private static <E extends Entity> Map<String, Long> getEntitiesOf(final Map<ChangeType, List<Entity>> imported,
                                                   final ChangeType changeType,
                                                   final Class<? extends E> cls,
                                                   final Predicate<? super E> filter) {
        // A change type absent from the map yields an empty result rather than a
        // NullPointerException; each match is keyed by its uuid, with its revision id as the
        // value.
        return Optional.ofNullable(imported.get(changeType)).stream()
                    .flatMap(List::stream)
                    .filter(e -> cls.isInstance(e) && filter.test(cls.cast(e)))
                    .collect(CollectorsUtil.toHashMap(
                            e -> e.getId().getUuid(),
                            Entity::getRevisionId
                    ));
    }

    /**
     * Holds the create and update counts returned by importWholePackage; ConstructorProperties
     * names the constructor arguments so that bean-aware libraries can build it from the created
     * and updated properties.
     */
    public static class ImportResult { // NOSONAR
        private final long created;
        private final long updated;

        @ConstructorProperties({"created", "updated"})
        public ImportResult(final long created, final long updated) {
            this.created = created;
            this.updated = updated;
        }

        public long getCreated() {
            return created;
        }

        public long getUpdated() {
            return updated;
        }
    }

    /**
     * Loads the user's catalog node map once and checks each entity against it.
     */
    private void verifyPermissions(Map<EntityId, Entity> entitiesWithParents) {
        Map<String, CatalogNodeRepresentation> entities = catalogTreeBuilder.allEntitiesAsMap();
        entitiesWithParents.values().forEach(entity -> verifyEntity(entities, entity.getId()));
    }

    private void verifyDestination(EntityId destinationFolderEntityId) {
        Map<String, CatalogNodeRepresentation> entities = catalogTreeBuilder.allEntitiesAsMap();
        verifyEntity(entities, destinationFolderEntityId);
    }

    /**
     * Denies access when the uuid is missing from the map, or when the node is an import template
     * and its access level is weaker than EDITOR; a present node with no asset type passes.
     */
    private static void verifyEntity(Map<String, CatalogNodeRepresentation> entities, EntityId id) {
        CatalogNodeRepresentation node = entities.get(id.getUuid());
        if (node == null || (node.getAssetType() != null && node.getAssetType().isImportTemplate() && node.getAccessLevel().isWeakerThan(AccessLevel.EDITOR))) {
            throw new PermissionDeniedException("User doesn't have required permissions for asset. Please refresh catalog tree.");
        }
    }

    /**
     * Each fqn is computed relative to rootEntityId using the whole map; the keys come from a map,
     * so the keep-first merge function never runs.
     */
    Map<EntityId, String> mapEntityFqnByEntityId(final Map<EntityId, Entity> entitiesWithParents, final EntityId rootEntityId) {
        return entitiesWithParents.entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, e -> fqnComputer.computeRelativeFqn(rootEntityId, entitiesWithParents, e.getValue()), (e1, e2) -> e1));
    }

    static Map<String, String> constructOldToNewFqnRefMap(Map<EntityId, String> entityIdToFqnFromCatalogRootMap, Map<EntityId, String> entityIdToFqnFromExportRootMap) {
        // Every old id needs a new fqn, or IllegalArgumentException is thrown; extra ids in the
        // new map are ignored.
        if (!entityIdToFqnFromExportRootMap.keySet().containsAll(entityIdToFqnFromCatalogRootMap.keySet())) {
            throw new IllegalArgumentException("Not all fqn replacements are passed in new fqn map");
        }
        Map<String, String> fqnReplacements = new HashMap<>();
        entityIdToFqnFromCatalogRootMap.keySet().forEach(entityId -> {
            String fqnFromCatalogRoot = entityIdToFqnFromCatalogRootMap.get(entityId);
            String fqnFromExportRoot = entityIdToFqnFromExportRootMap.get(entityId);

            String fqnReferenceFromExportRoot = createFqnReference(fqnFromExportRoot);
            // A leading slash also yields a second key without it, so SQL written either way maps
            // to the same new reference; for example, "/A/Q" adds references for both "A/Q" and
            // "/A/Q".
            if (fqnFromCatalogRoot.startsWith("/")) {
                String fqnWithNoSlashInFront = fqnFromCatalogRoot.substring(1);
                fqnReplacements.put(createFqnReference(fqnWithNoSlashInFront), fqnReferenceFromExportRoot);
            }
            fqnReplacements.put(createFqnReference(fqnFromCatalogRoot), fqnReferenceFromExportRoot);
        });
        return fqnReplacements;
    }

    static void replaceReferencesByFqnInSqlEntitiesCode(Collection<Entity> entities, Map<String, String> oldFqnToNewFqnMap) {
        for (Entity entity : entities) {
            // Only SqlEntity content is rewritten, in place; null content is left unchanged.
            if (entity instanceof SqlEntity e) {
                String content = e.getContent();
                if (content != null) {
                    e.setContent(replaceAllReferencesByFqnInCode(content, oldFqnToNewFqnMap));
                }
            }
        }
    }

    static String replaceAllReferencesByFqnInCode(String oldCode, Map<String, String> oldFqnToNewFqnMap) {
        String newCode = oldCode;
        for (Map.Entry<String, String> oldToNewFqn : oldFqnToNewFqnMap.entrySet()) {
            String oldFqn = oldToNewFqn.getKey();
            String newFqn = oldToNewFqn.getValue();
            // Literal replacement of every occurrence, applied one map entry at a time to the
            // result of the previous entry.
            newCode = newCode.replace(oldFqn, newFqn);
        }
        return newCode;
    }

    /**
     * Removes the export root, then follows folder ids upward and removes each ancestor found in
     * the given map; the walk stops at the first folder id not present. If the export root is
     * absent, nothing is removed and the set is empty.
     */
    static Set<EntityId> removeEntitiesAboveExportRoot(EntityId exportRootEntityId, Map<EntityId, Entity> entitiesWithParents) {
        Set<EntityId> removedEntityIds = new HashSet<>();
        Entity parent = entitiesWithParents.remove(exportRootEntityId);
        while (parent != null) {
            removedEntityIds.add(parent.getId());
            EntityId tempRootFolderId = parent.getFolderId();
            parent = entitiesWithParents.remove(tempRootFolderId);
        }
        return removedEntityIds;
    }

    private static String createFqnReference(String fqn) {
        return String.format(FQN_REFERENCE_TEMPLATE, fqn);
    }

    /**
     * Picks the first builder, in HashSet iteration order, whose canHandle accepts the workspace;
     * if none does, IllegalArgumentException is thrown.
     */
    WorkspaceExportBuilder exportBuilderFor(final CatalogTreeWorkspace workspace) {
        return workspaceExportBuilders.stream()
                .filter(builder -> builder.canHandle(workspace))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No export builder for workspace " + workspace));
    }
}
