/*
 * Starts a job from a descriptor id and parameters, or aborts a running job by its instance id.
 */
package com.quabevel.pro.job.api;

import javax.annotation.Nonnull;

public interface JobExecutionService {

    <T extends ExecutableJobParameters> void execute(
        @Nonnull JobDescriptorId jobDescriptorId,
        @Nonnull T params
    );

    boolean abort(@Nonnull String id);
}
