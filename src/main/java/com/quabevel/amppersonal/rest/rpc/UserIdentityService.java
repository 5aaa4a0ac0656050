/*
 * Publishes user identity operations over JSON-RPC: list every user, read the current user,
 * register personal data and remove the identity. The reads go straight to UserClientService. The
 * writes go to UserApplicationService, and its checked exceptions become RPC exceptions:
 * OperationNotAllowedException becomes ForbiddenException, and persistence, uniqueness or
 * missing-user failures become PreconditionFailedRpcException.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.rpc.exceptions.ForbiddenException;
import com.quabevel.pro.rpc.exceptions.PreconditionFailedRpcException;
import com.quabevel.pro.user.api.UserApplicationService;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.exceptions.OperationNotAllowedException;
import com.quabevel.pro.user.api.exceptions.PersistenceException;
import com.quabevel.pro.user.api.exceptions.UniqueConstraintsViolationException;
import com.quabevel.pro.user.api.exceptions.UserDoesNotExistException;
import com.quabevel.pro.user.api.representations.UserPersonalDataRepresentation;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Optional;

@JsonRpcService
public class UserIdentityService {

    private final UserClientService userClientService;
    private final UserApplicationService userService;

    @Inject
    public UserIdentityService(
        UserClientService userClientService,
        UserApplicationService userService
    ) {
        this.userClientService = userClientService;
        this.userService = userService;
    }

    @JsonRpcMethod("get_all_users")
    public Collection<UserRepresentation> getAllUsers() {
        return userClientService.allUsers();
    }

    @JsonRpcMethod("get_user_identity")
    public Optional<UserRepresentation> getUserIdentity() {
        return userClientService.currentUser();
    }

    @JsonRpcMethod("save_user_identity")
    public UserRepresentation saveUserIdentity(
        @JsonRpcParam("user_personal_data") UserPersonalDataRepresentation userPersonalData
    ) throws ForbiddenException, PreconditionFailedRpcException {
        // Only the personal data is set on a fresh UserRepresentation; every other field keeps
        // whatever the no-argument constructor gives it before registration.
        UserRepresentation userRepresentation = new UserRepresentation();
        userRepresentation.setPersonalData(userPersonalData);
        try {
            return userService.registerUser(userRepresentation);
        } catch (OperationNotAllowedException e) {
            throw new ForbiddenException(e.getMessage());
        } catch (UniqueConstraintsViolationException | PersistenceException e) {
            throw new PreconditionFailedRpcException(e.getMessage());
        }
    }

    @JsonRpcMethod("remove_user_identity")
    public void removeUserIdentity() throws ForbiddenException, PreconditionFailedRpcException {
        try {
            // The method takes no parameters, so nothing from the RPC request is forwarded to
            // removeUser.
            userService.removeUser(null, null);
        } catch (OperationNotAllowedException e) {
            // Unlike saveUserIdentity, this forbidden error is built without the cause's message.
            throw new ForbiddenException();
        } catch (UserDoesNotExistException | PersistenceException e) {
            throw new PreconditionFailedRpcException(e.getMessage());
        }
    }
}
