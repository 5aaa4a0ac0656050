/*
 * Gathers the pieces an agent needs for skills from SkillRegistry: permission rules, system prompt
 * text, executables for skills activated in advance, and the tool list. The prompt text and the
 * tools are empty when no skill is registered. The resource tool is added only when some skill has
 * resources.
 */
package com.quabevel.core.assistantai.agentv2.core.skill;

import com.quabevel.core.assistantai.agentv2.api.Executable;
import com.quabevel.core.assistantai.agentv2.api.PermissionRule;
import com.quabevel.core.assistantai.agentv2.api.SkillDefinition;
import com.quabevel.core.assistantai.agentv2.api.Tool;

import java.util.ArrayList;
import java.util.List;

public class SkillSupport {

    private final SkillRegistry skillRegistry;
    private final LoadResourceTool loadResourceTool;

    public SkillSupport(SkillRegistry skillRegistry, LoadResourceTool loadResourceTool) {
        this.skillRegistry = skillRegistry;
        this.loadResourceTool = loadResourceTool;
    }

    /**
     * Both tool names are always allowed, even when tools returns an empty list.
     */
    public List<PermissionRule> permissions() {
        return List.of(
                new PermissionRule("skill", PermissionRule.PermissionType.ALLOW),
                new PermissionRule(LoadResourceTool.LOAD_RESOURCE_TOOL_NAME, PermissionRule.PermissionType.ALLOW));
    }

    public List<String> systemPromptBlocks() {
        var skills = skillRegistry.all();
        // With no skills, nothing about skills is added to the system prompt.
        if (skills.isEmpty())
            return List.of();
        return List.of(
                "Skills provide specialized instructions and workflows for specific tasks.",
                "Use the skill tool to load a skill when a task matches its description.",
                SkillDefinition.formatVerbose(skills));
    }

    public List<Executable> preactivatedExecutables(List<String> skillNames) {
        // Names that find cannot resolve are skipped without an error. A skill with no executables
        // adds nothing.
        return skillNames.stream()
                .flatMap(name -> skillRegistry.find(name).stream())
                .flatMap(skill -> skill.executables().stream())
                .toList();
    }

    public List<Tool> tools() {
        var skills = skillRegistry.all();
        if (skills.isEmpty())
            return List.of();
        var tools = new ArrayList<Tool>();
        tools.add(new SkillTool(skillRegistry));
        // The resource tool is added only when its skill_name enum would have at least one entry.
        if (skills.stream().anyMatch(s -> !s.resources().isEmpty()))
            tools.add(loadResourceTool);
        // The returned list is an unmodifiable copy of the local list.
        return List.copyOf(tools);
    }
}
