/*
 * Lists catalog items at a workspace root, a project root or a folder for an agent through the
 * list_catalog tool. definition() returns one of two schemas. With workspace support it requires a
 * workspace and adds PROJECT_HUB when the hub is supported; otherwise it has only the optional
 * projectPath and path. execute() passes the optional arguments to
 * AgentCatalogService.listEntities and renders the entities as CSV, or returns a message naming
 * the location when nothing is found.
 */
package com.quabevel.pro.catalog.core.agent.tools;

import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.api.ToolContext;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.core.assistantai.agentv2.api.ToolOutputFormat;
import com.quabevel.core.assistantai.agentv2.api.ToolResult;
import com.quabevel.pro.catalog.core.agent.CatalogWorkspaceConfig;
import com.quabevel.pro.catalog.core.agent.services.AgentCatalogService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ListCatalogTool implements Tool {

    public static final String LIST_CATALOG_TOOL_NAME = "list_catalog";

    private final AgentCatalogService catalogService;
    private final CatalogWorkspaceConfig config;

    public ListCatalogTool(AgentCatalogService catalogService, CatalogWorkspaceConfig config) {
        this.catalogService = Objects.requireNonNull(catalogService);
        this.config = config;
    }

    @Override
    public String name() {
        return LIST_CATALOG_TOOL_NAME;
    }

    @Override
    public ToolDefinition definition() {
        // The two branches differ only in the workspace enum and in wording; projectPath and path
        // are optional in both.
        if (config.supportsWorkspaces()) {
            var workspaces = config.supportsProjectHub()
                    ? List.of("PERSONAL", "SHARED", "PROJECT_HUB")
                    : List.of("PERSONAL", "SHARED");
            return new ToolDefinition(
                    name(),
                    "List catalog items at a given location. Omit projectPath to list all top-level projects in the workspace. Omit path to list the project root contents. PROJECT_HUB is read-only: published packages addressed by package name; browsing always reflects the latest published version.",
                    ToolDefinition.parametersBuilder()
                            .requiredEnum("workspace", "Workspace: PERSONAL, SHARED, or PROJECT_HUB (read-only, published packages)", workspaces)
                            .optional("projectPath", ToolDefinition.Type.STRING, "Project path (e.g. /DataOps), or package name for PROJECT_HUB. Omit to list workspace root projects.")
                            .optional("path", ToolDefinition.Type.STRING, "Path within the project to list (e.g. /analytics). Omit to list project root.")
                            .build()
            );
        }
        return new ToolDefinition(
                name(),
                "List catalog items at a given location. Omit projectPath to list all top-level projects in the catalog. Omit path to list the project root contents.",
                ToolDefinition.parametersBuilder()
                        .optional("projectPath", ToolDefinition.Type.STRING, "Project path (e.g. /DataOps). Omit to list catalog root projects.")
                        .optional("path", ToolDefinition.Type.STRING, "Path within the project to list (e.g. /analytics). Omit to list project root.")
                        .build()
        );
    }

    @Override
    public ToolResult execute(Map<String, Object> args, ToolContext ctx) {
        // Without workspace support the schema never offers a workspace, so PERSONAL is used.
        String workspace = Tool.getString(args, "workspace").orElse("PERSONAL");
        // A null projectPath asks for the root projects, and a null path asks for the project
        // root.
        String projectPath = Tool.getString(args, "projectPath").orElse(null);
        String path = Tool.getString(args, "path").orElse(null);

        List<AgentCatalogService.CatalogEntity> entities = catalogService.listEntities(workspace, projectPath, path, config);
        if (entities.isEmpty()) {
            // For example, projectPath /DataOps with path /analytics gives
            // PERSONAL:/DataOps/analytics, and with no path gives PERSONAL:/DataOps. No
            // projectPath gives "PERSONAL root", and any path is then left out of the message.
            String pathSuffix = path != null ? path : "";
            String location = projectPath != null ? workspace + ":" + projectPath + pathSuffix : workspace + " root";
            return ToolResult.output("No items found at " + location);
        }

        // Each entity becomes an ordered row. A null folderType or fqn becomes an empty string so
        // that those cells always have text, while type is copied exactly as returned.
        var rows = entities.stream().map(e -> {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("name", e.name());
            row.put("type", e.entityType());
            row.put("folderType", e.folderType() != null ? e.folderType() : "");
            row.put("fqn", e.fqn() != null ? e.fqn() : "");
            return row;
        }).toList();

        // The column names passed here set the CSV column order and match the row keys built
        // above.
        return ToolResult.output(ToolOutputFormat.csv(rows, "name", "type", "folderType", "fqn"));
    }
}
