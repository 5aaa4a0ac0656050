/*
 * Creates a catalog project, or finds an existing one, for an agent through the create_project
 * tool and reports the outcome as YAML. execute() passes only the project path and the shared
 * config to AgentCatalogService.createProject. The returned result says whether the project was
 * newly made and carries the entity whose name, workspace and fqn are reported.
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
import java.util.Map;
import java.util.Objects;

public final class CreateProjectTool implements Tool {

    public static final String CREATE_PROJECT_TOOL_NAME = "create_project";

    private final AgentCatalogService catalogService;
    private final CatalogWorkspaceConfig config;

    public CreateProjectTool(AgentCatalogService catalogService, CatalogWorkspaceConfig config) {
        this.catalogService = Objects.requireNonNull(catalogService);
        this.config = config;
    }

    @Override
    public String name() {
        return CREATE_PROJECT_TOOL_NAME;
    }

    @Override
    public ToolDefinition definition() {
        // Only the wording changes with workspace support. The schema has the single projectPath
        // parameter either way, and execute sends no workspace to the service.
        var description = config.supportsWorkspaces()
                ? "Create a new PERSONAL project in the catalog workspace. If the project already exists, returns its details without modification."
                : "Create a new project in the catalog. If the project already exists, returns its details without modification.";
        return new ToolDefinition(
                name(),
                description,
                ToolDefinition.parametersBuilder()
                        .required("projectPath", ToolDefinition.Type.STRING, "Project path (e.g. /DataOps). The last segment becomes the project name.")
                        .build()
        );
    }

    @Override
    public ToolResult execute(Map<String, Object> args, ToolContext ctx) {
        String projectPath = Tool.requireString(args, "projectPath");
        AgentCatalogService.ProjectCreationResult result = catalogService.createProject(projectPath, config);
        AgentCatalogService.CatalogEntity project = result.entity();

        Map<String, Object> data = new LinkedHashMap<>();
        // created() being false maps to already_exists, so a repeat call on the same path reports
        // that status instead of created.
        data.put("status", result.created() ? "created" : "already_exists");
        // Each reported field must be non-null; a null from the service raises
        // NullPointerException here instead of producing an incomplete YAML record.
        data.put("name", Objects.requireNonNull(project.name()));
        data.put("workspace", Objects.requireNonNull(project.workspace()));
        data.put("fqn", Objects.requireNonNull(project.fqn()));
        return ToolResult.output(ToolOutputFormat.yaml(data));
    }
}
