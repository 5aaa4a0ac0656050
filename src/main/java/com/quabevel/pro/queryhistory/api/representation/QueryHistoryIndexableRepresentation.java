/*
 * Reduced history entry that drops session, status, timing, results and logs. It keeps identity,
 * target database, user, start timestamp and script.
 */
package com.quabevel.pro.queryhistory.api.representation;

import java.time.Instant;

public record QueryHistoryIndexableRepresentation(
    String userId,
    String executionId,
    Integer executionIndex,
    String platform,
    String server,
    String database,
    String user,
    Instant startTimestamp,
    String script
) implements QueryDatabase {}
