/*
 * Contract for passing a room message on, given the sender's session id; each implementation
 * chooses the channel.
 */
package com.quabevel.team.catalog.realtimeeditor.core.service;

import com.quabevel.team.catalog.realtimeeditor.api.representation.MessageRepresentation;

public interface BroadcastStrategy {

    void broadcast(MessageRepresentation message, String ownerSessionId);

}
