/*
 * Builds a metadata object of the chosen subtype from one entity with columns.
 */
package com.quabevel.pro.ms.base.model.info.metadatas;

import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;

public interface MsPlatformEntityWithColumnsMetadataFactory<EntityWithColumnsMetadata extends MsPlatformEntityWithColumnsMetadata> {
  EntityWithColumnsMetadata create(final MsPlatformEntityWithColumns entity);
}
