/*
 * Collects key/value properties under fixed snake_case keys. Each setter on the nested builder
 * puts one value under its key, so repeating a setter overwrites the earlier value. build() passes
 * the builder's map to the package-private constructor, which copies it, and getProperties() hands
 * callers a fresh copy on every call.
 */
package com.quabevel.team.project.review.core.model;

import java.util.HashMap;
import java.util.Map;

public class TrackingParams {
    private static final String REVIEW_ID = "review_id";
    private static final String PROJECT_ID = "project_id";
    private static final String FEEDBACK_STATUS = "feedback_status";
    private static final String COMMENT_LENGTH = "comment_length";
    private static final String NUMBER_OF_REVIEWERS = "number_of_reviewers";
    private static final String NUMBER_OF_PUBLISHERS = "number_of_publishers";
    private static final String COMMENT_ID = "comment_id";
    private static final String COMMENT_STATUS = "comment_status";
    private static final String PARENT_FOLDER_ID = "parent_folder_id";
    private static final String PARENT_PROJECT_ID = "parent_project_id";
    private static final String PARENT_ID = "parent_id";
    private static final String IS_INLINE = "is_inline";

    /**
     * Owned by this instance and never written after construction, so the values captured at build
     * time stay fixed.
     */
    private final Map<String, Object> properties;

    TrackingParams(Map<String, Object> properties) {
        // Copying here keeps a built instance independent of the builder, so further calls on a
        // reused builder do not reach it.
        this.properties = new HashMap<>(properties);
    }


    public static TrackingParamsBuilder builder() {
        return new TrackingParamsBuilder();
    }

    public Map<String, Object> getProperties() {
        // A new shallow HashMap each call: callers may add or remove keys in the result without
        // affecting this instance.
        return new HashMap<>(properties);
    }

    public static class TrackingParamsBuilder {
        private Map<String, Object> properties = new HashMap<>();

        TrackingParamsBuilder() {
        }

        public TrackingParamsBuilder reviewId(String reviewId) {
            properties.put(REVIEW_ID, reviewId);
            return this;
        }

        public TrackingParamsBuilder projectId(String projectId) {
            properties.put(PROJECT_ID, projectId);
            return this;
        }

        public TrackingParamsBuilder feedbackStatus(String feedbackStatus) {
            properties.put(FEEDBACK_STATUS, feedbackStatus);
            return this;
        }

        public TrackingParamsBuilder commentLength(int commentLength) {
            // The int is autoboxed, so readers of the map see an Integer under comment_length; the
            // other int and boolean setters likewise store Integer and Boolean.
            properties.put(COMMENT_LENGTH, commentLength);
            return this;
        }

        public TrackingParamsBuilder numberOfReviewers(int numberOfReviewers) {
            properties.put(NUMBER_OF_REVIEWERS, numberOfReviewers);
            return this;
        }

        public TrackingParamsBuilder numberOfPublishers(int numberOfPublishers) {
            properties.put(NUMBER_OF_PUBLISHERS, numberOfPublishers);
            return this;
        }

        public TrackingParamsBuilder commentId(String commentId) {
            properties.put(COMMENT_ID, commentId);
            return this;
        }

        public TrackingParamsBuilder commentStatus(String commentStatus) {
            properties.put(COMMENT_STATUS, commentStatus);
            return this;
        }

        public TrackingParamsBuilder parentFolderId(String parentFolderId) {
            properties.put(PARENT_FOLDER_ID, parentFolderId);
            return this;
        }

        public TrackingParamsBuilder parentProjectId(String parentProjectId) {
            properties.put(PARENT_PROJECT_ID, parentProjectId);
            return this;
        }

        public TrackingParamsBuilder parentId(String parentId) {
            properties.put(PARENT_ID, parentId);
            return this;
        }

        public TrackingParamsBuilder isInline(boolean isInline) {
            properties.put(IS_INLINE, isInline);
            return this;
        }

        /**
         * Replaces the whole map with a copy of the argument and drops keys set before. For
         * example, reviewId("r1").properties(m) loses review_id unless m contains it, so call this
         * before the individual setters. A null argument fails in the HashMap copy constructor.
         */
        public TrackingParamsBuilder properties(Map<String, Object> properties) {
            this.properties = new HashMap<>(properties);
            return this;
        }

        public TrackingParams build() {
            return new TrackingParams(properties);
        }
    }
}
