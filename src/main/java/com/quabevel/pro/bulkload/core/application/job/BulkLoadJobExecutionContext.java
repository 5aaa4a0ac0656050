/*
 * Carries the outcome of a bulk load job between the framework and BulkLoadStage: a success
 * message string and an optional failure exception. Copies are made through withResult and
 * withReason, and result() wraps the message in a new BulkLoadJobResultModel on each call.
 */
package com.quabevel.pro.bulkload.core.application.job;

import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobResultModel;

import java.beans.ConstructorProperties;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

@Immutable
public class BulkLoadJobExecutionContext implements ExecutableJob.ExecutionContext {
    private final String result;

    /**
     * Unlike result, this field can also be changed in place through setReason.
     */
    @Nullable
    public Exception reason;

    @ConstructorProperties({"result", "reason"})
    private BulkLoadJobExecutionContext(final String result, @Nullable final Exception reason) {
        this.result = result;
        this.reason = reason;
    }

    public void setReason(@Nullable final Exception reason) {
        this.reason = reason;
    }

    public static BulkLoadJobExecutionContext createDefault() {
        return new BulkLoadJobExecutionContext(null, null);
    }

    @Override
    public JobResultModel result() {
        return new BulkLoadJobResultModel(result);
    }

    @Nullable
    public String failureReason() {
        // Returns the exception's message, or null when no reason was set; the message itself may
        // also be null.
        return Objects.nonNull(reason) ? reason.getMessage() : null;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BulkLoadJobExecutionContext other)) {
            return false;
        }
        // canEqual lets a subclass refuse equality with this class, keeping equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        // Compares result models rather than raw strings, so equality here rests on
        // BulkLoadJobResultModel.equals.
        Object thisResult = result();
        Object otherResult = other.result();
        if (thisResult == null ? otherResult != null : !thisResult.equals(otherResult)) {
            return false;
        }
        Object thisReason = reason;
        Object otherReason = other.reason;
        return thisReason == null ? otherReason == null : thisReason.equals(otherReason);
    }

    protected boolean canEqual(final Object other) {
        return other instanceof BulkLoadJobExecutionContext;
    }

    @Override
    public int hashCode() {
        final int prime = 59;
        int hash = 1;
        Object resultModel = result();
        // With a null reason the hash is (59 + h) * 59 + 43, where h is the result model's hash;
        // 43 is used for a null field.
        hash = hash * prime + (resultModel == null ? 43 : resultModel.hashCode());
        Object failure = reason;
        hash = hash * prime + (failure == null ? 43 : failure.hashCode());
        return hash;
    }

    public BulkLoadJobExecutionContext withResult(final String result) {
        // Compares by reference, so an equal but distinct string still produces a new copy, which
        // keeps the current reason.
        return this.result == result ? this : new BulkLoadJobExecutionContext(result, reason);
    }

    public BulkLoadJobExecutionContext withReason(@Nullable final Exception reason) {
        return this.reason == reason ? this : new BulkLoadJobExecutionContext(result, reason);
    }
}
