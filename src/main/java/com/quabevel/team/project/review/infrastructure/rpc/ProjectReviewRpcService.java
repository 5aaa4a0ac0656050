/*
 * Publishes the project review operations as JSON-RPC methods. Each annotated method receives its
 * arguments under the JSON names given in @JsonRpcParam, passes them unchanged to
 * ProjectReviewService, and returns that result as is. Its only logic of its own is the exception
 * mapping handed to the base class at construction. The mapping pairs PermissionDeniedException
 * with ForbiddenException and ProjectReviewException with ProjectReviewRpcException. The
 * dispatcher resource reaches this instance by passing each request body and the instance to the
 * JSON-RPC server.
 */
package com.quabevel.team.project.review.infrastructure.rpc;

import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.ForbiddenException;
import com.quabevel.team.project.review.api.PagedCollection;
import com.quabevel.team.project.review.api.ProjectReviewException;
import com.quabevel.team.project.review.api.ProjectReviewService;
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
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Map;

@JsonRpcService
public class ProjectReviewRpcService extends AbstractJsonRpcService {
    /**
     * This is the single collaborator; the class keeps no other state, so each call depends only
     * on its arguments and this service.
     */
    private final ProjectReviewService projectReviewService;

    @Inject
    public ProjectReviewRpcService(final ProjectReviewService projectReviewService) {
        // The mapping is built by a static helper because Java requires the super call to come
        // first, before any instance member can be used.
        super(createRpcExceptionsBuilder().build());

        this.projectReviewService = projectReviewService;
    }

    @JsonRpcMethod("create")
    public ProjectReviewRepresentation createReview(@JsonRpcParam("context") CreateProjectReviewRepresentation context) {
        return projectReviewService.create(context);
    }

    /**
     * This shares the Java name createReview as an overload, but clients select it by "update", so
     * the Java name has no effect on the wire.
     */
    @JsonRpcMethod("update")
    public ProjectReviewRepresentation createReview(@JsonRpcParam("context") UpdateProjectReviewRepresentation context) {
        return projectReviewService.update(context);
    }

    /**
     * Takes no parameters, so no user identity is read from the request here.
     */
    @JsonRpcMethod("get_own_and_incoming_for_current_user")
    public Collection<ProjectReviewRepresentation> getOwnAndIncomingForCurrentUser() {
        return projectReviewService.getOwnAndIncomingForCurrentUser();
    }

    /**
     * Looks up the project tree by the review id, not by a project id.
     */
    @JsonRpcMethod("get_project_tree")
    public ProjectTreeRepresentation getProjectTree(@JsonRpcParam("review_id") String reviewId) {
        return projectReviewService.getProjectTreeByReviewId(reviewId);
    }

    /**
     * Candidates are looked up by project_id, before any review id is involved.
     */
    @JsonRpcMethod("get_reviewer_candidates")
    public Collection<ReviewerCandidateRepresentation> getReviewerCandidates(@JsonRpcParam("project_id") String projectId) {
        return projectReviewService.getReviewerCandidate(projectId);
    }

    /**
     * Mirrors the reviewer candidate lookup, returning publisher candidates for the same kind of
     * project_id.
     */
    @JsonRpcMethod("get_publisher_candidates")
    public Collection<PublisherCandidateRepresentation> getPublisherCandidates(@JsonRpcParam("project_id") String projectId) {
        return projectReviewService.getPublisherCandidate(projectId);
    }

    @JsonRpcMethod("submit_feedback")
    public ProjectReviewRepresentation submitReviewFeedback(@JsonRpcParam("context") SubmitReviewFeedbackRepresentation feedback) {
        return projectReviewService.submitReviewFeedback(feedback);
    }

    @JsonRpcMethod("post_comment")
    public ProjectReviewCommentRepresentation postComment(@JsonRpcParam("context") PostCommentRepresentation comment) {
        return projectReviewService.postComment(comment);
    }

    @JsonRpcMethod("update_comment")
    public ProjectReviewCommentRepresentation updateComment(@JsonRpcParam("context") UpdateCommentRepresentation comment) {
        return projectReviewService.updateComment(comment);
    }

    /**
     * Returns no value, so the caller sees only success or a mapped error.
     */
    @JsonRpcMethod("delete_comment")
    public void deleteComment(@JsonRpcParam("context") DeleteCommentRequestRepresentation request) {
        projectReviewService.deleteComment(request);
    }

    /**
     * Both ids are required to pick the comments on one entity within one review.
     */
    @JsonRpcMethod("get_comments_by_entity_id")
    public Collection<ProjectReviewCommentRepresentation> getCommentsByEntityId(@JsonRpcParam("review_id") String reviewId,
                                                                                @JsonRpcParam("entity_id") String entityId) {
        return projectReviewService.getCommentsByEntityId(reviewId, entityId);
    }

    /**
     * The statuses filter, page and count go to the service without any checks here. Only
     * top-level comments are requested, and their replies come from get_replies.
     */
    @JsonRpcMethod("get_comments")
    public PagedCollection<ProjectReviewCommentRepresentation> getComments(@JsonRpcParam("review_id") String reviewId,
                                                                           @JsonRpcParam("statuses") Collection<String> statuses,
                                                                           @JsonRpcParam("page") int page,
                                                                           @JsonRpcParam("count") int count) {
        return projectReviewService.getTopLevelCommentsByReviewId(reviewId, statuses, page, count);
    }

    /**
     * Pages through the replies to one comment, using the same page and count pattern as
     * get_comments, also unchecked here.
     */
    @JsonRpcMethod("get_replies")
    public PagedCollection<ProjectReviewCommentRepresentation> getReplies(@JsonRpcParam("comment_id") String commentId,
                                                                          @JsonRpcParam("page") int page,
                                                                          @JsonRpcParam("count") int count) {
        return projectReviewService.getReplies(commentId, page, count);
    }

    /**
     * Returns the diff for one entity inside the given review.
     */
    @JsonRpcMethod("get_entity_diff")
    public EntityDiffRepresentation getEntityDiff(@JsonRpcParam("review_id") String reviewId,
                                                  @JsonRpcParam("entity_id") String entityId) {
        return projectReviewService.getEntityDiff(reviewId, entityId);
    }

    /**
     * Returns catalog trees keyed by string, taking no request parameters.
     */
    @JsonRpcMethod("get_visible_projects_tree")
    public Map<String, CatalogTreeRepresentation> getVisibleProjectsTree() {
        return projectReviewService.getVisibleProjectsTree();
    }

    /**
     * Clients send this value under the JSON name review_id; the Java parameter name has no effect
     * on the wire.
     */
    @JsonRpcMethod("get_project_publication_details")
    public ProjectPublicationDetailsRepresentation getProjectPublicationDetails(@JsonRpcParam("review_id") String projectId) {
        return projectReviewService.getProjectPublicationDetails(projectId);
    }

    @JsonRpcMethod("publish_project")
    public ProjectReviewRepresentation publishProject(@JsonRpcParam("context") PublishProjectRequestRepresentation projectPublicationDetails) {
        return projectReviewService.publishProject(projectPublicationDetails);
    }

    /**
     * Reviewer and publisher declines are separate methods, though both take only a review id.
     */
    @JsonRpcMethod("decline_assignment_by_reviewer")
    public ProjectReviewRepresentation declineAssignmentByReviewer(@JsonRpcParam("review_id") String reviewId) {
        return projectReviewService.declineAssignmentByReviewer(reviewId);
    }

    @JsonRpcMethod("decline_assignment_by_publisher")
    public ProjectReviewRepresentation declineAssignmentByPublisher(@JsonRpcParam("review_id") String reviewId) {
        return projectReviewService.declineAssignmentByPublisher(reviewId);
    }

    /**
     * For example, a ProjectReviewException with message "m" and code "c" becomes
     * ProjectReviewRpcException("m", "c"). It is sent as error -32019 with data holding code "c".
     * A PermissionDeniedException keeps only its message, and exception types with no entry get no
     * mapping from this builder.
     */
    private static RpcExceptionsMappingBuilder createRpcExceptionsBuilder() {
        return new RpcExceptionsMappingBuilder()
            .put(PermissionDeniedException.class, e -> new ForbiddenException(e.getMessage()))
            .put(ProjectReviewException.class, e -> new ProjectReviewRpcException(e.getMessage(), e.getCode()));
    }
}
