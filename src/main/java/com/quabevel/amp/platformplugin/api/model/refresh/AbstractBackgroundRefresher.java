/*
 * Base for background refresh jobs identified by a key from the subclass. start registers the job
 * with the manager and submits it to the executor only if registration succeeds. run calls load as
 * the user who built the job, records any failure with the manager and deregisters in every case.
 * abort marks the job, deregisters it and runs the single abort handler, if one is set;
 * checkAborted lets load stop by throwing.
 */
package com.quabevel.amp.platformplugin.api.model.refresh;

import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.user.api.UserClientService;

import java.sql.SQLException;
import java.time.ZonedDateTime;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;

public abstract class AbstractBackgroundRefresher
        implements BackgroundRefresher, Runnable {

    public static final String CALLING_ON_ABORT = "Calling refresh abort handler";
    public static final String ON_ABORT_CALLED = "Query refresh handler called";
    private static final String IS_SCHEDULED = " is scheduled";
    private static final String IS_TO_BE_ABORTED = " is to be aborted";
    public static final String OPERATION_TABLE_METADATA_BACKGROUND_REFRESH =
            "Refreshing table metadata in background";
    /**
     * Only ever turns from false to true, in abort, which makes abort act once.
     */
    private boolean aborted;
    private final BackgroundRefresherManager manager;
    private final ExecutorService backgroundRefreshExecutor;
    private final Logger log;
    private final UserClientService userService;
    private final String userId;
    private final String tokenId;
    private Runnable onAborted;

    public AbstractBackgroundRefresher(
            BackgroundRefresherManager manager,
            ExecutorService backgroundRefreshExecutor,
            Logger log,
            UserClientService userService
    ) {
        this.manager = manager;
        this.backgroundRefreshExecutor = backgroundRefreshExecutor;
        this.log = log;
        this.userService = userService;
        // Captured on the constructing thread because run executes later on an executor thread and
        // must act as this user via doAs.
        userId = userService.existingCurrentUserId();
        tokenId = userService.currentUserTokenId();
    }

    @Override
    public void abort() {
        if (!aborted) {
            aborted = true;
            // Deregisters before the handler runs, so the manager no longer lists an aborted job.
            manager.remove(getKey(), this);
            log.info(getInfo(IS_TO_BE_ABORTED));
            callOnAborted();
        }
    }

    @Override
    public boolean isAborted() {
        return aborted;
    }

    @Override
    public void checkAborted() {
        if (aborted) {
            throw new QuabevelAbortedException(Messages.REFRESH_ABORTED);
        }
    }

    @Override
    public void setOnAborted(Runnable onAborted) {
        // Only one distinct handler may be set at a time: setting A then B throws, but setting A
        // again or null first is allowed.
        if (onAborted != null && this.onAborted != null && this.onAborted != onAborted) {
            throw new QuabevelRuntimeException(
                    "Only one refresh aborted handler is allowed to be set at the same time."
            );
        }
        this.onAborted = onAborted;
    }

    protected abstract Object getKey();

    protected abstract String getKeyName();

    protected abstract void load() throws SQLException;

    protected String getOperation() {
        return OPERATION_TABLE_METADATA_BACKGROUND_REFRESH;
    }

    protected void start() {
        // A false result from the manager means the job is not submitted and run never starts.
        if (manager.add(getKey(), this)) {
            log.info(getInfo(IS_SCHEDULED));
            backgroundRefreshExecutor.submit(this);
        }
    }

    @Override
    public void run() {
        userService.doAs(userId, tokenId, () -> {
            try {
                ZonedDateTime start = ZonedDateTime.now();
                String info = getInfo("");
                log.info(info);
                try {
                    load();
                    CommonUtils.logSuccess(log, info, start);
                } catch (Exception e) {
                    // Failures are recorded and logged rather than rethrown, so the executor never
                    // sees them.
                    manager.addError(getKey(), e, this);
                    CommonUtils.logException(log, e, info, start);
                }
            } finally {
                // In finally so the key is deregistered even if load fails or an error escapes.
                manager.remove(getKey(), this);
            }
        });
    }

    private String getInfo(String action) {
        // Example: action " is scheduled" gives "Refreshing table metadata in background is
        // scheduled for " followed by the key name.
        return String.format("%s%s for %s", getOperation(), action, getKeyName());
    }

    private void callOnAborted() {
        // Local copy so a concurrent setOnAborted(null) between the null check and run cannot
        // cause a NullPointerException.
        Runnable onAbortedTemp = onAborted;
        if (onAbortedTemp != null) {
            log.info(CALLING_ON_ABORT);
            onAbortedTemp.run();
            log.info(ON_ABORT_CALLED);
        }
    }
}
