/*
 * Jdbi-mapped subset of a history row for the indexable view. As in History, the user component
 * maps from the column user_name.
 */
package com.quabevel.pro.queryhistory.core.model;

import java.time.Instant;

import org.jdbi.v3.core.mapper.reflect.ColumnName;

public record HistoryIndexable(
    String userId,
    String executionId,
    Integer executionIndex,
    String platform,
    String server,
    String database,
    @ColumnName("user_name") String user,
    Instant startTimestamp,
    String script
) {
    @ColumnName("user_name")
    public String user() {
        return user;
    }
}
