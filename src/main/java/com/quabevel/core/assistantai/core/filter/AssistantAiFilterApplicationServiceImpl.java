/*
 * Manages the current user's saved filters: listing, creating, saving, deleting, and choosing the
 * applied one. Every repository call is scoped to the current user id, and each public operation
 * runs in a transaction. Before a filter is marked applied, unapply clears whichever other filter
 * findApplied returns. Reset clears it without applying another. Removing a connection prunes the
 * matching entries from every filter of the user.
 */
package com.quabevel.core.assistantai.core.filter;

import com.quabevel.core.assistantai.api.filter.AssistantAiFilterApplicationService;
import com.quabevel.core.assistantai.api.filter.AssistantAiFilterRepresentation;
import com.quabevel.core.assistantai.api.filter.FilterEntryDescriptorRepresentation;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(onConstructor = @__({@Inject}))
public class AssistantAiFilterApplicationServiceImpl implements AssistantAiFilterApplicationService {

    private final AssistantAiFilterRepository filterRepository;

    private final UserClientService userService;

    private final AssistantAiFilterMapper mapper;

    @Override
    @Transactional
    public void delete(@Nonnull String id) {
        filterRepository.delete(AssistantAiFilter.AssistantAiFilterId.create(id), userService.existingCurrentUserId());
    }

    @Override
    @Transactional
    public void apply(@Nonnull String id) {
        internalApply(id);
    }

    @Override
    @Transactional
    @Nonnull
    public List<AssistantAiFilterRepresentation> allFilters() {
        return filterRepository.list(userService.existingCurrentUserId()).stream()
                .map(mapper::map)
                .collect(Collectors.toList());
    }

    @Override
    @Transactional
    @Nonnull
    public AssistantAiFilterRepresentation createAndApply(@Nonnull String name,
                                           @Nonnull List<FilterEntryDescriptorRepresentation> filters) {
        // Takes a fresh id from the repository, so the caller does not supply one.
        AssistantAiFilter.AssistantAiFilterId connectionFilterId = filterRepository.nextId();
        AssistantAiFilter connectionFilter = new AssistantAiFilter();
        connectionFilter.setId(connectionFilterId);
        connectionFilter.setName(name);
        connectionFilter.setUserId(userService.existingCurrentUserId());
        connectionFilter.setApplied(true);
        connectionFilter.setFilters(filters.stream().map(mapper::map).collect(Collectors.toList()));
        // A null id never equals the applied filter's id, so any applied filter is cleared before
        // the new one is stored already applied.
        unapply(null);
        filterRepository.add(connectionFilter);
        return Objects.requireNonNull(mapper.map(connectionFilter));
    }

    @Override
    @Transactional
    public void saveAndApply(@Nonnull AssistantAiFilterRepresentation model) {
        String userId = userService.existingCurrentUserId();
        // Saves first, so that internalApply then finds the stored filter and marks it applied.
        // The mapper adds the user id, which the representation lacks.
        filterRepository.save(Objects.requireNonNull(mapper.map(model, userId)));
        internalApply(model.id());
    }

    @Override
    @Transactional
    public void removeConnectionFromFilters(@Nonnull String id) {
        // Drops the top-level entries titled with the connection id from each filter. For example,
        // [a, b] minus a is saved as [b], while [a] minus a is deleted rather than saved empty.
        List<AssistantAiFilter> filters = filterRepository.list(userService.existingCurrentUserId());
        for (AssistantAiFilter filter : filters) {
            filter.getFilters().removeIf(f -> id.equals(f.getTitle()));
            if (filter.getFilters().isEmpty()) {
                filterRepository.delete(filter.getId(), userService.existingCurrentUserId());
            } else {
                filterRepository.save(filter);
            }
        }
    }

    @Override
    @Transactional
    @Nullable
    public String applied() {
        String userId = userService.existingCurrentUserId();
        AssistantAiFilter applied = filterRepository.findApplied(userId);
        if (applied == null) {
            return null;
        }
        return applied.getId().getId();
    }

    @Override
    @Transactional
    public void reset() {
        unapply(null);
    }

    // Unapplies the previous filter first, then marks the requested one. If the id is not found
    // for this user, no filter stays applied.
    private void internalApply(@Nonnull final String id) {
        AssistantAiFilter.AssistantAiFilterId connectionFilterId = AssistantAiFilter.AssistantAiFilterId.create(id);
        unapply(connectionFilterId);
        AssistantAiFilter connectionFilter = filterRepository.find(connectionFilterId, userService.existingCurrentUserId());
        if (connectionFilter != null) {
            connectionFilter.setApplied(true);
            filterRepository.save(connectionFilter);
        }
    }

    private void unapply(@Nullable AssistantAiFilter.AssistantAiFilterId id) {
        AssistantAiFilter appliedFilter = filterRepository.findApplied(userService.existingCurrentUserId());
        if (appliedFilter != null) {
            // If the target is already the applied filter, it stays applied and nothing is saved
            // here.
            if (appliedFilter.getId().equals(id)) {
                return;
            }
            appliedFilter.setApplied(false);
            filterRepository.save(appliedFilter);
        }
    }
}
