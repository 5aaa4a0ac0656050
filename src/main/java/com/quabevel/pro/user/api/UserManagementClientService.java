/*
 * Every operation is a default method that throws UnsupportedOperationException with
 * OPERATION_NOT_SUPPORTED. An implementation overrides just the operations it supports, and a call
 * to any other fails at run time.
 */
package com.quabevel.pro.user.api;

import com.quabevel.pro.user.api.representations.UserRepresentation;

import javax.annotation.Nullable;

/**
 * User management for the provisioning clients. By default no user can be managed.
 */
public interface UserManagementClientService {

  /**
   * As an interface field it is implicitly public, static and final, so callers can compare
   * against the same message.
   */
  String OPERATION_NOT_SUPPORTED = "Operation is not supported";

  default UserRepresentation registerUser(final UserRepresentation userRepresentation) {
    throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED);
  }

  default UserRepresentation updateUser(final UserRepresentation userRepresentation, final boolean checkRoot,
                                        @Nullable final String newUserId) {
    throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED);
  }

  default void removeUser(final String userId, @Nullable final String newUserId) {
    throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED);
  }

  default void setUserEnablement(final String userId, final boolean active) {
    throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED);
  }
}
