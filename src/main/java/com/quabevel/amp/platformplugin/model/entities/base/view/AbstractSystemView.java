/*
 * Base class for system-view entities that hold columns. Unlike the other view bases, it passes
 * the parent straight to the superclass and always uses CHILD_CATEGORIES, with no verification
 * step and no way for callers to change the list.
 */
package com.quabevel.amp.platformplugin.model.entities.base.view;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public abstract class AbstractSystemView extends AbstractModelEntity implements EntityWithColumns {

    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.TABLE_COLUMNS);

    public AbstractSystemView(final EntityHeader header, final ModelEntity parent) {
        super(EntityCategory.SYSTEM_VIEWS, header, parent, CHILD_CATEGORIES);
    }
}
