/*
 * A storage contract for connection filters scoped by user id. Lookup, listing and deletion take
 * the owner's id, add and save take the whole filter, and findApplied returns the filter flagged
 * as applied, or null.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.pro.dbbrowser.core.domain.model.ConnectionFilter;
import com.quabevel.pro.dbbrowser.core.domain.model.ConnectionFilter.ConnectionFilterId;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface DbConnectionFilterRepository {

    /**
     * The default id is a random UUID string, so implementations do not need an id sequence of
     * their own.
     */
    default ConnectionFilterId nextId() {
        return ConnectionFilterId.create(UUID.randomUUID().toString());
    }

    void add(@Nonnull ConnectionFilter connectionFilter);

    @Nonnull
    List<ConnectionFilter> list(@Nonnull String userId);

    @Nullable
    ConnectionFilter find(@Nonnull ConnectionFilterId connectionFilterId, @Nonnull String userId);

    @Nullable
    ConnectionFilter findApplied(@Nonnull String userId);

    void save(@Nonnull ConnectionFilter connectionFilter);

    void delete(@Nonnull ConnectionFilterId connectionFilterId, @Nonnull String userId);
}
