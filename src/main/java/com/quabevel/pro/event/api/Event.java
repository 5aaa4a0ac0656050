package com.quabevel.pro.event.api;

import com.quabevel.pro.event.api.internal.AnyEvent;

/**
 * Marks objects that are events.
 *
 * Events can be published with the {@link com.quabevel.pro.event.api.EventPublisher#publish(Event)} method.
 */
public interface Event extends AnyEvent {}
