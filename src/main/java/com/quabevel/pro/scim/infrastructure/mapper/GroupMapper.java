/*
 * Converts groups and their members both ways between the user API representations and the SCIM
 * core models. Reading a group resolves each member's full name through UserClientService, one
 * lookup per member. Writing back drops the name and keeps only member id and type.
 */
package com.quabevel.pro.scim.infrastructure.mapper;

import com.quabevel.pro.scim.core.model.GroupMemberModel;
import com.quabevel.pro.scim.core.model.GroupModel;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.group.GroupMemberRepresentation;
import com.quabevel.pro.user.api.group.GroupRepresentation;
import com.quabevel.pro.user.api.group.MemberType;

import jakarta.inject.Inject;

import java.util.stream.Collectors;

public class GroupMapper {

    private final UserClientService userClientService;

    @Inject
    public GroupMapper(UserClientService userClientService) {
        this.userClientService = userClientService;
    }

    public GroupModel map(GroupRepresentation group) {
        return new GroupModel(
            group.getId(),
            group.getName(),
            group.getDescription(),
            group.isExternal(),
            group.getMembers().stream().map(this::map).toList());
    }

    public GroupMemberModel map(GroupMemberRepresentation member) {
        // A member id that matches no user yields a null fullName instead of an exception.
        String fullName = userClientService.getUser(member.getMemberId())
            .map(user -> user.getPersonalData().getFullName())
            .orElse(null);

        // The enum is carried as its constant name so that map(GroupMemberModel) can restore it
        // with valueOf.
        return new GroupMemberModel(member.getMemberId(), fullName, member.getMemberType().name());
    }

    public GroupRepresentation map(GroupModel group) {
        // The argument order differs from the model's: external comes before name. Members are
        // collected into a set, so members that are equal collapse into one.
        return new GroupRepresentation(
            group.id(),
            group.external(),
            group.name(),
            group.description(),
            group.members().stream().map(this::map).collect(Collectors.toSet()));
    }

    public GroupMemberRepresentation map(GroupMemberModel member) {
        // valueOf throws IllegalArgumentException when memberType is not exactly a MemberType
        // constant name, and NullPointerException when it is null.
        return new GroupMemberRepresentation(MemberType.valueOf(member.memberType()), member.memberId());
    }
}
