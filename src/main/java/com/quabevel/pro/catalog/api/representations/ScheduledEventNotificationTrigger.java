/*
 * Scheduled event outcomes that a notification can be tied to.
 */
package com.quabevel.pro.catalog.api.representations;

public enum ScheduledEventNotificationTrigger {
    ON_SUCCESS,
    ON_FAILURE
}
