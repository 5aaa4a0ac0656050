/*
 * Collects event properties into a string-keyed map through a fluent builder, and build() wraps
 * that map in a TrackingParameters. Each setter writes one fixed key, so calling a setter twice
 * keeps only the last value, and a key that is never set is absent from the map rather than mapped
 * to null. build() hands over the builder's own HashMap without copying it. Further setter calls
 * on the same builder after build() therefore also change parameters that were already built.
 */
package com.quabevel.core.assistantai.core.tracking;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

public class TrackingParameters {

    private static final String PLATFORM_KEY_NAME = "platform";
    private static final String TIMESTAMP_KEY_NAME = "timestamp";
    private static final String EXECUTION_STATUS_KEY_NAME = "execution_status";
    private static final String FAILURE_REASON_KEY_NAME = "failure_reason";
    private static final String FAILURE_CODE_KEY_NAME = "failure_code";
    private static final String SESSION_ID_KEY_NAME = "session_id";
    private static final String MODEL_NAME_KEY_NAME = "model_name";
    private static final String IS_METADATA_SHARED_KEY_NAME = "is_metadata_shared";
    private static final String DURATION_KEY_NAME = "duration";
    private static final String IS_CUSTOM_PROMPT_ON_NAME = "is_custom_prompt_on";
    private static final String RAG_USED_KEY_NAME = "RAG_used";
    private static final String THINKING_ENABLED_KEY_NAME = "is_thinking_enabled";

    private final Map<String, Object> parameters;

    /**
     * The constructor is package-private, so outside this package instances are created only
     * through builder().build().
     */
    TrackingParameters(final Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    public static TrackingParametersBuilder builder() {
        return new TrackingParametersBuilder();
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public static class TrackingParametersBuilder {

        /**
         * A HashMap accepts null values, so passing null to a String setter stores the key with a
         * null value.
         */
        private final Map<String, Object> parameters = new HashMap<>();

        TrackingParametersBuilder() {
        }

        public TrackingParametersBuilder currentTimestamp() {
            // The timestamp is stored as whole epoch seconds in a Long, not as milliseconds. For
            // example, one and a half seconds past the epoch is stored as 1.
            this.parameters.put(TIMESTAMP_KEY_NAME, Instant.now().getEpochSecond());
            return this;
        }

        public TrackingParametersBuilder platform(String platform) {
            this.parameters.put(PLATFORM_KEY_NAME, platform);
            return this;
        }

        public TrackingParametersBuilder isExecutedSuccessfully(boolean isExecutedSuccessfully) {
            // The execution_status key holds a Boolean (true when the execution succeeded), not a
            // status string.
            this.parameters.put(EXECUTION_STATUS_KEY_NAME, isExecutedSuccessfully);
            return this;
        }

        public TrackingParametersBuilder failureReason(String failureReason) {
            this.parameters.put(FAILURE_REASON_KEY_NAME, failureReason);
            return this;
        }

        public TrackingParametersBuilder failureCode(String failureCode) {
            this.parameters.put(FAILURE_CODE_KEY_NAME, failureCode);
            return this;
        }

        public TrackingParametersBuilder sessionId(String sessionId) {
            this.parameters.put(SESSION_ID_KEY_NAME, sessionId);
            return this;
        }

        public TrackingParametersBuilder modelName(String modelName) {
            this.parameters.put(MODEL_NAME_KEY_NAME, modelName);
            return this;
        }

        public TrackingParametersBuilder isMetadataShared(boolean isMetadataShared) {
            this.parameters.put(IS_METADATA_SHARED_KEY_NAME, isMetadataShared);
            return this;
        }

        public TrackingParametersBuilder isCustomPromptOn(boolean isCustomPromptOn) {
            this.parameters.put(IS_CUSTOM_PROMPT_ON_NAME, isCustomPromptOn);
            return this;
        }

        /**
         * The duration is stored as a Long exactly as given, and this code fixes no time unit for
         * it.
         */
        public TrackingParametersBuilder duration(long duration) {
            this.parameters.put(DURATION_KEY_NAME, duration);
            return this;
        }

        /**
         * RAG_used holds an Integer, not a Boolean, so callers must pass a number.
         */
        public TrackingParametersBuilder ragUsed(int ragUsed) {
            this.parameters.put(RAG_USED_KEY_NAME, ragUsed);
            return this;
        }

        public TrackingParametersBuilder isThinkingEnabled(boolean isThinkingEnabled) {
            this.parameters.put(THINKING_ENABLED_KEY_NAME, isThinkingEnabled);
            return this;
        }

        /**
         * The built object shares the builder's map, so each builder should produce one
         * TrackingParameters.
         */
        public TrackingParameters build() {
            return new TrackingParameters(this.parameters);
        }
    }
}
