/*
 * Lets an agent create a folder or a SQL/CSL entity in a catalog project through the
 * create_catalog_item tool. definition() builds the parameter schema and adds a required workspace
 * choice only when the config supports workspaces. execute() reads the same names back, fills in
 * defaults, delegates creation to AgentCatalogService.createCatalogItem and reports the created
 * entity as YAML. The config given at construction feeds both the schema and the service call, so
 * both see the same workspace settings.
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

public final class CreateCatalogItemTool implements Tool {

    public static final String CREATE_CATALOG_ITEM_TOOL_NAME = "create_catalog_item";

    private final AgentCatalogService catalogService;
    private final CatalogWorkspaceConfig config;

    public CreateCatalogItemTool(AgentCatalogService catalogService, CatalogWorkspaceConfig config) {
        // A null service fails here, at construction, rather than at the first execute call.
        this.catalogService = Objects.requireNonNull(catalogService);
        this.config = config;
    }

    @Override
    public String name() {
        return CREATE_CATALOG_ITEM_TOOL_NAME;
    }

    @Override
    public ToolDefinition definition() {
        var params = ToolDefinition.parametersBuilder();
        // Without workspace support the parameter is never advertised, so execute falls back to
        // PERSONAL.
        if (config.supportsWorkspaces()) {
            params.requiredEnum("workspace", "Workspace: PERSONAL or SHARED", List.of("PERSONAL", "SHARED"));
        }
        return new ToolDefinition(
                name(),
                "Create a new folder or SQL/CSL entity inside an existing project. The project must already exist — use create_project first if needed. Missing intermediate folders in the parent path are created automatically.",
                params
                        .required("projectPath", ToolDefinition.Type.STRING, "Project path (e.g. /DataOps). Created automatically if it does not exist.")
                        .required("name", ToolDefinition.Type.STRING, "Name of the item to create")
                        .requiredEnum("type", "Item type", List.of("FOLDER", "SQL", "CSL"))
                        .optional("path", ToolDefinition.Type.STRING, "Parent folder path within the project (e.g. /analytics). Omit to create at project root.")
                        .optional("content", ToolDefinition.Type.STRING, "SQL/CSL content. Applies to non-folder types.")
                        .optionalEnum("folderType", "Folder subtype when type=FOLDER. Defaults to REGULAR.", List.of("REGULAR", "PROJECT"))
                        .build()
        );
    }

    @Override
    public ToolResult execute(Map<String, Object> args, ToolContext ctx) {
        // These defaults mirror the schema: the PERSONAL workspace and the REGULAR folder type.
        // path and content stay null when omitted, and a null path targets the project root.
        String workspace = Tool.getString(args, "workspace").orElse("PERSONAL");
        String projectPath = Tool.requireString(args, "projectPath");
        String name = Tool.requireString(args, "name");
        String type = Tool.requireString(args, "type");
        String path = Tool.getString(args, "path").orElse(null);
        String content = Tool.getString(args, "content").orElse(null);
        String folderType = Tool.getString(args, "folderType").orElse("REGULAR");

        // folderType is passed with its REGULAR default even when type is SQL or CSL.
        AgentCatalogService.CatalogEntity created = catalogService.createCatalogItem(workspace, projectPath, path, name, type, content, folderType, config);

        // LinkedHashMap keeps insertion order, so the YAML lists name, type, workspace and fqn in
        // that order.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", created.name());
        // When the entity has no entity type, the folder subtype is reported instead; e.g.
        // entityType null and folderType REGULAR gives type: REGULAR.
        data.put("type", created.entityType() != null ? created.entityType() : created.folderType());
        data.put("workspace", created.workspace());
        // When the service returns no fqn, the requested name is reported in its place.
        data.put("fqn", created.fqn() != null ? created.fqn() : name);
        return ToolResult.output(ToolOutputFormat.yaml(data));
    }

}
