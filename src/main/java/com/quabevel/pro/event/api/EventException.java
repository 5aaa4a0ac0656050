package com.quabevel.pro.event.api;

/**
 * An event subscriber or publication breaks the event contract.
 */
public class EventException extends RuntimeException {

    public EventException(final String message) {
        super(message);
    }
}
