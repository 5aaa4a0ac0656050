/*
 * Wraps the exception that made a stage fail together with the context the stage had reached. It
 * reuses the cause's message, so callers can still read both the error and the modified context.
 */
package com.quabevel.pro.job.api;

public class StageFailedWithModifiedContextException extends RuntimeException {

    private final ExecutableJob.ExecutionContext context;

    public StageFailedWithModifiedContextException(
        ExecutableJob.ExecutionContext context,
        Exception cause
    ) {
        super(cause.getMessage(), cause);
        this.context = context;
    }

    public ExecutableJob.ExecutionContext getContext() {
        return context;
    }
}
