/*
 * Turns an insert request into a job run. It packages the connection id, file stream, insert
 * parameters and template id into job parameters and submits them to the job execution service
 * under the data insert descriptor id. DataInsertJobDescriptor.getId returns that same id and
 * builds the job from these parameters.
 */
package com.quabevel.pro.datainsert.core.application;

import com.quabevel.pro.datainsert.api.DataInsertApplicationService;
import com.quabevel.pro.datainsert.api.DataInsertRequestRepresentation;
import com.quabevel.pro.datainsert.core.application.job.DataInsertJob;
import com.quabevel.pro.datainsert.core.application.job.DataInsertJobParameters;
import com.quabevel.pro.job.api.JobExecutionService;

import jakarta.inject.Inject;

import java.io.InputStream;

import javax.annotation.Nonnull;

public class DataInsertApplicationServiceImpl implements DataInsertApplicationService {

    private final JobExecutionService jobExecutionService;

    @Inject
    public DataInsertApplicationServiceImpl(
            final JobExecutionService jobExecutionService
    ) {
        this.jobExecutionService = jobExecutionService;
    }

    @Override
    public void insert(final DataInsertRequestRepresentation requestParameters, @Nonnull final InputStream file) {
        // The file stream is passed on unread; the stage's projection callback reads it later.
        this.jobExecutionService.execute(
                DataInsertJob.DATA_INSERT_DESCRIPTOR_ID,
                new DataInsertJobParameters(
                    requestParameters.connectionId,
                    file,
                    requestParameters.dataInsertParametersRepresentation,
                    requestParameters.templateId
                )
        );
    }
}
