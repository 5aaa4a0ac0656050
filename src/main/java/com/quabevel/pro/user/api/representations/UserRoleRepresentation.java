/*
 * User roles in the API; UserMapper.toDto assigns ADMIN to every user.
 */
package com.quabevel.pro.user.api.representations;

public enum UserRoleRepresentation {
  ADMIN, USER, CONSUMER
}
