/*
 * Listens for catalog project deletions and closes every review of the deleted project by
 * delegating to ProjectReviewService with the event's project id.
 */
package com.quabevel.team.project.review.infrastructure.events;

import com.quabevel.pro.catalog.api.event.CatalogProjectDeletedEvent;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.team.project.review.api.ProjectReviewService;

import jakarta.inject.Inject;

public class CatalogEventsHandler {
    private final ProjectReviewService projectReviewService;

    @Inject
    public CatalogEventsHandler(final ProjectReviewService projectReviewClient) {
        this.projectReviewService = projectReviewClient;
    }

    @Subscriber(type = SubscriptionType.UNICAST, name = "ProjectReviewCatalogEventsHandler#catalogProjectDeleted")
    @SuppressWarnings("unused")
    private void onCatalogProjectDelete(final CatalogProjectDeletedEvent event) {
        projectReviewService.closeAllReviewsByProjectId(event.getProjectId());
    }
}
