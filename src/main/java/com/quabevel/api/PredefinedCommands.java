/*
 * Declares ready-made client commands, here opening a browser at a URI for the current user.
 */
package com.quabevel.api;

public interface PredefinedCommands {

    void openBrowserForCurrentUser(String uri);
}
