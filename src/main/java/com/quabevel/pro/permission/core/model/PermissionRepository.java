/*
 * Storage contract for Permission models, with the same operations as the public service, except
 * that the shared-object check is named objectsWithPermissions.
 */
package com.quabevel.pro.permission.core.model;

import com.quabevel.pro.permission.api.enums.SubjectType;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface PermissionRepository {
    Map<String, Integer> allAccessLevelsOfObjectTypesBySubject(String subjectId, SubjectType subjectType,
                                                               Set<String> objectTypes);

    Collection<Permission> allPermissionsOfObjects(Set<String> objectIds);

    void savePermissions(Collection<Permission> permissions);

    void removePermissions(Collection<Permission> permissions);

    void removePermissionsOfAnObject(String objectId);

    /**
     * Used by the service to answer checkSharedObjects, which calls it only with a non-empty set.
     */
    Set<String> objectsWithPermissions(Set<String> objectIds);

    void removePermissionsForSubject(String subjectId, SubjectType subjectType);
}
