/*
 * Implements HistoryIndexableMapper by reading nine fields through accessors and passing them to
 * the target's constructor in a fixed order. Both methods return null for null input instead of
 * throwing.
 */
package com.quabevel.pro.queryhistory.core.service.mappers;

import com.quabevel.pro.queryhistory.api.representation.QueryHistoryIndexableRepresentation;
import com.quabevel.pro.queryhistory.core.model.History;
import com.quabevel.pro.queryhistory.core.model.HistoryIndexable;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.time.Instant;

@Singleton
@Named
public class HistoryIndexableMapperImpl implements HistoryIndexableMapper {

    /**
     * Narrows a History to its index form. Values that History also carries, such as the execution
     * log and duration, are not passed on.
     */
    @Override
    public HistoryIndexable toIndexModel(History history) {
        if (history == null) {
            return null;
        }

        String userId = null;
        String executionId = null;
        Integer executionIndex = null;
        String platform = null;
        String server = null;
        String database = null;
        String user = null;
        Instant startTimestamp = null;
        String script = null;

        userId = history.userId();
        executionId = history.executionId();
        executionIndex = history.executionIndex();
        platform = history.platform();
        server = history.server();
        database = history.database();
        user = history.user();
        startTimestamp = history.startTimestamp();
        script = history.script();

        // Arguments are positional, and several are Strings, so a swapped pair such as server and
        // database would still compile but store wrong values.
        HistoryIndexable historyIndexable = new HistoryIndexable(userId, executionId, executionIndex, platform, server, database, user,
                startTimestamp, script);

        return historyIndexable;
    }

    /**
     * Copies the same nine fields into the API representation, so index rows read from the
     * repository reach callers unchanged.
     */
    @Override
    public QueryHistoryIndexableRepresentation toIndexDto(HistoryIndexable history) {
        if (history == null) {
            return null;
        }

        String userId = null;
        String executionId = null;
        Integer executionIndex = null;
        String platform = null;
        String server = null;
        String database = null;
        String user = null;
        Instant startTimestamp = null;
        String script = null;

        userId = history.userId();
        executionId = history.executionId();
        executionIndex = history.executionIndex();
        platform = history.platform();
        server = history.server();
        database = history.database();
        user = history.user();
        startTimestamp = history.startTimestamp();
        script = history.script();

        // Uses the same positional order as toIndexModel. A field added to one constructor must be
        // added here in the matching position.
        QueryHistoryIndexableRepresentation queryHistoryIndexableRepresentation = new QueryHistoryIndexableRepresentation(userId,
                executionId, executionIndex, platform, server, database, user, startTimestamp, script);

        return queryHistoryIndexableRepresentation;
    }
}
