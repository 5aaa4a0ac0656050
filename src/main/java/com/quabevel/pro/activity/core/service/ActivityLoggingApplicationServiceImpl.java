/*
 * Transactional facade over the logging and subscription services. Each public method is marked
 * Transactional and passes its arguments straight to one delegate, returning that result
 * unchanged. Activity reads go to ActivityLoggingService and subscription calls go to
 * ActivitySubscriptionService, so their repository work runs inside the transaction opened here.
 */
package com.quabevel.pro.activity.core.service;

import com.quabevel.pro.activity.api.ActivityLoggingApplicationService;
import com.quabevel.pro.activity.api.ActivityLoggingService;
import com.quabevel.pro.activity.api.ActivitySubscriptionService;
import com.quabevel.pro.activity.api.PagedCollection;
import com.quabevel.pro.activity.api.representation.ActivityRepresentation;
import com.quabevel.pro.tx.Transactional;
import com.google.inject.Inject;

import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class ActivityLoggingApplicationServiceImpl implements ActivityLoggingApplicationService {

    private final ActivityLoggingService loggingService;
    private final ActivitySubscriptionService activitySubscriptionService;

    @Inject
    public ActivityLoggingApplicationServiceImpl(final ActivityLoggingService loggingService,
                                                 final ActivitySubscriptionService activitySubscriptionService) {
        this.loggingService = loggingService;
        this.activitySubscriptionService = activitySubscriptionService;
    }

    @Override
    @Transactional
    public PagedCollection<ActivityRepresentation> getActivities(final String userId,
                                                                 final Integer page,
                                                                 final Integer pageSize,
                                                                 final List<String> types,
                                                                 final Instant startDate,
                                                                 final Instant endDate) {
        // Arguments keep the delegate's order, page before pageSize; the delegate fills in
        // defaults for null dates and null or empty types.
        return loggingService.getActivities(userId, page, pageSize, types, startDate, endDate);
    }

    @Override
    @Transactional
    public Optional<ActivityRepresentation> findById(final String activityid) {
        // Empty Optional when the repository has no activity with this id.
        return loggingService.findById(activityid);
    }

    @Override
    @Transactional
    public Collection<String> listSubscribedUsers(final String objectId) {
        // Returned collection comes straight from the subscription repository.
        return activitySubscriptionService.listSubscribedUsers(objectId);
    }

    @Override
    @Transactional
    public void subscribe(final String userId, final String objectId) {
        // Calling this again for a pair that is already stored inserts nothing, because the
        // delegate checks for an existing subscription first.
        activitySubscriptionService.subscribe(userId, objectId);
    }
}
