package com.quabevel.core.assistantai.agentv2.core.tool;

import com.quabevel.core.assistantai.agentv2.api.AgentV2Plugin;
import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.core.question.AskQuestionTool;
import com.quabevel.core.assistantai.agentv2.core.skill.SkillSupport;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * The registry for all available tools.
 * <p>
 * All tools across all plugins must have unique names.
 */
public class ToolRegistry {

    private static final AskQuestionTool ASK_QUESTION_TOOL = new AskQuestionTool();

    private final List<AgentV2Plugin> plugins;
    private final SkillSupport skillSupport;

    public ToolRegistry(List<AgentV2Plugin> plugins, SkillSupport skillSupport) {
        this.plugins = plugins;
        this.skillSupport = skillSupport;
    }

    /**
     * Creates a new registry with the same skill support but a different plugin set.
     */
    public ToolRegistry withPlugins(List<AgentV2Plugin> newPlugins) {
        // The plugin list is copied here but not in the constructor, so a registry made directly
        // shares the caller's list.
        return new ToolRegistry(List.copyOf(newPlugins), skillSupport);
    }

    /**
     * @param name tool name
     * @return optional containing the tool if found, otherwise empty
     */
    public Optional<Tool> find(String name) {
        // The whole tool list is rebuilt on every lookup; with duplicate names the first in
        // registry order is returned.
        return all().stream()
            .filter(t -> t.name().equals(name))
            .findFirst();
    }

    /**
     * @return a list of all skill tools, the ask-question tool and the tools of all configured plugins
     */
    public List<Tool> all() {
        // Order is skill tools, then the ask-question tool, then plugin tools in plugin order;
        // find() relies on this order when names collide.
        return Stream.of(
                skillSupport.tools().stream(),
                Stream.<Tool>of(ASK_QUESTION_TOOL),
                plugins.stream()
                    .flatMap(p -> p.tools().stream())
            )
            .flatMap(s -> s)
            .toList();
    }

}
