/*
 * Signals a job failure with a message and a failure model; the model is transient, so Java
 * serialization drops it.
 */
package com.quabevel.pro.job.api;

public class JobFailedException extends RuntimeException {

    private final transient JobFailureModel data;

    public JobFailedException(final String message, final JobFailureModel data) {
        super(message);
        this.data = data;
    }

    public JobFailureModel getData() {
        return data;
    }
}
