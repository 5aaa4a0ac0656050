/*
 * Delivers a CommandMessage to the current user, to all users, or to one user id.
 */
package com.quabevel.api;

import com.quabevel.api.model.CommandMessage;

public interface CommandChannel {

    void sendMessageForCurrentUser(CommandMessage message);

    void sendMessageForAllUsers(CommandMessage message);

    void sendMessageForUserId(CommandMessage message, String userId);
}
