/*
 * Implements the two abstract conversions of ProjectReviewEntityMapper field by field, returning
 * null for null input. It calls the interface's default methods for the status name and the
 * reviewer and publisher user-id lists.
 */
package com.quabevel.team.project.review.infrastructure.persistence;

import com.quabevel.team.project.review.core.model.Author;
import com.quabevel.team.project.review.core.model.ProjectReview;
import com.quabevel.team.project.review.core.model.ProjectReviewStatus;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.time.Instant;
import java.util.Collection;

/**
 * The module obtains this class through getMapper, which needs a public no-argument constructor.
 */
@Singleton
@Named
public class ProjectReviewEntityMapperImpl implements ProjectReviewEntityMapper {

    @Override
    public CreateReviewEntity toCreateEntity(ProjectReview projectReview) {
        // A null review gives a null entity, which the repository would then pass to bindBean.
        if ( projectReview == null ) {
            return null;
        }

        String authorId = null;
        String id = null;
        String projectId = null;
        String description = null;
        Instant createdAt = null;
        Instant updatedAt = null;
        String status = null;

        // A missing author yields a null authorId instead of throwing.
        authorId = reviewAuthorUserId( projectReview );
        id = projectReview.getId();
        projectId = projectReview.getProjectId();
        description = projectReview.getDescription();
        createdAt = projectReview.getCreatedAt();
        updatedAt = projectReview.getUpdatedAt();
        // A null status throws here, because map calls name() on it.
        status = map( projectReview.getStatus() );

        CreateReviewEntity createReviewEntity = new CreateReviewEntity( id, projectId, description, authorId, createdAt, updatedAt, status );

        return createReviewEntity;
    }

    @Override
    public UpdateReviewEntity toUpdateEntity(ProjectReview projectReview) {
        if ( projectReview == null ) {
            return null;
        }

        Collection<String> reviewers = null;
        Collection<String> publishers = null;
        String id = null;
        String projectId = null;
        String description = null;
        Instant updatedAt = null;
        ProjectReviewStatus status = null;

        // A null reviewers or publishers collection throws NullPointerException inside the helper.
        reviewers = mapReviewersToString( projectReview.getReviewers() );
        publishers = mapPublishersToString( projectReview.getPublishers() );
        id = projectReview.getId();
        projectId = projectReview.getProjectId();
        description = projectReview.getDescription();
        updatedAt = projectReview.getUpdatedAt();
        // The update entity keeps status as the enum, while the create entity stores its name.
        status = projectReview.getStatus();

        // ProjectReview offers no source for updatedBy, so it is always null here.
        String updatedBy = null;

        UpdateReviewEntity updateReviewEntity = new UpdateReviewEntity( id, projectId, description, updatedBy, updatedAt, status, reviewers, publishers );

        return updateReviewEntity;
    }

    private String reviewAuthorUserId(ProjectReview projectReview) {
        Author author = projectReview.getAuthor();
        if ( author == null ) {
            return null;
        }
        return author.getUserId();
    }
}
