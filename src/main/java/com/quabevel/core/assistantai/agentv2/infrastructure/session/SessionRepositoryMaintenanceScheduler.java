/*
 * Supplies the lifecycle framework with a repeated local task, timed by a one-minute cleanup
 * period. On each run the task asks the session repository to clean up sessions using a busy
 * timeout of five minutes and a suspended timeout of seven days, both passed in milliseconds.
 */
package com.quabevel.core.assistantai.agentv2.infrastructure.session;

import com.quabevel.core.assistantai.agentv2.api.SessionRepository;
import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;

import jakarta.inject.Inject;

import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Periodically cleans up sessions that stayed busy or suspended
 * longer than the configured timeouts.
 */
public class SessionRepositoryMaintenanceScheduler implements Lifecycle {

    private static final Logger LOG = LoggerFactory.getLogger(SessionRepositoryMaintenanceScheduler.class);

    private static final long BUSY_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);

    /**
     * Seven days is 604,800,000 ms, and five minutes above is 300,000 ms.
     */
    private static final long SUSPENDED_TIMEOUT_MS = TimeUnit.DAYS.toMillis(7);

    private static final Duration CLEANUP_PERIOD = Duration.ofMinutes(1);

    private final SessionRepository repository;

    @Inject
    public SessionRepositoryMaintenanceScheduler(SessionRepository repository) {
        this.repository = repository;
    }

    @Override
    public Optional<Task> repeatedTask() {
        return Optional.of(Task.local("SessionRepositoryMaintenance/cleanup", this::cleanup)
            .withDuration(CLEANUP_PERIOD, CLEANUP_PERIOD));
    }

    protected void cleanup() {
        try {
            // Any exception is logged and swallowed here, so a failed pass ends with a log entry
            // and does not propagate into the task runner.
            repository.cleanupSessions(BUSY_TIMEOUT_MS, SUSPENDED_TIMEOUT_MS);
        } catch (Exception e) {
            LOG.error("Session repository cleanup error", e);
        }
    }
}
