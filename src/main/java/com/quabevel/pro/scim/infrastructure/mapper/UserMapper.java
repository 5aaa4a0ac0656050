/*
 * Converts users both ways between the user API's UserRepresentation and the SCIM core UserModel,
 * copying fields one to one. Personal data is converted by two private static helpers.
 */
package com.quabevel.pro.scim.infrastructure.mapper;

import com.quabevel.pro.scim.core.model.UserModel;
import com.quabevel.pro.scim.core.model.UserPersonalDataModel;
import com.quabevel.pro.user.api.representations.UserPersonalDataRepresentation;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.quabevel.pro.user.api.representations.UserRoleRepresentation;

public class UserMapper {

    public UserModel map(UserRepresentation user) {
        // The representation's admin flag becomes the model's super-user flag.
        // user.getPersonalData() must be non-null, because the helper calls its getters directly.
        return new UserModel(
            user.getUniqueId(),
            user.getUsername(),
            user.getPassword(),
            user.isAdmin(),
            user.isEnabled(),
            user.isExternal(),
            user.getUserStatus(),
            map(user.getPersonalData()));
    }

    public UserRepresentation map(UserModel user) {
        return new UserRepresentation(
            user.getId(),
            map(user.getPersonalData()),
            user.getUsername(),
            user.getPassword(),
            user.isSuperUser() ? UserRoleRepresentation.ADMIN : UserRoleRepresentation.USER,
            user.isEnabled(),
            user.isExternal(),
            user.getUserStatus());
    }

    /**
     * The six personal-data fields are copied in the same order in both directions.
     */
    private static UserPersonalDataModel map(UserPersonalDataRepresentation personalData) {
        return new UserPersonalDataModel(
            personalData.getFirstName(),
            personalData.getLastName(),
            personalData.getEmail(),
            personalData.getCompany(),
            personalData.getRole(),
            personalData.getPhone());
    }

    private static UserPersonalDataRepresentation map(UserPersonalDataModel personalData) {
        return new UserPersonalDataRepresentation(
            personalData.getFirstName(),
            personalData.getLastName(),
            personalData.getEmail(),
            personalData.getCompany(),
            personalData.getRole(),
            personalData.getPhone());
    }
}
