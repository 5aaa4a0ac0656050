/*
 * Coordinates query-history storage. Writes go through QueryHistoryMapper to HistoryRepository and
 * are then announced through EventPublisher, while reads fetch entities and map them to response
 * representations. Lookups tied to a user take the id from
 * UserClientService.existingCurrentUserId(), so they depend on a current user being available.
 * Events are published only after the repository call returns, so a write that fails raises no
 * event.
 */
package com.quabevel.pro.queryhistory.core.service;

import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.queryhistory.api.QueryHistoryService;
import com.quabevel.pro.queryhistory.api.event.QueryHistoryCleanEvent;
import com.quabevel.pro.queryhistory.api.event.QueryHistoryItemAddedEvent;
import com.quabevel.pro.queryhistory.api.representation.ExecutionStatus;
import com.quabevel.pro.queryhistory.api.representation.QueryDatabaseResponseRepresentation;
import com.quabevel.pro.queryhistory.api.representation.QueryExecutionLogRepresentation;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryRepresentation;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryResponseRepresentation;
import com.quabevel.pro.queryhistory.core.model.HistoryRepository;
import com.quabevel.pro.queryhistory.core.service.mappers.QueryDatabaseMapper;
import com.quabevel.pro.queryhistory.core.service.mappers.QueryHistoryMapper;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.time.Instant;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.jdbi.v3.core.JdbiException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryHistoryServiceImpl implements QueryHistoryService {

    private static final Logger log = LoggerFactory.getLogger(QueryHistoryServiceImpl.class);

    private final HistoryRepository historyRepository;
    private final QueryHistoryMapper queryHistoryMapper;
    private final QueryDatabaseMapper queryDatabaseMapper;

    private final EventPublisher events;
    private final UserClientService userService;

    @Inject
    public QueryHistoryServiceImpl(
            final HistoryRepository historyRepository,
            final QueryHistoryMapper queryHistoryMapper,
            final QueryDatabaseMapper queryDatabaseMapper,
            final EventPublisher events,
            final UserClientService userService) {

        this.historyRepository = historyRepository;
        this.queryHistoryMapper = queryHistoryMapper;
        this.queryDatabaseMapper = queryDatabaseMapper;
        this.userService = userService;
        this.events = events;
    }

    /**
     * Saves one item, then publishes an added event carrying its start timestamp. A JdbiException
     * from either step is logged and swallowed, so the caller never sees it, and if the save
     * failed no event goes out.
     */
    @Override
    public void save(final QueryHistoryRepresentation history) {

        try {
            historyRepository.save(queryHistoryMapper.fromDto(history));
            events.publish(new QueryHistoryItemAddedEvent(history.startTimestamp()));
        } catch (JdbiException e) {
            log.error("Error occurred during query-history item saving", e);
        }
    }

    /**
     * Saves the batch in one repository call, then publishes a single added event with the
     * earliest start timestamp; for items starting at t=5 and t=3 the event carries t=3. An empty
     * list publishes nothing. No JdbiException is caught here, so a failed save propagates and the
     * event is skipped.
     */
    @Override
    public void saveAll(final List<QueryHistoryRepresentation> items) {

        historyRepository.saveAll(items.stream().map(queryHistoryMapper::fromDto).collect(Collectors.toList()));
        items.stream().map(QueryHistoryRepresentation::startTimestamp).min(Comparator.naturalOrder())
                .ifPresent(s -> events.publish(new QueryHistoryItemAddedEvent(s)));
    }

    @Override
    public long numberOfQueries(final Set<ExecutionStatus> statuses) {

        return historyRepository.numberOfQueries(statuses);
    }

    @Override
    public QueryHistoryResponseRepresentation all() {

        return queryHistoryMapper.toResponse(historyRepository.all());
    }

    /**
     * Scopes the lookup to the current user's id together with one execution id.
     */
    @Override
    public QueryHistoryResponseRepresentation all(final String executionId) {

        return queryHistoryMapper.toResponse(historyRepository.all(userService.existingCurrentUserId(), executionId));
    }

    @Override
    public QueryHistoryResponseRepresentation all(final Set<ExecutionStatus> statuses, final int limit, final long offset) {

        return queryHistoryMapper.toResponse(historyRepository.all(statuses, limit, offset));
    }

    @Override
    public QueryHistoryResponseRepresentation allFrom(final Set<ExecutionStatus> statuses, final Instant fromTimestamp) {

        return queryHistoryMapper.toResponse(historyRepository.allFrom(statuses, fromTimestamp));
    }

    /**
     * Resolves the current user first so the repository can restrict the newest distinct databases
     * to that user.
     */
    @Override
    public QueryDatabaseResponseRepresentation newestUniqueDatabases(final Set<ExecutionStatus> statuses) {

        final var userId = userService.existingCurrentUserId();

        return queryDatabaseMapper.toResponse(historyRepository.newestUniqueDatabases(statuses, userId));
    }

    /**
     * Returns empty both when nothing matches the user, execution id and index and when the match
     * has no execution log, so the caller cannot tell these cases apart.
     */
    @Override
    public Optional<QueryExecutionLogRepresentation> findQueryExecutionLog(final String executionId, final int executionIndex) {

        return historyRepository.find(userService.existingCurrentUserId(), executionId, executionIndex)
                .filter(history -> history.executionLog() != null)
                .map(queryHistoryMapper::toQueryExecutionLog);
    }

    /**
     * Clears all history, then publishes a clean event. As in save, a JdbiException is logged
     * instead of thrown, and no event follows a failed removal.
     */
    @Override
    public void removeAll() {

        try {
            historyRepository.removeAll();

            events.publish(new QueryHistoryCleanEvent());
        } catch (JdbiException e) {
            log.error("Error occurred during clean query-history", e);
        }
    }
}
