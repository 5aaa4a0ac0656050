/*
 * Per-type hook: appliedToType selects it, and provideEntityName names the associated entity.
 */
package com.quabevel.comment.api;

public interface CommentNotificationProvider {
    boolean appliedToType(String type);
    String provideEntityName(String associationId);
}
