/*
 * Storage reads for indexable history rows, either as a status-filtered page by limit and offset
 * or as all rows from a start timestamp.
 */
package com.quabevel.pro.queryhistory.core.model;

import com.quabevel.pro.queryhistory.api.representation.ExecutionStatus;

import java.time.Instant;
import java.util.Collection;
import java.util.Set;

public interface HistoryIndexableRepository {
    Collection<HistoryIndexable> all(Set<ExecutionStatus> statuses, int limit, long offset);

    Collection<HistoryIndexable> allFrom(Set<ExecutionStatus> statuses, Instant startTimestamp);

}
