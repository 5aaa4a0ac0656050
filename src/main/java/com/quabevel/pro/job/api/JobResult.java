/*
 * Serialized with a "type" property that names the subclass, so a failure reads as
 * {"type":"FAILURE","reason":...,"data":...} and a success as {"type":"SUCCESS","result":...}.
 */
package com.quabevel.pro.job.api;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import javax.annotation.Nullable;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * The outcome of a finished job, stored as JSON with the job instance.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
    @JsonSubTypes.Type(value = JobResult.SuccessResult.class, name = "SUCCESS"),
    @JsonSubTypes.Type(value = JobResult.FailureResult.class, name = "FAILURE")
})
public abstract class JobResult {

    // Equality covers only this subclass's own field, because JobResult declares none.
    @ToString
    @EqualsAndHashCode(callSuper = false)
    public static final class SuccessResult extends JobResult {
        @Nullable
        public final JobResultModel result;

        /**
         * Jackson binds the "result" property here by name, and a success may carry no result
         * model.
         */
        @JsonCreator
        public SuccessResult(@JsonProperty("result") @Nullable final JobResultModel result) {
            this.result = result;
        }
    }

    @ToString
    @EqualsAndHashCode(callSuper = false)
    public static final class FailureResult extends JobResult {
        public final String reason;
        @Nullable
        public final JobFailureModel data;

        /**
         * Shortcut for a failure without details, which leaves data null.
         */
        public FailureResult(final String reason) {
            this(reason, null);
        }

        /**
         * Jackson uses this constructor, and a missing "data" property leaves data null.
         */
        @JsonCreator
        public FailureResult(@JsonProperty("reason") final String reason,
                             @JsonProperty("data") @Nullable final JobFailureModel data) {
            this.reason = reason;
            this.data = data;
        }
    }
}
