/*
 * Exposes catalog full-text search to an agent as the catalog_search tool: definition() advertises
 * the keyword, result-limit and category parameters. execute() reads those same names back from
 * the argument map and passes them, with the shared workspace config, to
 * AgentCatalogService.search. It renders the hits as YAML, or as a plain not-found line when
 * nothing matches.
 */
package com.quabevel.pro.catalog.core.agent.tools;

import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.api.ToolContext;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.core.assistantai.agentv2.api.ToolOutputFormat;
import com.quabevel.core.assistantai.agentv2.api.ToolResult;
import com.quabevel.pro.catalog.core.agent.CatalogWorkspaceConfig;
import com.quabevel.pro.catalog.core.agent.services.AgentCatalogService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CatalogSearchTool implements Tool {

    /**
     * Used when the caller omits maxResults; it matches the default quoted in the parameter
     * description, so change both together.
     */
    private static final int DEFAULT_MAX_RESULTS = 20;
    public static final String CATALOG_SEARCH_TOOL_NAME = "catalog_search";

    private final AgentCatalogService catalogService;
    private final CatalogWorkspaceConfig config;

    public CatalogSearchTool(AgentCatalogService catalogService, CatalogWorkspaceConfig config) {
        this.catalogService = catalogService;
        this.config = config;
    }

    @Override
    public String name() {
        return CATALOG_SEARCH_TOOL_NAME;
    }

    @Override
    public ToolDefinition definition() {
        return new ToolDefinition(
                name(),
                "Full-text search across the catalog. Use to locate projects, folders, or assets by name or keyword.",
                ToolDefinition.parametersBuilder()
                        .required("keywords", ToolDefinition.Type.STRING, "Space-separated keywords(Project Name, Asset Name) for full-text search")
                        .optional("maxResults", ToolDefinition.Type.INTEGER, "Maximum number of results to return (default: 20)")
                        .optionalArray("categories", "Filter by entity categories: SQL, CSL, ASSET, FOLDER, PROJECT, REGULAR_FOLDER", ToolDefinition.Type.STRING)
                        .build()
        );
    }

    @Override
    public ToolResult execute(Map<String, Object> args, ToolContext ctx) {
        String keywords = Tool.requireString(args, "keywords");
        // The integer argument arrives as a Long and is narrowed with intValue, so a value outside
        // int range wraps on conversion. An absent value becomes 20.
        int maxResults = Tool.getInteger(args, "maxResults").map(Long::intValue).orElse(DEFAULT_MAX_RESULTS);
        // Omitted categories are passed to the search as an empty list, not null.
        List<String> categories = Tool.getStringList(args, "categories").orElse(Collections.emptyList());

        var results = catalogService.search(keywords, maxResults, categories, config);
        // An empty result gets a readable message that echoes the keywords, e.g. "No results found
        // for: sales report", instead of empty YAML.
        if (results.isEmpty()) {
            return ToolResult.output("No results found for: " + keywords);
        }
        return ToolResult.output(ToolOutputFormat.yaml(results));
    }
}
