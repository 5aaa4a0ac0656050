/*
 * Represents a system table under a container parent that exposes columns; the base class supplies
 * the behaviour, and the constructor only stores the caller's loaded flag in the inherited field.
 */
package com.quabevel.pro.generic.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractSystemTable;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.generic.model.entity.api.ContainerEntity;
import com.quabevel.pro.generic.model.entity.api.GenericEntityWithColumns;

public class GenericSystemTable extends AbstractSystemTable implements GenericEntityWithColumns {

    public GenericSystemTable(EntityHeader header, ContainerEntity<?> parent, boolean isLoaded) {
        super(header, parent);
        loaded = isLoaded;
    }
}
