/*
 * Removes a catalog item, given its project and relative path, for an agent through the
 * delete_catalog_item tool. The schema adds a required workspace choice only when the config
 * supports workspaces. execute() calls AgentCatalogService.deleteCatalogItem and turns its boolean
 * into a one-line message, since the result carries no entity data.
 */
package com.quabevel.pro.catalog.core.agent.tools;

import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.api.ToolContext;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.core.assistantai.agentv2.api.ToolResult;
import com.quabevel.pro.catalog.core.agent.CatalogWorkspaceConfig;
import com.quabevel.pro.catalog.core.agent.services.AgentCatalogService;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class DeleteCatalogItemTool implements Tool {

    public static final String DELETE_CATALOG_ITEM_TOOL_NAME = "delete_catalog_item";

    private final AgentCatalogService catalogService;
    private final CatalogWorkspaceConfig config;

    public DeleteCatalogItemTool(AgentCatalogService catalogService, CatalogWorkspaceConfig config) {
        this.catalogService = Objects.requireNonNull(catalogService);
        this.config = config;
    }

    @Override
    public String name() {
        return DELETE_CATALOG_ITEM_TOOL_NAME;
    }

    @Override
    public ToolDefinition definition() {
        var params = ToolDefinition.parametersBuilder();
        // Without workspace support the tool never asks for a workspace, and execute uses
        // PERSONAL.
        if (config.supportsWorkspaces()) {
            params.requiredEnum("workspace", "Workspace: PERSONAL or SHARED", List.of("PERSONAL", "SHARED"));
        }
        return new ToolDefinition(
                name(),
                "Delete a catalog item (SQL entity, CSL entity, or folder) by its path within a project. Deleting a folder removes it and all its contents recursively.",
                params
                        .required("projectPath", ToolDefinition.Type.STRING, "Project path (e.g. /DataOps)")
                        .required("path", ToolDefinition.Type.STRING, "Path of the item to delete, relative to project root (e.g. /analytics/old_query)")
                        .build()
        );
    }

    @Override
    public ToolResult execute(Map<String, Object> args, ToolContext ctx) {
        String workspace = Tool.getString(args, "workspace").orElse("PERSONAL");
        String projectPath = Tool.requireString(args, "projectPath");
        String path = Tool.requireString(args, "path");

        boolean deleted = catalogService.deleteCatalogItem(workspace, projectPath, path, config);
        // A false result means nothing was deleted; it is returned as ordinary output text.
        if (!deleted) {
            // The location is the workspace, a colon, then projectPath and path joined directly.
            // For example, PERSONAL with /DataOps and /analytics/old_query gives
            // PERSONAL:/DataOps/analytics/old_query, so both paths need a leading slash for this
            // to read correctly.
            return ToolResult.output("Not found: " + workspace + ":" + projectPath + path);
        }
        return ToolResult.output("Deleted: " + workspace + ":" + projectPath + path);
    }
}
