/*
 * Upload job context that stores a plain string and returns it as a result model on demand.
 * Lombok's @With gives a withResult copy method.
 */
package com.quabevel.pro.objectstore.browser.core.upload.job.model;

import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobResultModel;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.With;
import lombok.experimental.Accessors;

/**
 * Equality is based on the wrapped result model returned by {@link #result()}.
 */
@Immutable
@AllArgsConstructor
@EqualsAndHashCode
@With
@Accessors(fluent = true)
public class UploadJobExecutionContext implements ExecutableJob.ExecutionContext {

    private final String           result;

    /**
     * Lombok equals and hashCode compare the stored string.
     */
    @Override
    @Nullable
    public JobResultModel result() {
        // Each call builds a new model, even when the string is null.
        return new UploadJobResultModel(result);
    }

    public static UploadJobExecutionContext createDefault() {
        // Starts with a null string.
        return new UploadJobExecutionContext(null);
    }
}
