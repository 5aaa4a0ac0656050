/*
 * Subscription service over SubscriptionRepository. subscribe first asks whether the pair is
 * already recorded and inserts only when it is not, so a repeated call adds nothing. unsubscribe
 * and listing pass straight through to the repository.
 */
package com.quabevel.pro.activity.core.service;

import com.quabevel.pro.activity.api.ActivitySubscriptionService;
import com.quabevel.pro.activity.core.model.SubscriptionRepository;
import com.google.inject.Inject;

import java.util.Collection;

public class ActivitySubscriptionServiceImpl implements ActivitySubscriptionService {

    private final SubscriptionRepository subscriptionRepository;

    @Inject
    public ActivitySubscriptionServiceImpl(final SubscriptionRepository subscriptionRepository) {
        this.subscriptionRepository = subscriptionRepository;
    }

    @Override
    public void subscribe(final String userId, final String objectId) {
        if (!subscriptionRepository.isSubscribedTo(userId, objectId)) {
            subscriptionRepository.insert(userId, objectId);
        }
    }

    @Override
    public void unsubscribe(final String userId, final String objectId) {
        // No existence check here; removing a pair that is not stored is left to the repository.
        subscriptionRepository.delete(userId, objectId);
    }

    @Override
    public Collection<String> listSubscribedUsers(final String objectId) {
        return subscriptionRepository.listSubscribedUsers(objectId);
    }
}
