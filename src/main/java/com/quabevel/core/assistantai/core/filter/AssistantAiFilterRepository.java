/*
 * Defines storage for tenant-scoped AI filters: creating ids, adding, listing, looking up, saving
 * and deleting, where every lookup except by new id takes a tenant id.
 */
package com.quabevel.core.assistantai.core.filter;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface AssistantAiFilterRepository {
    /**
     * Builds a fresh id from a random UUID string; implementations may override this default.
     */
    default AssistantAiFilter.AssistantAiFilterId nextId() {
        return AssistantAiFilter.AssistantAiFilterId.create(UUID.randomUUID().toString());
    }

    void add(@Nonnull final AssistantAiFilter filter);

    @Nonnull
    List<AssistantAiFilter> list(@Nonnull final String tenantId);

    @Nullable
    AssistantAiFilter find(@Nonnull final AssistantAiFilter.AssistantAiFilterId filterId, @Nonnull final String tenantId);

    /**
     * Takes only a tenant id and returns a single filter or null, so at most one result comes back
     * per tenant.
     */
    @Nullable
    AssistantAiFilter findApplied(@Nonnull final String tenantId);

    void save(@Nonnull final AssistantAiFilter assistantAiFilter);

    void delete(@Nonnull final AssistantAiFilter.AssistantAiFilterId filterId, @Nonnull final String tenantId);
}
