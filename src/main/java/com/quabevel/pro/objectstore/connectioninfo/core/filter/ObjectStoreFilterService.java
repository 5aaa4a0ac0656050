/*
 * Manages the current user's saved object store filters, taking the user id from the user service
 * on every call. The applied flag is moved between filters: each path that applies a filter first
 * clears the currently applied one through unapply, then marks the new one and saves it. A
 * successful apply sends a tracking event carrying the filter name. Entities are converted to and
 * from representations by the mapper. Removing a connection prunes the matching entries from every
 * filter of the user and deletes any filter left empty.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.filter;

import com.quabevel.pro.objectstore.connectioninfo.api.filter.FilterEntryDescriptorRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.filter.ObjectStoreFilterRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.jdbi.ObjectStoreFilterRepository;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Filter service class.
 */
@SuppressWarnings({"checkstyle:DesignForExtension"})
public class ObjectStoreFilterService {
    private final ObjectStoreFilterRepository connectionFilterRepository;
    private final UserClientService userService;
    private final ObjectStoreFilterMapper mapper;
    private final TrackingService trackingService;

    /**
     * Constructor.
     *
     * @param connectionFilterRepository Repository
     * @param userService                User service
     * @param mapper                     Object mapper
     * @param trackingService            Tracking service
     */
    @Inject
    public ObjectStoreFilterService(final ObjectStoreFilterRepository connectionFilterRepository,
                                    final UserClientService userService,
                                    final ObjectStoreFilterMapper mapper,
                                    final TrackingService trackingService) {
        this.connectionFilterRepository = connectionFilterRepository;
        this.userService = userService;
        this.mapper = mapper;
        this.trackingService = trackingService;
    }

    /**
     * Deletes filter by ID.
     *
     * @param id Filter ID
     */
    @Transactional
    public void delete(@Nonnull final String id) {
        // The user id is passed along, so the delete is scoped to the current user's filters.
        connectionFilterRepository.delete(ObjectStoreFilter.ObjectStoreFilterId.create(id),
                userService.existingCurrentUserId());
    }

    /**
     * Retrieves a list of filters.
     *
     * @return List of filters
     */
    @Nonnull
    @Transactional
    public List<ObjectStoreFilterRepresentation> allFilters() {
        return connectionFilterRepository.list(userService.existingCurrentUserId()).stream()
                .map(mapper::map)
                .toList();
    }

    /**
     * Applies a filter, and unapplies the previous one.
     *
     * @param id Filter ID
     */
    @Transactional
    public void apply(@Nonnull final String id) {
        // The event is sent only when a filter with this id was found and marked applied.
        ObjectStoreFilter appliedFilter = internalApply(id);
        if (appliedFilter != null) {
            sendFilteringAppliedTrackEvent(appliedFilter);
        }
    }

    private ObjectStoreFilter internalApply(@Nonnull final String id) {
        final ObjectStoreFilter.ObjectStoreFilterId connectionFilterId =
                ObjectStoreFilter.ObjectStoreFilterId.create(id);
        // This runs before the lookup and receives the target id, so a filter that is already
        // applied keeps its flag while any other applied filter is cleared. If the id then matches
        // no filter, the user is left with no applied filter.
        unapply(connectionFilterId);
        ObjectStoreFilter connectionFilter = connectionFilterRepository.find(connectionFilterId,
                userService.existingCurrentUserId());
        if (connectionFilter != null) {
            connectionFilter.setApplied(true);
            connectionFilterRepository.save(connectionFilter);
            return connectionFilter;
        }
        return null;
    }


    /**
     * Creates a new filter and applies it, and unapplies the previous one.
     *
     * @param name    Filter name
     * @param filters List of filters
     * @return Filter object
     */
    @Nonnull
    @Transactional
    public ObjectStoreFilterRepresentation createAndApply(@Nonnull final String name,
                                                          @Nonnull final List<FilterEntryDescriptorRepresentation>
                                                                  filters) {
        // The id is taken from the repository before the entity is built, and the new filter is
        // created with applied already set to true.
        final ObjectStoreFilter.ObjectStoreFilterId connectionFilterId = connectionFilterRepository.nextId();
        final ObjectStoreFilter connectionFilter = new ObjectStoreFilter();
        connectionFilter.setId(connectionFilterId);
        connectionFilter.setName(name);
        connectionFilter.setUserId(userService.existingCurrentUserId());
        connectionFilter.setApplied(true);
        connectionFilter.setFilters(filters.stream()
                .map(mapper::map)
                .toList());
        // A null id never equals the applied filter's id, so whatever filter was applied gets
        // cleared. This runs before add, so the new filter is not the one found.
        unapply(null);
        connectionFilterRepository.add(connectionFilter);
        sendFilteringAppliedTrackEvent(connectionFilter);
        // The mapper returns null only for null input, so requireNonNull does not fail for the
        // entity built above.
        return Objects.requireNonNull(mapper.map(connectionFilter));
    }

    /**
     * Saves filter and applies filtering.
     *
     * @param model Filter
     */
    @Transactional
    public void saveAndApply(@Nonnull final ObjectStoreFilterRepresentation model) {
        String userId = userService.existingCurrentUserId();
        // The two-argument map sets the current user as owner but does not take the applied flag
        // from the model. internalApply then marks this filter by its id.
        connectionFilterRepository.save(Objects.requireNonNull(mapper.map(model, userId)));
        ObjectStoreFilter appliedFilter = internalApply(model.id());
        if (appliedFilter != null) {
            sendFilteringAppliedTrackEvent(appliedFilter);
        }
    }

    /**
     * Removes an connection from filters.
     *
     * @param id Connection ID
     */
    @Transactional
    public void removeConnectionFromFilters(@Nonnull final String id) {
        List<ObjectStoreFilter> filters = connectionFilterRepository.list(userService.existingCurrentUserId());
        for (ObjectStoreFilter filter : filters) {
            // Only top-level entries whose title equals the connection id are removed; matching
            // entries nested as children stay in place.
            filter.getFilters().removeIf(f -> id.equals(f.getTitle()));
            // A filter left with no entries is deleted. Every other filter of the user is saved,
            // whether or not anything was removed from it.
            if (filter.getFilters().isEmpty()) {
                connectionFilterRepository.delete(filter.getId(), userService.existingCurrentUserId());
            } else {
                connectionFilterRepository.save(filter);
            }
        }
    }

    /**
     * Retrieves applied filter ID.
     *
     * @return Filter ID
     */
    @Nullable
    @Transactional
    public String applied() {
        String userId = userService.existingCurrentUserId();
        ObjectStoreFilter applied = connectionFilterRepository.findApplied(userId);
        if (applied == null) {
            return null;
        }
        // Only the id string is returned, not the filter itself.
        return applied.getId().getId();
    }

    /**
     * Unapplies last applied filter.
     */
    @Transactional
    public void reset() {
        unapply(null);
    }

    // When the id is null or differs from the applied filter's id, that filter is marked not
    // applied and saved. When the two ids match, nothing changes.
    private void unapply(@Nullable ObjectStoreFilter.ObjectStoreFilterId id) {
        ObjectStoreFilter appliedFilter = connectionFilterRepository.findApplied(userService.existingCurrentUserId());
        if (appliedFilter != null) {
            if (appliedFilter.getId().equals(id)) {
                return;
            }
            appliedFilter.setApplied(false);
            connectionFilterRepository.save(appliedFilter);
        }
    }

    private void sendFilteringAppliedTrackEvent(final ObjectStoreFilter filter) {
        // Map.of rejects null values, so a filter without a name makes this call throw
        // NullPointerException.
        trackingService.sendEvent("OBJECT_STORE_APPLY_FILTERING", userService.existingCurrentUserId(),
                Map.of("name", filter.getName()));
    }
}
