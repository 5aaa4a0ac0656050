/*
 * Turns the open-browser command into a socket message for the current user's sessions through the
 * injected CommandWs.
 */
package com.quabevel.amppersonal.rest.websocket;

import com.quabevel.api.CommandWs;
import com.quabevel.api.CommandWsCommands;
import com.quabevel.api.model.SocketMessage;
import com.google.inject.Inject;

import java.util.Map;

public class CommandWsCommandsImpl implements CommandWsCommands {

	private final CommandWs commandWs;

	@Inject
	public CommandWsCommandsImpl(final CommandWs commandWs) {
		this.commandWs = commandWs;
	}

	@Override
	public void openBrowserForCurrentUser(final String uri) {
		// The method name and its single uri property become a JSON-RPC notification sent to the
		// client.
		this.commandWs.sendMessageForCurrentUser(new SocketMessage("integration.openBrowser", Map.of("uri", uri)));
	}
}
