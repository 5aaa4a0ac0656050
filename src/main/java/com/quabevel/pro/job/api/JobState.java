/*
 * Job lifecycle states with two flags: PENDING and PROGRESS are in progress, and FAILURE and ABORT
 * are failures. isCompleted is the negation of isProgress, so SUCCESS, FAILURE and ABORT all count
 * as completed.
 */
package com.quabevel.pro.job.api;

import java.beans.ConstructorProperties;

public enum JobState {
    PENDING(true, false),
    PROGRESS(true, false),
    SUCCESS(false, false),
    FAILURE(false, true),
    ABORT(false, true);

    public final boolean isProgress;
    public final boolean isFailure;

    @ConstructorProperties({"isProgress", "isFailure"})
    JobState(final boolean isProgress, final boolean isFailure) {
        this.isProgress = isProgress;
        this.isFailure = isFailure;
    }

    public boolean isCompleted() {
        return !isProgress;
    }
}
