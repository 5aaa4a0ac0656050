/*
 * Turns SCIM create, update and delete events for users and groups into activity-log entries
 * addressed to administrators. Each of the six methods fetches the full user list from
 * UserManagementService and keeps only super users. It then sends one ActivityRepresentation per
 * super user to ActivityLoggingService, so the number of entries per event equals the number of
 * super users. All entries share type and actor "scim"; the action string and title name the
 * event, and objectId carries the changed group's or user's id.
 */
package com.quabevel.pro.scim.infrastructure.activity;

import com.quabevel.pro.activity.api.ActivityLoggingService;
import com.quabevel.pro.activity.api.representation.ActivityRepresentation;
import com.quabevel.pro.scim.core.activity.SCIMActivityLoggingService;
import com.quabevel.pro.scim.core.model.GroupModel;
import com.quabevel.pro.scim.core.model.UserModel;
import com.quabevel.pro.scim.core.service.UserManagementService;
import com.quabevel.pro.tx.Transactional;

import jakarta.inject.Inject;

import java.util.List;

public class ActivityLogClientService implements SCIMActivityLoggingService {

    /**
     * Type value stamped on every entry built in this class.
     */
    private static final String ACTIVITY_TYPE = "scim";

    private final UserManagementService userManagementService;
    private final ActivityLoggingService activityLoggingService;

    @Inject
    public ActivityLogClientService(UserManagementService userManagementService, ActivityLoggingService activityLoggingService) {
        this.userManagementService = userManagementService;
        this.activityLoggingService = activityLoggingService;
    }

    @Override
    public void logGroupUpdated(GroupModel groupModel) {
        // The user list is fetched fresh on each call, so the recipients reflect the super users
        // at the moment of the event. With no super users the list is empty and nothing is logged.
        List<UserModel> admins = userManagementService.listUsers().stream()
            .filter(UserModel::isSuperUser)
            .toList();

        // One entry per admin: targetId makes the admin the recipient, while objectId points at
        // the group. Example: with users A (super), B and C (super), the call logs two entries,
        // targeted at A and C, both with the same group id.
        admins.forEach(admin -> {
            ActivityRepresentation activity = ActivityRepresentation.builder()
                .type(ACTIVITY_TYPE)
                .title("Group '%s' updated with SCIM".formatted(groupModel.name()))
                .action("scim_group_updated")
                .actorId("scim")
                .targetId(admin.getId())
                .objectId(groupModel.id())
                .build();

            activityLoggingService.logActivity(activity);
        });
    }

    @Override
    public void logGroupCreated(GroupModel groupModel) {
        List<UserModel> admins = userManagementService.listUsers().stream()
            .filter(UserModel::isSuperUser)
            .toList();

        admins.forEach(admin -> {
            ActivityRepresentation activity = ActivityRepresentation.builder()
                .type(ACTIVITY_TYPE)
                .title("Group '%s' created with SCIM".formatted(groupModel.name()))
                .action("scim_group_created")
                .actorId("scim")
                .targetId(admin.getId())
                .objectId(groupModel.id())
                .build();

            activityLoggingService.logActivity(activity);
        });
    }

    @Override
    @Transactional
    public void logGroupDeleted(GroupModel groupModel) {
        List<UserModel> admins = userManagementService.listUsers().stream()
            .filter(UserModel::isSuperUser)
            .toList();

        admins.forEach(admin -> {
            ActivityRepresentation activity = ActivityRepresentation.builder()
                .type(ACTIVITY_TYPE)
                .title("Group '%s' deleted with SCIM".formatted(groupModel.name()))
                .action("scim_group_deleted")
                .actorId("scim")
                .targetId(admin.getId())
                .objectId(groupModel.id())
                .build();

            activityLoggingService.logActivity(activity);
        });
    }

    @Override
    public void logUserUpdated(UserModel userModel) {
        // User events use the same fan-out as group events; if the updated user is itself a super
        // user, it is also one of the targets.
        List<UserModel> admins = userManagementService.listUsers().stream()
            .filter(UserModel::isSuperUser)
            .toList();

        admins.forEach(admin -> {
            ActivityRepresentation activity = ActivityRepresentation.builder()
                .type(ACTIVITY_TYPE)
                .title("User '%s' updated with SCIM".formatted(userModel.getUsername()))
                .action("scim_user_updated")
                .actorId("scim")
                .targetId(admin.getId())
                .objectId(userModel.getId())
                .build();

            activityLoggingService.logActivity(activity);
        });
    }

    @Override
    public void logUserCreated(UserModel userModel) {
        List<UserModel> admins = userManagementService.listUsers().stream()
            .filter(UserModel::isSuperUser)
            .toList();

        admins.forEach(admin -> {
            ActivityRepresentation activity = ActivityRepresentation.builder()
                .type(ACTIVITY_TYPE)
                .title("User '%s' created with SCIM".formatted(userModel.getUsername()))
                .action("scim_user_created")
                .actorId("scim")
                .targetId(admin.getId())
                .objectId(userModel.getId())
                .build();

            activityLoggingService.logActivity(activity);
        });
    }

    @Override
    public void logUserDeleted(UserModel userModel) {
        // The objectId comes from the argument, not from the fetched list, so the entry still
        // refers to the deleted user even if it no longer appears in listUsers.
        List<UserModel> admins = userManagementService.listUsers().stream()
            .filter(UserModel::isSuperUser)
            .toList();

        admins.forEach(admin -> {
            ActivityRepresentation activity = ActivityRepresentation.builder()
                .type(ACTIVITY_TYPE)
                .title("User '%s' deleted with SCIM".formatted(userModel.getUsername()))
                .action("scim_user_deleted")
                .actorId("scim")
                .targetId(admin.getId())
                .objectId(userModel.getId())
                .build();

            activityLoggingService.logActivity(activity);
        });
    }
}
