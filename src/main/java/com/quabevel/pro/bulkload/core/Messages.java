/*
 * Holds the shared message text passed to each bulk load's AbortTracker.
 */
package com.quabevel.pro.bulkload.core;

public final class Messages {
    public static final String MESSAGE_ABORT = "Bulk load execution has been aborted";

    private Messages() {
    }
}
