/*
 * Warehouse unique constraint: the shared MS platform unique constraint typed to warehouse
 * columns, which also implements the warehouse entity-content SQL generator interface. Apart from
 * what those two supply, it adds nothing, and its constructor only forwards its arguments.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities.constraints;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.costraints.AbstractMsPlatformUniqueConstraint;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformUniqueConstraintOptions;
import com.quabevel.pro.ms.fabric.warehouse.model.MsFabricWarehouseColumnSet;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseColumn;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.sqlgeneration.MsFabricWarehouseEntityContentSqlGenerator;

public class MsFabricWarehouseUniqueConstraint 
        extends AbstractMsPlatformUniqueConstraint<MsFabricWarehouseColumn>
        implements MsFabricWarehouseEntityContentSqlGenerator {
    
    /**
     * The index type is forwarded to the base class unchanged. The columns must already be wrapped
     * in a warehouse column set, as the entity factory does.
     */
    public MsFabricWarehouseUniqueConstraint(final EntityWithIdHeader header,
                                      MsFabricWarehouseColumnSet columns,
                                      MsPlatformUniqueConstraintOptions options,
                                      final MsPlatformIndexType indexType) {
        super(header, columns, options, indexType);
    }
}
