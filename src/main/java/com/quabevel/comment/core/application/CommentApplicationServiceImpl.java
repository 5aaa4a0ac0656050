/*
 * Carries out comment use cases for the current user: posting, editing and resolving comments,
 * reading single comments, pages and replies, and deleting comments singly or per entity. Write
 * paths follow one order: resolve the current user, ask CommentPermissionChecker for permission,
 * persist through CommentService or CommentRepository, then record tracking actions and, for posts
 * and edits, send notifications. Reads check read permission with the provider for the comment
 * type and map domain comments to representations titled with the author's first and last name.
 * Mentioned users come from mentioningService parsing the content; on edits only newly added
 * mentions are notified.
 */
package com.quabevel.comment.core.application;

import com.quabevel.comment.api.CommentApplicationService;
import com.quabevel.comment.api.CommentPermissionProvider;
import com.quabevel.comment.api.exception.CommentNotFoundException;
import com.quabevel.comment.api.exception.CommentPermissionDeniedException;
import com.quabevel.comment.api.exception.ErrorMessages;
import com.quabevel.comment.api.representation.CommentDetailsRepresentation;
import com.quabevel.comment.api.representation.CommentDetailsUpdateRepresentation;
import com.quabevel.comment.api.representation.CommentRepresentation;
import com.quabevel.comment.api.representation.CreateUpdateCommentRepresentation;
import com.quabevel.comment.api.representation.PagedCollection;
import com.quabevel.comment.core.domain.CommentNotificationService;
import com.quabevel.comment.core.domain.CommentRepository;
import com.quabevel.comment.core.domain.model.Comment;
import com.quabevel.comment.core.domain.model.CommentStatus;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommentApplicationServiceImpl implements CommentApplicationService {
    private static final Logger log = LoggerFactory.getLogger(CommentApplicationServiceImpl.class);
    /**
     * Joins first and last name with a space, e.g. "Jane" and "Doe" give "Jane Doe".
     */
    private static final String TITLE_PATTERN = "%s %s";
    private final CommentPermissionChecker permissionChecker;
    private final UserClientService userService;
    private final CommentRepository commentRepository;
    private final CommentTrackingService commentTrackingService;
    private final CommentService commentService;
    private final CommentMapper commentMapper;
    private final CommentNotificationService notificationService;
    private final CommentMentioningService mentioningService;


    @Inject
    public CommentApplicationServiceImpl(final CommentPermissionChecker permissionChecker,
                                         final UserClientService userService,
                                         final CommentRepository commentRepository,
                                         final CommentTrackingService commentTrackingService,
                                         final CommentService commentService,
                                         CommentMapper commentMapper, CommentNotificationService notificationService,
                                         final CommentMentioningService mentioningService) { //NOSONAR
        this.permissionChecker = permissionChecker;
        this.userService = userService;
        this.commentRepository = commentRepository;
        this.commentTrackingService = commentTrackingService;
        this.commentService = commentService;
        this.commentMapper = commentMapper;
        this.notificationService = notificationService;
        this.mentioningService = mentioningService;
    }

    @Transactional
    @Override
    public CommentRepresentation postComment(final CreateUpdateCommentRepresentation representation) {
        // Tracking and notifications need the stored comment's id and author, so they run only
        // after createComment returns; if creation throws, neither happens.
        CommentRepresentation result = createComment(representation);

        trackCommentCreate(representation, result.getUserId(), result.getId());
        notifyAboutCommentCreation(representation, result, result.getUserId());

        return result;
    }

    /**
     * Creates the comment with no tracking or notification; permission is checked first with the
     * request's type, entity id and details, and the title comes from the current user, who is the
     * author, so no user lookup is needed.
     */
    CommentRepresentation createComment(final CreateUpdateCommentRepresentation representation) {
        final UserRepresentation currentUser = userService.existingCurrentUser();

        permissionChecker.checkCreationAllowed(representation.getType(), representation.getEntityId(), currentUser.getUniqueId(), representation.getDetails());

        final Comment comment = commentService.createComment(commentMapper.toRequest(representation), currentUser.getUniqueId());

        return toRepresentation(comment, currentUser);
    }

    @Transactional
    @Override
    public CommentRepresentation updateComment(final String commentId, final CreateUpdateCommentRepresentation representation) {
        final UserRepresentation currentUser = userService.existingCurrentUser();

        // The stored comment is loaded before the change so its type and entity id drive the
        // permission check and its old content can be compared for mentions.
        final var oldComment = commentService.getComment(commentId);

        // The requested status and details are checked as a single detail update for this comment
        // id.
        permissionChecker.checkUpdateAllowed(oldComment.getType(), oldComment.getEntityId(),
                currentUser.getUniqueId(), List.of(new CommentDetailsUpdateRepresentation(commentId, representation.getStatus(), representation.getDetails())));

        final Comment updatedComment = commentService.updateComment(commentMapper.toRequest(representation), commentId, currentUser);

        final CommentRepresentation comment = toRepresentation(updatedComment, currentUser);

        // Only users mentioned in the new content but not the old one count, so users already
        // mentioned are not notified again.
        Set<String> newMentions = getNewMentionedUsers(oldComment.getContent(), comment.getContent());

        // Tracking takes type, entity id and parent id from the request, not from the stored
        // comment.
        trackCommentUpdate(representation.getType(), representation.getEntityId(), representation.getParentId(), commentId, comment.getUserId(), newMentions);
        notifyUsersAfterUpdate(representation.getType(), comment, comment.getUserId(), newMentions);

        return comment;
    }

    @Transactional
    @Override
    public void updateCommentStatus(final String commentId, final CommentStatus status) {
        final UserRepresentation currentUser = userService.existingCurrentUser();
        // Loads through the repository rather than CommentService and throws
        // CommentNotFoundException for an unknown id.
        final Comment comment = commentRepository.findById(commentId).orElseThrow(() -> new CommentNotFoundException(commentId));

        // The check sees the new status together with the comment's current details, as only the
        // status changes here.
        permissionChecker.checkUpdateAllowed(comment.getType(), comment.getEntityId(),
                currentUser.getUniqueId(), List.of(new CommentDetailsUpdateRepresentation(commentId, status, comment.getDetails())));

        // Read before setStatus so trackCommentStatusChanged can compare old and new values.
        final CommentStatus oldStatus = comment.getStatus();

        comment.setStatus(status);
        commentRepository.update(commentId, comment);

        trackCommentStatusChanged(commentId, currentUser.getUniqueId(), status, oldStatus);
    }

    @Transactional
    @Override
    public CommentRepresentation getComment(final String commentId) {
        final Comment comment = commentService.getComment(commentId);
        final String currentUser = userService.existingCurrentUser().getUniqueId();
        // Read permission is checked against the comment's own type and entity before mapping; the
        // single-argument toRepresentation then looks up the author for the title.
        permissionChecker.getProvider(comment.getType()).checkReadAllowed(currentUser, comment.getEntityId());
        return toRepresentation(comment);
    }

    @Transactional
    @Override
    public PagedCollection<CommentRepresentation> getComments(final String type, final String entityId, final List<CommentStatus> statuses, final int page, final int count) {
        // Permission is checked before any comments are fetched.
        permissionChecker.getProvider(type).checkReadAllowed(userService.existingCurrentUser().getUniqueId(), entityId);
        return toRepresentation(commentService.getComments(type, entityId, statuses, page, count));
    }

    @Transactional
    @Override
    public PagedCollection<CommentRepresentation> getReplies(final String commentId, final int page, final int count) {
        final PagedCollection<Comment> replies = commentService.getReplies(commentId, page, count);

        // Read permission is checked once, against the first reply's type and entity id; a page
        // with no replies skips the check and maps to an empty collection with zero counts.
        replies.items().stream().findFirst().ifPresent(reply -> {
            final String currentUser = userService.existingCurrentUser().getUniqueId();
            final CommentPermissionProvider permissionProvider = permissionChecker.getProvider(reply.getType());
            permissionProvider.checkReadAllowed(currentUser, reply.getEntityId());
        });

        return toRepresentation(replies);
    }

    @Transactional
    @Override
    public Collection<CommentDetailsRepresentation> getCommentDetails(final String entityId) {
        return commentRepository.findAllCommentDetails(entityId)
                .stream()
                .map(commentMapper::toRepresentation)
                .toList();
    }

    @Override
    @Transactional
    public void deleteComment(final String commentId) {
        Comment comment = commentRepository.findById(commentId).orElseThrow(() -> new CommentNotFoundException(commentId));
        String currentUserId = userService.existingCurrentUser().getUniqueId();

        // A comment with a parent id is a reply; this decides the tracked action name and whether
        // replies are removed.
        boolean isReply = Objects.nonNull(comment.getParentId());

        // Only the author may delete, and this is checked before the type-specific delete
        // permission.
        if (!comment.getUserId().equals(currentUserId)) {
            throw new CommentPermissionDeniedException(ErrorMessages.COMMENT_MODIFICATION_PERMISSION_DENIED);
        }

        permissionChecker.checkDeleteAllowed(comment.getType(), comment.getEntityId(), currentUserId);
        commentTrackingService.trackCommentAction(isReply ? "REPLY_REMOVED" : "COMMENT_REMOVED", comment.getId(), currentUserId);
        commentRepository.deleteById(commentId);

        // Deleting a top-level comment also removes its replies, each tracked as REPLY_REMOVED;
        // deleting a reply leaves its parent and siblings in place.
        if (!isReply) {
            removeReplies(commentId, currentUserId);
        }
    }

    @Override
    @Transactional
    public void updateCommentDetails(List<CommentDetailsUpdateRepresentation> commentDetails, String userId) {
        // Ids go into a set, so duplicates collapse; with no ids the method returns without
        // querying or updating.
        var commentIds = commentDetails.stream().map(CommentDetailsUpdateRepresentation::getId).collect(Collectors.toSet());
        if (commentIds.isEmpty()) {
            return;
        }

        // Found comments are grouped by entity and each group gets one update check carrying only
        // that entity's details; e.g. details for c1 and c2 on E1 and c3 on E2 give checks (E1,
        // [c1, c2]) and (E2, [c3]).
        commentRepository.findAllByIds(commentIds)
                .stream()
                .collect(Collectors.groupingBy(Comment::getEntityId))
                .forEach((entityId, comments) -> {
                    var groupedCommentIds = comments.stream().map(Comment::getId).toList();
                    var detailsToUpdate = commentDetails.stream()
                            .filter(detail -> groupedCommentIds.contains(detail.getId()))
                            .toList();

                    // groupingBy never builds an empty group, so get(0) has an element; the
                    // group's type is taken from its first comment.
                    permissionChecker.checkUpdateAllowed(comments.get(0).getType(), entityId, userId, detailsToUpdate);
                });

        // The batch update runs only after every group's check has passed, since a failing check
        // throws first.
        commentService.batchUpdateCommentDetails(commentDetails);
    }

    @Override
    @Transactional
    public void deleteComments(Set<String> entityIds, String userId) {
        Collection<Comment> commentsToDelete = commentRepository.findAllByEntityIds(entityIds);

        // One delete check per entity: the map keeps one type per entity id, the last one seen on
        // collisions, so two comments on E1 yield a single check for E1.
        commentsToDelete.stream()
                .collect(Collectors.toMap(Comment::getEntityId, Comment::getType, (oldValue, newValue) -> newValue))
                .forEach((entityId, type) -> permissionChecker.checkDeleteAllowed(type, entityId, userId));

        // Each comment and reply under the entities is tracked on its own, as reply or comment by
        // its parent id.
        commentsToDelete.forEach(comment -> commentTrackingService.trackCommentAction(
                Objects.nonNull(comment.getParentId()) ? "REPLY_REMOVED" : "COMMENT_REMOVED", comment.getId(), userId));

        // Deletion is by entity id and runs even when no comments were found, in which case no
        // checks or tracking took place.
        commentRepository.deleteByEntityIds(entityIds);
    }

    /**
     * Tracks each reply of the comment as REPLY_REMOVED and then deletes them by parent id; with
     * no replies nothing is tracked or deleted.
     */
    private void removeReplies(String commentId, String userId) {
        Collection<Comment> replies = commentRepository.findAllByParentId(commentId);

        if (!replies.isEmpty()) {
            replies.forEach(reply -> commentTrackingService.trackCommentAction("REPLY_REMOVED", reply.getId(), userId));
            commentRepository.deleteByParentId(commentId);
        }
    }

    /**
     * The title comes from the passed user rather than a lookup by the comment's user id, so
     * callers pass the author.
     */
    private CommentRepresentation toRepresentation(final Comment comment, final UserRepresentation userId) {
        CommentRepresentation result = commentMapper.toRepresentation(comment);

        result.setTitle(getTitle(userId));

        return result;
    }

    private static String getTitle(UserRepresentation userRepresentation) {
        // String.format prints a null name as "null".
        return String.format(TITLE_PATTERN, userRepresentation.getPersonalData().getFirstName(), userRepresentation.getPersonalData().getLastName());
    }

    /**
     * Looks up the comment's author by its user id for the title and throws
     * IllegalArgumentException when no such user is returned.
     */
    private CommentRepresentation toRepresentation(Comment comment) {
        CommentRepresentation representation = commentMapper.toRepresentation(comment);

        UserRepresentation user = userService.getUser(representation.getUserId(), true)
                .orElseThrow(()->new IllegalArgumentException(String.format("No user with %s id", representation.getUserId())));

        representation.setTitle(getTitle(user));

        return representation;
    }

    private PagedCollection<CommentRepresentation> toRepresentation(PagedCollection<Comment> models) {
        // An empty page maps to an empty collection with total, page and page size all zero, not
        // the input's values.
        if (models.items().isEmpty()) {
            return new PagedCollection<>(List.of(), 0, 0, 0);
        }

        // Distinct author ids are resolved in one batch call instead of one lookup per comment.
        Set<String> userIds = models.items().stream().map(Comment::getUserId).collect(Collectors.toSet());

        // Collectors.toMap throws IllegalStateException if two returned users share a unique id.
        Map<String, UserRepresentation> usersMap = userService.allUsersByIds(userIds, true)
                .stream()
                .collect(Collectors.toMap(UserRepresentation::getUniqueId, Function.identity()));

        List<CommentRepresentation> representations = models.items().stream()
                .map(model -> {
                    CommentRepresentation representation = commentMapper.toRepresentation(model);
                    UserRepresentation user = usersMap.get(model.getUserId());
                    // Comments whose author was not returned keep whatever title the mapper set.
                    if (!Objects.isNull(user)) {
                        representation.setTitle(getTitle(user));
                    }
                    return representation;
                })
                .toList();

        return new PagedCollection<>(representations, models.totalCount(), models.page(), models.pageSize());
    }

    private void notifyAboutCommentCreation(final CreateUpdateCommentRepresentation representation, final CommentRepresentation comment, final String userId) {
        // Every user mentioned in the content is notified; a parent id selects reply notification
        // over creation notification.
        Set<String> mentionedUserIds = mentioningService.findAllUsersToMention(representation.getContent());

        if (Objects.nonNull(representation.getParentId())) {
            notificationService.notifyAboutCommentReply(comment, representation.getType(), userId, mentionedUserIds);
        } else {
            notificationService.notifyAboutCommentCreation(comment, representation.getType(), userId, mentionedUserIds);
        }
    }

    private void notifyUsersAfterUpdate(final String commentType, final CommentRepresentation comment, final String userId, final Set<String> newMentionedUsers) {
        // Nothing is sent when the edit added no new mentions.
        if (!newMentionedUsers.isEmpty()) {
            notificationService.notifyMentionedUsersAfterUpdate(comment, commentType, userId, newMentionedUsers);
        }
    }

    /**
     * Set difference of mentions, e.g. old {a, b} and new {b, c} give {c}; removeAll changes the
     * set returned for the new content, which must therefore be mutable.
     */
    private Set<String> getNewMentionedUsers(final String oldContent, final String newContent) {
        Set<String> oldMentionedUsers = mentioningService.findAllUsersToMention(oldContent);
        Set<String> newMentionedUsers = mentioningService.findAllUsersToMention(newContent);

        newMentionedUsers.removeAll(oldMentionedUsers);

        return newMentionedUsers;
    }

    /**
     * A parent id selects reply tracking, which also records the parent; afterwards every user
     * mentioned in the content is tracked, since all mentions are new on creation.
     */
    void trackCommentCreate(final CreateUpdateCommentRepresentation representation, final String userId, final String commentId) {

        if (Objects.nonNull(representation.getParentId())) {
            commentTrackingService.trackReplyCreate("REPLY_CREATED", representation.getType(), userId, representation.getEntityId(), representation.getParentId(), commentId);
        } else {
            commentTrackingService.trackCommentCreate("COMMENT_CREATED", representation.getType(), userId, representation.getEntityId(), commentId);
        }

        Set<String> mentionedUsers = mentioningService.findAllUsersToMention(representation.getContent());

        commentTrackingService.trackMentionedUsers(representation.getType(), commentId, representation.getParentId(), representation.getEntityId(), userId, mentionedUsers);
    }

    /**
     * Reply updates are tracked with their parent id; updateComment passes only the newly
     * mentioned users here.
     */
    void trackCommentUpdate(final String commentType, final String entityId, final String parentId, final String commentId, final String userId, final Set<String> mentionedUsers) {
        if (Objects.nonNull(parentId)) {
            commentTrackingService.trackReplyAction("REPLY_UPDATED", parentId, commentId, userId);
        } else {
            commentTrackingService.trackCommentAction("COMMENT_UPDATED", commentId, userId);
        }

        commentTrackingService.trackMentionedUsers(commentType, commentId, parentId, entityId, userId, mentionedUsers);
    }

    /**
     * Only OPEN to RESOLVED and RESOLVED to OPEN are tracked, as COMMENT_RESOLVED and
     * COMMENT_UNRESOLVED; an unchanged status or any other pair records nothing.
     */
    private void trackCommentStatusChanged(final String commentId, final String userId, final CommentStatus newStatus, final CommentStatus oldStatus) {
        if (newStatus == CommentStatus.RESOLVED && oldStatus == CommentStatus.OPEN) {
            commentTrackingService.trackCommentAction("COMMENT_RESOLVED", commentId, userId);
        }

        if (newStatus == CommentStatus.OPEN && oldStatus == CommentStatus.RESOLVED) {
            commentTrackingService.trackCommentAction("COMMENT_UNRESOLVED", commentId, userId);
        }
    }

}
