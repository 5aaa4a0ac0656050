/*
 * Reads catalog entities through CatalogRepository and narrows them to folders, assets or SQL
 * entities. An entity is accepted only when both its Java class and its EntityType agree. The
 * Optional-returning lookups leave absence to the caller. The getExisting methods instead pass the
 * empty case and a not-found message to checkOptional. asProject builds a ProjectRepresentation
 * from a PROJECT folder and its "project.toml" manifest child.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.ProjectManifest;
import com.quabevel.pro.catalog.core.model.ScheduledEvent;
import com.quabevel.pro.catalog.core.model.SqlEntity;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import static com.quabevel.pro.catalog.core.model.CatalogErrorMessage.entityWithIdNotFound;
import static com.quabevel.pro.catalog.core.model.CatalogErrorMessage.folderWithIdNotFound;
import static com.quabevel.pro.catalog.core.model.CatalogErrorMessage.sqlEntityWithIdNotFound;
import static com.quabevel.pro.validation.Validations.checkOptional;

public class CatalogEntityService {

    private final CatalogRepository catalogRepository;

    @Inject
    public CatalogEntityService(
            CatalogRepository catalogRepository
    ) {
        this.catalogRepository = catalogRepository;
    }

    public Folder getExistingFolderById(EntityId entityId) {
        // An id that is missing or not a folder gets the folderWithIdNotFound message with its
        // UUID.
        return checkOptional(getFolderById(entityId), folderWithIdNotFound(entityId.getUuid()));
    }

    public Asset getExistingAssetById(EntityId entityId, long revisionId) {
        // Revision-specific variant: the entity must be an asset at that revision, and any other
        // case gets the sqlEntityWithIdNotFound message.
        return checkOptional(getAssetById(entityId, revisionId), sqlEntityWithIdNotFound(entityId.getUuid()));
    }

    public Asset getExistingAssetById(EntityId entityId) {
        return checkOptional(getAssetById(entityId), sqlEntityWithIdNotFound(entityId.getUuid()));
    }

    public List<Asset> getAssetsByIds(Set<EntityId> entityIds) {
        // Entities that are not assets are dropped, so the list can be shorter than the id set;
        // its order follows what getEntitiesByIds returns.
        return catalogRepository.getEntitiesByIds(entityIds)
                .stream()
                .filter(e -> e instanceof Asset && e.getEntityType() == EntityType.ASSET)
                .map(Asset.class::cast)
                .toList();
    }

    public Optional<Folder> getFolderById(EntityId entityId) {
        return asFolder(catalogRepository.getEntityById(entityId));
    }

    public Optional<SqlEntity> getSqlEntityById(EntityId entityId) {
        return asSqlEntity(catalogRepository.getEntityById(entityId));
    }

    public Optional<Asset> getAssetById(EntityId entityId) {
        // Requires both the Asset class and EntityType.ASSET, so an Asset instance carrying
        // another entity type is filtered out.
        return catalogRepository.getEntityById(entityId)
                .filter(e -> e instanceof Asset && e.getEntityType() == EntityType.ASSET)
                .map(Asset.class::cast);
    }

    public Optional<Asset> getAssetById(EntityId entityId, long revisionId) {
        return catalogRepository.getEntityById(entityId, revisionId)
                .filter(e -> e instanceof Asset && e.getEntityType() == EntityType.ASSET)
                .map(Asset.class::cast);
    }

    public Optional<SqlEntity> getSqlEntityByFqn(String fqn) {
        return asSqlEntity(catalogRepository.getEntityByFqn(fqn));
    }

    /**
     * Filters an already loaded collection without repository calls, dropping anything that is not
     * an ASSET-typed SqlEntity.
     */
    public Collection<SqlEntity> sqlEntities(Collection<Entity> entities) {
        return entities.stream()
                .filter(e -> e instanceof SqlEntity && e.getEntityType() == EntityType.ASSET)
                .map(SqlEntity.class::cast)
                .collect(Collectors.toList());
    }

    public Optional<ProjectRepresentation> asProject(Entity e) {
        // Only PROJECT folders qualify; any other entity or folder type gives empty rather than an
        // error.
        if (e instanceof Folder proj && proj.getFolderType() == FolderType.PROJECT) {
            EntityId projectId = proj.getId();
            // A project folder must have a ProjectManifest child named "project.toml"; if it is
            // missing or of another type, the call throws IllegalStateException with the folder
            // name and UUID.
            ProjectManifest manifestEntity = catalogRepository.getEntityByName(projectId, "project.toml")
                    .flatMap(a -> a instanceof ProjectManifest pm ? Optional.of(pm) : Optional.empty())
                    .orElseThrow(() -> new IllegalStateException("Cannot find project manifest for %s ('%s')".formatted(proj.getName(), projectId.getUuid())));
            // The project id is the folder UUID and the name is the folder name; only the content
            // comes from the manifest.
            return Optional.of(new ProjectRepresentation(
                    projectId.getUuid(),
                    e.getName(),
                    manifestEntity.getContent()
            ));
        }
        return Optional.empty();
    }

    private static Optional<Folder> asFolder(Optional<Entity> entityById) {
        // Both checks are needed: a Folder instance whose entity type is not FOLDER is treated as
        // absent.
        return entityById
                .filter(e -> e instanceof Folder && e.getEntityType() == EntityType.FOLDER)
                .map(Folder.class::cast);
    }

    private static Optional<ScheduledEvent> asScheduledEvent(Optional<Entity> entityById) {
        return entityById
                .filter(e -> e instanceof ScheduledEvent && e.getEntityType() == EntityType.ASSET)
                .map(ScheduledEvent.class::cast);
    }

    private static Optional<SqlEntity> asSqlEntity(Optional<Entity> entityById) {
        return entityById
                .filter(e -> e instanceof SqlEntity && e.getEntityType() == EntityType.ASSET)
                .map(SqlEntity.class::cast);
    }

    public Entity getExistingEntity(EntityId entityId) {
        // Unlike the typed lookups, no type filter is applied; a missing id goes to checkOptional
        // with entityWithIdNotFound.
        return checkOptional(catalogRepository.getEntityById(entityId), entityWithIdNotFound(entityId.getUuid()));
    }

    public Optional<Entity> getEntity(EntityId entityId) {
        return catalogRepository.getEntityById(entityId);
    }

}
