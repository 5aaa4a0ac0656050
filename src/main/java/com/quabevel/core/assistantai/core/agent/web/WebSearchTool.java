/*
 * Exposes web search to the agent as the web_search tool: execute takes a required query and an
 * optional site, picks either a site-restricted search or an open search on the injected
 * WebSearch, and returns the hits as markdown.
 */
package com.quabevel.core.assistantai.core.agent.web;

import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.api.ToolContext;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.core.assistantai.agentv2.api.ToolResult;
import com.quabevel.core.assistantai.core.model.WebSearch;

import jakarta.inject.Inject;

import java.util.Map;

/**
 * Searches the web, or one site, and gives the hits as a markdown list.
 */
public class WebSearchTool implements Tool {

    public static final String WEB_SEARCH = "web_search";

    private final WebSearch webSearch;

    @Inject
    public WebSearchTool(WebSearch webSearch) {
        this.webSearch = webSearch;
    }

    @Override
    public String name() {
        return WEB_SEARCH;
    }

    @Override
    public ToolDefinition definition() {
        return new ToolDefinition(
                name(),
                "Search the web. Returns titles, URLs and short descriptions of the hits.",
                ToolDefinition.parametersBuilder()
                        .required("query", ToolDefinition.Type.STRING, "What to search for")
                        .optional("site", ToolDefinition.Type.STRING, "Only search this site, e.g. docs.snowflake.com")
                        .build());
    }

    @Override
    public ToolResult execute(Map<String, Object> args, ToolContext ctx) {
        var query = Tool.requireString(args, "query");
        // A site that is absent or only whitespace falls back to the open search. For example,
        // site "  " is dropped by the filter and search(query) runs, while a non-blank site calls
        // searchSite(site, query). orElseGet keeps the open search from running at all when a site
        // was used.
        var result = Tool.getString(args, "site")
                .filter(site -> !site.isBlank())
                .map(site -> webSearch.searchSite(site, query))
                .orElseGet(() -> webSearch.search(query));
        return ToolResult.output(result.markdown());
    }
}
