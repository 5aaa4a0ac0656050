/*
 * Represents a view under a container parent that exposes columns. Unlike GenericSystemView, it
 * overrides canBeRefreshed to return true. The constructor stores the caller's loaded flag in the
 * inherited field.
 */
package com.quabevel.pro.generic.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractView;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.generic.model.entity.api.ContainerEntity;
import com.quabevel.pro.generic.model.entity.api.GenericEntityWithColumns;

public class GenericView extends AbstractView implements GenericEntityWithColumns {

    public GenericView(EntityHeader header, ContainerEntity<?> parent, boolean isLoaded) {
        super(header, parent);
        loaded = isLoaded;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }
}
