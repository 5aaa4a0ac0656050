/*
 * Holds fixed error texts for SQL FQN source methods that are stubbed in direct or disabled
 * implementations. The private constructor blocks instantiation.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath;

public final class Messages {
    public static final String SQL_FQN_SOURCE_PART_STUB_IN_DIRECT_IMPLEMENTATION_MESSAGE = "SqlFqnSource should be implemented directly";
    public static final String SQL_FQN_SOURCE_PART_STUB_IN_DISABLED_IMPLEMENTATION_MESSAGE = "SqlFqnSource is disabled";

    private Messages() {}
}
