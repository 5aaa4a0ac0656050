package com.quabevel.pro.catalog.api.representations;

/**
 * Chooses what happens to a run whose scheduled time was missed.
 */
public enum MisfirePolicy {
    /**
     * Skip Execution = dont run the event until its next schedule
     */
    SKIP,
    /**
     * Run the event immediately
     */
    RUN_IMMEDIATELY
}
