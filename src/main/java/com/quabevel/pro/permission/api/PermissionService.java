/*
 * Public contract for reading and changing the access levels that subjects, typed by SubjectType,
 * hold on objects identified by string ids and grouped by object type. Callers exchange
 * PermissionRepresentation values, and lookups take sets of object ids or object types.
 */
package com.quabevel.pro.permission.api;

import com.quabevel.pro.permission.api.enums.SubjectType;
import com.quabevel.pro.permission.api.representations.PermissionRepresentation;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface PermissionService {
    Map<String, Integer> allAccessLevelsOfObjectTypesBySubject(String subjectId, SubjectType subjectType,
                                                               Set<String> objectTypes);

    Collection<PermissionRepresentation> allPermissionsOfObjects(Set<String> objectIds);

    void savePermissions(Collection<PermissionRepresentation> permissionRepresentations);

    void removePermissions(Collection<PermissionRepresentation> permissionRepresentations);

    void removePermissionsOfAnObject(String objectId);

    Set<String> checkSharedObjects(Set<String> objectIds);

    void removePermissionsForSubject(String subjectId, SubjectType subjectType);
}
