/*
 * Command that asks the current user's client to open a uri.
 */
package com.quabevel.api;

public interface CommandWsCommands {

  void openBrowserForCurrentUser(String uri);
}
