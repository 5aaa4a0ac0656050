/*
 * Entry point for a bulk load request: it repacks the request fields and the uploaded stream into
 * BulkLoadJobParameters and submits them to the job execution service under the Copy descriptor
 * id, which BulkLoadJobDescriptor also reports as its id.
 */
package com.quabevel.pro.bulkload.core.application;

import com.quabevel.pro.application.copyunload.api.BulkLoadApplicationService;
import com.quabevel.pro.application.copyunload.api.representations.BulkLoadRequestRepresentation;
import com.quabevel.pro.bulkload.core.application.job.BulkLoadJob;
import com.quabevel.pro.bulkload.core.application.job.BulkLoadJobParameters;
import com.quabevel.pro.job.api.JobExecutionService;

import jakarta.inject.Inject;

import java.io.InputStream;

import javax.annotation.Nonnull;

public class BulkLoadApplicationServiceImpl implements BulkLoadApplicationService {

    private final JobExecutionService jobExecutionService;

    @Inject
    public BulkLoadApplicationServiceImpl(final JobExecutionService jobExecutionService) {
        this.jobExecutionService = jobExecutionService;
    }

    @Override
    public void load(@Nonnull final BulkLoadRequestRepresentation requestParameters, @Nonnull final InputStream file) {
        // This method does not read the stream; BulkLoadStage consumes it later during the load.
        jobExecutionService.execute(BulkLoadJob.BULK_LOAD_DESCRIPTOR_ID, new BulkLoadJobParameters(
                requestParameters.connectionId,
                file,
                requestParameters.templateId,
                requestParameters.copyParametersRepresentation));
    }
}
