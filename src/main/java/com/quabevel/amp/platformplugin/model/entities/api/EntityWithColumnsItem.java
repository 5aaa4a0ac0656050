package com.quabevel.amp.platformplugin.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.pro.platform.commonapi.sql.NameSource;

/**
 * For classes that are name of an entity with columns
 *
 * @param <E> entity with columns
 */
public interface EntityWithColumnsItem<E extends EntityWithColumns> extends NameSource {
    /**
     * Entity with columns that owns this item.
     */
    E getEntity();
}
