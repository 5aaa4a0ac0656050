/*
 * Contract for saving, counting, listing and clearing query history entries in their API
 * representation. Listing can return everything, one session, a status-filtered page, or a
 * status-filtered slice from a start timestamp, and each returns a response wrapper. It also
 * reports the newest unique databases and looks up one execution's log by execution id and index.
 */
package com.quabevel.pro.queryhistory.api;

import com.quabevel.pro.queryhistory.api.representation.ExecutionStatus;
import com.quabevel.pro.queryhistory.api.representation.QueryDatabaseResponseRepresentation;
import com.quabevel.pro.queryhistory.api.representation.QueryExecutionLogRepresentation;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryRepresentation;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryResponseRepresentation;

import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public interface QueryHistoryService {
    void save(QueryHistoryRepresentation historyItem);

    void saveAll(List<QueryHistoryRepresentation> historyItems);

    long numberOfQueries(Set<ExecutionStatus> statuses);

    QueryHistoryResponseRepresentation all();

    QueryHistoryResponseRepresentation all(String sessionId);

    QueryHistoryResponseRepresentation all(Set<ExecutionStatus> statuses, int limit, long offset);

    QueryHistoryResponseRepresentation allFrom(Set<ExecutionStatus> statuses, Instant startTimestamp);

    QueryDatabaseResponseRepresentation newestUniqueDatabases(Set<ExecutionStatus> statuses);

    Optional<QueryExecutionLogRepresentation> findQueryExecutionLog(String executionId, int executionIndex);

    void removeAll();
}
