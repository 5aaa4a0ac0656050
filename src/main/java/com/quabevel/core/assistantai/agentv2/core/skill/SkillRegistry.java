/*
 * Lists the skills of every injected plugin, asking the plugins again on each call instead of
 * caching. find returns the first skill with the given name in plugin order, so a later skill with
 * the same name is never found.
 */
package com.quabevel.core.assistantai.agentv2.core.skill;

import com.quabevel.core.assistantai.agentv2.api.AgentV2Plugin;
import com.quabevel.core.assistantai.agentv2.api.SkillDefinition;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class SkillRegistry {

    private final Collection<AgentV2Plugin> plugins;

    @Inject
    public SkillRegistry(Collection<AgentV2Plugin> plugins) {
        this.plugins = plugins;
    }

    public List<SkillDefinition> all() {
        return plugins.stream()
                .flatMap(p -> p.skills().stream())
                .toList();
    }

    public Optional<SkillDefinition> find(String name) {
        return all().stream()
                .filter(s -> s.name().equals(name))
                .findFirst();
    }
}
