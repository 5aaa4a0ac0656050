/*
 * Storage contract for History rows: saving one or many, counting and listing with status filters,
 * listing by user and session, finding one execution, and deleting everything. Unlike the service,
 * the session lookups and the database listing take explicit user or session ids.
 */
package com.quabevel.pro.queryhistory.core.model;

import com.quabevel.pro.queryhistory.api.representation.ExecutionStatus;

import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public interface HistoryRepository {
    void save(History historyItem);

    void saveAll(Collection<History> historyItem);

    long numberOfQueries(Set<ExecutionStatus> statuses);

    Collection<History> all();

    List<History> all(String userId, String sessionId);

    Collection<History> all(Set<ExecutionStatus> statuses, int limit, long offset);

    Collection<History> allFrom(Set<ExecutionStatus> statuses, Instant startTimestamp);

    Collection<QueryDatabase> newestUniqueDatabases(Set<ExecutionStatus> statuses, String sessionId);

    Optional<History> find(String sessionId, String executionId, int executionIndex);

    void removeAll();
}
