/*
 * Common supertype of Event, Notification and LocalNotification, required of every handler
 * parameter.
 */
package com.quabevel.pro.event.api.internal;

public interface AnyEvent {
}
