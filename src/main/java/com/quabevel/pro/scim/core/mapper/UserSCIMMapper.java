/*
 * Converts users between SCIM representations and internal UserModel records, and builds paged
 * list responses. Outgoing users are enriched with their group memberships by asking
 * GroupManagementService for each user's groups, so every mapped user costs one group lookup.
 * Single-valued email and role become zero- or one-element SCIM lists on the way out, and only the
 * first list entry survives on the way in. Enterprise extension data supplies organization, status
 * and the superuser and external flags.
 */
package com.quabevel.pro.scim.core.mapper;

import com.quabevel.pro.scim.api.representation.SCIMEmailRepresentation;
import com.quabevel.pro.scim.api.representation.SCIMListResponseRepresentation;
import com.quabevel.pro.scim.api.representation.SCIMRoleRepresentation;
import com.quabevel.pro.scim.api.representation.SCIMUserGroupRepresentation;
import com.quabevel.pro.scim.api.representation.SCIMUserRepresentation;
import com.quabevel.pro.scim.core.model.GroupModel;
import com.quabevel.pro.scim.core.model.UserModel;
import com.quabevel.pro.scim.core.model.UserPersonalDataModel;
import com.quabevel.pro.scim.core.service.GroupManagementService;
import com.google.inject.name.Named;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class UserSCIMMapper {
    /**
     * With publicUrl P and group id 7 the ref becomes "P/api/v1/scim/v2/Groups/7".
     */
    private static final String USER_GROUP_REF_TEMPLATE = "%s/api/v1/scim/v2/Groups/%s";

    private final String publicUrl;

    private final GroupManagementService groupManagementService;

    @Inject
    public UserSCIMMapper(@Named("publicUrl") String publicUrl, GroupManagementService groupManagementService) {
        this.publicUrl = publicUrl;
        this.groupManagementService = groupManagementService;
    }

    public SCIMListResponseRepresentation mapUsersToListResponse(Collection<UserModel> users, int startIndex, int totalResults, int itemsPerPage) {
        return new SCIMListResponseRepresentation(
                totalResults,
                startIndex,
                itemsPerPage,
                users.stream()
                        .map(this::map)
                        .toList()
        );
    }

    public SCIMUserRepresentation map(UserModel user) {
        // Each call queries the group service, so a list response holding 50 users makes 50 group
        // lookups.
        List<SCIMUserGroupRepresentation> groups = getUserGroups(user.getId());

        // A null email or role yields an empty list rather than a list holding null.
        return new SCIMUserRepresentation(
                user.getId(),
                user.getUsername(),
                user.isEnabled(),
                user.isSuperUser(),
                user.isExternal(),
                Objects.isNull(user.getPersonalData().getEmail())
                        ? Collections.emptyList()
                        : List.of(user.getPersonalData().getEmail()),
                user.getPersonalData().getFirstName(),
                user.getPersonalData().getLastName(),
                user.getPersonalData().getFullName(),
                Objects.isNull(user.getPersonalData().getRole())
                        ? Collections.emptyList()
                        : List.of(user.getPersonalData().getRole()),
                user.getPersonalData().getCompany(),
                user.getUserStatus(),
                groups
        );
    }

    public List<SCIMUserGroupRepresentation> getUserGroups(String id) {
        // A null id returns an empty list without querying the group service.
        if (Objects.isNull(id)) {
            return Collections.emptyList();
        }

        return groupManagementService.getAllByMemberId(id)
                .stream()
                .map(this::map)
                .toList();
    }

    /**
     * Keeps the id from the request body; user creation goes through here.
     */
    public UserModel map(SCIMUserRepresentation user) {
        return map(user.getId(), user);
    }

    public SCIMUserGroupRepresentation map(GroupModel groupModel) {
        return new SCIMUserGroupRepresentation(
                groupModel.id(),
                String.format(USER_GROUP_REF_TEMPLATE, publicUrl, groupModel.id()),
                groupModel.name()
        );
    }

    /**
     * The id argument overrides the body id, which lets an update use the path id; first and last
     * name come from the SCIM name object.
     */
    public UserModel map(String id, SCIMUserRepresentation user) {
        // Without the enterprise extension, organization and userStatus become null and superUser
        // and external become false.
        String organization = Objects.nonNull(user.getEnterpriseUserData()) ? user.getEnterpriseUserData().organization() : null;
        boolean superUser = Objects.nonNull(user.getEnterpriseUserData()) && user.getEnterpriseUserData().superUser();
        boolean external = Objects.nonNull(user.getEnterpriseUserData()) && user.getEnterpriseUserData().external();
        String userStatus = Objects.nonNull(user.getEnterpriseUserData()) ? user.getEnterpriseUserData().userStatus() : null;

        // The active flag comes from the core SCIM field, and the last personal-data argument is
        // always null.
        return new UserModel(
                id,
                user.getUserName(),
                user.getPassword(),
                superUser,
                user.isActive(),
                external,
                userStatus,
                new UserPersonalDataModel(
                        user.getName().givenName(),
                        user.getName().familyName(),
                        mapToEmail(user.getEmails()),
                        organization,
                        mapToRole(user.getRoles()),
                        null
                )
        );
    }

    /**
     * Keeps only the first email: for emails [a, b] the model stores a, and null or empty input
     * gives null.
     */
    public String mapToEmail(List<SCIMEmailRepresentation> emails) {
        if (Objects.isNull(emails) || emails.isEmpty()) {
            return null;
        }

        return emails.getFirst().value();
    }

    /**
     * Same rule as for emails: first role only, null when the list is null or empty.
     */
    public String mapToRole(List<SCIMRoleRepresentation> roles) {
        if (Objects.isNull(roles) || roles.isEmpty()) {
            return null;
        }

        return roles.getFirst().value();
    }


}
