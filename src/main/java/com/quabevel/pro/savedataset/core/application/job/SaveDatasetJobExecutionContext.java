/*
 * Holds the outcome of a save job as it passes through the job framework. Lombok generates
 * withResult, withRowsInserted and withReason copies through the private all-args constructor. The
 * stage sets the inserted row count and the success message on a copy. result() converts them into
 * a SaveDatasetJobResultModel. The reason field is public and can also be set in place through
 * setReason; failureReason exposes its message.
 */
package com.quabevel.pro.savedataset.core.application.job;

import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobResultModel;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.With;

@Immutable
@With
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SaveDatasetJobExecutionContext implements ExecutableJob.ExecutionContext {
    private final String result;
    private final long rowsInserted;
    @Nullable
    public Exception reason;

    public void setReason(@Nullable final Exception reason) {
        this.reason = reason;
    }

    /**
     * Starting state: null result, zero rows and null reason.
     */
    public static SaveDatasetJobExecutionContext createDefault() {
        return new SaveDatasetJobExecutionContext(null, 0, null);
    }

    @Override
    public JobResultModel result() {
        return new SaveDatasetJobResultModel(result, rowsInserted);
    }

    @Nullable
    public String failureReason() {
        // Returns null when no reason is set; otherwise returns the exception's message, which may
        // itself be null.
        return Objects.nonNull(reason) ? reason.getMessage() : null;
    }

    // Equality compares the built result model rather than the raw result string.
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SaveDatasetJobExecutionContext other)) {
            return false;
        }
        // The reverse canEqual check lets a subclass that narrows canEqual refuse equality with
        // this class, which keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        if (rowsInserted != other.rowsInserted) {
            return false;
        }
        return Objects.equals(result(), other.result()) && Objects.equals(reason, other.reason);
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SaveDatasetJobExecutionContext;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        // Combines fields with the multiplier 59 and uses 43 for null. result() builds a new model
        // on each call, so the hash depends on the model's own hashCode and stays consistent with
        // equals.
        hash = hash * 59 + Long.hashCode(rowsInserted);
        Object resultModel = result();
        hash = hash * 59 + (resultModel == null ? 43 : resultModel.hashCode());
        hash = hash * 59 + (reason == null ? 43 : reason.hashCode());
        return hash;
    }
}
