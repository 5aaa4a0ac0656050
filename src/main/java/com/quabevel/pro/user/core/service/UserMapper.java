/*
 * MapStruct contract between the User model and its API representation. The six flat profile
 * fields of User map to and from the nested personalData object, and uniqueId is matched by name.
 * toDto adds ADMIN role, enabled and not-external constants that the model does not hold, and
 * fromDto stamps createdAt.
 */
package com.quabevel.pro.user.core.service;

import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.quabevel.pro.user.core.model.User;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "jakarta")
public interface UserMapper {

  @Mappings({
          @Mapping(target = "personalData.firstName", source = "firstName"),
          @Mapping(target = "personalData.lastName", source = "lastName"),
          @Mapping(target = "personalData.email", source = "email"),
          @Mapping(target = "personalData.company", source = "company"),
          @Mapping(target = "personalData.role", source = "role"),
          @Mapping(target = "personalData.phone", source = "phone"),
          @Mapping(target = "userRole", expression = "java(com.quabevel.pro.user.api.representations.UserRoleRepresentation.ADMIN)"),
          @Mapping(target = "enabled", expression = "java(true)"),
          @Mapping(target = "external", expression = "java(false)")
  })
  UserRepresentation toDto(User model);

  /**
   * The representation's userRole, enabled and external values are not read, so they cannot reach
   * User.
   */
  @Mappings({
          @Mapping(source = "personalData.firstName", target = "firstName"),
          @Mapping(source = "personalData.lastName", target = "lastName"),
          @Mapping(source = "personalData.email", target = "email"),
          @Mapping(source = "personalData.company", target = "company"),
          @Mapping(source = "personalData.role", target = "role"),
          @Mapping(source = "personalData.phone", target = "phone"),
          //createdAt is set to the time of mapping
          @Mapping(target = "createdAt", expression = "java(java.time.Instant.now())")
  })
  User fromDto(UserRepresentation userRepresentation);

}
