/*
 * Runs the project review workflow: creating and updating reviews, reviewer feedback, comments,
 * entity diffs, publishing, declining assignments and closing reviews. Most operations follow the
 * same path. The review (and often its project) is loaded and a not-found exception is thrown if
 * it is absent, and the current user is resolved into a role. The rule-bearing work is delegated
 * to a domain method that receives the services it needs as arguments. The change is then saved
 * through the repository, recorded with the tracking service and mapped into a representation.
 * Every public method other than the constructor is transactional, and no field changes after
 * construction.
 */
package com.quabevel.team.project.review.core.service;

import com.quabevel.pro.action.common.api.TriggerType;
import com.quabevel.pro.action.common.api.trigger.TriggerEvent;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.team.project.review.api.PagedCollection;
import com.quabevel.team.project.review.api.ProjectReviewException;
import com.quabevel.team.project.review.api.ProjectReviewService;
import com.quabevel.team.project.review.api.event.ProjectReviewCreatedEvent;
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
import com.quabevel.team.project.review.core.model.Author;
import com.quabevel.team.project.review.core.model.CatalogService;
import com.quabevel.team.project.review.core.model.CatalogTree;
import com.quabevel.team.project.review.core.model.Collaborator;
import com.quabevel.team.project.review.core.model.CollaboratorService;
import com.quabevel.team.project.review.core.model.CommentService;
import com.quabevel.team.project.review.core.model.Entity;
import com.quabevel.team.project.review.core.model.EntityContent;
import com.quabevel.team.project.review.core.model.Project;
import com.quabevel.team.project.review.core.model.ProjectDetails;
import com.quabevel.team.project.review.core.model.ProjectReview;
import com.quabevel.team.project.review.core.model.ProjectReviewActivityLoggingService;
import com.quabevel.team.project.review.core.model.ProjectReviewComment;
import com.quabevel.team.project.review.core.model.ProjectReviewRepository;
import com.quabevel.team.project.review.core.model.ProjectReviewStatus;
import com.quabevel.team.project.review.core.model.ProjectReviewTrackingService;
import com.quabevel.team.project.review.core.model.ProjectTree;
import com.quabevel.team.project.review.core.model.PublishProjectRequest;
import com.quabevel.team.project.review.core.model.Publisher;
import com.quabevel.team.project.review.core.model.Reviewer;
import com.quabevel.team.project.review.core.model.ReviewerFeedback;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-request state. Each call reads the current user again through the user client, so
 * one instance can serve every caller.
 */
public class ProjectReviewServiceImpl implements ProjectReviewService {

    private static final Logger log = LoggerFactory.getLogger(ProjectReviewServiceImpl.class);

    private final ProjectReviewRepository projectReviewRepository;
    private final CollaboratorService collaboratorService;
    private final CatalogService catalogService;
    private final UserClientService userClientService;
    /**
     * Converts in both directions between domain objects and API representations. Review mapping
     * also needs the collaborator and catalog services, which is why they are passed on each call.
     */
    private final ProjectReviewMapper projectReviewMapper;
    private final CommentService commentService;
    private final ProjectReviewActivityLoggingService activityService;
    /**
     * Called in each mutating operation after the domain change, and in most of them after the
     * repository save. Status changes are the exception: they reach tracking from inside the
     * domain call.
     */
    private final ProjectReviewTrackingService trackingService;
    private final EventPublisher eventPublisher;

    /**
     * All dependencies arrive through constructor injection and are stored as final fields.
     */
    @Inject
    public ProjectReviewServiceImpl(
            final ProjectReviewRepository projectReviewRepository,
            final CollaboratorService collaboratorService,
            final CatalogService catalogService,
            final UserClientService userClientService,
            final ProjectReviewMapper projectReviewMapper,
            final CommentService commentService,
            final ProjectReviewActivityLoggingService activityService,
            final ProjectReviewTrackingService trackingService,
            final EventPublisher eventPublisher) {
        this.projectReviewRepository = projectReviewRepository;
        this.collaboratorService = collaboratorService;
        this.catalogService = catalogService;
        this.userClientService = userClientService;
        this.projectReviewMapper = projectReviewMapper;
        this.commentService = commentService;
        this.activityService = activityService;
        this.trackingService = trackingService;
        this.eventPublisher = eventPublisher;
    }

    @Transactional
    @Override
    public ProjectReviewRepresentation create(final CreateProjectReviewRepresentation projectReviewRepresentation) {
        // This unique id is reused both to build the author and as the actor in the creation
        // event.
        String authorId = userClientService.existingCurrentUser().getUniqueId();
        Project project = catalogService.getProjectById(projectReviewRepresentation.getProjectId())
                .orElseThrow(ProjectReviewException::projectNotFound);
        // The open-review check consults the repository. Creating a second review while one is
        // open fails with an exception naming the project, and nothing is built or stored.
        if (project.isReviewOpened(projectReviewRepository)) {
            throw ProjectReviewException.projectReviewAlreadyExists(project.getName());
        }
        Author author = collaboratorService.authorFrom(authorId);
        // Reviewers and publishers are resolved before the review object is started, so a failure
        // while converting their ids happens before anything is created.
        Collection<Reviewer> reviewers = collaboratorService.reviewersFrom(projectReviewRepresentation.getReviewers());
        Collection<Publisher> publishers = collaboratorService.publishersFrom(projectReviewRepresentation.getPublishers());
        ProjectReview projectReview = project.startReview(author, projectReviewRepresentation.getDescription());
        // Assignment receives the activity and catalog services as arguments rather than the
        // review holding them. Reviewers are assigned before publishers.
        projectReview.assignReviewers(reviewers, activityService, catalogService);
        projectReview.assignPublishers(publishers, activityService, catalogService);
        // Storing comes before tracking, and both come before the events. The events below go out
        // only if both calls return without throwing.
        projectReviewRepository.create(projectReview);
        trackingService.createReview(projectReview);

        // Two events are published. One carries the author, review and project ids. The other is a
        // generic trigger of type REVIEW_CREATED keyed only by the project id.
        eventPublisher.publish(new ProjectReviewCreatedEvent(authorId, projectReview.getId(), project.getId()));
        eventPublisher.publish(new TriggerEvent(TriggerType.REVIEW_CREATED, project.getId()));
        return projectReviewMapper.toRepresentation(
                projectReview, collaboratorService, catalogService);
    }

    @Transactional
    @Override
    public ProjectReviewRepresentation update(final UpdateProjectReviewRepresentation projectReviewRepresentation) {
        final ProjectReview review = projectReviewRepository.getReviewById(projectReviewRepresentation.getId())
                .orElseThrow(ProjectReviewException::projectReviewNotFound);
        final Collection<Reviewer> reviewers = collaboratorService.reviewersFrom(projectReviewRepresentation.getReviewers());
        final Collection<Publisher> publishers =
                collaboratorService.publishersFrom(projectReviewRepresentation.getPublishers());

        // The updater is resolved as an author, even though the permission decision belongs to
        // canBeUpdated below.
        final Author updatedBy = collaboratorService.authorFrom(userClientService.existingCurrentUser().getUniqueId());
        // The status in the request is mapped into the domain enum before any change is made to
        // the review.
        final ProjectReviewStatus newStatus = projectReviewMapper.fromRepresentation(
                projectReviewRepresentation.getStatus());
        // Its result is not used here. It is called before every mutating call, so if it throws,
        // the review is left unchanged.
        review.canBeUpdated(updatedBy);
        review.updateDescription(projectReviewRepresentation.getDescription());
        // The tracking service goes into the domain call, so status changes are recorded from
        // inside the review itself.
        review.updateStatus(newStatus, trackingService);
        // The argument order here is catalog before activity, the reverse of the assign calls used
        // in create.
        review.updateReviewers(reviewers, catalogService, activityService);
        review.updatePublishers(publishers, catalogService, activityService);

        projectReviewRepository.update(review);

        return projectReviewMapper.toRepresentation(review, collaboratorService, catalogService);
    }

    @Transactional
    @Override
    public Collection<ProjectReviewRepresentation> getOwnAndIncomingForCurrentUser() {
        String collaboratorId = userClientService.existingCurrentUser().getUniqueId();
        // Which reviews count as own or incoming is decided entirely by the repository query for
        // this user id.
        final Collection<ProjectReview> reviews = projectReviewRepository.getOwnAndIncomingForUser(collaboratorId);
        // Each review is mapped on its own. The result keeps the iteration order of the repository
        // collection.
        return reviews.stream()
                .map(review ->
                        projectReviewMapper.toRepresentation(review, collaboratorService, catalogService))
                .toList();
    }

    @Transactional
    @Override
    public ProjectReviewRepresentation getReviewById(String reviewId) {
        final ProjectReview review = projectReviewRepository.getReviewById(reviewId)
                .orElseThrow(ProjectReviewException::projectReviewNotFound);
        return projectReviewMapper.toRepresentation(review, collaboratorService, catalogService);
    }

    @Transactional
    @Override
    public ProjectTreeRepresentation getProjectTreeByReviewId(String reviewId) {
        final ProjectReview review = projectReviewRepository.getReviewById(reviewId)
                .orElseThrow(ProjectReviewException::projectReviewNotFound);
        final Project project = catalogService.getProjectById(review.getProjectId())
                .orElseThrow(ProjectReviewException::projectNotFound);
        // View permission is checked on the project before its tree is loaded, so a caller without
        // access never triggers the tree lookup.
        if (!catalogService.canView(project.getId())) {
            throw ProjectReviewException.accessDenied();
        }
        ProjectTree tree = catalogService.getProjectTreeById(project.getId())
                .orElseThrow(ProjectReviewException::projectTreeNotFound);
        // Only top-level comments are attached to the tree; replies are fetched separately through
        // getReplies.
        Collection<ProjectReviewComment> comments = commentService.getTopLevelCommentsByReviewId(review.getId());
        tree.addCommentIdentifier(comments);

        Optional<Project> publishedProject = catalogService.getPublishedProject(project);
        // When no published project can be obtained but the catalog reports that one exists, the
        // caller cannot see the published copy. This is reported as missing permission rather than
        // diffing against nothing.
        if (publishedProject.isEmpty() && catalogService.isPublishedProjectExists(project)) {
            throw ProjectReviewException.notEnoughPermissions();
        }
        // When nothing has been published, null is passed as the published side of the
        // modified-flag comparison.
        tree.addModifiedFlags(catalogService, project, publishedProject.orElse(null));
        return projectReviewMapper.toProjectTreeRepresentation(tree);
    }

    @Transactional
    @Override
    public List<ReviewerCandidateRepresentation> getReviewerCandidate(final String projectId) {
        // The project is looked up first so that an unknown id fails with projectNotFound before
        // any candidates are queried.
        Project project = catalogService.getProjectById(projectId)
                .orElseThrow(ProjectReviewException::projectNotFound);
        // Reviewer candidates are queried by project id. Publisher candidates below take the whole
        // project object instead.
        return catalogService.getReviewerCandidates(project.getId()).stream()
                .map(projectReviewMapper::toReviewerCandidateRepresentation)
                .toList();
    }

    @Transactional
    @Override
    public List<PublisherCandidateRepresentation> getPublisherCandidate(final String projectId) {
        Project project = catalogService.getProjectById(projectId)
                .orElseThrow(ProjectReviewException::projectNotFound);
        return catalogService.getPublisherCandidates(project).stream()
                .map(projectReviewMapper::toPublisherCandidateRepresentation)
                .toList();
    }

    @Transactional
    @Override
    public ProjectReviewRepresentation submitReviewFeedback(SubmitReviewFeedbackRepresentation feedbackRepresentation) {
        ProjectReview review = projectReviewRepository.getReviewById(feedbackRepresentation.getReviewId())
                .orElseThrow(ProjectReviewException::projectReviewNotFound);
        // The current user is resolved as a reviewer. The domain call below decides whether that
        // reviewer may submit feedback on this review.
        Reviewer reviewer = collaboratorService.reviewerFrom(userClientService.existingCurrentUser().getUniqueId());
        ReviewerFeedback feedback = projectReviewMapper.fromRepresentation(reviewer, feedbackRepresentation);
        review.submitFeedback(reviewer, feedback, activityService, catalogService);
        // The review is saved before tracking, so tracking sees the review with the feedback
        // already applied.
        projectReviewRepository.update(review);
        trackingService.addFeedback(review, feedback);
        return projectReviewMapper.toRepresentation(review, collaboratorService, catalogService);
    }

    @Transactional
    @Override
    public ProjectReviewCommentRepresentation postComment(final PostCommentRepresentation postCommentRequest) {
        final ProjectReview review = projectReviewRepository.getReviewById(postCommentRequest.getReviewId())
                .orElseThrow(ProjectReviewException::projectReviewNotFound);
        Collaborator commentAuthor = collaboratorService.collaboratorFrom(userClientService.existingCurrentUser().getUniqueId());
        // The domain call stores the comment through the comment service. The review itself is not
        // saved through the repository here, unlike in feedback submission.
        ProjectReviewComment comment = review.postComment(postCommentRequest, commentAuthor, commentService, collaboratorService);

        trackingService.postComment(review, comment);

        return projectReviewMapper.toRepresentation(comment, collaboratorService);
    }

    @Transactional
    @Override
    public ProjectReviewCommentRepresentation updateComment(final UpdateCommentRepresentation comment) {
        final ProjectReview review = projectReviewRepository.getReviewById(comment.getReviewId())
                .orElseThrow(ProjectReviewException::projectReviewNotFound);
        Collaborator commentAuthor = collaboratorService.collaboratorFrom(userClientService.existingCurrentUser().getUniqueId());
        // Updating goes through the review with the current user as author, so the domain call can
        // compare it against the comment's author.
        ProjectReviewComment updatedComment = review.updateComment(comment, commentAuthor, commentService, collaboratorService);
        trackingService.updateComment(review, updatedComment);
        return projectReviewMapper.toRepresentation(updatedComment, collaboratorService);
    }

    @Transactional
    @Override
    public void deleteComment(final DeleteCommentRequestRepresentation request) {
        final ProjectReview review = projectReviewRepository.getReviewById(request.getReviewId())
                .orElseThrow(ProjectReviewException::projectReviewNotFound);
        // The comment is looked up by its own id, independently of the review, and a missing
        // comment fails before anything is tracked.
        final ProjectReviewComment comment = commentService.getCommentById(request.getCommentId())
                .orElseThrow(ProjectReviewException::commentNotFound);
        // Tracking runs before the deletion, the reverse of post and update. It receives the
        // comment object loaded just above.
        trackingService.deleteComment(review, comment);
        // The user client is passed in, so the domain call resolves the current user itself
        // instead of receiving a collaborator.
        review.deleteComment(comment.getId(), commentService, userClientService);
    }

    @Transactional
    @Override
    public PagedCollection<ProjectReviewCommentRepresentation> getTopLevelCommentsByReviewId(
            String reviewId, Collection<String> statuses, int page, int count) {
        // The review is loaded only to confirm it exists. The status filter and the page and count
        // values are passed through unchanged.
        final ProjectReview review = projectReviewRepository.getReviewById(reviewId)
                .orElseThrow(ProjectReviewException::projectReviewNotFound);
        final PagedCollection<ProjectReviewComment> comments =
                commentService.getTopLevelCommentsByReviewId(review.getId(), statuses, page, count);
        return projectReviewMapper.toPagedCommentsRepresentation(comments, catalogService);
    }

    @Transactional
    @Override
    public Collection<ProjectReviewCommentRepresentation> getCommentsByEntityId(String reviewId, String entityId) {
        // Shares its implementation with getEntityDiff, so both return comments in the same
        // newest-first order.
        return getReviewCommentsByEntityId(reviewId, entityId);
    }

    @Transactional
    @Override
    public PagedCollection<ProjectReviewCommentRepresentation> getReplies(String commentId, int page, int count) {
        // No review lookup happens here. How an unknown comment id behaves is left to the comment
        // service.
        PagedCollection<ProjectReviewComment> comments = commentService.getReplies(commentId, page, count);
        return projectReviewMapper.toPagedCommentsRepresentation(comments, catalogService);
    }

    @Transactional
    @Override
    public EntityDiffRepresentation getEntityDiff(String reviewId, String entityId) {
        final ProjectReview review = projectReviewRepository.getReviewById(reviewId)
                .orElseThrow(ProjectReviewException::projectReviewNotFound);
        final Project project = catalogService.getProjectById(review.getProjectId())
                .orElseThrow(ProjectReviewException::projectNotFound);
        // The published project is optional. Its details are fetched only when it is present,
        // because Optional.map skips an empty value.
        Optional<Project> publishedProject = catalogService.getPublishedProject(project);
        Optional<ProjectDetails> publishedProjectDetails = publishedProject
                .map(catalogService::getProjectDetails);

        // The modified side is always read from the working project by entity id, whether or not
        // anything is published.
        Entity modifiedEntity = catalogService.getExistingEntityById(entityId);
        EntityContent modifiedEntityContent = catalogService.getEntityContent(entityId);

        // The original entity is searched for only when a published project exists. Inside the
        // lambda the details are present unless getProjectDetails returned null.
        Optional<Entity> originalEntity = publishedProject.flatMap(
                p -> catalogService.findOriginalEntity(project, p, publishedProjectDetails.orElse(null), modifiedEntity));
        Optional<EntityContent> originalEntityContent = originalEntity
                .map(e -> catalogService.getEntityContent(e.getId()));

        // For a project that was never published, both optionals are empty, so the original side
        // is mapped from (null, null) while the modified side is filled. The comments use the
        // reviewId argument as given.
        return new EntityDiffRepresentation(
                projectReviewMapper.toEntityRepresentation(originalEntity.orElse(null), originalEntityContent.orElse(null)),
                projectReviewMapper.toEntityRepresentation(modifiedEntity, modifiedEntityContent),
                getReviewCommentsByEntityId(reviewId, entityId)
        );
    }

    @Transactional
    @Override
    public Map<String, CatalogTreeRepresentation> getVisibleProjectsTree() {
        Map<String, CatalogTree> visibleProjectsTree = catalogService.getVisibleProjectsTree();
        // Each key is kept as it is and each value is mapped. The collected map does not carry
        // over the source map's ordering, and a null mapped value would make toMap throw.
        return visibleProjectsTree.keySet().stream().collect(
                Collectors.toMap(
                        Function.identity(),
                        key -> projectReviewMapper.toCatalogTreeRepresentation(visibleProjectsTree.get(key))
                ));
    }

    @Override
    @Transactional
    public ProjectPublicationDetailsRepresentation getProjectPublicationDetails(String reviewId) {
        final ProjectReview review = projectReviewRepository.getReviewById(reviewId)
                .orElseThrow(ProjectReviewException::projectReviewNotFound);
        final Project project = catalogService.getProjectById(review.getProjectId())
                .orElseThrow(ProjectReviewException::projectNotFound);
        // The project builds its own publication details by querying the catalog service it is
        // handed.
        ProjectDetails projectPublicationDetails = project.getProjectPublicationDetails(catalogService);
        return projectReviewMapper.toProjectPublicationDetailsRepresentation(projectPublicationDetails);
    }

    @Override
    @Transactional
    public ProjectReviewRepresentation publishProject(
            PublishProjectRequestRepresentation publishProjectRequestRepresentation) {
        final ProjectReview review = projectReviewRepository.getReviewById(publishProjectRequestRepresentation.getReviewId())
                .orElseThrow(ProjectReviewException::projectReviewNotFound);
        final Project project = catalogService.getProjectById(review.getProjectId())
                .orElseThrow(ProjectReviewException::projectNotFound);
        // The request is built from both the project and the representation. Values taken from it
        // later come from this mapped request, not from the raw input.
        PublishProjectRequest request = projectReviewMapper.fromRepresentation(
                project,
                publishProjectRequestRepresentation);
        Publisher publisher = collaboratorService.publisherFrom(userClientService.existingCurrentUser().getUniqueId());
        // The current user acts as publisher. The domain call receives the request along with the
        // catalog and activity services.
        review.publishProject(publisher, request, catalogService, activityService);
        projectReviewRepository.update(review);
        // Tracking receives the published project id and parent folder id from the mapped request,
        // after the review has been saved.
        trackingService.publishProject(review, publisher, request.getPublishedProjectId(), request.getParentFolderId());
        return projectReviewMapper.toRepresentation(review, collaboratorService, catalogService);
    }

    @Override
    @Transactional
    public ProjectReviewRepresentation declineAssignmentByReviewer(String reviewId) {
        final ProjectReview review = projectReviewRepository.getReviewById(reviewId)
                .orElseThrow(ProjectReviewException::projectReviewNotFound);
        // Uses existingCurrentUserId directly, unlike the other operations, which take getUniqueId
        // from the current user object.
        final Reviewer reviewer = collaboratorService.reviewerFrom(userClientService.existingCurrentUserId());
        // Membership is checked here before the domain call. A current user who is not assigned
        // gets reviewerNotFound, and the review is never changed.
        if (!review.hasReviewer(reviewer)) {
            throw ProjectReviewException.reviewerNotFound();
        }
        review.declineAssignmentByReviewer(reviewer, catalogService, activityService);
        projectReviewRepository.update(review);

        // Only the reviewer's user id is tracked, not the reviewer object.
        trackingService.declineReviewerAssignment(review, reviewer.getUserId());

        return projectReviewMapper.toRepresentation(review, collaboratorService, catalogService);
    }

    @Override
    @Transactional
    public ProjectReviewRepresentation declineAssignmentByPublisher(String reviewId) {
        final ProjectReview review = projectReviewRepository.getReviewById(reviewId)
                .orElseThrow(ProjectReviewException::projectReviewNotFound);
        final Publisher publisher = collaboratorService.publisherFrom(userClientService.existingCurrentUserId());
        // Mirrors the reviewer path: a publisher not assigned to this review fails with
        // publisherNotFound before any change.
        if (!review.hasPublisher(publisher)) {
            throw ProjectReviewException.publisherNotFound();
        }
        review.declineAssignmentByPublisher(publisher, catalogService, activityService);
        projectReviewRepository.update(review);

        trackingService.declinePublisherAssignment(review, publisher.getUserId());

        return projectReviewMapper.toRepresentation(review, collaboratorService, catalogService);
    }

    @Override
    @Transactional
    public void closeAllReviewsByProjectId(String projectId) {
        Collection<ProjectReview> reviews = projectReviewRepository.getReviewsByProjectId(projectId);
        // Reviews that are already closed are filtered out, so they are neither saved again nor
        // tracked a second time. If the repository returns nothing for the project id, nothing
        // happens.
        reviews.stream()
                .filter(ProjectReview::isReviewOpened)
                .forEach(review -> {
                    // Reviews are handled one at a time, each closed, saved and tracked in that
                    // order. An exception on one stops the rest of the loop.
                    review.close();
                    projectReviewRepository.update(review);
                    trackingService.closeReview(review);
                });
    }

    private Collection<ProjectReviewCommentRepresentation> getReviewCommentsByEntityId(String reviewId, String entityId) {
        return commentService.getTopLevelCommentsByReviewIdAndEntityId(reviewId, entityId)
                .stream()
                .map(comment -> projectReviewMapper.toRepresentation(comment, collaboratorService))
                .sorted((c1, c2) -> c2.getCreatedAt().compareTo(c1.getCreatedAt()))
                .toList();
    }

}
