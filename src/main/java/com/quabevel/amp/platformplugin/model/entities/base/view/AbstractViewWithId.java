/*
 * View base with an id. getId comes from EntityWithIdHeaderSource, which casts getHeader() to
 * EntityWithIdHeader. Both constructors accept only that header type, and the two-argument
 * constructor defaults to the column-only category list.
 */
package com.quabevel.amp.platformplugin.model.entities.base.view;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.api.EntityWithIdHeaderSource;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public abstract class AbstractViewWithId extends AbstractView implements EntityWithIdHeaderSource {

    public AbstractViewWithId(final EntityWithIdHeader header, final ModelEntity parent) {
        this(header, parent, CHILD_CATEGORIES);
    }

    public AbstractViewWithId(final EntityWithIdHeader header, final ModelEntity parent, List<EntityCategory> supportedCategories) {
        super(header, parent, supportedCategories);
    }
}
