/*
 * Sends a SocketMessage to the current user, to every user, or to one user by id.
 */
package com.quabevel.api;

import com.quabevel.api.model.SocketMessage;

public interface CommandWs {

  void sendMessageForCurrentUser(SocketMessage event);

  void sendMessageForAllUsers(SocketMessage event);

  void sendMessageForUserId(SocketMessage event, String userId);
}
