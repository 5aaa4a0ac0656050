package com.quabevel.pro.job.api;

import java.io.Serializable;

/**
 * The former, Java-serialized job result; kept only so that old rows can be read and converted
 * to {@link JobResult}.
 */
public abstract class Result implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final class SuccessResult extends Result {
        private static final long serialVersionUID = 1L;
        public final Object result;

        public SuccessResult(final Object result) {
            this.result = result;
        }
    }

    public static final class FailureResult extends Result {
        private static final long serialVersionUID = 1L;
        public final String reason;

        public FailureResult(final String reason) {
            this.reason = reason;
        }
    }
}
