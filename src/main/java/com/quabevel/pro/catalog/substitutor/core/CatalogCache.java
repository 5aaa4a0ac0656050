/*
 * Per-run map from fqn to SQL entity, so an entity referenced several times in one substitution is
 * fetched only once.
 */
package com.quabevel.pro.catalog.substitutor.core;

import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

class CatalogCache {
    private Map<String, SqlEntityRepresentation> cache = new HashMap<>();

    SqlEntityRepresentation getSqlContentByFqn(String fqn) {
        return cache.get(fqn);
    }

    void setSqlContentByFqn(String fqn, SqlEntityRepresentation sqlEntityRepresentation) {
        cache.put(fqn, sqlEntityRepresentation);
    }

    /**
     * Returns the map's live values view, so entries added later appear in it.
     */
    Collection<SqlEntityRepresentation> entries() {
        return cache.values();
    }
}
