/*
 * Implements the public permission service by delegating to the repository and converting between
 * PermissionRepresentation and Permission through the mapper on the way in and out. Writes map
 * each representation to a model first, so null subject ids become empty strings before storage.
 * The two set-based lookups return an empty immutable collection for empty input without calling
 * the repository. The other calls pass straight through.
 */
package com.quabevel.pro.permission.core.service;

import com.quabevel.pro.permission.api.PermissionService;
import com.quabevel.pro.permission.api.enums.SubjectType;
import com.quabevel.pro.permission.api.representations.PermissionRepresentation;
import com.quabevel.pro.permission.core.model.Permission;
import com.quabevel.pro.permission.core.model.PermissionRepository;
import com.quabevel.pro.permission.core.service.mappers.PermissionMapper;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class PermissionServiceImpl implements PermissionService {
    private final PermissionMapper mapper;

    private final PermissionRepository repository;

    /**
     * Guice builds the service with both collaborators, and neither is replaced afterwards.
     */
    @Inject
    public PermissionServiceImpl(PermissionMapper mapper, PermissionRepository repository) {
        this.mapper = mapper;
        this.repository = repository;
    }

    @Override
    public Map<String, Integer> allAccessLevelsOfObjectTypesBySubject(String subjectId, SubjectType subjectType,
                                                                      Set<String> objectTypes) {
        return repository.allAccessLevelsOfObjectTypesBySubject(subjectId, subjectType, objectTypes);
    }

    @Override
    public Collection<PermissionRepresentation> allPermissionsOfObjects(Set<String> objectIds) {
        if (objectIds.isEmpty()) {
            return List.of();
        }

        // Each stored Permission becomes a new PermissionRepresentation through toDto, collected
        // into a new list in the repository's iteration order.
        return repository.allPermissionsOfObjects(objectIds)
                .stream()
                .map(mapper::toDto)
                .collect(Collectors.toList());
    }

    @Override
    public void savePermissions(Collection<PermissionRepresentation> permissionRepresentations) {
        // The whole input is converted into a list before the repository is called. A null element
        // fails inside toModel, and an empty collection still reaches the repository.
        Collection<Permission> permissions = permissionRepresentations.stream()
                .map(mapper::toModel)
                .collect(Collectors.toList());

        repository.savePermissions(permissions);
    }

    @Override
    public void removePermissions(Collection<PermissionRepresentation> permissionRepresentations) {
        Collection<Permission> permissions = permissionRepresentations.stream()
                .map(mapper::toModel)
                .collect(Collectors.toList());

        repository.removePermissions(permissions);
    }

    @Override
    public void removePermissionsOfAnObject(String objectId) {
        repository.removePermissionsOfAnObject(objectId);
    }

    @Override
    public Set<String> checkSharedObjects(Set<String> objectIds) {
        if (objectIds.isEmpty()) {
            return Set.of();
        }
        // Returns the repository's set unchanged.
        return repository.objectsWithPermissions(objectIds);
    }

    @Override
    public void removePermissionsForSubject(String subjectId, SubjectType subjectType) {
        repository.removePermissionsForSubject(subjectId, subjectType);
    }
}
