/*
 * Value object pairing the set of connection changes with the set of removed user names; Lombok
 * supplies accessors, equality and toString.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

import java.beans.ConstructorProperties;
import java.util.Set;

import lombok.Data;

@Data
public class ConnectionChangeDetails
{
    private final Set<ConnectionChange> changes;
    private final Set<String> removedUsers;

    /**
     * Stores both sets as given, without copying them or checking for null.
     */
    @ConstructorProperties({"changes", "removedUsers"})
    public ConnectionChangeDetails(final Set<ConnectionChange> changes, final Set<String> removedUsers)
    {
        this.changes = changes;
        this.removedUsers = removedUsers;
    }
}
