/*
 * Contract for implementations that check a message role and transform matching chat messages.
 */
package com.quabevel.core.assistantai.core;

import com.quabevel.core.assistantai.core.model.ChatMessage;

public interface RoleMapper {

    boolean canHandle(String role);

    ChatMessage map(ChatMessage message);

}
