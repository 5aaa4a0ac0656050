/*
 * A shared stateless factory that turns a platform entity into a bare
 * MsSqlEntityWithColumnsMetadata holding only the entity and its name. Every other field keeps its
 * empty default for later filling.
 */
package com.quabevel.pro.ms.sql.model.info.metadatas;

import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformEntityWithColumnsMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformEntityWithColumnsMetadataFactory;
import com.quabevel.pro.ms.sql.model.info.MsSqlColumnInfo;

public final class MsSqlEntityWithColumnsMetadataFactory
  implements MsPlatformEntityWithColumnsMetadataFactory {

  /**
   * The only instance, because the constructor is private.
   */
  public static final MsSqlEntityWithColumnsMetadataFactory FACTORY =
    new MsSqlEntityWithColumnsMetadataFactory();

  private MsSqlEntityWithColumnsMetadataFactory() {
  }

  @Override
  public MsPlatformEntityWithColumnsMetadata<MsSqlColumnInfo> create(MsPlatformEntityWithColumns entity) {
    // Starts from the no-arg constructor, so the collections are empty and fullTextIndexInfo is
    // null.
    MsSqlEntityWithColumnsMetadata result = new MsSqlEntityWithColumnsMetadata();
    result.setEntity(entity);
    // The name is copied from the entity. A null entity is accepted by setEntity but throws a
    // NullPointerException here.
    result.setEntityName(entity.getName());
    return result;
  }
}
