/*
 * Collects Change records keyed by entity id, so a later change for the same id replaces an
 * earlier one. Both add methods return this for chaining.
 */
package com.quabevel.pro.catalog.core.model.changes;

import com.quabevel.pro.catalog.core.model.EntityId;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ModelChanges {
    private final Map<EntityId, Change> changesByGuid = new HashMap<>();

    public ModelChanges add(Change change) {
        changesByGuid.put(change.getId(), change);
        return this;
    }

    public ModelChanges add(ModelChanges changes) {
        changesByGuid.putAll(changes.changesByGuid);
        return this;
    }

    /**
     * Returns the HashMap's live values view in no fixed order; later adds show through it.
     */
    public Collection<Change> getChanges() {
        return changesByGuid.values();
    }
}
