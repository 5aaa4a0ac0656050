/*
 * Lists the connections visible through AgentDatabaseService as CSV and takes no arguments.
 */
package com.quabevel.core.assistantai.core.agent.database;

import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.api.ToolContext;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.core.assistantai.agentv2.api.ToolOutputFormat;
import com.quabevel.core.assistantai.agentv2.api.ToolResult;
import com.quabevel.core.assistantai.core.agent.AgentDatabaseService;
import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

public class ListConnectionsTool implements Tool {

    public static final String LIST_CONNECTIONS = "list_connections";

    private final AgentDatabaseService databaseService;

    @Inject
    public ListConnectionsTool(AgentDatabaseService databaseService) {
        this.databaseService = databaseService;
    }

    @Override
    public String name() {
        return LIST_CONNECTIONS;
    }

    @Override
    public ToolDefinition definition() {
        // An empty parameter set means the model calls this tool with no arguments, and execute
        // ignores args.
        return new ToolDefinition(
                name(),
                "List all database connections available to the current user.",
                ToolDefinition.parametersBuilder().build());
    }

    @Override
    public ToolResult execute(Map<String, Object> args, ToolContext ctx) {
        var connections = databaseService.listConnections();

        // An empty list gets an explicit sentence instead of being passed to the CSV formatter, so
        // the model can tell there is nothing to choose from.
        if (connections.isEmpty()) {
            return ToolResult.output("No database connections available.");
        }

        return ToolResult.output(ToolOutputFormat.csv(connections));
    }
}
