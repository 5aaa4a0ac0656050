/*
 * Common type for entities that hold other entities and can be shallow-cloned.
 * getEntitiesWithColumns keeps only the children in GenericSchema's four column-bearing categories
 * and casts each one to GenericEntityWithColumns, so any such child that does not implement it
 * throws ClassCastException.
 */
package com.quabevel.pro.generic.model.entity.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.generic.model.entity.GenericSchema;

import java.util.List;

public interface ContainerEntity<T extends ModelEntity> extends ModelEntity {
    ContainerEntity<T> shallowClone();

    default List<GenericEntityWithColumns> getEntitiesWithColumns() {
        return getChildren().getEntities(GenericSchema.ENTITY_WITH_COLUMNS).stream()
                .map(GenericEntityWithColumns.class::cast).toList();
    }

    @Override
    ContainerEntity<?> getParent();
}
