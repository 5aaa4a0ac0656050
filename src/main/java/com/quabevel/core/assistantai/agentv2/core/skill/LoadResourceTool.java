/*
 * A tool that returns the text of one named resource belonging to a skill. Its definition lists as
 * choices only the skills from SkillRegistry that have resources. Execution looks the skill up
 * again and reads the resource by path.
 */
package com.quabevel.core.assistantai.agentv2.core.skill;

import com.quabevel.core.assistantai.agentv2.api.SkillDefinition;
import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.api.ToolContext;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.core.assistantai.agentv2.api.ToolResult;

import java.util.List;
import java.util.Map;

public class LoadResourceTool implements Tool {

    public static final String LOAD_RESOURCE_TOOL_NAME = "load_resource";
    private final SkillRegistry skillRegistry;

    public LoadResourceTool(SkillRegistry skillRegistry) {
        this.skillRegistry = skillRegistry;
    }

    @Override
    public String name() {
        return LOAD_RESOURCE_TOOL_NAME;
    }

    @Override
    public ToolDefinition definition() {
        // This list is rebuilt on every definition call, so it follows the registry's current
        // skills. Skills with an empty resources map are left out of the enum.
        var skillNames = skillRegistry.all().stream()
                .filter(s -> !s.resources().isEmpty())
                .map(SkillDefinition::name)
                .toList();
        return new ToolDefinition(
                LOAD_RESOURCE_TOOL_NAME,
                "Load a resource file from a skill by path.",
                ToolDefinition.parametersBuilder()
                        .requiredEnum("skill_name", "Name of the skill that owns the resource", skillNames)
                        .required("path", ToolDefinition.Type.STRING, "Resource path within the skill, e.g. examples/basic.sql")
                        .build()
        );
    }

    @Override
    public ToolResult execute(Map<String, Object> args, ToolContext ctx) {
        var skillName = Tool.requireString(args, "skill_name");
        var path = Tool.requireString(args, "path");

        // An unknown skill or path produces a normal output message, not an exception, so the
        // model can read the problem and try again.
        return skillRegistry.find(skillName)
                .map(skill -> {
                    // The path must equal a key exactly. For example, "examples/basic.sql" does
                    // not match "./examples/basic.sql".
                    var content = skill.resources().get(path);
                    if (content == null)
                        return ToolResult.output("Resource '%s' not found in skill '%s'.".formatted(path, skillName));
                    return ToolResult.output(content);
                })
                .orElse(ToolResult.output("Skill '%s' not found.".formatted(skillName)));
    }
}
