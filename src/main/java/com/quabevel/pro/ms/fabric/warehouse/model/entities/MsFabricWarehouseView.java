/*
 * A view in a Fabric warehouse schema that holds its content string and a fixed list of child
 * categories.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformView;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public class MsFabricWarehouseView extends AbstractMsPlatformView {

    /**
     * The list cannot be changed, since List.of builds it, and its order is columns, triggers,
     * statistics, then indexes. Because it is public static with this name, it hides any inherited
     * CHILD_CATEGORIES inside this class.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(
            EntityCategory.TABLE_COLUMNS, EntityCategory.TRIGGERS, EntityCategory.STATISTICS, EntityCategory.INDEXES);

    public MsFabricWarehouseView(EntityWithIdHeader header, MsFabricWarehouseSchema parent, String content) {
        super(header, parent, content, CHILD_CATEGORIES);
    }
}
