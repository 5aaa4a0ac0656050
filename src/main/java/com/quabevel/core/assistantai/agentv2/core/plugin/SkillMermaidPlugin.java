/*
 * Plugin with the id mermaid that exposes one skill definition, read from the classpath folder
 * skills/mermaid-builder.
 */
package com.quabevel.core.assistantai.agentv2.core.plugin;

import com.quabevel.core.assistantai.agentv2.api.MermaidPlugin;
import com.quabevel.core.assistantai.agentv2.api.SkillDefinition;

import java.util.List;

/**
 * Provides the {@code mermaid-builder} skill.
 */
public class SkillMermaidPlugin implements MermaidPlugin {

    /**
     * Loaded once when the plugin is constructed, so each call to skills() returns the same
     * definition.
     */
    private final SkillDefinition skill =
            SkillDefinition.fromClasspath("skills/mermaid-builder", SkillMermaidPlugin.class);

    @Override
    public String id() {
        return "mermaid";
    }

    @Override
    public List<SkillDefinition> skills() {
        return List.of(skill);
    }
}
