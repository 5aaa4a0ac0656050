/*
 * Broadcast strategy that discards every message, so accepted edits reach no other session through
 * it.
 */
package com.quabevel.team.catalog.realtimeeditor.core.service;

import com.quabevel.team.catalog.realtimeeditor.api.representation.MessageRepresentation;

public class NoopBroadcastStrategy implements BroadcastStrategy {

    public NoopBroadcastStrategy() {
        // no dependencies
    }

    @Override
    public void broadcast(final MessageRepresentation message, final String ownerSessionId) {
        // do nothing
    }
}
