/*
 * Declares the operations of the project review feature. They cover creating, updating and reading
 * reviews and project trees, finding reviewer and publisher candidates, and submitting feedback.
 * They also cover posting, editing, deleting and paging comments, and diffing entities, publishing
 * projects, declining assignments and closing reviews. Arguments and results are representation
 * types.
 */
package com.quabevel.team.project.review.api;

import com.quabevel.team.project.review.api.representations.CatalogTreeRepresentation;
import com.quabevel.team.project.review.api.representations.CreateProjectReviewRepresentation;
import com.quabevel.team.project.review.api.representations.DeleteCommentRequestRepresentation;
import com.quabevel.team.project.review.api.representations.EntityDiffRepresentation;
import com.quabevel.team.project.review.api.representations.PostCommentRepresentation;
import com.quabevel.team.project.review.api.representations.ProjectPublicationDetailsRepresentation;
import com.quabevel.team.project.review.api.representations.ProjectReviewCommentRepresentation;
import com.quabevel.team.project.review.api.representations.ProjectReviewRepresentation;
import com.quabevel.team.project.review.api.representations.ProjectTreeRepresentation;
import com.quabevel.team.project.review.api.representations.PublishProjectRequestRepresentation;
import com.quabevel.team.project.review.api.representations.PublisherCandidateRepresentation;
import com.quabevel.team.project.review.api.representations.ReviewerCandidateRepresentation;
import com.quabevel.team.project.review.api.representations.SubmitReviewFeedbackRepresentation;
import com.quabevel.team.project.review.api.representations.UpdateCommentRepresentation;
import com.quabevel.team.project.review.api.representations.UpdateProjectReviewRepresentation;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ProjectReviewService {

    /**
     * Takes a request object and returns the resulting review as a representation.
     */
    ProjectReviewRepresentation create(CreateProjectReviewRepresentation request);

    ProjectReviewRepresentation update(UpdateProjectReviewRepresentation request);

    /**
     * The name points to reviews the current user owns together with those assigned to them. Which
     * user counts as current depends on the implementation.
     */
    Collection<ProjectReviewRepresentation> getOwnAndIncomingForCurrentUser();

    ProjectReviewRepresentation getReviewById(String id);

    ProjectTreeRepresentation getProjectTreeByReviewId(String id);

    /**
     * Candidates are looked up by an invitation token rather than by a review id.
     */
    List<ReviewerCandidateRepresentation> getReviewerCandidate(final String invitationToken);

    List<PublisherCandidateRepresentation> getPublisherCandidate(String projectReviewId);

    ProjectReviewRepresentation submitReviewFeedback(SubmitReviewFeedbackRepresentation submitReviewFeedbackRepresentation);

    ProjectReviewCommentRepresentation postComment(PostCommentRepresentation createCommentRepresentation);

    ProjectReviewCommentRepresentation updateComment(UpdateCommentRepresentation updateCommentRepresentation);

    void deleteComment(DeleteCommentRequestRepresentation deleteCommentRequestRepresentation);

    /**
     * Paged query for top-level comments of a review, narrowed by a collection of project entity
     * ids. The result type carries the total count next to the page.
     */
    PagedCollection<ProjectReviewCommentRepresentation> getTopLevelCommentsByReviewId(final String projectReviewId,
                                                                                      final Collection<String> projectEntityIds,
                                                                                      final int page,
                                                                                      final int pageSize);

    /**
     * Unpaged, unlike the top-level and reply queries: it returns every matching comment as one
     * collection.
     */
    Collection<ProjectReviewCommentRepresentation> getCommentsByEntityId(String id, String entityId);

    /**
     * Replies are paged by comment id with the same PagedCollection shape as the top-level query.
     */
    PagedCollection<ProjectReviewCommentRepresentation> getReplies(String commentId, int page, int pageSize);

    EntityDiffRepresentation getEntityDiff(String reviewId, String entityId);

    /**
     * Returns a map of catalog trees; the meaning of the keys is left to the implementation.
     */
    Map<String, CatalogTreeRepresentation> getVisibleProjectsTree();

    ProjectPublicationDetailsRepresentation getProjectPublicationDetails(String projectId);

    ProjectReviewRepresentation publishProject(PublishProjectRequestRepresentation publishProjectRequestRepresentation);

    /**
     * Separate methods for reviewer and publisher declines, each taking only a review id.
     */
    ProjectReviewRepresentation declineAssignmentByReviewer(String reviewId);

    ProjectReviewRepresentation declineAssignmentByPublisher(String reviewId);

    /**
     * Acts on every review of the project at once and returns nothing.
     */
    void closeAllReviewsByProjectId(String projectId);
}
