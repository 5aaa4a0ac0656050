/*
 * Indexes a set of catalog entities by id and by parent folder, so that a transfer can walk the
 * tree from any folder down to its children.
 */
package com.quabevel.pro.catalog.core.model.transfer;

import com.quabevel.pro.catalog.core.model.Entity;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class TransferCatalogModel {
    private final Map<String, Entity> entitiesById;

    private final Multimap<String, String> childIdsByParentId;

    public TransferCatalogModel(Map<String, Entity> entitiesById) {
        // Copies the map, so later changes to the caller's map do not affect getEntity.
        this.entitiesById = new HashMap<>(entitiesById);
        this.childIdsByParentId = buildChildIdMap(entitiesById);
    }

    /**
     * HashMultimap returns an empty collection, not null, for an unknown parent, and that
     * collection is a live view of the index.
     */
    public Collection<String> getChildEntities(String parentId) {
        return childIdsByParentId.get(parentId);
    }

    public Entity getEntity(String entityId) {
        return entitiesById.get(entityId);
    }

    private static Multimap<String, String> buildChildIdMap(Map<String, Entity> entitiesById) {
        // Keyed by the folder UUID; a HashMultimap holds sets, so a repeated parent and child pair
        // is kept only once.
        Multimap<String, String> multimap = HashMultimap.create();
        for (Entity entity : entitiesById.values()) {
            multimap.put(entity.getFolderId().getUuid(), entity.getId().getUuid());
        }
        return multimap;
    }
}
