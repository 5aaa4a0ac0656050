/*
 * Storage port that records which user ids are subscribed to which object ids.
 */
package com.quabevel.pro.activity.core.model;

import java.util.Collection;

public interface SubscriptionRepository {

    void insert(String userId, String objectId);

    void delete(String userId, String objectId);

    boolean isSubscribedTo(String userId, String objectId);

    Collection<String> listSubscribedUsers(String objectId);
}
