/*
 * Manages named connection filters: listing, creating, saving, deleting and applying them.
 * Creating and saving also apply the filter right away, and a connection can be taken out of every
 * filter without deleting any filter.
 */
package com.quabevel.pro.dbbrowser.api;

import com.quabevel.pro.dbbrowser.api.representations.ConnectionFilterRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.FilterEntryDescriptorRepresentation;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface DbConnectionFilterApplicationService {

    void delete(@Nonnull final String id);

    void apply(@Nonnull final String id);

    @Nonnull
    List<ConnectionFilterRepresentation> allFilters();

    @Nonnull
    ConnectionFilterRepresentation createAndApply(@Nonnull final String name,
                                                  @Nonnull final List<FilterEntryDescriptorRepresentation> entries);

    void saveAndApply(@Nonnull final ConnectionFilterRepresentation newFilter);

    void removeConnectionFromFilters(@Nonnull final String connectionId);

    /**
     * Returns null when no filter is currently applied.
     */
    @Nullable
    String applied();

    void reset();
}
