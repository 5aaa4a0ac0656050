/*
 * Guards comment operations for one comment type by combining line-position validation with
 * catalog read checks. Create and update first validate the details against the comment client's
 * stored details: every non-empty details map must carry start_line and end_line, and no two OPEN
 * comments on an entity may share a start_line. Both then delegate to checkReadAllowed. Creation
 * also rejects an entity_revision_id that differs from the catalog's current revision. A
 * PermissionDeniedException from the catalog is rethrown as CommentPermissionDeniedException.
 */
package com.quabevel.team.project.review.core.service;

import com.quabevel.comment.api.CommentClientService;
import com.quabevel.comment.api.CommentPermissionProvider;
import com.quabevel.comment.api.exception.CommentPermissionDeniedException;
import com.quabevel.comment.api.representation.CommentDetailsRepresentation;
import com.quabevel.comment.api.representation.CommentDetailsUpdateRepresentation;
import com.quabevel.comment.core.domain.model.CommentStatus;
import com.quabevel.pro.catalog.api.CatalogClientService;
import com.quabevel.pro.common.exceptions.PermissionDeniedException;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ProjectReviewCommentPermissionProvider implements CommentPermissionProvider {
    private static final String COMMENT_TYPE = "project_review_comment";
    private static final String START_LINE = "start_line";
    private static final String END_LINE = "end_line";
    private static final String ENTITY_REVISION_ID = "entity_revision_id";
    private static final String COMMENTS_SHOULD_NOT_START_ON_THE_SAME_LINE = "Comments should not start on the same line";
    private static final String CONCURRENT_MODIFICATION_ERROR_MESSAGE =
            "Object has been modified by another user - please refresh the page";
    private static final String REQUIRED_PARAMS_ERROR_MESSAGE =
            "Comment should have 'start_line' and 'end_line' details parameters";

    private final CatalogClientService catalogClient;

    private final CommentClientService commentClient;

    @Inject
    public ProjectReviewCommentPermissionProvider(final CatalogClientService catalogClient,
            final CommentClientService commentClient) {
        this.catalogClient = catalogClient;
        this.commentClient = commentClient;
    }

    @Override
    public boolean appliedToType(final String commentType) {
        return COMMENT_TYPE.equals(commentType);
    }

    @Override
    public void checkCreationAllowed(final String userId, final String entityId,
            final Map<String, Object> commentDetails) throws CommentPermissionDeniedException {
        try {
            // The raw details are wrapped with a null id and OPEN status so the creation path can
            // reuse checkCommentDetailParams.
            validateCommentDetailForCreate(entityId,
                    new CommentDetailsUpdateRepresentation(null, CommentStatus.OPEN, commentDetails));

            if (commentDetails.containsKey(ENTITY_REVISION_ID)) {
                catalogClient.getEntityById(entityId).ifPresent(asset -> {
                    // The stored value must be an Integer or the cast fails. A mismatch throws
                    // ConcurrentModificationException, which the catch below does not cover, so it
                    // reaches the caller unchanged.
                    if (asset.getRevisionId() != (Integer) commentDetails.get(ENTITY_REVISION_ID)) {
                        throw new ConcurrentModificationException(CONCURRENT_MODIFICATION_ERROR_MESSAGE);
                    }
                });
            }

            checkReadAllowed(userId, entityId);
        } catch (PermissionDeniedException e) {
            throw new CommentPermissionDeniedException(e.getMessage());
        }
    }

    @Override
    public void checkUpdateAllowed(final String userId, final String entityId,
            final List<CommentDetailsUpdateRepresentation> commentDetails) {
        try {
            validateCommentDetailsForUpdate(entityId, commentDetails);

            checkReadAllowed(userId, entityId);
        } catch (PermissionDeniedException e) {
            throw new CommentPermissionDeniedException(e);
        }
    }

    @Override
    public void checkReadAllowed(final String userId, final String entityId)
            throws CommentPermissionDeniedException {
        try {
            // If the catalog has no entity for the id, no read check runs and the method returns
            // normally.
            catalogClient.getEntityById(entityId)
                    .ifPresent(entity -> catalogClient.verifyReadAllowed(userId, entityId));
        } catch (PermissionDeniedException e) {
            throw new CommentPermissionDeniedException(e.getMessage());
        }
    }

    @Override
    public void checkDeleteAllowed(final String userId, final String entityId) throws CommentPermissionDeniedException {
        try {
            catalogClient.getEntityById(entityId)
                    .ifPresent(entity -> catalogClient.verifyReadAllowed(userId, entityId));
        } catch (PermissionDeniedException e) {
            throw new CommentPermissionDeniedException(e.getMessage());
        }
    }

    private void validateCommentDetailsForUpdate(final String entityId,
            final List<CommentDetailsUpdateRepresentation> commentDetailsToUpdate) {

        checkCommentDetailParams(commentDetailsToUpdate);

        List<CommentDetailsRepresentation> updatedCommentDetails = applyUpdatesToExistingDetails(
                commentClient.getCommentDetails(COMMENT_TYPE, entityId), commentDetailsToUpdate);

        validateThereAreNoCollisionsInDetails(updatedCommentDetails);
    }

    private void validateCommentDetailForCreate(final String entityId,
            final CommentDetailsUpdateRepresentation commentDetailToCreate) {

        checkCommentDetailParams(List.of(commentDetailToCreate));

        // Only OPEN comments count, compared by equals on the start_line value. An existing open
        // comment at 12 blocks a new one at 12, but a non-OPEN one at 12 does not. Number types
        // must match, because Integer 12 does not equal Long 12. A new comment with empty details
        // has no start_line, so it never collides.
        commentClient.getCommentDetails(COMMENT_TYPE, entityId).stream()
                .filter(details -> details.getStatus().equals(CommentStatus.OPEN))
                .filter(details -> details.getDetails().containsKey(START_LINE))
                .filter(details -> details.getDetails().get(START_LINE)
                        .equals(commentDetailToCreate.getDetails().get(START_LINE)))
                .findFirst()
                .ifPresent(d -> {
                    throw new CommentPermissionDeniedException(COMMENTS_SHOULD_NOT_START_ON_THE_SAME_LINE);
                });
    }

    private static void validateThereAreNoCollisionsInDetails(
            List<CommentDetailsRepresentation> existingCommentDetails) {

        var stream = existingCommentDetails.stream()
                .filter(details -> details.getStatus().equals(CommentStatus.OPEN))
                .filter(details -> !details.getDetails().isEmpty())
                .filter(details -> details.getDetails().containsKey(START_LINE))
                .map(details -> details.getDetails().get(START_LINE));

        var set = new HashSet<>();
        var valid = stream.allMatch(startLine -> set.add(startLine));

        if (!valid) {
            throw new CommentPermissionDeniedException(COMMENTS_SHOULD_NOT_START_ON_THE_SAME_LINE);
        }
    }

    private static void checkCommentDetailParams(
            List<CommentDetailsUpdateRepresentation> commentDetailsToUpdate) {
        commentDetailsToUpdate.stream()
                .filter(d -> !d.getDetails().isEmpty())
                .filter(d -> !d.getDetails().containsKey(START_LINE)
                        || !d.getDetails().containsKey(END_LINE))
                .findFirst()
                .ifPresent(d -> {
                    throw new CommentPermissionDeniedException(REQUIRED_PARAMS_ERROR_MESSAGE);
                });
    }

    private static List<CommentDetailsRepresentation> applyUpdatesToExistingDetails(
            Collection<CommentDetailsRepresentation> existingCommentDetails,
            List<CommentDetailsUpdateRepresentation> commentDetailsToUpdate) {

        var commentDetailsToUpdateMap = commentDetailsToUpdate.stream()
                .collect(Collectors.toMap(CommentDetailsUpdateRepresentation::getId, Function.identity()));

        // The list is new but its elements are the objects returned by the comment client, so the
        // setters below change those objects in place. Updates whose id matches no existing
        // comment are ignored.
        var updatedCommentDetails = new ArrayList<>(existingCommentDetails);
        updatedCommentDetails.forEach(details -> {
            if (commentDetailsToUpdateMap.containsKey(details.getId())) {
                CommentDetailsUpdateRepresentation newValuesForComment = commentDetailsToUpdateMap
                        .get(details.getId());
                details.setDetails(newValuesForComment.getDetails());
                details.setStatus(newValuesForComment.getStatus());
            }
        });

        return updatedCommentDetails;
    }
}
