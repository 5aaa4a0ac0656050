/*
 * Models a data insert template as an asset that stores a platform id, an optional connection id
 * and optional insert parameters. Both full constructors fix the asset type to
 * DATA_INSERT_TEMPLATE and reject a blank platform id before storing it, and the builder form
 * starts at the initial revision. updated runs the base type check and asset type detection first,
 * then replaces all three fields with the other template's values.
 */
package com.quabevel.pro.catalog.core.model;

import com.quabevel.pro.catalog.api.model.AttributeDataType;
import com.quabevel.pro.catalog.api.model.CatalogAttribute;
import com.quabevel.pro.catalog.api.model.CatalogEntity;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.core.service.AssetTypeDetector;
import com.quabevel.pro.datainsert.api.DataInsertParametersRepresentation;
import com.quabevel.pro.validation.Validations;

import java.util.Optional;

import javax.annotation.Nullable;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
@CatalogEntity(
    type = DataInsertTemplate.TYPE_NAME,
    version = "bDMlwTjHZ9p98Ir38smAy/MPjdcseb79AIBS/guCJCc=")
public class DataInsertTemplate extends Asset {

  private static final String PROPERTY_SCHEMA = "schema";

  /**
   * Used as the catalog type in the class annotation.
   */
  public static final String TYPE_NAME = "data_insert_template";

  @CatalogAttribute(name = "platform_id", type = AttributeDataType.STRING)
  private String platformId;

  @CatalogAttribute(name = "connection_id", type = AttributeDataType.STRING)
  @Nullable
  private String connectionId;

  @CatalogAttribute(name = "template", type = AttributeDataType.OBJECT)
  @Nullable
  private DataInsertParametersRepresentation template;

  @SuppressWarnings("checkstyle:ParameterNumberCheck")
  public DataInsertTemplate(
      final EntityId id,
      final EntityId folderId,
      final String name,
      final EntityType entityType,
      final String owner,
      final String platformId,
      final String connectionId,
      final DataInsertParametersRepresentation template,
      final long revisionId) {
    // The asset type is fixed here rather than taken from the caller.
    super(id, folderId, name, entityType, owner, AssetType.DATA_INSERT_TEMPLATE, revisionId);

    checkPlatformIdNotBlank(platformId);
    setPlatformId(platformId);

    setConnectionId(connectionId);
    setTemplate(template);
  }

  /**
   * Lombok generates a builder from this constructor, so built templates always start at
   * INITIAL_REVISION, which is 0.
   */
  @Builder
  @SuppressWarnings("checkstyle:ParameterNumberCheck")
  public DataInsertTemplate(
      final EntityId id,
      final EntityId folderId,
      final String name,
      final EntityType entityType,
      final String owner,
      final String platformId,
      final String connectionId,
      final DataInsertParametersRepresentation template) {
    this(id, folderId, name, entityType, owner, platformId, connectionId, template, INITIAL_REVISION);
  }

  /**
   * Sets only the entity type, ASSET, and revision 0; the platform id stays unset and is not
   * checked here.
   */
  public DataInsertTemplate() {
    super(EntityType.ASSET);
  }

  @Override
  public Optional<Entity> updated(Entity that, AssetTypeDetector assetTypeDetector) {
    return super.updated(that, assetTypeDetector)
        .map(DataInsertTemplate.class::cast)
        .map(
            thiz -> {
              DataInsertTemplate otherUploadTemplate = (DataInsertTemplate) that;
              checkPlatformIdNotBlank(platformId);
              // Values are copied as they are, so a null connection id or template on the other
              // side clears the current one.
              thiz.setPlatformId(otherUploadTemplate.getPlatformId());
              thiz.setConnectionId(otherUploadTemplate.getConnectionId());
              thiz.setTemplate(otherUploadTemplate.getTemplate());
              return thiz;
            });
  }

  private static void checkPlatformIdNotBlank(String platformId) {
    Validations.checkNonBlank(platformId, "Platform must be specified for Data Insert Template");
  }
}
