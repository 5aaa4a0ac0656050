/*
 * Immutable user as the SCIM services pass it around; toString leaves out the password, so logging
 * a user does not print it.
 */
package com.quabevel.pro.scim.core.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * A user as the SCIM services see it.
 */
@Getter
@AllArgsConstructor
@ToString(exclude = "password")
public class UserModel {

    private final String id;
    private final String username;
    private final String password;
    private final boolean superUser;
    private final boolean enabled;
    private final boolean external;
    private final String userStatus;
    private final UserPersonalDataModel personalData;
}
