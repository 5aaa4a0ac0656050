/*
 * Turns catalog changes into activity records of type "catalog" and hands them to
 * ActivityLoggingService. Each public method resolves display values, builds a details object and
 * a readable title, then logs one activity through logSingleActivity. The actor's full name comes
 * from UserClientService; folder names and latest version numbers come from
 * CatalogApplicationService. Sharing differs: it builds one activity per recipient and logs them
 * in a single logActivitiesTx call. A missing user or folder throws during lookup, before anything
 * is logged.
 */
package com.quabevel.pro.catalog.core.service.activity;

import com.quabevel.pro.activity.api.ActivityDetails;
import com.quabevel.pro.activity.api.ActivityLoggingService;
import com.quabevel.pro.activity.api.representation.ActivityRepresentation;
import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.core.service.activity.details.CatalogItemCopiedDetails;
import com.quabevel.pro.catalog.core.service.activity.details.CatalogItemEditedDetails;
import com.quabevel.pro.catalog.core.service.activity.details.CatalogItemMovedDetails;
import com.quabevel.pro.catalog.core.service.activity.details.CatalogItemSharedDetails;
import com.quabevel.pro.catalog.core.service.activity.details.CatalogItemTypeChangedDetails;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CatalogActivityLoggerImpl implements CatalogActivityLogger {

  /**
   * Type label set on every activity built in this class.
   */
  public static final String CATALOG_TYPE_LABEL = "catalog";

  private final ActivityLoggingService activityLoggingService;
  private final UserClientService userClientService;
  private final CatalogApplicationService catalogApplicationService;

  @Inject
  public CatalogActivityLoggerImpl(
      final ActivityLoggingService activityLoggingService,
      final UserClientService userClientService,
      final CatalogApplicationService catalogApplicationService) {
    this.activityLoggingService = activityLoggingService;
    this.userClientService = userClientService;
    this.catalogApplicationService = catalogApplicationService;
  }

  @Override
  public void logCatalogEntityUpdate(
      final String userId,
      final AssetRepresentation originalAsset,
      final AssetRepresentation editedAsset,
      final Map<String, AssetRepresentation> affectedAssets) {
    // Only one of the two activities is logged. If the asset type changed, a "type_change"
    // activity is logged and no "edit" activity; equal types log an "edit" activity.
    if (!originalAsset.getAssetType().equals(editedAsset.getAssetType())) {
      logCatalogAssetTypeChange(userId, editedAsset);
    } else {
      logCatalogEntityEdit(userId, editedAsset, affectedAssets);
    }
  }

  @Override
  public void logCatalogItemContentEdit(
      final String userId,
      final AssetRepresentation mainEditedAsset,
      final Map<String, AssetRepresentation> affectedEntities) {
    // Content edits skip the type comparison and always log an "edit" activity.
    logCatalogEntityEdit(userId, mainEditedAsset, affectedEntities);
  }

  @Override
  public void logCatalogEntityMove(
      final String userId,
      final EntityRepresentation originalAsset,
      final EntityRepresentation movedAsset,
      final String toFolderId,
      final List<EntityRepresentation> updatedEntities) {
    long entityVersion = catalogApplicationService.latestVersionNumber(movedAsset.getId());

    // The source folder is the original entity's parent and the target folder is the moved
    // entity's parent. Both must resolve to a name, or getFolderName throws
    // IllegalArgumentException.
    String folderFromName = getFolderName(originalAsset.getParentFolderId());
    String folderToName = getFolderName(movedAsset.getParentFolderId());

    // The moved entity is removed from its own affected list. For example, updated ids [A, B] with
    // moved id A give [B].
    List<String> affectedEntityIds = updatedEntities.stream().map(EntityRepresentation::getId)
        .filter(id -> !id.equals(movedAsset.getId()))
        .toList();

    CatalogItemMovedDetails details =
        new CatalogItemMovedDetails(
            folderFromName,
            folderToName,
            affectedEntityIds,
            entityVersion,
            movedAsset.getOwner());

    ActivityRepresentation activity =
        ActivityRepresentation.builder()
            .type(CATALOG_TYPE_LABEL)
            .action("move")
            .actorId(userId)
            .details(details)
            .objectId(movedAsset.getId())
            .title(
                "%s moved catalog item %s to folder %s"
                    .formatted(getFullUserName(userId), movedAsset.getName(), folderToName))
            .build();

    logSingleActivity(activity);
  }

  @Override
  public void logCatalogEntityCopy(
      final String userId,
      final EntityRepresentation originalEntity,
      final EntityRepresentation copiedEntity) {

    String folderFromName = getFolderName(originalEntity.getParentFolderId());
    String folderToName = getFolderName(copiedEntity.getParentFolderId());

    // The version is read for the original entity, which is also the activity's objectId; the copy
    // appears only by id inside the details.
    long version = catalogApplicationService.latestVersionNumber(originalEntity.getId());

    CatalogItemCopiedDetails details =
        new CatalogItemCopiedDetails(
            folderFromName,
            folderToName,
            copiedEntity.getId(),
            version,
            originalEntity.getOwner());
    ActivityRepresentation activity =
        ActivityRepresentation.builder()
            .type(CATALOG_TYPE_LABEL)
            .action("copy")
            .actorId(userId)
            .details(details)
            .objectId(originalEntity.getId())
            .title(
                "%s copied catalog item %s from folder %s to folder %s"
                    .formatted(
                        getFullUserName(userId),
                        originalEntity.getName(),
                        folderFromName,
                        folderToName))
            .build();
    logSingleActivity(activity);
  }

  @Override
  public void logCatalogItemShare(
      final String userId,
      final String folderId,
      final List<String> sharedWithUsers) {

    // Returning here means a share with no recipients performs no user or folder lookup and logs
    // nothing.
    if (sharedWithUsers == null || sharedWithUsers.isEmpty()) {
      return;
    }

    String folderName = getFolderName(folderId);
    String actorFullUserName = getFullUserName(userId);

    List<ActivityRepresentation> activities = new ArrayList<>();
    // One title and one details object are built once and shared by every recipient's activity;
    // only targetId differs between them.
    String activityTitle =  "Item %s was shared with you by %s"
        .formatted(folderName, actorFullUserName);
    CatalogItemSharedDetails activityDetails= new CatalogItemSharedDetails(actorFullUserName, folderName);

    for (String collaborator : sharedWithUsers) {
      ActivityRepresentation activity =
          ActivityRepresentation.builder()
              .type(CATALOG_TYPE_LABEL)
              .action("share")
              .actorId(userId)
              .objectId(folderId)
              .targetId(collaborator)
              .details(activityDetails)
              .title(activityTitle)
              .build();
      activities.add(activity);
    }
    // All recipients' activities go to the logging service in a single call instead of one call
    // per recipient.
    activityLoggingService.logActivitiesTx(activities);
  }

  private void logCatalogEntityEdit(
      final String userId,
      final EntityRepresentation editedEntity,
      final Map<String, AssetRepresentation> affectedEntities) {
    String folderName = getFolderName(editedEntity.getParentFolderId());
    long newEntityVersion = catalogApplicationService.latestVersionNumber(editedEntity.getId());

    // Copying the keys into a new list lets the edited id be removed without changing the caller's
    // map. For example, keys {A, B, C} with edited B give [A, C], in the map's iteration order.
    ArrayList<String> affectedEntityIds = new ArrayList<>(affectedEntities.keySet());
    affectedEntityIds.remove(editedEntity.getId());

    ActivityDetails activityDetails =
        new CatalogItemEditedDetails(
            affectedEntityIds, newEntityVersion, editedEntity.getOwner());
    ActivityRepresentation activity =
        ActivityRepresentation.builder()
            .type(CATALOG_TYPE_LABEL)
            .action("edit")
            .actorId(userId)
            .objectId(editedEntity.getId())
            .details(activityDetails)
            .title(
                "%s edited catalog item %s in folder %s"
                    .formatted(getFullUserName(userId), editedEntity.getName(), folderName))
            .build();
    logSingleActivity(activity);
  }

  private void logCatalogAssetTypeChange(final String userId, final EntityRepresentation updatedEntity) {
    // The cast holds for the only caller, logCatalogEntityUpdate, which passes its edited
    // AssetRepresentation.
    AssetRepresentation asset = (AssetRepresentation) updatedEntity;
    long assetVersion = catalogApplicationService.latestVersionNumber(asset.getId());
    CatalogItemTypeChangedDetails activityDetails = new CatalogItemTypeChangedDetails(asset.getAssetType(), assetVersion, asset.getOwner());
    ActivityRepresentation activity =
        ActivityRepresentation.builder()
            .type(CATALOG_TYPE_LABEL)
            .action("type_change")
            .actorId(userId)
            .objectId(updatedEntity.getId())
            .title(
                "%s changed catalog item %s to type %s"
                    .formatted(getFullUserName(userId), asset.getName(), asset.getAssetType().getTitle()))
            .details(activityDetails)
            .build();
    logSingleActivity(activity);
  }

  /**
   * Every single-activity path in this class (move, copy, edit, type change) ends in this method.
   */
  @Transactional
  public void logSingleActivity(ActivityRepresentation activity) {
    activityLoggingService.logActivity(activity);
  }

  /**
   * Throws IllegalStateException if the acting user is not found. Otherwise returns first and last
   * name joined by one space, e.g. "Ann Lee".
   */
  private String getFullUserName(final String userId) {
    UserRepresentation user =
        userClientService
            .getUser(userId)
            .orElseThrow(
                () -> new IllegalStateException("User who performed catalog edit should exist."));
    return "%s %s"
        .formatted(
            user.getPersonalData().getFirstName(), user.getPersonalData().getLastName());
  }

  /**
   * Folder names are resolved through getAssetName; an empty result throws
   * IllegalArgumentException naming the id.
   */
  private String getFolderName(final String id) {
    return catalogApplicationService
        .getAssetName(id)
        .orElseThrow(() -> new IllegalArgumentException("Folder with id " + id + " should exist"));
  }

}
