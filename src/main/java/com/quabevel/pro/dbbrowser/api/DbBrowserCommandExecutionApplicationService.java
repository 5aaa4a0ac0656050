/*
 * Runs a command named by a class-name string against one of four targets: a connection
 * description, a template, a session with a parameter string and metadata, or a connection id.
 * Results are untyped.
 */
package com.quabevel.pro.dbbrowser.api;

import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;

import java.util.Map;

public interface DbBrowserCommandExecutionApplicationService {
    Object executeCommandForConnectionInfo(String commandClass, DatabaseConnectionInfoRepresentation connectionInfo);
    Object executeCommandForTemplateInfo(String commandClass, DatabaseConnectionInfoRepresentation template);
    Object executeCommandForSession(String commandClass, String sessionId, String params, Map<String, Object> metadata);
    Object executeCommandForConnectionId(String commandClass, String connectionId, Map<String, Object> metadata);
}
