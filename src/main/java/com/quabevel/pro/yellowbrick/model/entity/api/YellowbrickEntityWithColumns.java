/*
 * Combines column-bearing entity behavior with schema placement, limited SELECT generation and
 * connected DDL generation; describing such an entity reuses its ordinary SQL path rather than a
 * separate describe path.
 */
package com.quabevel.pro.yellowbrick.model.entity.api;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectWithLimitSqlGenerator;
import com.quabevel.pro.yellowbrick.sqlscript.YellowbrickDdlSqlConnectedGenerator;

public interface YellowbrickEntityWithColumns extends EntityWithColumns, YellowbrickEntityWithSchema,
        SelectWithLimitSqlGenerator, YellowbrickDdlSqlConnectedGenerator {

    @Override
    default String getDescribeSqlPath() {
        return getSqlPath();
    }

}
