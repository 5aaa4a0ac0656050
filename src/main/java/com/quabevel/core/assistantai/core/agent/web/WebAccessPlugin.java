package com.quabevel.core.assistantai.core.agent.web;

import com.quabevel.core.assistantai.agentv2.api.AgentV2Plugin;
import com.quabevel.core.assistantai.agentv2.api.PermissionRule;
import com.quabevel.core.assistantai.agentv2.api.Tool;

import jakarta.inject.Inject;

import java.util.List;

/**
 * Gives the agent web search and page fetching. Both reach outside servers, so each call is put
 * to the user first.
 */
public class WebAccessPlugin implements AgentV2Plugin {

    private final List<Tool> tools;

    @Inject
    public WebAccessPlugin(WebSearchTool webSearchTool, WebFetchTool webFetchTool) {
        this.tools = List.of(webSearchTool, webFetchTool);
    }

    @Override
    public String id() {
        return "web";
    }

    @Override
    public List<Tool> tools() {
        return tools;
    }

    @Override
    public List<PermissionRule> permissionRules() {
        return tools.stream()
                .map(t -> new PermissionRule(t.name(), List.of(), PermissionRule.PermissionType.ASK))
                .toList();
    }
}
