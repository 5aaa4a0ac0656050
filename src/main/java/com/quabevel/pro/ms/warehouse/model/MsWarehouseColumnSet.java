/*
 * Warehouse column set built either from a ready list of warehouse columns or from column names
 * together with a parent entity; both constructors only delegate to the shared Microsoft base
 * class.
 */
package com.quabevel.pro.ms.warehouse.model;

import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumnSet;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseColumn;

import java.util.Collection;
import java.util.List;

public class MsWarehouseColumnSet extends AbstractMsPlatformColumnSet<MsWarehouseColumn> {

    public MsWarehouseColumnSet(List<MsWarehouseColumn> columns) {
        super(columns);
    }

    public MsWarehouseColumnSet(Collection<String> columnNames, MsPlatformEntityWithColumns parent) {
        super(columnNames, parent);
    }
}
