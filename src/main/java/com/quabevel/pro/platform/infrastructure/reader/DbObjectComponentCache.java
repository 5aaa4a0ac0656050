/*
 * Caches loaded components in two levels, first by parent FQN and then by component category, with
 * the outer map created on the first store. getFqnsToQuery returns the parents that have nothing
 * cached for a category, so a caller can query just those and then store each result with
 * cacheComponents.
 */
package com.quabevel.pro.platform.infrastructure.reader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.infrastructure.Messages;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class DbObjectComponentCache {
    /**
     * Stays null until the first cacheComponents call, which is why the readers check for null
     * first.
     */
    private Map<DbObjectFqn, Map<Object, Object>> componentCache;

    public <T> Optional<T> getCachedComponents(DbObjectFqn parentFqn, Object componentCategory) {
        if (componentCache == null) {
            return Optional.empty();
        }

        Map<Object, Object> parentCache = componentCache.get(parentFqn);

        if (parentCache == null) {
            return Optional.empty();
        }

        // A stored null reads as empty, the same as a missing entry. The cast to T is unchecked,
        // so a wrong type only fails later, where the caller uses the value.
        return Optional.ofNullable((T) parentCache.get(componentCategory));
    }

    public <T> T getCachedComponentsOrThrow(DbObjectFqn parentFqn, Object componentCategory) {
        return this.<T>getCachedComponents(parentFqn, componentCategory)
                .orElseThrow(() -> new QuabevelRuntimeException(Messages.getNoCachedComponentsMessage(parentFqn, componentCategory)));
    }

    public FqnsToQuery getFqnsToQuery(List<DbObjectFqn> parentFqns, Object componentCategory) {
        // A parent counts as cached only if it has a non-null entry for this exact category, so
        // other categories cached under it do not exclude it.
        return new FqnsToQuery(parentFqns.stream()
                                       .filter(fqn -> getCachedComponents(fqn, componentCategory).isEmpty())
                                       .toList());
    }

    public void cacheComponents(DbObjectFqn parentFqn, Object componentCategory, Object components) {
        Map<Object, Object> parentCache;

        if (componentCache == null) {
            componentCache = new HashMap<>();
            parentCache = new HashMap<>();
            componentCache.put(parentFqn, parentCache);
        }
        else {
            parentCache = componentCache.get(parentFqn);

            if (parentCache == null) {
                parentCache = new HashMap<>();
                componentCache.put(parentFqn, parentCache);
            }
        }

        // Storing again for the same parent and category replaces the earlier value.
        parentCache.put(componentCategory, components);
    }
}
