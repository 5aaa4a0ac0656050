/*
 * Models one review of a project and enforces its rules. Before a review takes feedback, comments,
 * publication or a decline, checkOpened rejects it when it is published or closed, and role checks
 * compare user ids or Collaborator equality. The review owns mutable lists of reviewers,
 * publishers and feedback, and touch() refreshes updatedAt after most changes. Methods that log
 * activity first fetch the project from CatalogService by projectId. Comments are not held here;
 * they are read and written through CommentService, with names from CollaboratorService.
 */
package com.quabevel.team.project.review.core.model;

import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.team.project.review.api.ProjectReviewException;
import com.quabevel.team.project.review.api.representations.PostCommentRepresentation;
import com.quabevel.team.project.review.api.representations.UpdateCommentRepresentation;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.ToString;

/**
 * A review of a project: its author, the reviewers who give feedback, the publishers who may
 * publish it, and its status. Only an open review takes changes, feedback and comments.
 */
@Getter
@ToString
public class ProjectReview {
  /**
   * Project.startReview creates this as a random UUID.
   */
  private final String id;
  private final String projectId;
  private String description;
  private final Author author;
  private final Instant createdAt;
  private Instant updatedAt;
  private ProjectReviewStatus status;
  private List<Reviewer> reviewers;
  private List<Publisher> publishers;
  /**
   * submitFeedback keeps at most one entry per reviewer user id, and updateReviewers and
   * declineAssignmentByReviewer drop entries of users who are no longer reviewers.
   */
  private List<ReviewerFeedback> feedbacks;

  /**
   * Copies each collection into a new ArrayList, so later changes leave the caller's collections
   * alone. A null feedbacks becomes empty, but a null reviewers or publishers throws
   * NullPointerException in the ArrayList constructor.
   */
  public ProjectReview(final String id, final String projectId, final String description, final Author author,
                       final Instant createdAt, final Instant updatedAt, final ProjectReviewStatus status,
                       final Collection<Reviewer> reviewers, final Collection<Publisher> publishers,
                       final Collection<ReviewerFeedback> feedbacks) {
    this.id = id;
    this.projectId = projectId;
    this.description = description;
    this.author = author;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
    this.status = status;
    this.reviewers = new ArrayList<>(reviewers);
    this.publishers = new ArrayList<>(publishers);
    this.feedbacks = new ArrayList<>(feedbacks == null ? List.of() : feedbacks);
  }

  /**
   * Project.isReviewOpened uses this to tell whether any review of a project is still open; only
   * OPENED counts.
   */
  public boolean isReviewOpened() {
    return status == ProjectReviewStatus.OPENED;
  }

  /**
   * Lombok equality on Reviewer compares the user id and requires a Reviewer, so any Reviewer with
   * the same user id matches.
   */
  public boolean hasReviewer(final Reviewer reviewer) {
    return reviewers.contains(reviewer);
  }

  public boolean hasPublisher(final Publisher publisher) {
    return publishers.contains(publisher);
  }

  /**
   * Adds only reviewers not yet present, deduplicated and kept in input order. For example,
   * current [A] and new [A, B, B] adds [B]. The project lookup and the log run only when something
   * was added, and updatedAt is not refreshed here.
   */
  public void assignReviewers(final Collection<Reviewer> newReviewers,
                              final ProjectReviewActivityLoggingService activityService,
                              final CatalogService catalogService) {
    final List<Reviewer> added = newReviewers.stream().filter(r -> !reviewers.contains(r)).distinct().toList();
    reviewers.addAll(added);
    if (!added.isEmpty()) {
      activityService.logReviewersAssigned(project(catalogService), this, added);
    }
  }

  /**
   * Works like assignReviewers for publishers: it adds only new, distinct entries and logs only a
   * non-empty addition.
   */
  public void assignPublishers(final Collection<Publisher> newPublishers,
                               final ProjectReviewActivityLoggingService activityService,
                               final CatalogService catalogService) {
    final List<Publisher> added = newPublishers.stream().filter(p -> !publishers.contains(p)).distinct().toList();
    publishers.addAll(added);
    if (!added.isEmpty()) {
      activityService.logPublishersAssigned(project(catalogService), this, added);
    }
  }

  /**
   * Only the author may change an open review.
   */
  public void canBeUpdated(final Author updatedBy) {
    // The author check runs before the status check, so a non-author gets the unauthorized error
    // even on a closed review.
    if (!Objects.equals(author.getUserId(), updatedBy.getUserId())) {
      throw ProjectReviewException.unauthorizedToUpdateProjectReview();
    }
    checkOpened();
  }

  /**
   * Applies no checks of its own; canBeUpdated holds the author and open-status rules.
   */
  public void updateDescription(final String newDescription) {
    description = newDescription;
    touch();
  }

  public void updateStatus(final ProjectReviewStatus newStatus, final ProjectReviewTrackingService trackingService) {
    // A null or unchanged status returns early and leaves updatedAt as it was.
    if (newStatus == null || newStatus == status) {
      return;
    }
    status = newStatus;
    touch();
    // Only a move to CLOSED reaches the tracking service. Setting PUBLISHED here does not publish
    // in the catalog; publishProject does that.
    if (newStatus == ProjectReviewStatus.CLOSED) {
      trackingService.closeReview(this);
    }
  }

  /**
   * Replaces the reviewers; a removed reviewer's feedback goes with them, added ones are logged.
   */
  public void updateReviewers(final Collection<Reviewer> newReviewers, final CatalogService catalogService,
                              final ProjectReviewActivityLoggingService activityService) {
    // Keeps the current reviewers that are still requested, in their current order. For example,
    // current [A, B] and new [B, C] keeps [B].
    final List<Reviewer> kept = reviewers.stream().filter(newReviewers::contains).toList();
    reviewers = new ArrayList<>(kept);
    // Drops feedback from users who are no longer reviewers, matched by user id; in the example,
    // A's feedback goes.
    feedbacks.removeIf(f -> reviewers.stream().noneMatch(r -> r.getUserId().equals(f.getUserId())));
    // Adds and logs only C, since B is already present.
    assignReviewers(newReviewers, activityService, catalogService);
    touch();
  }

  public void updatePublishers(final Collection<Publisher> newPublishers, final CatalogService catalogService,
                               final ProjectReviewActivityLoggingService activityService) {
    // Keeps the still-requested publishers; assignPublishers then adds and logs the new ones.
    publishers = new ArrayList<>(publishers.stream().filter(newPublishers::contains).toList());
    assignPublishers(newPublishers, activityService, catalogService);
    touch();
  }

  /**
   * A reviewer's new feedback replaces their earlier one.
   */
  public void submitFeedback(final Reviewer reviewer, final ReviewerFeedback feedback,
                             final ProjectReviewActivityLoggingService activityService,
                             final CatalogService catalogService) {
    // Status is checked before membership, so a closed review reports itself closed even to a
    // non-reviewer.
    checkOpened();
    if (!hasReviewer(reviewer)) {
      throw ProjectReviewException.unauthorizedToSubmitFeedback();
    }
    // Removing by user id first leaves one feedback per reviewer; the given feedback is then
    // stored as passed.
    feedbacks.removeIf(f -> f.getUserId().equals(reviewer.getUserId()));
    feedbacks.add(feedback);
    touch();
    activityService.logFeedbackSubmitted(project(catalogService), this, reviewer);
  }

  /**
   * The author, reviewers and publishers may comment on an open review; a reply needs an existing
   * parent comment.
   */
  public ProjectReviewComment postComment(final PostCommentRepresentation request, final Collaborator commentAuthor,
                                          final CommentService commentService,
                                          final CollaboratorService collaboratorService) {
    checkOpened();
    checkParticipant(commentAuthor);
    // A null parentId makes a top-level comment. A non-null one must name a comment that
    // CommentService can find, otherwise parentCommentNotFound is thrown.
    if (request.getParentId() != null && commentService.getCommentById(request.getParentId()).isEmpty()) {
      throw ProjectReviewException.parentCommentNotFound();
    }
    // The title is the commenter's full name at the time of posting.
    final String title = collaboratorService.collaboratorPersonalData(commentAuthor.getUserId()).getFullName();
    // Id and both timestamps are passed as null and every new comment starts OPEN; the caller gets
    // back what CommentService.postComment returns.
    final ProjectReviewComment comment = new ProjectReviewComment(null, request.getEntityId(), request.getParentId(),
        commentAuthor.getUserId(), title, request.getContent(), null, null, ProjectReviewCommentStatus.OPEN,
        request.getDetails());
    return commentService.postComment(id, comment, commentAuthor);
  }

  /**
   * The comment's author may change its text; any participant may change its status. Fields the
   * request leaves null keep their value.
   */
  public ProjectReviewComment updateComment(final UpdateCommentRepresentation request, final Collaborator editor,
                                            final CommentService commentService,
                                            final CollaboratorService collaboratorService) {
    checkOpened();
    checkParticipant(editor);
    final ProjectReviewComment existing = commentService.getCommentById(request.getCommentId())
        .orElseThrow(ProjectReviewException::commentNotFound);
    // A non-author may still send null content, or content equal to the stored text, so a
    // status-only change passes. For example, editor B sending "x" for A's comment that holds "y"
    // is rejected.
    final boolean ownComment = existing.getAuthorId().equals(editor.getUserId());
    if (!ownComment && request.getContent() != null && !request.getContent().equals(existing.getContent())) {
      throw ProjectReviewException.unauthorizedToComment();
    }
    // The title is re-read from the comment author's current name, not the editor's. createdAt is
    // kept and updatedAt becomes now.
    final ProjectReviewComment updated = new ProjectReviewComment(existing.getId(), existing.getEntityId(),
        existing.getParentId(), existing.getAuthorId(),
        collaboratorService.collaboratorPersonalData(existing.getAuthorId()).getFullName(),
        Objects.requireNonNullElse(request.getContent(), existing.getContent()), existing.getCreatedAt(),
        Instant.now(), Objects.requireNonNullElse(request.getStatus(), existing.getStatus()),
        Objects.requireNonNullElse(request.getDetails(), existing.getDetails()));
    return commentService.updateComment(id, updated);
  }

  /**
   * Only the comment's author may delete it.
   */
  public void deleteComment(final String commentId, final CommentService commentService,
                            final UserClientService userClientService) {
    // Unlike posting and updating, deletion checks neither review status nor participation, only
    // that the current user wrote the comment.
    final ProjectReviewComment comment = commentService.getCommentById(commentId)
        .orElseThrow(ProjectReviewException::commentNotFound);
    if (!comment.getAuthorId().equals(userClientService.existingCurrentUserId())) {
      throw ProjectReviewException.unauthorizedToComment();
    }
    commentService.deleteComment(commentId);
  }

  public void publishProject(final Publisher publisher, final PublishProjectRequest request,
                             final CatalogService catalogService,
                             final ProjectReviewActivityLoggingService activityService) {
    checkOpened();
    if (!hasPublisher(publisher)) {
      throw ProjectReviewException.unauthorizedToPublishProject();
    }
    // The draft project is fetched before catalogService.publishProject, so a missing project
    // throws projectNotFound before anything is published.
    final Project draftProject = project(catalogService);
    final Project publishedProject = catalogService.publishProject(request);
    // Status is set directly rather than through updateStatus, so the tracking service is not
    // called.
    status = ProjectReviewStatus.PUBLISHED;
    touch();
    activityService.logProjectReviewPublished(draftProject, publishedProject, this, publisher);
  }

  public void declineAssignmentByReviewer(final Reviewer reviewer, final CatalogService catalogService,
                                          final ProjectReviewActivityLoggingService activityService) {
    checkOpened();
    // List.remove does nothing when this reviewer isn't assigned, yet the feedback cleanup, touch
    // and logging below still run.
    reviewers.remove(reviewer);
    feedbacks.removeIf(f -> f.getUserId().equals(reviewer.getUserId()));
    touch();
    activityService.logReviewerDeclineReview(project(catalogService), this, reviewer);
  }

  public void declineAssignmentByPublisher(final Publisher publisher, final CatalogService catalogService,
                                           final ProjectReviewActivityLoggingService activityService) {
    checkOpened();
    publishers.remove(publisher);
    touch();
    activityService.logPublisherDeclineReview(project(catalogService), this, publisher);
  }

  /**
   * Sets CLOSED without the open check or the tracking call that updateStatus makes for CLOSED.
   */
  public void close() {
    status = ProjectReviewStatus.CLOSED;
    touch();
  }

  private void checkOpened() {
    // Any status other than PUBLISHED or CLOSED passes, not only OPENED.
    if (status == ProjectReviewStatus.PUBLISHED) {
      throw ProjectReviewException.projectReviewAlreadyPublished();
    }
    if (status == ProjectReviewStatus.CLOSED) {
      throw ProjectReviewException.projectReviewClosed();
    }
  }

  private void checkParticipant(final Collaborator collaborator) {
    final String userId = collaborator.getUserId();
    // A user counts as a participant by user id as author, reviewer or publisher; only the comment
    // methods call this check.
    final boolean participant = author.getUserId().equals(userId)
        || reviewers.stream().anyMatch(r -> r.getUserId().equals(userId))
        || publishers.stream().anyMatch(p -> p.getUserId().equals(userId));
    if (!participant) {
      throw ProjectReviewException.unauthorizedToComment();
    }
  }

  private Project project(final CatalogService catalogService) {
    // Throws projectNotFound when the catalog has no project with this id.
    return catalogService.getProjectById(projectId).orElseThrow(ProjectReviewException::projectNotFound);
  }

  /**
   * Shared by the mutating methods, so every such change moves updatedAt to the current time.
   */
  private void touch() {
    updatedAt = Instant.now();
  }
}
