/*
 * Adapts SCIM user operations onto two user API services: UserClientService reads users and runs
 * code as super user, UserManagementClientService removes, updates, registers and enables users,
 * and UserMapper converts between UserModel and UserRepresentation. Paging loads every user and
 * slices the list in memory. Update reads the stored user first to decide whether enablement must
 * change before the profile update. Most failures are rewrapped into the core Internal exception
 * types with the cause's message copied into the text.
 */
package com.quabevel.pro.scim.infrastructure.service;

import com.quabevel.pro.scim.core.exception.InternalManagementException;
import com.quabevel.pro.scim.core.exception.InternalMissingUserException;
import com.quabevel.pro.scim.core.exception.InternalResourceAlreadyExistsException;
import com.quabevel.pro.scim.core.exception.InternalValidationException;
import com.quabevel.pro.scim.core.filter.SCIMUsersFilter;
import com.quabevel.pro.scim.core.model.UserModel;
import com.quabevel.pro.scim.core.service.UserManagementService;
import com.quabevel.pro.scim.infrastructure.mapper.UserMapper;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.UserManagementClientService;
import com.quabevel.pro.user.api.exceptions.UniqueConstraintsViolationException;
import com.quabevel.pro.user.api.exceptions.UserDoesNotExistException;
import com.quabevel.pro.user.api.exceptions.UserValidationException;
import com.quabevel.pro.user.api.representations.PagedCollection;
import com.quabevel.pro.user.api.representations.UserRepresentation;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class UsersManagementClientService implements UserManagementService {
    private final UserClientService userClientService;
    private final UserManagementClientService userManagementClientService;
    private final UserMapper userMapper;

    @Inject
    public UsersManagementClientService(UserClientService userClientService,
                                        UserManagementClientService userManagementClientService,
                                        UserMapper userMapper) {
        this.userClientService = userClientService;
        this.userManagementClientService = userManagementClientService;
        this.userMapper = userMapper;
    }

    @Override
    public Collection<UserModel> listUsers() {
        try {
            Collection<UserRepresentation> users = userClientService.allUsers();
            return users.stream()
                    .map(userMapper::map)
                    .toList();
        } catch (RuntimeException e) {
            throw new InternalManagementException("Could not retrieve users. Reason '%s'.".formatted(e.getMessage()), e);
        }
    }

    @Override
    public PagedCollection<UserModel> getPaginatedUsers(int start, int count, String filter) {
        try {
            // Every user is loaded and mapped before paging, so cost grows with the total number
            // of users whatever count is asked for.
            Collection<UserModel> allUsers = listUsers();
            // start is a page index, not an offset: start=2, count=10 skips 20 users and takes the
            // next 10; the long cast keeps start*count from overflowing int, e.g. 100000*50000 =
            // 5,000,000,000. The filter is applied only to the users of that page.
            List<UserModel> item = allUsers.stream()
                    .skip((long) start * count)
                    .limit(count)
                    .filter(user -> SCIMUsersFilter.filter(user, filter))
                    .toList();
            // totalCount is the size of the full unfiltered list, and start and count are returned
            // as page and pageSize.
            return new PagedCollection<>(item, allUsers.size(), start, count);
        } catch (RuntimeException e) {
            throw new InternalManagementException("Could not retrieve users. Reason '%s'.".formatted(e.getMessage()), e);
        }
    }

    @Override
    public Optional<UserModel> getById(String id) {
        return userClientService.getUser(id)
                .map(userMapper::map);
    }

    @Override
    public void delete(String id) {
        try {
            userManagementClientService.removeUser(id, null);
        } catch (UserDoesNotExistException e) {
            throw new InternalMissingUserException("User with id = '%s' does not exist. Reason '%s'".formatted(id, e.getMessage()), e);
        } catch (RuntimeException e) {
            throw new InternalManagementException("Could not delete user with id = '%s'. Reason '%s'.".formatted(id, e.getMessage()), e);
        }
    }

    @Override
    public UserModel update(UserModel userModel) {
        try {
            // The stored user is read first so its enabled flag can be compared; an unknown id
            // stops the update before any write.
            var existingUser = getById(userModel.getId())
                    .orElseThrow(() -> new InternalMissingUserException("User with id = '%s' does not exist.".formatted(userModel.getId())));
            // Enablement is set through its own call, before updateUser, and only when the flag
            // differs: stored true with requested false calls setUserEnablement(id, false); equal
            // flags skip the call.
            if (shouldUpdateEnablement(existingUser, userModel)) {
                userManagementClientService.setUserEnablement(userModel.getId(), userModel.isEnabled());
            }
            var user = userMapper.map(userModel);
            var updatedUser = userManagementClientService.updateUser(user, true, null);
            // The result is mapped from the service's returned representation rather than from the
            // input model.
            return userMapper.map(updatedUser);
        } catch (RuntimeException e) {
            throw new InternalManagementException("Could not update user. Due to %s".formatted(e.getMessage()), e);
        }
    }

    @Override
    public UserModel create(UserModel userModel) {
        try {
            var user = userMapper.map(userModel);
            // Registration runs inside doAsSuperUser, and its returned representation is mapped
            // back as the result.
            var newUser = userClientService.doAsSuperUser(() -> userManagementClientService.registerUser(user));
            return userMapper.map(newUser);
        } catch (UniqueConstraintsViolationException e) {
            throw new InternalResourceAlreadyExistsException("Could not create user. User already exists. %s".formatted(e.getMessage()), e);
        } catch (UserValidationException e) {
            throw new InternalValidationException("Could not create user. Validation failed. %s".formatted(e.getMessage()), e);
        } catch (RuntimeException e) {
            throw new InternalManagementException("Could not create user due to %s".formatted(e.getMessage()), e);
        }
    }

    /**
     * Package-private; true only when the enabled flags of the two models differ.
     */
    boolean shouldUpdateEnablement(UserModel existingUser, UserModel newUser) {
        return existingUser.isEnabled() != newUser.isEnabled();
    }
}
