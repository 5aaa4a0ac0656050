/*
 * Declares catalog operations on project actions. They cover finding the project that owns an
 * action, building the command for a project's ".actions" folder, and finding affected entities
 * that lack that folder in a sandbox. They also read, validate and summarize action content as
 * metadata. Only createActionFolderCommand has a body here.
 */
package com.quabevel.pro.catalog.core.service.action;

import com.quabevel.pro.action.common.api.ProjectAction;
import com.quabevel.pro.catalog.api.commands.FolderCommand;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.api.representations.ProjectActionMetadataRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectActionRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.core.service.exportimport.AffectedEntity;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import javax.annotation.Nullable;

public interface ProjectActionClientService {

  /**
   * Folder name that createActionFolderCommand gives to every actions folder it builds a command
   * for.
   */
  String ACTIONS_FOLDER_NAME = ".actions";


  Optional<ProjectRepresentation> getProjectByAction(String actionId);

  Optional<ProjectRepresentation> getProjectByActionTransactional(String actionId);

  /**
   * Builds the command only and creates nothing; the folder is placed under parentFolderId with
   * type PROJECT_ACTIONS.
   */
  default FolderCommand createActionFolderCommand(String parentFolderId) {
    return new FolderCommand(parentFolderId, ACTIONS_FOLDER_NAME, FolderType.PROJECT_ACTIONS);
  }
  List<AffectedEntity> getMissingProjectActionsFolders(List<AffectedEntity> affectedEntities, String sandbox);

  /**
   * The resolver maps a string to a set of strings for use during validation of the given content.
   */
  void validate(String actionId, String content, Function<String, Set<String>> propertiesResolver);

  /* Read Action content from storage and validate action */
  ProjectAction readAndValidateActionContent(String actionId);

  /* Read Action content from storage */
  @Nullable
  ProjectAction readActionContent(String actionId);

  /**
   * extraFields may be null; includeContent decides whether the action content is part of the
   * metadata.
   */
  ProjectActionMetadataRepresentation toMetadata(
      final ProjectActionRepresentation action,
      final boolean includeContent,
      @Nullable final List<String> extraFields);
}
