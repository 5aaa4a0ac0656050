/*
 * Internal model of one permission, with the same five fields as the transfer form. Setting the
 * subject type to ALL clears subjectId to the empty string.
 */
package com.quabevel.pro.permission.core.model;

import com.quabevel.pro.permission.api.enums.SubjectType;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Permission {
    private String subjectId;
    private SubjectType subjectType;
    private String objectId;
    private String objectType;
    private int accessLevel;

    public Permission(String subjectId, SubjectType subjectType, String objectId, String objectType, int accessLevel) {
        this.subjectId = subjectId;
        this.objectId = objectId;
        this.objectType = objectType;
        this.accessLevel = accessLevel;
        // Runs after subjectId is assigned so the ALL rule can overwrite it. The setter is final,
        // so a subclass cannot change what this constructor call does.
        setSubjectType(subjectType);
    }

    public final void setSubjectType(SubjectType subjectType) {
        this.subjectType = subjectType;
        if (subjectType == SubjectType.ALL) {
            subjectId = "";
        }
    }
}
