/*
 * Execution state passed into the insert stage and returned with its outcome: a result message, a
 * count of rows inserted and an optional failure reason. The with-methods return a modified copy,
 * or the same object when the new value is identical by reference or, for the count, numerically
 * equal. Equality and hash code cover the row count, the result model built from the message, and
 * the reason.
 */
package com.quabevel.pro.datainsert.core.application.job;

import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobResultModel;

import java.beans.ConstructorProperties;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

import lombok.Setter;

@Immutable
public class DataInsertJobExecutionContext implements ExecutableJob.ExecutionContext {

    private final String result;
    private final long rowsInserted;
    @Nullable
    @Setter
    public Exception reason;

    /**
     * Starting state: no message, zero rows, no reason.
     */
    public static DataInsertJobExecutionContext createDefault() {
        return new DataInsertJobExecutionContext(null, 0, null);
    }

    @Override
    public JobResultModel result() {
        // Builds a new result model on each call, so equals and hashCode rely on that model's own
        // equality.
        return new DataInsertJobResultModel(result, rowsInserted);
    }

    @Nullable
    public String failureReason() {
        // Null when no reason is set; otherwise the exception's message, which may itself be null.
        return Objects.nonNull(this.reason) ? this.reason.getMessage() : null;
    }

    @ConstructorProperties({"result", "rowsInserted", "reason"})
    private DataInsertJobExecutionContext(final String result, final long rowsInserted,
            @Nullable final Exception reason) {
        this.result = result;
        this.rowsInserted = rowsInserted;
        this.reason = reason;
    }

    // Compares the result models built by result(), not the raw result strings
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DataInsertJobExecutionContext other)) {
            return false;
        }
        // A subclass that overrides canEqual can refuse equality with this class, which keeps
        // equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        if (this.rowsInserted != other.rowsInserted) {
            return false;
        }
        Object thisResult = this.result();
        Object otherResult = other.result();
        if (thisResult == null ? otherResult != null : !thisResult.equals(otherResult)) {
            return false;
        }
        Object thisReason = this.reason;
        Object otherReason = other.reason;
        return thisReason == null ? otherReason == null : thisReason.equals(otherReason);
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DataInsertJobExecutionContext;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        // Folds the 64-bit count into 32 bits by XOR of its high and low halves; for example, 5
        // rows contribute 5.
        hash = hash * 59 + (int) (this.rowsInserted >>> 32 ^ this.rowsInserted);
        Object resultModel = this.result();
        hash = hash * 59 + (resultModel == null ? 43 : resultModel.hashCode());
        Object failure = this.reason;
        hash = hash * 59 + (failure == null ? 43 : failure.hashCode());
        return hash;
    }

    public DataInsertJobExecutionContext withResult(final String result) {
        // Strings are compared by reference, so an equal but distinct string still produces a new
        // copy.
        return this.result == result ? this : new DataInsertJobExecutionContext(result, this.rowsInserted, this.reason);
    }

    public DataInsertJobExecutionContext withRowsInserted(final long rowsInserted) {
        return this.rowsInserted == rowsInserted ? this
                : new DataInsertJobExecutionContext(this.result, rowsInserted, this.reason);
    }

    public DataInsertJobExecutionContext withReason(@Nullable final Exception reason) {
        return this.reason == reason ? this : new DataInsertJobExecutionContext(this.result, this.rowsInserted, reason);
    }
}
