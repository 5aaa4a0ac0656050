package com.quabevel.pro.event.api;

import com.quabevel.pro.event.api.internal.AnyEvent;

/**
 * Marks objects that are notifications.
 *
 * Notifications can be published with the {@link com.quabevel.pro.event.api.EventPublisher#publish(Notification)} method.
 */
public interface Notification extends AnyEvent{}
