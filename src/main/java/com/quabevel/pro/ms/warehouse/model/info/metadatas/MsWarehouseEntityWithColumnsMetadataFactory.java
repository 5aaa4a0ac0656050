/*
 * Creates empty warehouse column metadata objects for an entity and is used only through one
 * shared instance.
 */
package com.quabevel.pro.ms.warehouse.model.info.metadatas;

import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformEntityWithColumnsMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformEntityWithColumnsMetadataFactory;

public final class MsWarehouseEntityWithColumnsMetadataFactory implements MsPlatformEntityWithColumnsMetadataFactory {

  /**
   * The single shared instance; the constructor is private, so no other instance can exist.
   */
  public static final MsWarehouseEntityWithColumnsMetadataFactory FACTORY =
      new MsWarehouseEntityWithColumnsMetadataFactory();

  private MsWarehouseEntityWithColumnsMetadataFactory() {
  }

  /**
   * Sets only the entity and its name on a new object, leaving columns, keys, indexes and
   * statistics at their defaults; a null entity throws NullPointerException at getName.
   */
  @Override
  public MsPlatformEntityWithColumnsMetadata create(MsPlatformEntityWithColumns entity) {
    MsWarehouseEntityWithColumnsMetadata result = new MsWarehouseEntityWithColumnsMetadata();

    result.setEntity(entity);
    result.setEntityName(entity.getName());

    return result;
  }

}
