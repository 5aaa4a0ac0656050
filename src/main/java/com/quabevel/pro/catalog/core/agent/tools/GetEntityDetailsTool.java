/*
 * Fetches one catalog entity's metadata, and optionally its SQL/CSL content, for an agent through
 * the get_entity_details tool. definition() builds the schema and offers PROJECT_HUB as a
 * workspace only when the config supports both workspaces and the project hub. execute() asks
 * AgentCatalogService.getEntityDetails for the entity and turns a missing one into a not-found
 * message. Otherwise it returns the metadata as YAML, followed by the content as separate output
 * parts.
 */
package com.quabevel.pro.catalog.core.agent.tools;

import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.api.ToolContext;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.core.assistantai.agentv2.api.ToolOutputFormat;
import com.quabevel.core.assistantai.agentv2.api.ToolResult;
import com.quabevel.pro.catalog.core.agent.CatalogWorkspaceConfig;
import com.quabevel.pro.catalog.core.agent.services.AgentCatalogService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GetEntityDetailsTool implements Tool {

    public static final String GET_ENTITY_DETAILS_TOOL_NAME = "get_entity_details";

    private final AgentCatalogService catalogService;
    private final CatalogWorkspaceConfig config;

    public GetEntityDetailsTool(AgentCatalogService catalogService, CatalogWorkspaceConfig config) {
        this.catalogService = catalogService;
        this.config = config;
    }

    @Override
    public String name() {
        return GET_ENTITY_DETAILS_TOOL_NAME;
    }

    @Override
    public ToolDefinition definition() {
        var params = ToolDefinition.parametersBuilder();
        if (config.supportsWorkspaces()) {
            // The enum gains PROJECT_HUB only when the config also supports the project hub.
            var workspaces = config.supportsProjectHub()
                    ? List.of("PERSONAL", "SHARED", "PROJECT_HUB")
                    : List.of("PERSONAL", "SHARED");
            params.requiredEnum("workspace", "Workspace: PERSONAL, SHARED, or PROJECT_HUB (read-only, published packages)", workspaces);
        }
        return new ToolDefinition(
                name(),
                "Get detailed information about a catalog entity by its path within a project. Returns entity metadata and optionally its SQL/CSL content. PROJECT_HUB is read-only: published packages addressed by package name; browsing always reflects the latest published version.",
                params
                        .required("projectPath", ToolDefinition.Type.STRING, "Project path (e.g. /DataOps), or package name for PROJECT_HUB")
                        .required("path", ToolDefinition.Type.STRING, "Entity path relative to project root (e.g. /analytics/monthly_report)")
                        .optional("includeContent", ToolDefinition.Type.BOOLEAN, "Whether to include SQL/CSL content. Defaults to true.")
                        .build()
        );
    }

    @Override
    public ToolResult execute(Map<String, Object> args, ToolContext ctx) {
        String workspace = Tool.getString(args, "workspace").orElse("PERSONAL");
        String projectPath = Tool.requireString(args, "projectPath");
        String path = Tool.requireString(args, "path");
        // Content is requested unless the caller explicitly passes false.
        boolean includeContent = Tool.getBoolean(args, "includeContent").orElse(true);

        // An empty Optional becomes null, so the not-found branch below handles it.
        AgentCatalogService.EntityDetails details = catalogService.getEntityDetails(workspace, projectPath, path, includeContent, config)
                .orElse(null);

        if (details == null) {
            return ToolResult.output("Entity not found: " + workspace + ":" + projectPath + path);
        }

        AgentCatalogService.CatalogEntity entity = details.entity();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", entity.name());
        data.put("type", entity.entityType());
        // folderType is added only when present, so entities that are not folders omit that key.
        if (entity.folderType() != null) {
            data.put("folderType", entity.folderType());
        }
        data.put("workspace", entity.workspace());
        // A missing fqn falls back to the requested location; e.g. SHARED, /DataOps and
        // /analytics/monthly_report give SHARED:/DataOps/analytics/monthly_report.
        data.put("fqn", entity.fqn() != null ? entity.fqn() :
                workspace + ":" + projectPath + path);
        // A blank description is treated like a missing one and left out.
        if (entity.description() != null && !entity.description().isBlank()) {
            data.put("description", entity.description());
        }

        // The output parts are the YAML block, then a "--- content ---" separator and the raw
        // content. The last two appear only when the service returned content.
        List<String> parts = new ArrayList<>();
        parts.add(ToolOutputFormat.yaml(data));
        if (details.content() != null) {
            parts.add("--- content ---");
            parts.add(details.content());
        }
        return ToolResult.output(parts);
    }
}
