/*
 * Per-type permission checks for creating, deleting, updating and reading comments; appliedToType
 * tells whether a provider covers a given type.
 */
package com.quabevel.comment.api;

import com.quabevel.comment.api.exception.CommentPermissionDeniedException;
import com.quabevel.comment.api.representation.CommentDetailsUpdateRepresentation;

import java.util.List;
import java.util.Map;

public interface CommentPermissionProvider {

    boolean appliedToType(String type);
    /**
     * The checks return nothing and declare CommentPermissionDeniedException, so a denial reaches
     * callers as that checked exception.
     */
    void checkCreationAllowed(String associationId, String userId, Map<String, Object> assocProperties)
        throws CommentPermissionDeniedException;
    void checkDeleteAllowed(String commentId, String userId) throws CommentPermissionDeniedException;
    void checkUpdateAllowed(String commentId, String userId, List<CommentDetailsUpdateRepresentation> details)
        throws CommentPermissionDeniedException;
    void checkReadAllowed(String associationId, String userId) throws CommentPermissionDeniedException;
}
