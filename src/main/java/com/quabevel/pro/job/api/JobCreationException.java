/*
 * Runtime exception carrying the details of a job that could not be created. It reuses the cause's
 * message, and getCause narrows to RuntimeException, which holds because the constructor accepts
 * only that type.
 */
package com.quabevel.pro.job.api;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

public class JobCreationException extends QuabevelRuntimeException {

    private final JobDetailsModel jobDetails;

    public JobCreationException(JobDetailsModel jobDetails, RuntimeException cause) {
        super(cause.getMessage(), cause);
        this.jobDetails = jobDetails;
    }

    @Override
    public RuntimeException getCause() {
        return (RuntimeException) super.getCause();
    }

    public JobDetailsModel getJobDetails() {
        return jobDetails;
    }
}
