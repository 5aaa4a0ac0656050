/*
 * Base class for ordinary view entities that hold columns. Both constructors lead to the
 * three-argument one. That constructor checks the requested child categories against
 * CHILD_CATEGORIES, passing the header name and VIEWS to verifySupportedCategories, before the
 * superclass receives them. Unlike the materialized view, it passes the parent directly.
 */
package com.quabevel.amp.platformplugin.model.entities.base.view;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public abstract class AbstractView extends AbstractModelEntity implements EntityWithColumns {
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.TABLE_COLUMNS);

    public AbstractView(final EntityHeader header, final ModelEntity parent) {
        // The default allows only table columns.
        this(header, parent, CHILD_CATEGORIES);
    }

    public AbstractView(final EntityHeader header, final ModelEntity parent, List<EntityCategory> supportedCategories) {
        // header.getName() is evaluated before super runs, so a null header fails here with
        // NullPointerException.
        super(EntityCategory.VIEWS, header, parent, verifySupportedCategories(supportedCategories, CHILD_CATEGORIES, header.getName(), EntityCategory.VIEWS));
    }
}
