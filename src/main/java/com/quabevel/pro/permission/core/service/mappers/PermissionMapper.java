/*
 * Converts between the stored Permission model and its transfer form. toDto is left abstract for
 * an implementing class, while toModel is written here.
 */
package com.quabevel.pro.permission.core.service.mappers;

import com.quabevel.pro.permission.api.representations.PermissionRepresentation;
import com.quabevel.pro.permission.core.model.Permission;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface PermissionMapper {

    PermissionRepresentation toDto(Permission permission);

    default Permission toModel(PermissionRepresentation permissionRepresentation) {
        // A null subject id becomes the empty string, so (null, USER, o1, doc, 2) yields
        // Permission("", USER, o1, doc, 2). A null argument throws NullPointerException here.
        var subjectId = permissionRepresentation.getSubjectId() == null ? "" : permissionRepresentation.getSubjectId();
        return new Permission(subjectId,
                permissionRepresentation.getSubjectType(),
                permissionRepresentation.getObjectId(),
                permissionRepresentation.getObjectType(),
                permissionRepresentation.getAccessLevel());
    }
}
