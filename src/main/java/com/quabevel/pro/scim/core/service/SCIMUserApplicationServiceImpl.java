/*
 * Serves the SCIM user endpoints: requests are mapped to UserModel by UserSCIMMapper, handed to
 * UserManagementService, and results mapped back, which also attaches each user's group
 * memberships. Successful create, update and delete calls are then reported to the activity
 * logging service. Internal exceptions are logged and translated to SCIM exceptions, with more
 * specific subclasses caught ahead of InternalManagementException so they keep their own SCIM
 * meaning. Lookup misses raise SCIMResourceNotFoundException.
 */
package com.quabevel.pro.scim.core.service;

import com.quabevel.pro.scim.api.exception.SCIMException;
import com.quabevel.pro.scim.api.exception.SCIMResourceAlreadyExistsException;
import com.quabevel.pro.scim.api.exception.SCIMResourceNotFoundException;
import com.quabevel.pro.scim.api.exception.SCIMValidationException;
import com.quabevel.pro.scim.api.representation.SCIMListResponseRepresentation;
import com.quabevel.pro.scim.api.representation.SCIMUserRepresentation;
import com.quabevel.pro.scim.api.service.SCIMUserApplicationService;
import com.quabevel.pro.scim.core.activity.SCIMActivityLoggingService;
import com.quabevel.pro.scim.core.exception.InternalManagementException;
import com.quabevel.pro.scim.core.exception.InternalMissingUserException;
import com.quabevel.pro.scim.core.exception.InternalResourceAlreadyExistsException;
import com.quabevel.pro.scim.core.exception.InternalValidationException;
import com.quabevel.pro.scim.core.filter.SCIMUsersFilter;
import com.quabevel.pro.scim.core.mapper.UserSCIMMapper;
import com.quabevel.pro.scim.core.model.UserModel;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.representations.PagedCollection;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SCIMUserApplicationServiceImpl implements SCIMUserApplicationService {
    private static final Logger log = LoggerFactory.getLogger(SCIMUserApplicationServiceImpl.class);

    private final UserSCIMMapper mapper;
    private final UserManagementService userManagementService;
    private final SCIMActivityLoggingService activityLoggingService;

    @Inject
    public SCIMUserApplicationServiceImpl(
            UserSCIMMapper mapper,
            UserManagementService userManagementService,
            SCIMActivityLoggingService activityLoggingService
    ) {
        this.mapper = mapper;
        this.userManagementService = userManagementService;
        this.activityLoggingService = activityLoggingService;
    }

    @Override
    @Transactional
    public SCIMListResponseRepresentation getAll(Integer count, Integer startIndex, String filter) {
        // A null startIndex or startIndex 1 gives offset 0; startIndex 11 gives offset 10.
        try {
            // SCIM start index is 1-based
            int start = Objects.isNull(startIndex) ? 0 : startIndex - 1;

            // Without a count every user is loaded and filtered in memory by SCIMUsersFilter, so
            // only a userName eq filter narrows the result; startIndex is ignored and the response
            // reports 1 and the filtered size.
            if (Objects.isNull(count)) {
                List<UserModel> users = userManagementService.listUsers()
                        .stream()
                        .filter(user -> SCIMUsersFilter.filter(user, filter))
                        .toList();

                return mapper.mapUsersToListResponse(users, 1, users.size(), users.size());
            }

            // With a count, the raw filter string is passed to the storage layer together with the
            // offset instead of being applied here.
            PagedCollection<UserModel> paginatedUsers = userManagementService.getPaginatedUsers(start, count, filter);

            // The response startIndex is the returned page plus one, e.g. page 0 becomes 1.
            return mapper.mapUsersToListResponse(
                    paginatedUsers.items(),
                    paginatedUsers.page() + 1,
                    paginatedUsers.totalCount(),
                    paginatedUsers.pageSize()
            );
        } catch (InternalManagementException e) {
            log.error("Could not retrieve all users with count = '%s', startIndex = '%s' and filter = '%s'.".formatted(count, startIndex, filter), e);
            // Only the message reaches the SCIM exception; the cause stays in the log.
            throw new SCIMException(e.getMessage());
        }
    }

    @Override
    @Transactional
    public SCIMUserRepresentation getById(String id) throws SCIMResourceNotFoundException {
        return userManagementService.getById(id)
                .map(mapper::map)
                .orElseThrow(() -> new SCIMResourceNotFoundException(id));
    }

    @Override
    @Transactional
    public void deleteById(String id) throws SCIMResourceNotFoundException {
        try {
            // Reads the user before deleting so the activity log can still receive it, and an
            // unknown id fails here with SCIMResourceNotFoundException.
            UserModel user = userManagementService.getById(id).orElseThrow(() -> new SCIMResourceNotFoundException(id));

            userManagementService.delete(id);

            activityLoggingService.logUserDeleted(user);
        } catch (InternalMissingUserException e) {
            // This subclass handler must precede the InternalManagementException one; it turns a
            // missing-user failure from delete into the same not-found error as a failed lookup
            // rather than a generic SCIMException.
            log.error("Could not delete user with id = '%s'. User is not found".formatted(id), e);
            throw new SCIMResourceNotFoundException(id);
        } catch (InternalManagementException e) {
            log.error("Could not delete user with id = '%s'.".formatted(id), e);
            throw new SCIMException(e.getMessage());
        }
    }

    @Override
    @Transactional
    public SCIMUserRepresentation update(String id, SCIMUserRepresentation user) {
        try {
            // The path id overrides the body id.
            UserModel newUser = mapper.map(id, user);
            UserModel updatedUser = userManagementService.update(newUser);

            activityLoggingService.logUserUpdated(updatedUser);
            return mapper.map(updatedUser);
        } catch (InternalManagementException e) {
            // Unlike create, update has no specific handlers, so any InternalManagementException,
            // subclasses included, becomes a generic SCIMException.
            log.error("Failed to update user with id '%s'.".formatted(id), e);
            throw new SCIMException(e.getMessage());
        }
    }

    @Override
    @Transactional
    public SCIMUserRepresentation create(SCIMUserRepresentation user) {
        try {
            // The body id is kept, since mapper.map(user) uses user.getId().
            UserModel newUser = mapper.map(user);
            UserModel createdUser = userManagementService.create(newUser);

            activityLoggingService.logUserCreated(createdUser);
            // The returned representation comes from the stored result and includes the group
            // memberships looked up for its id.
            return mapper.map(createdUser);
        } catch (InternalResourceAlreadyExistsException e) {
            log.error("Failed to create user. User already exists.", e);
            // Caught ahead of the base handler so a duplicate reports
            // SCIMResourceAlreadyExistsException instead of SCIMException.
            throw new SCIMResourceAlreadyExistsException(e.getMessage());
        } catch (InternalValidationException e) {
            log.error("Failed to create user. User failed validation step.", e);
            throw new SCIMValidationException(e.getMessage());
        } catch (InternalManagementException e) {
            log.error("Failed to create user.", e);
            throw new SCIMException(e.getMessage());
        }
    }
}
