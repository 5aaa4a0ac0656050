/*
 * Supplies schema-bound warehouse entities with a rename statement built from the entity's full
 * SQL path through the shared static generator, the same way nested content entities get theirs.
 */
package com.quabevel.pro.ms.warehouse.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithSchema;

public interface MsWarehouseEntityWithSchemaSqlGenerator
    extends MsPlatformEntityWithSchema, RenameSqlGenerator {

  @Override
  default String generateRename() {
    return MsWarehouseSqlGenerator.generateRename(getSqlPath());
  }

}
