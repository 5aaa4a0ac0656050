package com.quabevel.pro.activity.api;

import com.quabevel.pro.activity.api.representation.ActivityRepresentation;

import java.time.Instant;
import java.util.List;
import java.util.Optional;

/**
 * Service for persisting activity logging records. 
 */
public interface ActivityLoggingService {
    /**
     * Log an activity
     */
    ActivityRepresentation logActivity(ActivityRepresentation activity);
    
    /**
     * Log an activity in a new transaction
     */
    ActivityRepresentation logActivityTx(ActivityRepresentation activity);
    
    /**
     * Log an set of activities
     */
    List<ActivityRepresentation> logActivities(List<ActivityRepresentation> activities);
    
    /**
     * Log an set of activities in a new transaction
     */
    List<ActivityRepresentation> logActivitiesTx(List<ActivityRepresentation> activities);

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
}
