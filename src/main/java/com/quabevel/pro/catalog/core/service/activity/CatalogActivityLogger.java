/*
 * Records catalog activity on behalf of a user: entity updates, content edits, moves, copies and
 * shares. Each method takes the acting user's id together with the entities or folder involved.
 */
package com.quabevel.pro.catalog.core.service.activity;

import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;

import java.util.List;
import java.util.Map;

public interface CatalogActivityLogger {

  /**
   * The implementation treats the map keys as entity ids and drops the edited asset's own id from
   * them.
   */
  void logCatalogEntityUpdate(
      String userId,
      AssetRepresentation originalAsset,
      AssetRepresentation editedAsset,
      Map<String, AssetRepresentation> affectedAssets);

  void logCatalogItemContentEdit(
      String userId, AssetRepresentation mainEditedAsset,
      Map<String, AssetRepresentation> affectedEntities);

  void logCatalogEntityMove(
      String userId,
      EntityRepresentation originalEntity,
      EntityRepresentation movedEntity,
      String toFolderId,
      List<EntityRepresentation> updatedEntities);

  void logCatalogEntityCopy(
      String userId, EntityRepresentation originalEntity, EntityRepresentation copiedEntity);

  /**
   * The implementation logs nothing when the recipient list is null or empty.
   */
  void logCatalogItemShare(String userId, String folderId, List<String> sharedWithUsers);

}
