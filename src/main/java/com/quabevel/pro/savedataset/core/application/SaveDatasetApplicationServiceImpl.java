/*
 * Keeps open save sessions in a concurrent map keyed by a generated id. startSession creates and
 * registers a session, and each saveRows call looks it up and feeds it one stream of rows. A
 * session is removed after its last chunk or after any failure, so later calls with that id get a
 * not-found error. On a last-chunk call, successful or not, a SaveDatasetPerformedEvent is
 * published with the current user, connection, table and outcome.
 */
package com.quabevel.pro.savedataset.core.application;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.job.api.JobExecutionService;
import com.quabevel.pro.savedataset.api.SaveDatasetApplicationService;
import com.quabevel.pro.savedataset.api.SaveDatasetExecutor;
import com.quabevel.pro.savedataset.api.StartSessionRepresentation;
import com.quabevel.pro.savedataset.core.Messages;
import com.quabevel.pro.savedataset.core.model.event.SaveDatasetPerformedEvent;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;

public class SaveDatasetApplicationServiceImpl implements SaveDatasetApplicationService {

    private final JobExecutionService jobExecutionService;
    private final IdGenerator idGenerator;
    private final UserClientService userClientService;
    private final ExecutorService saveDatasetExecutor;
    private final EventPublisher eventPublisher;

    /**
     * Shared by all request threads. ConcurrentHashMap lets put, get and remove run concurrently
     * from different requests.
     */
    private final Map<String, SaveDatasetSession> sessions = new ConcurrentHashMap<>();

    @Inject
    public SaveDatasetApplicationServiceImpl(final JobExecutionService jobExecutionService,
                                             final IdGenerator idGenerator,
                                             final UserClientService userClientService,
                                             @SaveDatasetExecutor ExecutorService saveDatasetExecutor,
                                             final EventPublisher eventPublisher) {
        this.jobExecutionService = jobExecutionService;
        this.idGenerator = idGenerator;
        this.userClientService = userClientService;
        this.saveDatasetExecutor = saveDatasetExecutor;
        this.eventPublisher = eventPublisher;
    }

    @Override
    public String startSession(StartSessionRepresentation params) {
        var id = idGenerator.generate();
        // start submits the save job before it returns, so the id is registered only after the job
        // is queued. If start throws, nothing is put in the map.
        var session = SaveDatasetSession.start(id, saveDatasetExecutor, jobExecutionService, userClientService, params);
        sessions.put(id, session);
        return id;
    }

    @Override
    public void saveRows(final String sessionId, @Nonnull final InputStream inputStream, final boolean isLast) {
        // Becomes true only when the last chunk is consumed without an exception. The finally
        // block reports it as the event outcome.
        boolean operationSuccess = false;

        // The lookup sits outside the try, so an unknown id throws without removing anything or
        // publishing an event.
        final var session = Optional
                .ofNullable(sessions.get(sessionId))
                .orElseThrow(() -> new QuabevelRuntimeException(Messages.getSessionNotFound(sessionId)));
        try {

            // With isLast set, this call blocks until the background job finishes and rethrows any
            // job failure.
            session.consumeRows(inputStream, isLast);
            if (isLast) {
                sessions.remove(sessionId);
                operationSuccess = true;
            }
        } catch (Exception e) {
            // Any failure discards the session, so the same id cannot be retried after an error.
            sessions.remove(sessionId);
            throw e;
        } finally {
            // Runs for the last chunk whether consumeRows succeeded or threw. Failures on earlier
            // chunks publish nothing.
            if (isLast) {
                SaveDatasetPerformedEvent eventData = new SaveDatasetPerformedEvent(
                        userClientService.existingCurrentUserId(),
                        session.getConnectionId(),
                        session.getTableName(),
                        operationSuccess
                );
                eventPublisher.publish(eventData);
            }
        }
    }
}
