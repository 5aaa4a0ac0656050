/*
 * Extends the base catalog entity with an asset type that is part of both change detection and
 * updates. isDifferentTo adds an asset type comparison to the base check, and updated runs the
 * base type check first, then sets the asset type by running the detector on the incoming asset
 * instead of copying it.
 */
package com.quabevel.pro.catalog.core.model;

import com.quabevel.pro.catalog.api.model.AttributeDataType;
import com.quabevel.pro.catalog.api.model.CatalogAttribute;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.core.service.AssetTypeDetector;

import java.util.Objects;
import java.util.Optional;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@ToString(callSuper = true)
public class Asset extends Entity {

  @CatalogAttribute(name = "asset_type", type = AttributeDataType.STRING)
  private AssetType assetType;

  /**
   * Leaves the asset type null; the base constructor sets only the entity type and revision 0.
   */
  public Asset(final EntityType entityType) {
    super(entityType);
  }

  @SuppressWarnings("checkstyle:ParameterNumberCheck")
  public Asset(
      final EntityId id,
      final EntityId folderId,
      final String name,
      final EntityType entityType,
      final String owner,
      final AssetType assetType,
      final long revisionId) {
    super(id, folderId, name, entityType, owner, revisionId);
    setAssetType(assetType);
  }

  @Override
  public boolean isDifferentTo(Entity that) {
    // The cast runs only when the base check found the same type, which requires this class to be
    // assignable from that class, so that is an Asset.
    return super.isDifferentTo(that)
        || !Objects.equals(getAssetType(), ((Asset) that).getAssetType());
  }

  @Override
  public Optional<Entity> updated(Entity that, AssetTypeDetector assetTypeDetector) {
    return super.updated(that, assetTypeDetector)
        .map(Asset.class::cast)
        .map(
            thiz -> {
              Asset otherAsset = (Asset) that;
              thiz.setAssetType(assetTypeDetector.detect(otherAsset));
              return thiz;
            });
  }
}
