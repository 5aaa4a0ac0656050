/*
 * Job with a single stage that performs the insert, plus details naming the platform and the
 * request parameters. The job is user-owned and reports the shared data insert descriptor id.
 * Aborting the job forwards to the stage, which sends the abort event and trips the platform's
 * abort tracker.
 */
package com.quabevel.pro.datainsert.core.application.job;

import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobDetailsModel;
import com.quabevel.pro.job.api.JobKind;

import java.beans.ConstructorProperties;
import java.util.List;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;

@AllArgsConstructor(onConstructor = @__({
        @ConstructorProperties({
                "details",
                "dataInsertStage"
        })
}))
public class DataInsertJob implements ExecutableJob {

    // Shared id: the application service submits it, the descriptor returns it and this job
    // reports it.
    public static final JobDescriptorId DATA_INSERT_DESCRIPTOR_ID =
            new JobDescriptorId("Data Insert");

    private final DataInsertJobDetailsModel details;
    private final DataInsertStage dataInsertStage;

    @Override
    @Nonnull
    public JobDescriptorId descriptorId() {
        return DATA_INSERT_DESCRIPTOR_ID;
    }

    @Override
    @Nonnull
    public JobDetailsModel details() {
        return details;
    }

    @Override
    @Nonnull
    public JobKind kind() {
        return JobKind.USER_OWNED;
    }

    @Override
    @Nonnull
    public List<Stage> execution() {
        return List.of(dataInsertStage);
    }

    @Override
    public void onAbort(@Nonnull ExecutionContext context) {
        dataInsertStage.abort();
    }
}
