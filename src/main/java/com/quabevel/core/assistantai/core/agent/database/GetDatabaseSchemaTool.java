/*
 * Resolves a connection name and returns its schema metadata serialised as YAML for the model.
 * When the name is unknown, it answers with the available connections inline instead of failing.
 */
package com.quabevel.core.assistantai.core.agent.database;

import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.api.ToolContext;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.core.assistantai.agentv2.api.ToolOutputFormat;
import com.quabevel.core.assistantai.agentv2.api.ToolResult;
import com.quabevel.core.assistantai.core.agent.AgentDatabaseService;
import com.quabevel.core.assistantai.core.context.model.MetadataNode;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

public class GetDatabaseSchemaTool implements Tool {

    public static final String GET_DATABASE_SCHEMA = "get_database_schema";

    private final AgentDatabaseService databaseService;

    @Inject
    public GetDatabaseSchemaTool(AgentDatabaseService databaseService) {
        this.databaseService = databaseService;
    }

    @Override
    public String name() {
        return GET_DATABASE_SCHEMA;
    }

    @Override
    public ToolDefinition definition() {
        return new ToolDefinition(
                name(),
                "Retrieve the database schema for a named connection — schemas, tables, "
                        + "and columns. Active connection filters are applied automatically. "
                        + "Call this before writing SQL to understand available objects.",
                ToolDefinition.parametersBuilder()
                        .required("connectionName", ToolDefinition.Type.STRING, "Name of the database connection")
                        .build());
    }

    @Override
    public ToolResult execute(Map<String, Object> args, ToolContext ctx) {
        var connectionName = Tool.requireString(args, "connectionName");
        // Lookup is by name only, and the resolved id does not appear in any output of this tool.
        var connectionId = databaseService.findConnectionIdByName(connectionName).orElse(null);

        if (connectionId == null) {
            // Unlike ExecuteSqlTool and SearchDocumentationTool, which only point to
            // list_connections, this tool includes the connection list in the reply. The model can
            // then retry with a correct name without an extra call.
            var connections = databaseService.listConnections();

            return ToolResult.output(
                    "Connection '%s' not found.".formatted(connectionName),
                    "Available connections:",
                    ToolOutputFormat.csv(connections));
        }

        // Fetched outside the try block, so errors from the service propagate as thrown rather
        // than being wrapped as serialisation failures.
        var schema = databaseService.getDatabaseSchema(connectionId);

        // Serialization failures are wrapped in an QuabevelRuntimeException with the original cause
        // kept.
        try {
            return ToolResult.output(ToolOutputFormat.yaml(schema));
        } catch (Exception e) {
            throw new QuabevelRuntimeException("Failed to serialize database schema", e);
        }
    }
}
