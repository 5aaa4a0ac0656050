/*
 * Picks the children container for an owner: one shared empty instance when it has no child
 * categories, otherwise a new EntityChildrenMap.
 */
package com.quabevel.amp.platformplugin.model;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public final class EntityChildrenMapFactory {

    /**
     * Shared by every owner whose supported category list is null or empty.
     */
    private static final EntityChildren EMPTY_CHILDREN = new EmptyEntityChildren();

    private EntityChildrenMapFactory() {
    }

    public static EntityChildren getEntityChildrenMap(final List<EntityCategory> supportedCategories,
            final ModelEntity owner) {
        if (supportedCategories == null || supportedCategories.isEmpty()) {
            return EMPTY_CHILDREN;
        } else {
            return new EntityChildrenMap(supportedCategories, owner);
        }
    }
}
