package com.quabevel.pro.activity.api;

import java.util.Collection;

/**
 * Service to manage user subscriptions to resources.
 */
public interface ActivitySubscriptionService {
    /**
     * Subscribe a user to a resource.
     */
    void subscribe(String resourceId, String userId);

    /**
     * Unsubscribe a user from a resource.
     */
    void unsubscribe(String resourceId, String userId);

    /**
     * List subscribers to a resource.
     */
    Collection<String> listSubscribedUsers(String resourceId);
}
