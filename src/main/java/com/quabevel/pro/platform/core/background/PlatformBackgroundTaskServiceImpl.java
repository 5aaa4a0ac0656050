/*
 * Runs background indexing tasks on an injected executor under the identity of the user who
 * submitted them. Running tasks are tracked in a nested map keyed by user id, connection id and
 * root object FQN. When a task starts under a key that already holds a task, the earlier task is
 * aborted, so each key holds at most one task. The abort methods abort whole groups of tasks and
 * drop them from the map, and each task removes its own entry when it ends, whether it finished,
 * failed or was aborted.
 */
package com.quabevel.pro.platform.core.background;

import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.platform.api.background.BackgroundIndexingTask;
import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.metadatareader.BackgroundRefreshExecutor;
import com.quabevel.pro.platform.commonapi.preference.PlatformPluginPreferenceContribution;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.user.api.UserClientService;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatformBackgroundTaskServiceImpl implements PlatformBackgroundTaskService {
    private static final Logger log = LoggerFactory.getLogger(PlatformBackgroundTaskServiceImpl.class);

    /**
     * Nested as user id, then connection id, then root FQN, then task. Inner maps are removed once
     * they become empty, so an empty outer map means no tasks are tracked.
     */
    private final Map<String, Map<String, Map<DbObjectFqn, BackgroundIndexingTask>>> runningTasks = new HashMap<>();
    private final ExecutorService backgroundExecutorService;
    private final UserClientService userService;
    private final PreferenceService preferenceService;


    @Inject
    public PlatformBackgroundTaskServiceImpl(@BackgroundRefreshExecutor ExecutorService backgroundExecutorService,
                                             UserClientService userService,
                                             PreferenceService preferenceService) {
        this.backgroundExecutorService = backgroundExecutorService;
        this.userService = userService;
        this.preferenceService = preferenceService;
    }


    @Override
    public void submit(final ConnectionContext connectionContext, final BackgroundIndexingTask task) {
        // The user and token are captured on the calling thread because the worker runs later on
        // another thread and re-establishes that identity through doAs.
        String userId = userService.existingCurrentUserId();
        String tokenId = userService.currentUserTokenId();
        // When the preference is off, the task is neither run nor registered.
        if (!isBackgroundDbObjectLoadingEnabled()) {
            log.debug(com.quabevel.pro.platform.commonapi.Messages.getBackgroundDbObjectLoadingSkippedMessage(userId,
                connectionContext.getConnectionId()));
            return;
        }

        backgroundExecutorService.submit(() -> userService.doAs(userId, tokenId, () -> {
            try {
                // The task is registered when the worker starts, not at submit, so a task still
                // waiting in the executor queue is not in the map and the abort methods cannot
                // reach it.
                addTaskAndAbortPreviousIfExist(userId, connectionContext.getConnectionId(), task);
                task.run();
            } catch (QuabevelAbortedException e) {
                log.info(e.getMessage());
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            } finally {
                // Removal is keyed only by FQN, so it drops whatever task is registered under that
                // key at this moment.
                removeTask(userId, connectionContext.getConnectionId(), task.getRootObjectFqn());
            }
        }));
    }

    @Override
    public synchronized void abortTasksByUserAndConnectionId(String userId, String connectionId) {
        final Map<String, Map<DbObjectFqn, BackgroundIndexingTask>> userTasks = this.runningTasks.get(userId);
        if (userTasks != null) {
            final Map<DbObjectFqn, BackgroundIndexingTask> connectionTasks = userTasks.get(connectionId);
            if (connectionTasks != null) {
                // Each task is aborted, then the group is cleared and removed, so the tasks' own
                // removeTask calls later find nothing and return early.
                for (BackgroundIndexingTask task : connectionTasks.values()) {
                    task.abort();
                }
                connectionTasks.clear();
            }
            // The connection entry is removed even if it was absent, and the user entry is dropped
            // once it has no connections left.
            userTasks.remove(connectionId);
            if (userTasks.isEmpty()) {
                this.runningTasks.remove(userId);
            }
        }
    }

    @Override
    public synchronized void abortTasksByUserId(final String userId) {
        // Removing first takes the user's whole subtree out of the map before any of its tasks are
        // aborted.
        final Map<String, Map<DbObjectFqn, BackgroundIndexingTask>> userTasks = this.runningTasks.remove(userId);
        if (userTasks != null) {
            for (final Map<DbObjectFqn, BackgroundIndexingTask> connectionTasks : userTasks.values()) {
                for (final BackgroundIndexingTask task : connectionTasks.values()) {
                    task.abort();
                }
                connectionTasks.clear();
            }
        }
    }

    private synchronized void addTaskAndAbortPreviousIfExist(String userId, String connectionId, BackgroundIndexingTask task) {
        final Map<String, Map<DbObjectFqn, BackgroundIndexingTask>> userTasks =
            this.runningTasks.computeIfAbsent(userId, k -> new HashMap<>());
        final Map<DbObjectFqn, BackgroundIndexingTask> connectionTasks =
            userTasks.computeIfAbsent(connectionId, k -> new HashMap<>());
        // put returns the task it replaced, and that task is aborted so only the newest task for
        // this root object keeps running.
        final BackgroundIndexingTask previousTask = connectionTasks.put(task.getRootObjectFqn(), task);
        if (previousTask != null) {
            previousTask.abort();
        }
    }

    private synchronized void removeTask(String userId, String connectionId, DbObjectFqn fqn) {
        final Map<String, Map<DbObjectFqn, BackgroundIndexingTask>> userTasks = this.runningTasks.get(userId);
        if (userTasks == null) {
            return;
        }
        final Map<DbObjectFqn, BackgroundIndexingTask> connectionTasks = userTasks.get(connectionId);
        if (connectionTasks == null) {
            return;
        }
        connectionTasks.remove(fqn);
        if (connectionTasks.isEmpty()) {
            userTasks.remove(connectionId);
        }
        if (userTasks.isEmpty()) {
            this.runningTasks.remove(userId);
        }
    }

    protected boolean hasNoRunningTasks() {
        // This is true only when every tracked task has been removed, either by finishing or by
        // being aborted.
        return runningTasks.isEmpty();
    }

    @SuppressWarnings("ConstantConditions")
    private boolean isBackgroundDbObjectLoadingEnabled() {
        // The preference value is unboxed to a primitive boolean on return.
        return preferenceService.getValue(PlatformPluginPreferenceContribution.BACKGROUND_DB_OBJECTS_LOADING);
    }
}
