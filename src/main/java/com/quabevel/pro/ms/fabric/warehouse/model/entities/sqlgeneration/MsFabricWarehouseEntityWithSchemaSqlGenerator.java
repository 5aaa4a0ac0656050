/*
 * Gives entities that carry a schema a rename statement built from their SQL path by the same
 * shared generator the content entities use, so both kinds emit the same RENAME OBJECT text.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithSchema;

/**
 * To extend classes of {@link com.quabevel.pro.ms.fabric.warehouse.model.entities}
 */
public interface MsFabricWarehouseEntityWithSchemaSqlGenerator extends MsPlatformEntityWithSchema, RenameSqlGenerator {
    @Override
    default String generateRename() {
        return MsFabricWarehouseSqlGenerator.generateRename(getSqlPath());
    }
}
