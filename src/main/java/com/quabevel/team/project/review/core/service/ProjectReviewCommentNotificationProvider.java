/*
 * Supplies entity names to comment notifications for a single comment type. appliedToType matches
 * only the exact string "project_review_comment", and provideEntityName looks the entity up
 * through the catalog client and returns its name.
 */
package com.quabevel.team.project.review.core.service;

import com.quabevel.comment.api.CommentNotificationProvider;
import com.quabevel.pro.catalog.api.CatalogClientService;

import jakarta.inject.Inject;

public class ProjectReviewCommentNotificationProvider implements CommentNotificationProvider {

    private final CatalogClientService catalogClientService;

    @Inject
    public ProjectReviewCommentNotificationProvider(final CatalogClientService catalogClientService) {
        this.catalogClientService = catalogClientService;
    }

    @Override
    public boolean appliedToType(final String commentType) {
        return "project_review_comment".equals(commentType);
    }

    @Override
    public String provideEntityName(final String entityId) {
        return catalogClientService.getExistingEntityById(entityId).getName();
    }
}
