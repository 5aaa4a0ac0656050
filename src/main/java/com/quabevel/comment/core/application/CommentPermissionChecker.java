/*
 * Routes permission checks for a comment type to the first registered CommentPermissionProvider
 * whose appliedToType accepts that type. The check methods reorder their arguments for the
 * provider, passing the user id first and leaving out the type.
 */
package com.quabevel.comment.core.application;

import com.quabevel.comment.api.CommentPermissionProvider;
import com.quabevel.comment.api.exception.CommentTypeUnsupportedException;
import com.quabevel.comment.api.representation.CommentDetailsUpdateRepresentation;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommentPermissionChecker {

    /**
     * The providers come in as an injected set, so if several accept the same type, the one chosen
     * depends on the set's iteration order.
     */
    private final Set<CommentPermissionProvider> permissionProviders;

    @Inject
    public CommentPermissionChecker(Set<CommentPermissionProvider> permissionProviders) {
        this.permissionProviders = permissionProviders;
    }

    public Collection<CommentPermissionProvider> getProviders() {
        return permissionProviders;
    }

    /**
     * Throws CommentTypeUnsupportedException when no provider accepts the type, so every check
     * method below fails in the same way for an unknown type.
     */
    public CommentPermissionProvider getProvider(String commentType) {
        return permissionProviders.stream()
                .filter(provider -> provider.appliedToType(commentType))
                .findFirst()
                .orElseThrow(() -> new CommentTypeUnsupportedException(commentType, CommentPermissionProvider.class));
    }

    public void checkCreationAllowed(String commentType, String entityId, String userId, Map<String, Object> commentDetails) {
        getProvider(commentType).checkCreationAllowed(userId, entityId, commentDetails);
    }

    public void checkUpdateAllowed(String commentType, String entityId, String userId, List<CommentDetailsUpdateRepresentation> details) {
        getProvider(commentType).checkUpdateAllowed(userId, entityId, details);
    }
    
    public void checkDeleteAllowed(String commentType, String entityId, String userId) {
        getProvider(commentType).checkDeleteAllowed(userId, entityId);
    }
}
