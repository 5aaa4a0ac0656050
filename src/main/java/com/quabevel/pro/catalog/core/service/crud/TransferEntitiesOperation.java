/*
 * Moves one user's catalog content from their home folder into another user's home folder, merging
 * into existing folders and renaming items whose names clash. validate compares the project folder
 * names held directly in the two home folders and refuses the transfer on any overlap.
 * transferEntities loads the source subtree into a TransferCatalogModel, builds the target tree as
 * seen by the new user, works out which entities to re-parent or rename, saves them for the new
 * user, unsubscribes the old user from them and finally removes entities by the old user's id.
 * getNodesToMerge and processNode recurse together, walking the source tree alongside the matching
 * target nodes.
 */
package com.quabevel.pro.catalog.core.service.crud;

import com.quabevel.pro.activity.api.ActivitySubscriptionService;
import com.quabevel.pro.catalog.api.exception.CatalogItemAlreadyExistsException;
import com.quabevel.pro.catalog.api.exception.UserHomeFolderMissingException;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.transfer.TransferCatalogModel;
import com.quabevel.pro.catalog.core.service.CatalogTreeBuilder;
import com.quabevel.pro.catalog.core.service.Messages;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.UserRepresentation;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class TransferEntitiesOperation {

  /**
   * Captures the digits of the first parenthesised number in a name, e.g. "Report (3)" yields 3.
   */
  private static final Pattern NAME_COLLISION_PATTERN = Pattern.compile("\\((\\d+)\\)");

  private final UserClientService userClientService;
  private final CatalogRepository catalogRepository;
  private final CatalogTreeBuilder treeBuilder;
  private final ActivitySubscriptionService activitySubscriptionService;
  private final RemoveEntityOperation removeEntityOperation;

  @Inject
  public TransferEntitiesOperation(
      UserClientService userClientService,
      CatalogRepository catalogRepository,
      CatalogTreeBuilder treeBuilder,
      ActivitySubscriptionService activitySubscriptionService,
      RemoveEntityOperation removeEntityOperation) {
    this.userClientService = userClientService;
    this.catalogRepository = catalogRepository;
    this.treeBuilder = treeBuilder;
    this.activitySubscriptionService = activitySubscriptionService;
    this.removeEntityOperation = removeEntityOperation;
  }

  /**
   * Both ids are resolved to usernames first; an unknown user or a missing home folder fails with
   * IllegalStateException.
   */
  public void validate(String userId, String targetUserId) {
    Entity sourceHomeFolder = getHomeFolderByUsername(getUsernameById(userId));
    Entity targetHomeFolder = getHomeFolderByUsername(getUsernameById(targetUserId));

    Set<String> targetProjectNames = getProjectNames(targetHomeFolder.getId());
    Set<String> sourceProjectNames = getProjectNames(sourceHomeFolder.getId());

    // Only PROJECT folders directly in each home folder are compared, so clashes deeper in the
    // tree are left to the merge.
    List<String> conflictingNames =
        sourceProjectNames.stream().filter(targetProjectNames::contains).toList();
    if (!conflictingNames.isEmpty()) {
      throw new CatalogItemAlreadyExistsException(
          Messages.getConflictingProjectNamesMessage(
              conflictingNames.toArray(String[]::new)));
    }
  }

  public void transferEntities(String userId, String newUserId, String username, String newUsername) {
    Entity homeFolder = getHomeFolderByUsername(username);
    // Entities are keyed by uuid; Collectors.toMap throws IllegalStateException if two entities
    // share one.
    final var source = catalogRepository
            .allChildEntities(homeFolder.getId()).stream()
        .collect(Collectors.toMap(i -> i.getId().getUuid(), Function.identity()));
    final TransferCatalogModel sourceNodes = new TransferCatalogModel(source);
    // The target tree is built while acting as the new user, so it holds what that user can see.
    final Map<String, CatalogNodeRepresentation> targetNodes =
        userClientService.doAs(newUserId, () -> treeBuilder.allEntitiesAsMap());

    CatalogNodeRepresentation targetHomeFolder = getUserHomeFolder(newUsername, targetNodes);
    List<Entity> result = getNodesToMerge(sourceNodes, homeFolder.getId().getUuid(), targetHomeFolder);
    // Only the returned entities are saved for the new user; a source folder merged into an
    // existing target folder is not in the list, only its moved contents are.
    catalogRepository.saveEntity(newUserId, result.toArray(new Entity[0]));

    // Subscriptions are dropped only for the transferred entity ids, and removal by the old user's
    // id runs last, after the save.
    unsubscribe(userId, result.stream().map(e -> e.getId().getUuid()).toList());
    removeEntityOperation.removeEntitiesByUserId(userId);
  }

  public List<Entity> getNodesToMerge(
      TransferCatalogModel sourceNodes, String rootNodeId, CatalogNodeRepresentation target) {
    var nodesToBeMerged = new ArrayList<Entity>();
    // Each direct child of the given source node is matched against the children of the given
    // target node, and the results are concatenated.
    for (String childSource : sourceNodes.getChildEntities(rootNodeId)) {
      nodesToBeMerged.addAll(processNode(sourceNodes, childSource, target));
    }
    return nodesToBeMerged;
  }

  private List<Entity> processNode(TransferCatalogModel sourceNodes, String nodeId, CatalogNodeRepresentation target) {
    Entity entity = sourceNodes.getEntity(nodeId);
    final String entityId = entity.getId().getUuid();

    // A clash is an exact name match among the target's direct children; the first match wins.
    Optional<CatalogNodeRepresentation> conflictNodeOptional = getConflictNode(entity, target.getChildren());
    if (conflictNodeOptional.isEmpty()) {
      // No clash: the entity is re-parented under the target and its whole subtree goes along
      // unchanged.
      entity.setFolderId(EntityId.fromString(target.getId()));
      return getParentAndDescendandsAsList(sourceNodes, entityId);
    } else {
      CatalogNodeRepresentation conflictNode = conflictNodeOptional.get();
      // Folder against folder: the source folder itself is not moved; its children are merged into
      // the existing target folder one level down.
      if (isFolder(conflictNode) && isFolder(entity)) {
        //conflict with folder - we iterate in children and try to perform a merge of folder contents
        return getNodesToMerge(sourceNodes, entityId, conflictNode);
      } else {
        // target conflict is not of folder type so we need to generate
        // a new name and transfer the node under an updated name
        entity.setFolderId(EntityId.fromString(target.getId()));
        // Any other clash keeps the subtree but renames the entity, e.g. "Notes" with target
        // children "Notes" and "Notes (2)" becomes "Notes (3)".
        entity.setName(getName(entity.getName(), getChildNames(target)));
        return getParentAndDescendandsAsList(sourceNodes, entityId);
      }
    }
  }

  /**
   * Builds a pre-order list, the node first and then each child's subtree in turn; a leaf yields a
   * one-element list.
   */
  public static List<Entity> getParentAndDescendandsAsList(TransferCatalogModel sourceNodes, String nodeId) {
    var result = new ArrayList<Entity>();
    Collection<String> entityChildrenIds = sourceNodes.getChildEntities(nodeId);

    if (entityChildrenIds.isEmpty()) {
      result.add(sourceNodes.getEntity(nodeId));
    } else {
      //node with children: add it, then all of its descendants
      result.add(sourceNodes.getEntity(nodeId));
      for (String childId : entityChildrenIds) {
        result.addAll(getParentAndDescendandsAsList(sourceNodes, childId));
      }
    }
    return result;
  }

  public String getName(String sourceName, List<String> targetNames) {
    // Every target name that starts with the source name counts, and each contributes its first
    // parenthesised number or 0. Example: "Plan" against ["Plan", "Plan (4)"] gives max 4 and
    // returns "Plan (5)"; with no matching names the result is "Plan (1)". A number too large for
    // int makes parseInt throw NumberFormatException.
    List<String> nameList = targetNames.stream().filter(name -> name.startsWith(sourceName)).toList();

    Integer maxVersion = nameList.stream()
                                 .map(
                                     name -> {
                                       Matcher matcher = NAME_COLLISION_PATTERN.matcher(name);
                                       if (matcher.find()) {
                                         return Integer.parseInt(matcher.group(1));
                                       }
                                       return 0;
                                     })
                                 .max(Integer::compareTo)
                                 .orElse(0);
    return String.format("%s (%d)", sourceName, maxVersion + 1);
  }

  private void unsubscribe(String userId, List<String> entityIds) {
    entityIds.forEach(entityId -> activitySubscriptionService.unsubscribe(userId, entityId));
  }

  private static Optional<CatalogNodeRepresentation> getConflictNode(
      Entity entity, LinkedHashSet<CatalogNodeRepresentation> target) {
    return target.stream().filter(targetChild -> isConflict(entity, targetChild)).findFirst();
  }

  private static boolean isConflict(Entity source, CatalogNodeRepresentation target) {
    return source.getName().equals(target.getName());
  }

  private static boolean isFolder(CatalogNodeRepresentation node) {
    return node.getEntityType() == CatalogNodeRepresentation.NodeEntityType.FOLDER;
  }

  private static boolean isFolder(Entity entity) {
    // The constant is on the left, so an entity with a null type is simply not a folder.
    return EntityType.FOLDER.equals(entity.getEntityType());
  }

  private static List<String> getChildNames(CatalogNodeRepresentation node) {
    return node.getChildren().stream()
               .map(CatalogNodeRepresentation::getName)
               .toList();
  }

  private static CatalogNodeRepresentation getUserHomeFolder(
      String username, Map<String, CatalogNodeRepresentation> entities) {
    // The home folder is the first node in the map whose name equals the username; the tree is
    // searched by name only, not by position under the users folder.
    return entities.values().stream()
                   .filter(entity -> entity.getName().equals(username))
                   .findFirst()
                   .orElseThrow(() -> new UserHomeFolderMissingException(username));
  }

  private String getUsernameById(String userId) {
    return userClientService.getUser(userId)
                            .orElseThrow(() -> new IllegalStateException("User not found: %s".formatted(userId)))
                            .getUsername();
  }

  private Entity getHomeFolderByUsername(String username) {
    // The home folder is found by the path "/username" resolved from the users folder.
    return catalogRepository
                   .getEntityByFqn("/%s".formatted(username), Folder.USERS_FOLDER_ENTITY_ID)
                   .orElseThrow(() -> new IllegalStateException(
                           "Cannot find home folder for user %s being deleted".formatted(username)));
  }

  private Set<String> getProjectNames(EntityId homeFolderId) {
    // Only direct children of type "folder" whose folder type is PROJECT count; names go into a
    // set, so duplicates collapse.
    return catalogRepository
                   .<Folder>directChildEntitiesOfType(homeFolderId, "folder")
                   .stream()
                   .filter(folder -> FolderType.PROJECT.equals(folder.getFolderType()))
                   .map(Entity::getName)
                   .collect(Collectors.toSet());
  }
}
