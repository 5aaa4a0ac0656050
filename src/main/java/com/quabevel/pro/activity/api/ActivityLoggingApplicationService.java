package com.quabevel.pro.activity.api;

import com.quabevel.pro.activity.api.representation.ActivityRepresentation;

import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * Application layer service for handling activity logging
 */
public interface ActivityLoggingApplicationService {
    
    /**
     * Get recent activity
     */
    PagedCollection<ActivityRepresentation> getActivities(String resourceId,
                                                          Integer page,
                                                          Integer pageSize,
                                                          List<String> types,
                                                          Instant from,
                                                          Instant to);

    /**
     * Find activity by ID.
     */
    Optional<ActivityRepresentation> findById(String id);

    /**
     * List subscribed users for an activity.
     */
    Collection<String> listSubscribedUsers(String resourceId);

    /**
     * Subscribe to an activity as the user.
     */
    void subscribe(String resourceId, String userId);
}
