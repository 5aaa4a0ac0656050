/*
 * Receives an audit event after a group or user is created, updated or deleted, taking the
 * resulting internal model as its argument.
 */
package com.quabevel.pro.scim.core.activity;

import com.quabevel.pro.scim.core.model.GroupModel;
import com.quabevel.pro.scim.core.model.UserModel;

public interface SCIMActivityLoggingService {
    void logGroupUpdated(GroupModel updatedGroup);

    void logGroupCreated(GroupModel createdGroup);

    void logGroupDeleted(GroupModel deletedGroup);

    void logUserUpdated(UserModel updatedUser);

    void logUserCreated(UserModel createdUser);

    void logUserDeleted(UserModel deletedUser);
}
