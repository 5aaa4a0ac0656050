/*
 * Manages per-user connection filters. Each operation gets the current user from
 * UserClientService, then reads or writes ConnectionFilter objects through the repository, and
 * ConnectionFilterMapper converts them to and from representations. Applying a filter first goes
 * through unapply, which clears the applied flag on whatever findApplied returns. This means
 * apply, createAndApply, saveAndApply and reset each leave at most one filter marked applied by
 * this class. Each public method is @Transactional, so the unapply save and the save or add that
 * follows run within the same call.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.pro.dbbrowser.api.DbConnectionFilterApplicationService;
import com.quabevel.pro.dbbrowser.api.representations.ConnectionFilterRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.FilterEntryDescriptorRepresentation;
import com.quabevel.pro.dbbrowser.core.domain.model.ConnectionFilter;
import com.quabevel.pro.dbbrowser.core.domain.model.ConnectionFilter.ConnectionFilterId;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionFilterMapper;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class DbConnectionFilterApplicationServiceDefault implements DbConnectionFilterApplicationService {

    private final DbConnectionFilterRepository connectionFilterRepository;
    private final ConnectionFilterMapper mapper;
    private final UserClientService userService;

    @Inject
    public DbConnectionFilterApplicationServiceDefault(final DbConnectionFilterRepository connectionFilterRepository,
                                                       final ConnectionFilterMapper mapper,
                                                       final UserClientService userService) {
        this.connectionFilterRepository = connectionFilterRepository;
        this.mapper = mapper;
        this.userService = userService;
    }

    @Override
    @Transactional
    public void delete(@Nonnull final String id) {
        connectionFilterRepository.delete(ConnectionFilterId.create(id), userService.existingCurrentUserId());
    }

    @Override
    @Nonnull
    @Transactional
    public List<ConnectionFilterRepresentation> allFilters() {
        return connectionFilterRepository.list(userService.existingCurrentUserId()).stream().map(mapper::map)
                .collect(Collectors.toList());
    }

    @Override
    @Transactional
    public void apply(@Nonnull final String id) {
        internalApply(id);
    }

    /**
     * Any other applied filter is cleared before this one is looked up. If the id is unknown for
     * the user, find returns null and the user ends up with no applied filter. If the id is
     * already the applied one, unapply leaves it alone and it is saved again with applied set.
     */
    private void internalApply(@Nonnull final String id) {
        ConnectionFilterId connectionFilterId = ConnectionFilterId.create(id);
        unapply(connectionFilterId);
        ConnectionFilter connectionFilter = connectionFilterRepository.find(connectionFilterId,
                userService.existingCurrentUserId());
        if (connectionFilter != null) {
            connectionFilter.setApplied(true);
            connectionFilterRepository.save(connectionFilter);
        }
    }

    @Override
    @Nonnull
    @Transactional
    public ConnectionFilterRepresentation createAndApply(@Nonnull final String name,
                                                         @Nonnull final List<FilterEntryDescriptorRepresentation> filters) {
        ConnectionFilterId connectionFilterId = connectionFilterRepository.nextId();
        ConnectionFilter connectionFilter = new ConnectionFilter();
        connectionFilter.setId(connectionFilterId);
        connectionFilter.setName(name);
        connectionFilter.setUserId(userService.existingCurrentUserId());
        connectionFilter.setApplied(true);
        connectionFilter.setFilters(filters.stream().map(mapper::map).collect(Collectors.toList()));
        // Under the equals contract, null matches no id, so any filter that is currently applied
        // is cleared before the new applied filter is added.
        unapply(null);
        connectionFilterRepository.add(connectionFilter);
        return Objects.requireNonNull(mapper.map(connectionFilter));
    }

    @Override
    @Transactional
    public void saveAndApply(@Nonnull final ConnectionFilterRepresentation model) {
        String userId = userService.existingCurrentUserId();
        // The model is saved first so that internalApply can find it by id. internalApply then
        // clears any other applied filter and sets this one's flag, whatever applied state the
        // model carried.
        connectionFilterRepository.save(Objects.requireNonNull(mapper.map(model,
                userId)));
        internalApply(model.getId());
    }

    @Override
    @Transactional
    public void removeConnectionFromFilters(@Nonnull final String id) {
        List<ConnectionFilter> filters = connectionFilterRepository.list(userService.existingCurrentUserId());
        for (ConnectionFilter filter : filters) {
            // Entries are matched on their title against the given id. For example, a filter whose
            // only entry has title "c1" is deleted when "c1" is removed, while a filter with a
            // second entry is saved with that remaining entry.
            filter.getFilters().removeIf(f -> id.equals(f.getTitle()));
            if (filter.getFilters().isEmpty()) {
                connectionFilterRepository.delete(filter.getId(), userService.existingCurrentUserId());
            } else {
                connectionFilterRepository.save(filter);
            }
        }
    }

    @Override
    @Nullable
    @Transactional
    public String applied() {
        String userId = userService.existingCurrentUserId();
        ConnectionFilter applied = connectionFilterRepository.findApplied(userId);
        if (applied == null) {
            return null;
        } else {
            // Returns the string value of the applied filter's id. Callers get null when the user
            // has no applied filter.
            return applied.getId().getId();
        }
    }

    @Override
    @Transactional
    public void reset() {
        unapply(null);
    }

    /**
     * Returns early when the applied filter is the one about to be applied, so that filter is not
     * unset and then set again. Otherwise its flag is cleared and the change is persisted.
     */
    private void unapply(@Nullable ConnectionFilterId id) {
        ConnectionFilter appliedFilter = connectionFilterRepository.findApplied(userService.existingCurrentUserId());
        if (appliedFilter != null) {
            if (appliedFilter.getId().equals(id)) {
                return;
            }
            appliedFilter.setApplied(false);
            connectionFilterRepository.save(appliedFilter);
        }
    }
}
