/*
 * A ToolResult that carries a loaded skill's name and text together with an unmodifiable copy of
 * its executables.
 */
package com.quabevel.core.assistantai.agentv2.core.skill;

import com.quabevel.core.assistantai.agentv2.api.Executable;
import com.quabevel.core.assistantai.agentv2.api.ToolResult;

import java.util.List;

public final class SkillToolResult implements ToolResult {

    private final String skillName;
    private final String text;
    private final List<Executable> executables;

    SkillToolResult(String skillName, String text, List<Executable> executables) {
        this.skillName = skillName;
        this.text = text;
        // List.copyOf makes an unmodifiable copy and throws NullPointerException if the list or
        // any element is null.
        this.executables = List.copyOf(executables);
    }

    public String skillName() {
        return skillName;
    }

    public String text() {
        return text;
    }

    public List<Executable> executables() {
        return executables;
    }
}
