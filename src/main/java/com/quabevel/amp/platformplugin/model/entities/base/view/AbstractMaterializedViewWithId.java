/*
 * Adds an id to the materialized-view base. getId comes from EntityWithIdHeaderSource, which casts
 * getHeader() to EntityWithIdHeader. Both constructors accept only that header type, so the cast
 * holds for headers passed in here.
 */
package com.quabevel.amp.platformplugin.model.entities.base.view;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.api.EntityWithIdHeaderSource;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public abstract class AbstractMaterializedViewWithId extends AbstractMaterializedView implements EntityWithIdHeaderSource {

    protected AbstractMaterializedViewWithId(final EntityWithIdHeader header, final ModelEntity parent, List<EntityCategory> supportedCategories) {
        super(header, parent, supportedCategories);
    }

    /**
     * Defaults the supported categories to the inherited CHILD_CATEGORIES, so the entity allows
     * only table columns.
     */
    protected AbstractMaterializedViewWithId(final EntityWithIdHeader header, final ModelEntity parent) {
        this(header, parent, CHILD_CATEGORIES);
    }
}
