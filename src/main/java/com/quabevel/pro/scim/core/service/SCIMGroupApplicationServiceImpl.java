/*
 * Serves the SCIM group endpoints by mapping SCIM representations to GroupModel with
 * GroupSCIMMapper, calling GroupManagementService and mapping the results back. Each successful
 * create, update and delete is reported to the activity logging service after the storage call
 * returns, so a failed call logs no activity. Internal failures are logged and rethrown as SCIM
 * exceptions: validation errors as SCIMValidationException in delete, update and create, anything
 * else as SCIMException. Missing groups surface as SCIMResourceNotFoundException.
 */
package com.quabevel.pro.scim.core.service;

import com.quabevel.pro.scim.api.exception.SCIMException;
import com.quabevel.pro.scim.api.exception.SCIMResourceNotFoundException;
import com.quabevel.pro.scim.api.exception.SCIMValidationException;
import com.quabevel.pro.scim.api.representation.SCIMGroupRepresentation;
import com.quabevel.pro.scim.api.representation.SCIMListResponseRepresentation;
import com.quabevel.pro.scim.api.service.SCIMGroupApplicationService;
import com.quabevel.pro.scim.core.activity.SCIMActivityLoggingService;
import com.quabevel.pro.scim.core.exception.InternalManagementException;
import com.quabevel.pro.scim.core.exception.InternalValidationException;
import com.quabevel.pro.scim.core.mapper.GroupSCIMMapper;
import com.quabevel.pro.scim.core.model.GroupModel;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.representations.PagedCollection;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SCIMGroupApplicationServiceImpl implements SCIMGroupApplicationService {
    private static final Logger log = LoggerFactory.getLogger(SCIMGroupApplicationServiceImpl.class);

    private final GroupSCIMMapper mapper;
    private final GroupManagementService groupManagementService;
    private final SCIMActivityLoggingService activityLoggingService;

    @Inject
    public SCIMGroupApplicationServiceImpl(
            GroupSCIMMapper mapper,
            GroupManagementService groupManagementService,
            SCIMActivityLoggingService activityLoggingService
    ) {
        this.mapper = mapper;
        this.groupManagementService = groupManagementService;
        this.activityLoggingService = activityLoggingService;
    }


    @Override
    @Transactional
    public SCIMListResponseRepresentation getAll(Integer count, Integer startIndex, String filter) {
        // A null startIndex starts at offset 0, and startIndex 1 also maps to offset 0.
        try {
            // SCIM start index is 1-based
            int start = Objects.isNull(startIndex) ? 0 : startIndex - 1;

            // Without a count the whole collection is returned and startIndex is ignored; the
            // response reports startIndex 1 and both totals equal to the list size, e.g. 12 groups
            // give totalResults 12 and itemsPerPage 12.
            if (Objects.isNull(count)) {
                Collection<GroupModel> groups = groupManagementService.listGroups();
                return mapper.mapGroupsToListResponse(groups, 1, groups.size(), groups.size());
            }

            // Offset and count go to the storage layer; the response copies page, totalCount and
            // pageSize from the returned PagedCollection, with page used unchanged as startIndex.
            PagedCollection<GroupModel> paginatedGroups = groupManagementService.getPaginatedGroups(start, count);

            return mapper.mapGroupsToListResponse(
                    paginatedGroups.items(),
                    paginatedGroups.page(),
                    paginatedGroups.totalCount(),
                    paginatedGroups.pageSize()
            );
        } catch (InternalManagementException e) {
            log.error(e.getMessage(), e);
            // Only the message is carried into the SCIM exception; the cause stays in the log.
            throw new SCIMException(e.getMessage());
        }
    }

    @Override
    public void deleteById(String id) {
        try {
            // Looks the group up first so its data is still at hand for the activity log after
            // deletion, and so an unknown id fails before any delete is attempted.
            GroupModel group = getGroup(id);
            groupManagementService.delete(id);
            activityLoggingService.logGroupDeleted(group);
        } catch (InternalValidationException e) {
            log.error("Could not delete group with id '%s'. Validation failed".formatted(id), e);
            throw new SCIMValidationException(e.getMessage());
        } catch (InternalManagementException e) {
            log.error("Could not delete group with id '%s'".formatted(id), e);
            throw new SCIMException(e.getMessage());
        }
    }

    @Override
    @Transactional
    public SCIMGroupRepresentation updateGroup(String id, SCIMGroupRepresentation group) {
        try {
            // The path id replaces any id in the body.
            GroupModel groupModel = mapper.map(id, group);
            GroupModel updatedGroup = groupManagementService.update(groupModel);

            activityLoggingService.logGroupUpdated(updatedGroup);
            // The response is built from what update returned, not from the request, and members
            // gain their ref URLs here.
            return mapper.map(updatedGroup);
        } catch (InternalValidationException e) {
            log.error("Could not update group '%s' with id '%s'".formatted(group, id), e);
            throw new SCIMValidationException(e.getMessage());
        } catch (InternalManagementException e) {
            log.error("Failed to update group '%s' with id '%s'".formatted(group, id), e);
            throw new SCIMException(e.getMessage());

        }
    }

    @Override
    @Transactional
    public SCIMGroupRepresentation create(SCIMGroupRepresentation group) {
        try {
            // The body id is passed through to create unchanged.
            GroupModel groupModel = mapper.map(group);
            GroupModel newGroup = groupManagementService.create(groupModel);

            activityLoggingService.logGroupCreated(newGroup);
            return mapper.map(newGroup);
        } catch (InternalValidationException e) {
            log.error("Could not create group '%s'. Validation failed".formatted(group), e);
            throw new SCIMValidationException(e.getMessage());
        } catch (InternalManagementException e) {
            log.error("Could not create group '%s'".formatted(group), e);
            throw new SCIMException(e.getMessage());
        }
    }

    @Override
    @Transactional
    public SCIMGroupRepresentation getById(String id) {
        // An empty Optional becomes SCIMResourceNotFoundException carrying the requested id.
        return groupManagementService.getById(id)
                .map(mapper::map)
                .orElseThrow(() -> new SCIMResourceNotFoundException(id));
    }

    /**
     * Lookup used by deleteById that returns the internal model instead of a representation.
     */
    @Transactional
    private GroupModel getGroup(String id) {
        return groupManagementService.getById(id)
                .orElseThrow(() -> new SCIMResourceNotFoundException(id));
    }
}
