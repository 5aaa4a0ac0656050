/*
 * Exposes the history rows that feed an index. Each method passes its filters straight to the
 * repository and maps every returned HistoryIndexable through the injected mapper, keeping the
 * repository's order. Nothing is cached between calls.
 */
package com.quabevel.pro.queryhistory.core.service;

import com.quabevel.pro.queryhistory.api.QueryHistoryIndexableService;
import com.quabevel.pro.queryhistory.api.representation.ExecutionStatus;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryIndexableRepresentation;
import com.quabevel.pro.queryhistory.core.model.HistoryIndexableRepository;
import com.quabevel.pro.queryhistory.core.service.mappers.HistoryIndexableMapper;

import jakarta.inject.Inject;

import java.time.Instant;
import java.util.List;
import java.util.Set;

public class QueryHistoryIndexableServiceImpl implements QueryHistoryIndexableService {

    private final HistoryIndexableRepository indexableRepository;
    private final HistoryIndexableMapper mapper;

    @Inject
    public QueryHistoryIndexableServiceImpl(final HistoryIndexableRepository indexableRepository, final HistoryIndexableMapper mapper) {

        this.indexableRepository = indexableRepository;
        this.mapper = mapper;
    }

    /**
     * Limit and offset reach the repository unchanged, and Stream.toList makes the returned list
     * unmodifiable.
     */
    @Override
    public List<QueryHistoryIndexableRepresentation> all(final Set<ExecutionStatus> statuses, final int limit, final long offset) {

        return indexableRepository.all(statuses, limit, offset).stream().map(mapper::toIndexDto).toList();
    }

    /**
     * An unpaged variant filtered by a starting timestamp, whose bounds the repository decides.
     */
    @Override
    public List<QueryHistoryIndexableRepresentation> allFrom(final Set<ExecutionStatus> statuses, final Instant fromTimestamp) {

        return indexableRepository.allFrom(statuses, fromTimestamp).stream().map(mapper::toIndexDto).toList();
    }
}
