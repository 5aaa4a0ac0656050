/*
 * Factory and metadata for one job type: its id, the details, result and optional failure model
 * classes, and an optional rolling policy. It also builds the executable job and its starting
 * context from the same parameters.
 */
package com.quabevel.pro.job.api;

import java.util.Optional;

public interface JobDescriptor<T extends ExecutableJobParameters> {

    JobDescriptorId getId();

    Class<? extends JobDetailsModel> getJobDetailsModelClass();

    Class<? extends JobResultModel> getJobResultModelClass();

    default Optional<Class<? extends JobFailureModel>> getJobFailureModelClass() {
        return Optional.empty();
    }

    ExecutableJob createExecutableJob(T params);

    ExecutableJob.ExecutionContext createExecutableJobContext(T params);

    default Optional<JobInstanceRollingPolicy> rollingPolicy() {
        return Optional.empty();
    }
}
