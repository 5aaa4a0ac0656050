/*
 * Adapts the SCIM group operations onto the user API's GroupService, converting between GroupModel
 * and GroupRepresentation, and member entries, through GroupMapper. Failures from listing, paging,
 * delete, update and create are rewrapped as InternalValidationException or
 * InternalManagementException with the original kept as cause. getById and getAllByMemberId let
 * lookup exceptions pass unchanged.
 */
package com.quabevel.pro.scim.infrastructure.service;

import com.quabevel.pro.scim.core.exception.InternalManagementException;
import com.quabevel.pro.scim.core.exception.InternalValidationException;
import com.quabevel.pro.scim.core.model.GroupModel;
import com.quabevel.pro.scim.core.service.GroupManagementService;
import com.quabevel.pro.scim.infrastructure.mapper.GroupMapper;
import com.quabevel.pro.user.api.group.CreateGroup;
import com.quabevel.pro.user.api.group.GroupRepresentation;
import com.quabevel.pro.user.api.group.GroupService;
import com.quabevel.pro.user.api.group.UpdateGroup;
import com.quabevel.pro.user.api.representations.PagedCollection;
import com.quabevel.pro.validation.ValidationException;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@RequiredArgsConstructor(onConstructor = @__(@Inject))
@Slf4j
public class GroupsManagementClientService implements GroupManagementService {
    private final GroupService groupService;
    private final GroupMapper groupMapper;

    @Override
    public Collection<GroupModel> listGroups() {
        try {
            var groups = groupService.listGroups();
            return groups.stream()
                    .map(groupMapper::map)
                    .toList();
        } catch (RuntimeException e) {
            // A runtime failure from the fetch or from mapping any group is wrapped here, keeping
            // the original as the cause.
            throw new InternalManagementException("Could not retrieve groups", e);
        }
    }

    @Override
    public PagedCollection<GroupModel> getPaginatedGroups(int start, int count) {
        try {
            // Paging is done by GroupService; the mapped items are repackaged with its totalCount,
            // page and pageSize passed through unchanged, so only the item type differs from the
            // service result.
            PagedCollection<GroupRepresentation> paginatedGroups = groupService.getPaginatedGroups(start, count);
            var groups = paginatedGroups.items().stream()
                    .map(groupMapper::map)
                    .toList();
            return new PagedCollection<>(groups, paginatedGroups.totalCount(), paginatedGroups.page(), paginatedGroups.pageSize());
        } catch (RuntimeException e) {
            throw new InternalManagementException("Could not retrieve groups", e);
        }
    }

    @Override
    public void delete(String id) {
        try {
            groupService.deleteGroup(id);
        } catch (ValidationException e) {
            // A ValidationException from the service gets its own clause and becomes
            // InternalValidationException carrying the id; every other RuntimeException falls to
            // the general InternalManagementException below.
            throw new InternalValidationException("Validation failed when attempting to delete group with id = '%s'".formatted(id), e);
        } catch (RuntimeException e) {
            throw new InternalManagementException("Could not delete group with id = '%s'".formatted(id), e);
        }
    }

    @Override
    public GroupModel update(GroupModel group) {
        try {
            // Members are mapped one by one and collected into a Set, so entries that map to equal
            // values are sent once; the returned representation, not the input model, is mapped
            // back as the result.
            GroupRepresentation newGroup = groupService.updateGroup(
                    new UpdateGroup(
                            group.id(),
                            group.name(),
                            group.description(),
                            group.members().stream()
                                    .map(groupMapper::map)
                                    .collect(Collectors.toSet())
                    )
            );
            return groupMapper.map(newGroup);
        } catch (ValidationException e) {
            throw new InternalValidationException("Validation failed when attempting to update group with id = '%s' and values = '%s'".formatted(group.id(), group), e);
        } catch (RuntimeException e) {
            throw new InternalManagementException("Could not update group '%s'".formatted(group), e);
        }
    }

    @Override
    public GroupModel create(GroupModel group) {
        try {
            // Same member mapping as update, but CreateGroup carries no id, so the input model's
            // id appears only in the error message.
            GroupRepresentation newGroup = groupService.createGroup(
                    new CreateGroup(
                            group.name(),
                            group.description(),
                            group.members().stream()
                                    .map(groupMapper::map)
                                    .collect(Collectors.toSet())
                    )
            );
            return groupMapper.map(newGroup);
        } catch (ValidationException e) {
            throw new InternalValidationException("Validation failed when attempting to create group with id = '%s' and values = '%s'".formatted(group.id(), group), e);
        } catch (RuntimeException e) {
            throw new InternalManagementException("Could not create group '%s'".formatted(group), e);
        }
    }

    @Override
    public Optional<GroupModel> getById(String id) {
        // A missing group gives an empty Optional; exceptions from the lookup are not wrapped
        // here.
        return groupService.getGroup(id).map(groupMapper::map);
    }

    @Override
    public Collection<GroupModel> getAllByMemberId(String id) {
        // Costs one getGroup call per group id of the member; ids whose lookup returns empty are
        // dropped, so three ids where one group is gone yield two models.
        return groupService.getUserGroupIds(id).stream()
                .map(groupService::getGroup)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(groupMapper::map)
                .toList();
    }
}
