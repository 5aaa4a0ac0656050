package com.quabevel.pro.catalog.api.representations.collaboration;

import com.quabevel.pro.permission.api.enums.SubjectType;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Who a collaborator is: everyone (with an empty id), one user or one group.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"type", "id"})})
public class CollaboratorKey {
    private CollaboratorType type;
    private String id;

    public static CollaboratorKey all() {
        return new CollaboratorKey(CollaboratorType.ALL, "");
    }

    public static CollaboratorKey user(final String userId) {
        return new CollaboratorKey(CollaboratorType.USER, userId);
    }

    public static CollaboratorKey group(final String groupId) {
        return new CollaboratorKey(CollaboratorType.GROUP, groupId);
    }

    /**
     * The key of a permission's subject; a grant to ALL always maps to {@link #all()}.
     */
    public static CollaboratorKey forSubject(final SubjectType subjectType, final String subjectId) {
        return switch (subjectType) {
            case ALL -> all();
            case USER -> user(subjectId);
            case GROUP -> group(subjectId);
        };
    }
}
