/*
 * Turns named client actions into CommandMessages sent through the CommandChannel.
 */
package com.quabevel.amppersonal.rest.websocket;

import com.quabevel.api.CommandChannel;
import com.quabevel.api.PredefinedCommands;
import com.quabevel.api.model.CommandMessage;
import com.google.inject.Inject;

import java.util.Map;

public class PredefinedCommandsImpl implements PredefinedCommands {
    private final CommandChannel commandChannel;

    @Inject
    public PredefinedCommandsImpl(CommandChannel commandChannel) {
        this.commandChannel = commandChannel;
    }

    @Override
    public void openBrowserForCurrentUser(String uri) {
        // Sends method 'integration.openBrowser' with a single 'uri' property to the current
        // user's sessions; Map.of throws NullPointerException if uri is null.
        this.commandChannel.sendMessageForCurrentUser(new CommandMessage("integration.openBrowser",
            Map.of("uri", uri)));
    }
}
