/*
 * Transfer form of one permission: a subject, an object with its type, and an integer access
 * level. Lombok @Data supplies getters, setters, equals, hashCode and toString.
 */
package com.quabevel.pro.permission.api.representations;

import com.quabevel.pro.permission.api.enums.SubjectType;

import java.beans.ConstructorProperties;

import lombok.Data;

@Data
public class PermissionRepresentation {
    private String subjectId;
    private SubjectType subjectType;
    private String objectId;
    private String objectType;
    private int accessLevel;

    /**
     * Names the constructor parameters so bean-aware libraries can build instances through this
     * constructor.
     */
    @ConstructorProperties({"subjectId", "subjectType", "objectId", "objectType", "accessLevel"})
    public PermissionRepresentation(final String subjectId, final SubjectType subjectType,
                                    final String objectId, final String objectType, final int accessLevel) {
        this.subjectId = subjectId;
        this.subjectType = subjectType;
        this.objectId = objectId;
        this.objectType = objectType;
        this.accessLevel = accessLevel;
    }

    public PermissionRepresentation() {
    }
}
