/*
 * Acts as the entry point for comment operations. It turns API representations into domain
 * requests, hands creation and updates to CommentService, reads from CommentRepository, and maps
 * results back to representations that carry the author's display name. Creating or updating a
 * comment also works out which users are mentioned and asks CommentNotificationService to notify
 * them. Deletion checks that the current user wrote the comment, and for a top-level comment it
 * also removes its replies.
 */
package com.quabevel.comment.core.application;

import com.quabevel.comment.api.CommentClientService;
import com.quabevel.comment.api.exception.CommentNotFoundException;
import com.quabevel.comment.api.exception.CommentPermissionDeniedException;
import com.quabevel.comment.api.representation.CommentDetailsRepresentation;
import com.quabevel.comment.api.representation.CommentRepresentation;
import com.quabevel.comment.api.representation.CreateUpdateCommentRepresentation;
import com.quabevel.comment.api.representation.PagedCollection;
import com.quabevel.comment.core.domain.CommentNotificationService;
import com.quabevel.comment.core.domain.CommentRepository;
import com.quabevel.comment.core.domain.model.Comment;
import com.quabevel.comment.core.domain.model.CommentStatus;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.exceptions.UserDoesNotExistException;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class CommentClientServiceImpl implements CommentClientService {

    /**
     * The repository is used directly for reads and deletes, while creation, updates and reply
     * paging go through commentService.
     */
    private final CommentRepository commentRepository;
    private final CommentMapper commentMapper;
    private final CommentService commentService;
    private final UserClientService userService;
    private final CommentMentioningService mentioningService;
    private final CommentNotificationService notificationService;

    @Inject
    public CommentClientServiceImpl(final CommentRepository commentRepository,
                                    final CommentMapper commentMapper,
                                    final UserClientService userService,
                                    final CommentService commentService,
                                    final CommentMentioningService mentioningService,
                                    final CommentNotificationService notificationService
    ) {
        this.commentRepository = commentRepository;
        this.commentMapper = commentMapper;
        this.userService = userService;
        this.commentService = commentService;
        this.mentioningService = mentioningService;
        this.notificationService = notificationService;
    }

    /**
     * Each stored details record goes through the CommentDetails overload of the mapper, so no
     * user lookup happens here.
     */
    @Override
    public Collection<CommentDetailsRepresentation> getCommentDetails(final String type,
                                                                      final String entityId
    ) {
        return commentRepository.findCommentDetails(type, entityId).stream()
                .map(commentMapper::toRepresentation)
                .toList();
    }

    /**
     * The notification step reads the mentions and parentId from the incoming representation, not
     * from the saved comment, and runs only after creation and mapping have returned.
     */
    @Override
    public CommentRepresentation postComment(final CreateUpdateCommentRepresentation representation,
                                             final String authorId
    ) {
        // The author id comes from the caller and is stamped onto the new comment by
        // CommentService, together with a generated id and timestamps.
        Comment comment = commentService.createComment(commentMapper.toRequest(representation), authorId);
        CommentRepresentation representedComment = commentMapper.toRepresentation(comment, userService);
        notifyAboutCommentCreation(representation, representedComment, authorId);
        return representedComment;
    }

    /**
     * Returns null instead of throwing when no comment has the given id. Throws
     * UserDoesNotExistException when the user id is unknown. The ownership check is done by
     * CommentService.updateComment.
     */
    @Override
    public CommentRepresentation updateComment(CreateUpdateCommentRepresentation representation,
                                               String commentId,
                                               String userId
    ) {
        // The old content is captured before the update so that the mention comparison below sees
        // the previous text.
        Optional<CommentRepresentation> oldComment = getCommentById(commentId);

        if (oldComment.isEmpty()) {
            return null;
        }

        UserRepresentation user = userService.getUser(userId)
                .orElseThrow(() -> UserDoesNotExistException.userWithIdDoesNotExist(userId));

        Comment comment = commentService.updateComment(commentMapper.toRequest(representation), commentId, user);
        // Only newly added mentions are kept; for example, old mentions {a, b} and new mentions
        // {b, c} give {c}, so b is not notified a second time.
        Set<String> newMentions = getNewMentionedUsers(oldComment.get().getContent(), comment.getContent());
        CommentRepresentation commentRepresentation = commentMapper.toRepresentation(comment, userService);

        // comment.getUserId() is the updating user's id, because CommentService sets it from
        // currentUser.
        notifyUsersAfterUpdate(representation.getType(), commentRepresentation, comment.getUserId(), newMentions);
        return commentRepresentation;
    }

    /**
     * Uses the single-argument mapping, so the returned representation has a null title.
     */
    @Override
    public Optional<CommentRepresentation> getCommentById(String commentId) {
        return commentRepository.findById(commentId).map(commentMapper::toRepresentation);
    }

    /**
     * The paged overload fills each title from the user service. The unpaged overloads below leave
     * it null.
     */
    @Override
    public PagedCollection<CommentRepresentation> getAllTopLevelCommentsByTypeAndAssociatedId(String type,
                                                                                         final String associatedId,
                                                                                         Collection<CommentStatus> statuses,
                                                                                         int page,
                                                                                         int count) {
        PagedCollection<Comment> comments = commentRepository.findAllTopLevelByAssociatedId(type,
                associatedId,
                statuses,
                page,
                count);
        return commentMapper.toRepresentation(comments, userService);
    }

    @Override
    public Collection<CommentRepresentation> getAllTopLevelCommentsByTypeAndAssociatedId(String type,
                                                                                         String associatedId) {
        return commentRepository.findAllTopLevelByAssociatedId(type, associatedId)
                .stream()
                .map(commentMapper::toRepresentation)
                .toList();
    }

    @Override
    public Collection<CommentRepresentation> getAllTopLevelCommentsByTypeAndEntityIdAndAssociatedId(
            final String type,
            final String entityId,
            final String associatedId
    ) {
        return commentRepository.findAllTopLevelByTypeAndEntityIdAndAssociatedId(type,
                        entityId,
                        associatedId)
                .stream()
                .map(commentMapper::toRepresentation)
                .toList();
    }

    @Override
    public PagedCollection<CommentRepresentation> getReplies(final String commentId,
                                                           final int page,
                                                           final int count
    ) {
        PagedCollection<Comment> replies = commentService.getReplies(commentId, page, count);
        return commentMapper.toRepresentation(replies, userService);
    }

    /**
     * Throws CommentNotFoundException for an unknown id and CommentPermissionDeniedException when
     * the current user is not the author. Whether the comment is a reply is read before the
     * delete, from its non-null parentId.
     */
    @Override
    public void deleteComment(final String commentId) {
        Comment comment = commentRepository.findById(commentId).orElseThrow(() -> new CommentNotFoundException(commentId));
        String currentUserId = userService.existingCurrentUser().getUniqueId();
        boolean isReply = Objects.nonNull(comment.getParentId());
        // Only the comment's author may delete it. The check uses equals on the stored userId, so
        // a comment with a null userId fails here with a NullPointerException.
        if (!comment.getUserId().equals(currentUserId)) {
            throw new CommentPermissionDeniedException("You don't have permission to delete/edit comment/reply");
        }
        commentRepository.deleteById(commentId);
        // Replies are removed only for top-level comments, and only one level is searched, namely
        // comments whose parentId equals this id.
        if (!isReply) {
            removeReplies(commentId);
        }
    }

    /**
     * The replies are loaded only to test for emptiness. Every comment with this parent id is then
     * removed in a single deleteByParentId call.
     */
    private void removeReplies(String commentId) {
        Collection<Comment> replies = commentRepository.findAllByParentId(commentId);
        if (!replies.isEmpty()) {
            commentRepository.deleteByParentId(commentId);
        }
    }

    /**
     * Both texts are resolved to user ids first, and the old set is then subtracted from the new
     * one in place.
     */
    private Set<String> getNewMentionedUsers(final String oldContent, final String newContent) {
        Set<String> oldMentionedUsers = mentioningService.findAllUsersToMention(oldContent);
        Set<String> newMentionedUsers = mentioningService.findAllUsersToMention(newContent);
        newMentionedUsers.removeAll(oldMentionedUsers);

        return newMentionedUsers;
    }

    /**
     * A non-null parentId in the request makes this a reply notification; otherwise it is a
     * comment-creation notification. Both receive the same mentioned ids and the author id.
     */
    private void notifyAboutCommentCreation(
            final CreateUpdateCommentRepresentation representation,
            final CommentRepresentation comment,
            final String userId
    ) {
        Set<String> mentionedUserIds = mentioningService.findAllUsersToMention(representation.getContent());

        if (Objects.nonNull(representation.getParentId())) {
            notificationService.notifyAboutCommentReply(comment, representation.getType(), userId, mentionedUserIds);
            return;
        }

        notificationService.notifyAboutCommentCreation(comment, representation.getType(), userId, mentionedUserIds);
    }

    /**
     * No call is made when there are no new mentions, so removing a mention or editing text
     * without adding one notifies nobody.
     */
    private void notifyUsersAfterUpdate(
            final String commentType,
            final CommentRepresentation comment,
            final String userId,
            final Set<String> newMentionedUsers
    ) {
        if (!newMentionedUsers.isEmpty()) {
            notificationService.notifyMentionedUsersAfterUpdate(comment, commentType, userId, newMentionedUsers);
        }
    }

}
