/*
 * Converts catalog model objects into their API representations, and makes copies of model objects
 * that leave out the revision id. Each default method checks the runtime type with an instanceof
 * chain and hands the object to an abstract method of the matching subtype. MapStruct generates
 * the bodies of those abstract methods, copying same-named properties apart from the renames and
 * ignores declared on them. Every representation mapping turns the model's folderId into
 * parentFolderId.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.DataInsertTemplateRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.FolderRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectActionRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectManifestRepresentation;
import com.quabevel.pro.catalog.api.representations.ScheduledEventRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.api.representations.UploadTemplateRepresentation;
import com.quabevel.pro.catalog.core.model.DataInsertTemplate;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityNode;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.ProjectAction;
import com.quabevel.pro.catalog.core.model.ProjectManifest;
import com.quabevel.pro.catalog.core.model.ScheduledEvent;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.model.TextualAsset;
import com.quabevel.pro.catalog.core.model.UploadTemplate;

import org.mapstruct.Builder;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * The "jakarta" component model makes the generated implementation an injectable bean. With
 * builders disabled, the generated code creates each target through its constructor and setters,
 * even when a builder exists.
 */
@Mapper(componentModel = "jakarta",
        builder = @Builder(disableBuilder = true))
public interface EntityMapper extends EntityIdMapper {

  /**
   * Handles only the three text-bearing subtypes. Any other TextualAsset, and null (instanceof is
   * false for null), ends in the IllegalStateException.
   */
  default EntityRepresentation toDto(TextualAsset entity) {
    if (entity instanceof SqlEntity sqlEntity) {
      return toDto(sqlEntity);
    } else if (entity instanceof ProjectAction projectAction) {
      return toDto(projectAction);
    } else if (entity instanceof ProjectManifest projectManifest) {
      return toDto(projectManifest);
    } else {
      throw new IllegalStateException("Could not find suitable mapping strategy");
    }
  }

  /**
   * The first instanceof that matches decides the overload. If one checked type extended another,
   * the earlier branch would win. Null and any unlisted subtype reach the final exception.
   */
  default EntityRepresentation toDto(Entity entity) {
    if (entity instanceof SqlEntity sqlEntity) {
      return toDto(sqlEntity);
    } else if (entity instanceof ProjectManifest projectManifest) {
      return toDto(projectManifest);
    } else if (entity instanceof UploadTemplate uploadTemplate) {
      return toDto(uploadTemplate);
    } else if (entity instanceof DataInsertTemplate dataInsertTemplate) {
      return toDto(dataInsertTemplate);
    } else if (entity instanceof Folder folder) {
      return toDto(folder);
    } else if (entity instanceof ScheduledEvent scheduledEvent) {
      return toDto(scheduledEvent);
    } else if (entity instanceof ProjectAction projectAction) {
      return toDto(projectAction);
    } else {
      throw new IllegalStateException("Could not find suitable mapping strategy");
    }
  }

  /**
   * For example, a SqlEntity with folderId 7 yields a representation whose parentFolderId is 7.
   * The other same-named properties are copied as they are.
   */
  @Mapping(target = "parentFolderId", source = "folderId")
  SqlEntityRepresentation toDto(SqlEntity durableEntity);

  @Mapping(target = "parentFolderId", source = "folderId")
  ProjectManifestRepresentation toDto(ProjectManifest durableEntity);

  /**
   * Besides the folder rename, the model's error property is written to errorText on the
   * representation.
   */
  @Mappings({@Mapping(target = "parentFolderId", source = "folderId"),
          @Mapping(target = "errorText", source = "error")})
  ProjectActionRepresentation toDto(ProjectAction durableEntity);

  @Mapping(target = "parentFolderId", source = "folderId")
  UploadTemplateRepresentation toDto(UploadTemplate uploadTemplate);

  @Mapping(target = "parentFolderId", source = "folderId")
  FolderRepresentation toDto(Folder folder);

  @Mapping(target = "parentFolderId", source = "folderId")
  DataInsertTemplateRepresentation toDto(DataInsertTemplate dataInsertTemplate);

  /**
   * ownerUsername is not set by this mapping, so it keeps whatever value the new representation
   * starts with.
   */
  @Mappings({@Mapping(target = "parentFolderId", source = "folderId"),
          @Mapping(target = "ownerUsername", ignore = true)})
  ScheduledEventRepresentation toDto(ScheduledEvent scheduledEvent);

  /**
   * Dispatches like toDto(Entity) but returns the copy typed as Entity. A null or unlisted subtype
   * throws instead of returning null.
   */
  default Entity copy(Entity entity) {
    Entity copiedEntity;

    if (entity instanceof SqlEntity sqlEntity) {
      copiedEntity = copy(sqlEntity);
    } else if (entity instanceof ProjectManifest projectManifest) {
      copiedEntity = copy(projectManifest);
    } else if (entity instanceof UploadTemplate uploadTemplate) {
      copiedEntity = copy(uploadTemplate);
    } else if (entity instanceof DataInsertTemplate dataInsertTemplate) {
      copiedEntity = copy(dataInsertTemplate);
    } else if (entity instanceof Folder folder) {
      copiedEntity = copy(folder);
    } else if (entity instanceof ScheduledEvent scheduledEvent) {
      copiedEntity = copy(scheduledEvent);
    } else if (entity instanceof ProjectAction projectAction) {
      copiedEntity = copy(projectAction);
    } else {
      throw new IllegalStateException("Could not find suitable mapping strategy");
    }

    return copiedEntity;
  }

  /**
   * Every other property is copied over. revisionId is skipped, so the copy keeps the revision id
   * its constructor gives it rather than the source's. The same rule is repeated for each subtype
   * below.
   */
  @Mapping(target = "revisionId", ignore = true)
  SqlEntity copy(SqlEntity sqlEntity);

  @Mapping(target = "revisionId", ignore = true)
  ProjectManifest copy(ProjectManifest projectManifest);

  @Mapping(target = "revisionId", ignore = true)
  ProjectAction copy(ProjectAction projectAction);

  @Mapping(target = "revisionId", ignore = true)
  UploadTemplate copy(UploadTemplate uploadTemplate);

  @Mapping(target = "revisionId", ignore = true)
  Folder copy(Folder folder);

  @Mapping(target = "revisionId", ignore = true)
  DataInsertTemplate copy(DataInsertTemplate dataInsertTemplate);

  @Mapping(target = "revisionId", ignore = true)
  ScheduledEvent copy(ScheduledEvent scheduledEvent);

  /**
   * Builds a single tree node without its children. Any child nodes have to be attached to the
   * returned node separately.
   */
  @Mappings({@Mapping(target = "parentFolderId", source = "folderId"),
          @Mapping(target = "children", ignore = true)})
  CatalogNodeRepresentation toNode(EntityNode entityNode);
}
