/*
 * Declares storage for per-user object store filters, found by filter id together with a user id.
 * It covers listing, saving, deleting and fetching the single filter returned as applied. The
 * nullable finders signal "no match" with null.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.jdbi;

import com.quabevel.pro.objectstore.connectioninfo.core.filter.ObjectStoreFilter;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface ObjectStoreFilterRepository {

    /**
     * Builds a new filter id from a random UUID string, so a caller can assign the id before
     * calling add.
     */
    default ObjectStoreFilter.ObjectStoreFilterId nextId() {
        return ObjectStoreFilter.ObjectStoreFilterId.create(UUID.randomUUID().toString());
    }

    void add(@Nonnull ObjectStoreFilter filter);

    @Nonnull
    List<ObjectStoreFilter> list(@Nonnull String userId);

    @Nullable
    ObjectStoreFilter find(@Nonnull ObjectStoreFilter.ObjectStoreFilterId filterId, @Nonnull String userId);

    @Nullable
    ObjectStoreFilter findApplied(@Nonnull String userId);

    void save(@Nonnull ObjectStoreFilter filter);

    void delete(@Nonnull ObjectStoreFilter.ObjectStoreFilterId filterId, @Nonnull String userId);
}
