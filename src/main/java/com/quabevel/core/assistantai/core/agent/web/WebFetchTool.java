/*
 * Exposes page fetching to the agent as the web_fetch tool: definition() advertises one required
 * string argument, url, and execute reads it, hands it to the injected WebFetch and wraps the
 * fetched page as the tool's output. Apart from that collaborator, the tool keeps no state between
 * calls.
 */
package com.quabevel.core.assistantai.core.agent.web;

import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.api.ToolContext;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.core.assistantai.agentv2.api.ToolResult;
import com.quabevel.core.assistantai.core.model.WebFetch;

import jakarta.inject.Inject;

import java.util.Map;

/**
 * Fetches a web page and gives its readable content as markdown, under its title.
 */
public class WebFetchTool implements Tool {

    public static final String WEB_FETCH = "web_fetch";

    private final WebFetch webFetch;

    @Inject
    public WebFetchTool(WebFetch webFetch) {
        this.webFetch = webFetch;
    }

    @Override
    public String name() {
        return WEB_FETCH;
    }

    @Override
    public ToolDefinition definition() {
        return new ToolDefinition(
                name(),
                "Fetch a web page by URL. Returns its main content as markdown.",
                ToolDefinition.parametersBuilder()
                        .required("url", ToolDefinition.Type.STRING, "The http(s) URL of the page")
                        .build());
    }

    @Override
    public ToolResult execute(Map<String, Object> args, ToolContext ctx) {
        var url = Tool.requireString(args, "url");
        var page = webFetch.fetch(url);
        // The output has two parts: a markdown level-one heading built from the page title, then
        // the page body, so the title always leads.
        return ToolResult.output("# " + page.title(), page.markdown());
    }
}
