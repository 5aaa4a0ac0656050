/*
 * Read-only contract for query history in its reduced indexable form, filtered by execution
 * status, either page by page with limit and offset or as everything from a start timestamp.
 */
package com.quabevel.pro.queryhistory.api;

import com.quabevel.pro.queryhistory.api.representation.ExecutionStatus;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryIndexableRepresentation;

import java.time.Instant;
import java.util.List;
import java.util.Set;

public interface QueryHistoryIndexableService {
    List<QueryHistoryIndexableRepresentation> all(Set<ExecutionStatus> statuses, int limit, long offset);

    List<QueryHistoryIndexableRepresentation> allFrom(Set<ExecutionStatus> statuses, Instant startTimestamp);
}
