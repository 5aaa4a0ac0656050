/*
 * A statistic on a Fabric warehouse entity: the base statistic with a filter definition and
 * warehouse columns, and content SQL generation mixed in.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformStatistic;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.fabric.warehouse.model.MsFabricWarehouseColumnSet;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.sqlgeneration.MsFabricWarehouseEntityContentSqlGenerator;

public class MsFabricWarehouseStatistic extends AbstractMsPlatformStatistic<MsFabricWarehouseColumn> implements MsFabricWarehouseEntityContentSqlGenerator {

    /**
     * filterDefinition goes to the base as given; the columns must be a
     * MsFabricWarehouseColumnSet.
     */
    public MsFabricWarehouseStatistic(EntityHeader header, String filterDefinition, MsFabricWarehouseColumnSet columns,
                                      MsPlatformEntityWithColumns parent) {
        super(header, filterDefinition, columns, parent);
    }
}
