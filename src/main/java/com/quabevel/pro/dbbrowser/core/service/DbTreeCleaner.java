/*
 * Periodically frees per-user database tree state. Each run asks UserMonitoringService for users
 * who have been inactive longer than dbTreeTtl, then removes their db trees and cached connection
 * contexts.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.dbbrowser.core.domain.model.DbTreeService;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.user.api.UserMonitoringService;

import java.time.Duration;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbTreeCleaner implements Lifecycle {
    private static final Logger log = LoggerFactory.getLogger(DbTreeCleaner.class);
    private final UserMonitoringService userMonitoringService;
    private final DbTreeService dbTreeService;
    private final ConnectionContextCacheRepository connectionContextCacheRepository;
    private final Duration schedulerPeriod;
    private final Duration dbTreeTtl;

    public DbTreeCleaner(UserMonitoringService userMonitoringService, DbTreeService dbTreeService, ConnectionContextCacheRepository connectionContextCacheRepository, Duration schedulerPeriod, Duration dbTreeTtl) {
        this.userMonitoringService = userMonitoringService;
        this.dbTreeService = dbTreeService;
        this.connectionContextCacheRepository = connectionContextCacheRepository;
        this.schedulerPeriod = schedulerPeriod;
        this.dbTreeTtl = dbTreeTtl;
    }

    @Override
    public Optional<Task> repeatedTask() {
        // The task is registered as local, and schedulerPeriod is passed for both durations given
        // to withDuration.
        return Optional.of(Task.local("DbTreeCleaner/cleanup", this::runCleanup)
                .withDuration(schedulerPeriod, schedulerPeriod));
    }

    void runCleanup() {
        log.info("Running DbTreeCleaner task (ttl: {})", dbTreeTtl);

        // Exceptions are logged rather than thrown out of the task. Because the loop sits inside
        // the try, the first failure also skips the remaining users until the next run.
        try {
            Set<String> inactiveUsers = userMonitoringService.localInactiveUsers(dbTreeTtl);

            log.info("Cleaning Db Trees (number of inactive users: {})", inactiveUsers.size());
            // Both stores are cleared for the same user in one pass, the db tree first and then
            // the connection context cache.
            for (String userId : inactiveUsers) {
                dbTreeService.removeByUserId(userId);
                connectionContextCacheRepository.removeByUserId(userId);
            }
        } catch (Exception e) {
            log.error("Error occurred during expired db tree cleanup", e);
        }
    }
}
