/*
 * Carries a group deletion as a notification: the group id, the ids of affected members and their
 * member type, fixed at construction and read back through getters.
 */
package com.quabevel.pro.user.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.quabevel.pro.user.api.group.MemberType;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Collections;
import java.util.Set;

@SubtypeIdentifier(baseType = Notification.class, identifier = "group_deleted_event")
public class GroupDeletedEvent
        implements Notification
{
    private final String groupId;

    private final Set<String> affectedMembers;

    private final MemberType memberType;

    @JsonCreator
    public GroupDeletedEvent(
            final String groupId,
            final Set<String> affectedMembers,
            final MemberType memberType)
    {
        this.groupId = groupId;
        // Wraps the set in a read-only view, so getAffectedMembers callers cannot modify it; a
        // null set throws NullPointerException here.
        this.affectedMembers = Collections.unmodifiableSet(affectedMembers);
        this.memberType = memberType;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public Set<String> getAffectedMembers()
    {
        return affectedMembers;
    }

    public MemberType getMemberType()
    {
        return memberType;
    }
}
