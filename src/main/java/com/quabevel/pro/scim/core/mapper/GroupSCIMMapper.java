/*
 * Converts groups between SCIM representations and internal GroupModel records in both directions,
 * member entries included. The overloads of map are picked by argument type, so each group
 * conversion hands every member to the matching member overload. Outgoing members gain a reference
 * URL built from the injected public base URL, while incoming members keep only value, display and
 * type. List responses reuse the single-group mapping for each item.
 */
package com.quabevel.pro.scim.core.mapper;

import com.quabevel.pro.scim.api.representation.SCIMGroupMemberRepresentation;
import com.quabevel.pro.scim.api.representation.SCIMGroupRepresentation;
import com.quabevel.pro.scim.api.representation.SCIMListResponseRepresentation;
import com.quabevel.pro.scim.core.model.GroupMemberModel;
import com.quabevel.pro.scim.core.model.GroupModel;
import com.google.inject.name.Named;

import jakarta.inject.Inject;

import java.util.Collection;

public class GroupSCIMMapper {
    /**
     * With publicUrl P and member id 42 the ref becomes "P/api/v1/scim/v2/Users/42".
     */
    private static final String GROUP_MEMBER_REF_TEMPLATE = "%s/api/v1/scim/v2/Users/%s";
    private final String publicUrl;

    @Inject
    public GroupSCIMMapper(@Named("publicUrl") String publicUrl) {
        this.publicUrl = publicUrl;
    }

    /**
     * Paging numbers are copied unchanged; callers decide the start index and counts.
     */
    public SCIMListResponseRepresentation mapGroupsToListResponse(Collection<GroupModel> groups, int startIndex, int totalResults, int itemsPerPage) {
        return new SCIMListResponseRepresentation(
                totalResults,
                startIndex,
                itemsPerPage,
                groups.stream()
                        .map(this::map)
                        .toList()
        );
    }

    public SCIMGroupRepresentation map(GroupModel group) {
        return new SCIMGroupRepresentation(
                group.id(),
                group.name(),
                group.description(),
                group.external(),
                group.members()
                        .stream()
                        .map(this::map)
                        .toList()
        );
    }

    /**
     * Keeps the id from the request body, which group creation relies on.
     */
    public GroupModel map(SCIMGroupRepresentation group){
        return new GroupModel(
                group.getId(),
                group.getDisplayName(),
                group.getDescription(),
                group.isExternal(),
                group.getMembers().stream()
                        .map(this::map)
                        .toList()
        );
    }

    /**
     * The id argument replaces whatever id the body carries, so an update targets the path id.
     */
    public GroupModel map(String id, SCIMGroupRepresentation group){
        return new GroupModel(
                id,
                group.getDisplayName(),
                group.getDescription(),
                group.isExternal(),
                group.getMembers().stream()
                        .map(this::map)
                        .toList());
    }

    public SCIMGroupMemberRepresentation map(GroupMemberModel member){
        return new SCIMGroupMemberRepresentation(
                member.memberId(),
                String.format(GROUP_MEMBER_REF_TEMPLATE, publicUrl, member.memberId()),
                member.fullName(),
                member.memberType()
        );
    }

    /**
     * value becomes memberId and display becomes fullName; the ref is dropped.
     */
    public GroupMemberModel map(SCIMGroupMemberRepresentation member){
        return new GroupMemberModel(
                member.value(),
                member.display(),
                member.type()
        );
    }
}
