/*
 * Describes a change to a group's members as a notification: the ids added and removed, their
 * member type, and optionally who made the change.
 */
package com.quabevel.pro.user.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.quabevel.pro.user.api.group.MemberType;

import java.beans.ConstructorProperties;
import java.util.Set;

import javax.annotation.Nullable;

import lombok.Data;

/**
 * Lombok's Data generates getters, equals, hashCode and toString over all five fields, and no
 * setters, since every field is final.
 */
@SubtypeIdentifier(baseType = Notification.class, identifier = "group_membership_changed_event")
@Data
public final class GroupMembershipChangedEvent implements Notification {

    private final String groupId;

    private final MemberType memberType;

    private final Set<String> addedMembers;

    private final Set<String> removedMembers;

    @Nullable
    private final String changeMadeBy;

    /**
     * Lists property names in parameter order so a deserializer can bind properties to this
     * constructor; the two sets are stored as passed, without a read-only wrapper.
     */
    @ConstructorProperties({"groupId", "memberType", "addedMembers", "removedMembers", "changeMadeBy"})
    public GroupMembershipChangedEvent(
            final String groupId,
            final MemberType memberType,
            final Set<String> addedMembers,
            final Set<String> removedMembers,
            @Nullable final String changeMadeBy
    ) {
        this.groupId = groupId;
        this.memberType = memberType;
        this.addedMembers = addedMembers;
        this.removedMembers = removedMembers;
        this.changeMadeBy = changeMadeBy;
    }
}
