/*
 * Records whether a publication run has been aborted and which running SQL threads can be stopped.
 * Tasks register their thread while they execute, and the first abort call sets the flag and asks
 * each registered thread to stop.
 */
package com.quabevel.script.core.lang.runtime.std.publication.run;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.execution.sql.SqlExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;

class AbortControl {
    private final Logger log;
    private final AtomicBoolean aborted = new AtomicBoolean(false);
    private final List<SqlExecutor.AbortableThread> abortables = Collections.synchronizedList(new ArrayList<>());

    public AbortControl(Logger log) {
        this.log = log;
    }

    NoThrowsAutoClosable withAbortable(SqlExecutor.AbortableThread abortable) {
        abortables.add(abortable);
        // The returned closer unregisters the thread, so a task that has finished is not aborted
        // later.
        return () -> abortables.remove(abortable);
    }

    void abort() {
        // Iterating a synchronized list needs a lock on the list itself; holding it also keeps
        // registrations and removals out while threads are being aborted.
        synchronized (abortables) {
            // Only the first caller gets past compareAndSet, so later calls do nothing.
            if (aborted.compareAndSet(false, true)) {
                log.info("publication.Run - aborting {} tasks due to error", abortables.size());
                for (SqlExecutor.AbortableThread abortable : abortables) {
                    // A failure on one thread is logged so the other threads are still aborted.
                    try {
                        abortable.abortExecution();
                    } catch (Exception e) {
                        log.warn("publication.Run - failed to abort task due to unexpected error", e);
                    }
                }
            }
        }
    }

    boolean isAborted() {
        return aborted.get();
    }
}
