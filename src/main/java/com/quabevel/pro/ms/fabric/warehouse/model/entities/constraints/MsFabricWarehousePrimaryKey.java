/*
 * Warehouse primary key: the shared MS platform primary key typed to warehouse columns, which also
 * implements the warehouse entity-content SQL generator interface. Its behaviour comes from the
 * base class and that interface, and the constructor only forwards its arguments.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities.constraints;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.costraints.AbstractMsPlatformPrimaryKey;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformPrimaryKeyOptions;
import com.quabevel.pro.ms.fabric.warehouse.model.MsFabricWarehouseColumnSet;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseColumn;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.sqlgeneration.MsFabricWarehouseEntityContentSqlGenerator;

public class MsFabricWarehousePrimaryKey
        extends AbstractMsPlatformPrimaryKey<MsFabricWarehouseColumn>
        implements MsFabricWarehouseEntityContentSqlGenerator {

    /**
     * The constructor takes a warehouse column set rather than a list, so callers such as the
     * entity factory wrap their columns first.
     */
    public MsFabricWarehousePrimaryKey(final EntityWithIdHeader header,
                                MsFabricWarehouseColumnSet columns,
                                MsPlatformPrimaryKeyOptions options) {
        super(header, columns, options);
    }
}
