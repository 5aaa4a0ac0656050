package com.quabevel.pro.event.api;

import com.quabevel.pro.event.api.internal.AnyEvent;

/**
 * Marks objects that are local notifications.
 *
 * Local notifications can be published with the {@link com.quabevel.pro.event.api.EventPublisher#publish(LocalNotification)} method.
 */
public interface LocalNotification extends AnyEvent{}
