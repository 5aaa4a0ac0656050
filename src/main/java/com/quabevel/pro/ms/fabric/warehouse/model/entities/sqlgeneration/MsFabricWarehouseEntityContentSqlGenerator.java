/*
 * Gives entities nested in a schema-level parent a SQL prefix taken from the parent's SQL path,
 * and a rename statement built from their own SQL path by the shared generator.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

/**
 * To extend classes of {@link com.quabevel.pro.ms.fabric.warehouse.model.entities}
 */
public interface MsFabricWarehouseEntityContentSqlGenerator extends
        ModelEntity, SqlPathSource, RenameSqlGenerator {
    @Override
    default String getSqlPrefix() {
        // The parent is cast to SqlPathSource, so a parent that does not implement it makes this
        // throw ClassCastException.
        return ((SqlPathSource)getParent()).getSqlPath();
    }

    @Override
    default String generateRename() {
        return MsFabricWarehouseSqlGenerator.generateRename(getSqlPath());
    }
}
