/*
 * Builds a personalized name for an entity id, optionally relative to a root id.
 */
package com.quabevel.pro.catalog.api;

import com.quabevel.pro.catalog.core.model.EntityId;

import java.util.Optional;

import javax.annotation.Nullable;

public interface CatalogPersonalizedWorkspaceFqnGenerator {

    /**
     * The default rejects every id, so an implementation handles nothing unless it overrides
     * accept.
     */
    default boolean accept(EntityId entityId) {
        return false;
    }

    boolean isDefault();

    Optional<String> getPersonalizedFqnById(EntityId entityId, @Nullable EntityId rootId);
}
