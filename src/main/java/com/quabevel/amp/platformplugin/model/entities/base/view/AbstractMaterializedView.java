/*
 * Base class for materialized-view model entities that hold columns. The constructor first checks
 * the requested child categories against CHILD_CATEGORIES. It then passes the result to the
 * superclass with a null parent and attaches the real parent afterwards through linkParent.
 */
package com.quabevel.amp.platformplugin.model.entities.base.view;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public abstract class AbstractMaterializedView extends AbstractModelEntity implements EntityWithColumns {

    /**
     * The allowed set that verifySupportedCategories checks against, holding table columns only.
     * The id subclass also uses it as its default; List.of makes it immutable.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.TABLE_COLUMNS);

    protected AbstractMaterializedView(final EntityHeader header, final ModelEntity parent, List<EntityCategory> supportedCategories) {
        // header.getName() runs before the superclass constructor, so a null header throws
        // NullPointerException at this point. The parent is passed as null here and linked on the
        // next line, after the superclass constructor has finished.
        super(EntityCategory.MATERIALIZED_VIEWS, header, null, verifySupportedCategories(supportedCategories, CHILD_CATEGORIES, header.getName(), EntityCategory.MATERIALIZED_VIEWS));

        linkParent(this, parent);
    }
}
