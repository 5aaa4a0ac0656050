/*
 * Supplies toDto for PermissionMapper as a single shared instance registered for jakarta
 * injection. toModel comes from the interface default.
 */
package com.quabevel.pro.permission.core.service.mappers;

import com.quabevel.pro.permission.api.representations.PermissionRepresentation;
import com.quabevel.pro.permission.core.model.Permission;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class PermissionMapperImpl implements PermissionMapper {

    @Override
    public PermissionRepresentation toDto(Permission permission) {
        // Null input maps to null rather than throwing.
        if (permission == null) {
            return null;
        }

        // Copies all five fields through setters into a new object. The string fields are shared
        // references.
        PermissionRepresentation permissionRepresentation = new PermissionRepresentation();

        permissionRepresentation.setSubjectId(permission.getSubjectId());
        permissionRepresentation.setSubjectType(permission.getSubjectType());
        permissionRepresentation.setObjectId(permission.getObjectId());
        permissionRepresentation.setObjectType(permission.getObjectType());
        permissionRepresentation.setAccessLevel(permission.getAccessLevel());

        return permissionRepresentation;
    }
}
