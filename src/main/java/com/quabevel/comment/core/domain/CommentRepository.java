package com.quabevel.comment.core.domain;

import com.quabevel.comment.api.representation.CommentDetails;
import com.quabevel.comment.api.representation.PagedCollection;
import com.quabevel.comment.core.domain.model.Comment;
import com.quabevel.comment.core.domain.model.CommentStatus;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Manager interface for Comment entities.
 */
public interface CommentRepository {

    /**
     * Save new comment.
     *
     * comment - new comment.
     */
    void save(Comment comment);

    /**
     * Update existing comment.
     *
     * id - comment id.
     * comment - updated comment entity.
     */
    void update(final String id, final Comment comment);

    /**
     * Update comment details.
     *
     * @param id - comment id.
     * @param details - map with comment details.
     */
    void updateCommentDetails(final String id, final Map<String, Object> details);

    /**
     * Batch update comment details.
     *
     * @param detailsById - comment details grouped by comment id.
     */
    void batchUpdateCommentDetails(Map<String, Map<String, Object>> detailsById);

    /**
     * Batch update comment statuses.
     *
     * @param statusesById - comment statuses grouped by comment id.
     */
    void batchUpdateCommentStatuses(Map<String, CommentStatus> statusesById);

    /**
     * Find comment by id.
     *
     * id - comment id.
     * @return comment optional.
     */
    Optional<Comment> findById(final String id);

    /**
     * Find all comments for parent comment id using pagination.
     *
     * parentId - parent comment id.
     * page - the requested page.
     * pageSize - the requested page size.
     * @return - paged collection.
     */
    PagedCollection<Comment> findAllByParentId(String parentId, int page, int pageSize);

    /**
     * Find all comments for parent comment id.
     *
     * parentId - parent comment id.
     * @return collection of comments.
     */
    Collection<Comment> findAllByParentId(String parentId);

    /**
     * Finds comments using provided filter parameters and pagination.
     *
     * @param entityId    entity id.
     * @param commentType comment type.
     * @param statuses    list of statuses.
     * @param page        page number.
     * @param pageSize    page size.
     * @return paged collection of comments.
     */
    PagedCollection<Comment> findAllTopLevelByEntityIdTypeAndStatus(final String entityId, final String commentType, final List<CommentStatus> statuses,
                                                                    final int page, final int pageSize);

    /**
     * Delete comments for entity ids
     *
     * @param entityIds collection of entity ids.
     */
    void deleteByEntityIds(Set<String> entityIds);

    /**
     * Delete comment by id.
     *
     * id comment id.
     */
    void deleteById(String id);

    /**
     * Delete all sub-comments of some comment.
     *
     * @param id comment id.
     */
    void deleteByParentId(String id);

    /**
     * Find comments by entity ids.
     *
     * @param entityIds collection of entity ids.
     * @return collection of comments.
     */
    Collection<Comment> findAllByEntityIds(Set<String> entityIds);

    /**
     * Find comments by comment ids
     *
     * @param ids collection of comment ids.
     * @return  collection of comments
     */
    Collection<Comment> findAllByIds(Set<String> ids);

    /**
     * Method finds all comment details of comments attached to entity.
     *
     * @param entityId    - entity id.
     * @param commentType - comment type.
     * @return collection of comment details.
     */
    Collection<CommentDetails> findCommentDetails(final String entityId, final String commentType);

    /**
     * Method finds all comment details of comments attached to an entity.
     *
     * @param entityId - entity id.
     * @return collection of comment details.
     */
    Collection<CommentDetails> findAllCommentDetails(String entityId);

    /**
     * Paged top-level comments for an associated object, limited to the given type and statuses.
     */
    PagedCollection<Comment> findAllTopLevelByAssociatedId(final String associatedId, final String type, final Collection<CommentStatus> statuses,
                                                           final int page, final int pageSize);

    /**
     * Same top-level lookup by associated id and type, without status filtering or paging.
     */
    Collection<Comment> findAllTopLevelByAssociatedId(final String associatedId, final String type);

    /**
     * Top-level comments that match all three of type, entity id and associated id.
     */
    Collection<Comment> findAllTopLevelByTypeAndEntityIdAndAssociatedId(final String commentType, final String entityId, final String associatedId);
}
