/*
 * Mutable Lombok data class; equality and hashing cover every field.
 */
package com.quabevel.pro.user.api.representations;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A user as the user services hand it out.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserRepresentation {

  private String uniqueId;
  private UserPersonalDataRepresentation personalData;
  private String username;
  private String password;
  private UserRoleRepresentation userRole;
  private boolean enabled;
  private boolean external;
  private String userStatus;

  @JsonIgnore
  public boolean isAdmin() {
    // Identity comparison; a null role gives false.
    return userRole == UserRoleRepresentation.ADMIN;
  }
}
