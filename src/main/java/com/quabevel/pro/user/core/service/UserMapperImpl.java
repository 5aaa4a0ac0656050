/*
 * Implements UserMapper field by field. toDto builds a personal-data object from the model's
 * profile fields and fixes role, enablement and external flags. fromDto reads each profile field
 * through a null-safe helper and stamps createdAt. A null argument returns null at both entry
 * points, and a representation without personal data yields a User with only uniqueId and
 * createdAt set.
 */
package com.quabevel.pro.user.core.service;

import com.quabevel.pro.user.api.representations.UserPersonalDataRepresentation;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.quabevel.pro.user.api.representations.UserRoleRepresentation;
import com.quabevel.pro.user.core.model.User;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.time.Instant;

/**
 * One shared instance; it keeps no fields, so concurrent calls do not interact.
 */
@Singleton
@Named
public class UserMapperImpl implements UserMapper {

  @Override
  public UserRepresentation toDto(User model) {
    if (model == null) {
      return null;
    }

    UserRepresentation userRepresentation = new UserRepresentation();

    // The helper receives the non-null model here, so a mapped result always has personalData.
    userRepresentation.setPersonalData(userToUserPersonalDataRepresentation(model));
    userRepresentation.setUniqueId(model.getUniqueId());

    // Constant values: a round trip through fromDto and back ends as an enabled, non-external
    // ADMIN whatever the input said.
    userRepresentation.setUserRole(UserRoleRepresentation.ADMIN);
    userRepresentation.setEnabled(true);
    userRepresentation.setExternal(false);

    return userRepresentation;
  }

  @Override
  public User fromDto(UserRepresentation dto) {
    if (dto == null) {
      return null;
    }

    User user = new User();

    user.setFirstName(dtoPersonalDataFirstName(dto));
    user.setLastName(dtoPersonalDataLastName(dto));
    user.setEmail(dtoPersonalDataEmail(dto));
    user.setCompany(dtoPersonalDataCompany(dto));
    user.setRole(dtoPersonalDataRole(dto));
    user.setPhone(dtoPersonalDataPhone(dto));
    user.setUniqueId(dto.getUniqueId());
    // Each call takes a new timestamp, so mapping the same representation twice gives two
    // different createdAt values.
    user.setCreatedAt(Instant.now());

    return user;
  }

  /**
   * Protected, so a subclass can change how personal data is built; the null check only matters
   * for direct calls with null.
   */
  protected UserPersonalDataRepresentation userToUserPersonalDataRepresentation(User user) {
    if (user == null) {
      return null;
    }

    UserPersonalDataRepresentation userPersonalDataRepresentation = new UserPersonalDataRepresentation();

    userPersonalDataRepresentation.setFirstName(user.getFirstName());
    userPersonalDataRepresentation.setLastName(user.getLastName());
    userPersonalDataRepresentation.setEmail(user.getEmail());
    userPersonalDataRepresentation.setCompany(user.getCompany());
    userPersonalDataRepresentation.setRole(user.getRole());
    userPersonalDataRepresentation.setPhone(user.getPhone());

    return userPersonalDataRepresentation;
  }

  /**
   * Each dto helper returns null when personalData is absent, so one missing object clears all six
   * profile fields without throwing. A null dto has already returned early in fromDto.
   */
  private String dtoPersonalDataFirstName(UserRepresentation userRepresentation) {
    UserPersonalDataRepresentation personalData = userRepresentation.getPersonalData();
    if (personalData == null) {
      return null;
    }
    return personalData.getFirstName();
  }

  private String dtoPersonalDataLastName(UserRepresentation userRepresentation) {
    UserPersonalDataRepresentation personalData = userRepresentation.getPersonalData();
    if (personalData == null) {
      return null;
    }
    return personalData.getLastName();
  }

  private String dtoPersonalDataEmail(UserRepresentation userRepresentation) {
    UserPersonalDataRepresentation personalData = userRepresentation.getPersonalData();
    if (personalData == null) {
      return null;
    }
    return personalData.getEmail();
  }

  private String dtoPersonalDataCompany(UserRepresentation userRepresentation) {
    UserPersonalDataRepresentation personalData = userRepresentation.getPersonalData();
    if (personalData == null) {
      return null;
    }
    return personalData.getCompany();
  }

  private String dtoPersonalDataRole(UserRepresentation userRepresentation) {
    UserPersonalDataRepresentation personalData = userRepresentation.getPersonalData();
    if (personalData == null) {
      return null;
    }
    return personalData.getRole();
  }

  private String dtoPersonalDataPhone(UserRepresentation userRepresentation) {
    UserPersonalDataRepresentation personalData = userRepresentation.getPersonalData();
    if (personalData == null) {
      return null;
    }
    return personalData.getPhone();
  }
}
