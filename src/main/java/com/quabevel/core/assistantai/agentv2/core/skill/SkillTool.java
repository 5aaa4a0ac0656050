/*
 * A tool that loads a skill's instructions. Its definition offers every registered skill name and
 * includes a brief listing of the skills. On execution it wraps the instructions, plus a sorted
 * list of resource paths, in skill_content tags. It returns a SkillToolResult that carries the
 * skill's executables whenever there are any.
 */
package com.quabevel.core.assistantai.agentv2.core.skill;

import com.quabevel.core.assistantai.agentv2.api.SkillDefinition;
import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.api.ToolContext;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.core.assistantai.agentv2.api.ToolResult;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;

public class SkillTool implements Tool {

    private final SkillRegistry skillRegistry;

    @Inject
    public SkillTool(SkillRegistry skillRegistry) {
        this.skillRegistry = skillRegistry;
    }

    @Override
    public String name() {
        return "skill";
    }

    @Override
    public ToolDefinition definition() {
        // The registry is read once here, so the enum of names and the description always describe
        // the same set of skills.
        var skills = skillRegistry.all();
        var names = skills.stream().map(SkillDefinition::name).toList();

        // When no skill exists, the description says so, and the name enum is empty.
        var description = skills.isEmpty()
                ? "Load a specialized skill that provides domain-specific instructions and workflows. No skills are currently available."
                : """
                  Load a specialized skill that provides domain-specific instructions and workflows.

                  When you recognize that a task matches one of the available skills listed below, use this tool to load the full skill instructions.

                  %s""".formatted(SkillDefinition.formatBrief(skills));

        return new ToolDefinition(
                name(),
                description,
                ToolDefinition.parametersBuilder()
                        .requiredEnum("name", "Name of the skill to load", names)
                        .build()
        );
    }

    @Override
    public ToolResult execute(Map<String, Object> args, ToolContext ctx) {
        var name = Tool.requireString(args, "name");

        // An unknown name produces an output message, not an exception.
        return skillRegistry.find(name)
                .map(skill -> {
                    var sb = new StringBuilder();
                    // For a skill named "sql" the text starts with <skill_content name="sql">,
                    // followed on the next line by the stripped instructions.
                    sb.append("<skill_content name=\"%s\">\n".formatted(skill.name()));
                    sb.append(skill.instructions().strip());

                    if (!skill.resources().isEmpty()) {
                        sb.append("\n\n<skill_resources>\n");
                        // The paths are sorted so that the listing has the same order on every
                        // call. Only the paths are listed; the resource contents are fetched
                        // through the load_resource tool.
                        skill.resources().keySet().stream()
                                .sorted()
                                .forEach(path -> sb.append("<resource>").append(path).append("</resource>\n"));
                        sb.append("</skill_resources>");
                    }

                    sb.append("\n</skill_content>");
                    var content = sb.toString();

                    // A plain output result is used when the skill has no executables. Otherwise
                    // the executables travel with the text in a SkillToolResult.
                    if (skill.executables().isEmpty())
                        return ToolResult.output(content);
                    return new SkillToolResult(skill.name(), content, skill.executables());
                })
                .orElse(ToolResult.output("Skill '%s' not found.".formatted(name)));
    }
}
