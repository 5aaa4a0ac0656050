/*
 * Describes a plugin that contributes tools, instructions, skills and permission rules to an
 * agent. Each defaults to an empty list, so implementers override only what they supply. The
 * nested Builder collects items in call order through either varargs or list overloads, appending
 * on every call rather than replacing. build snapshots the collected lists into a private record
 * whose accessors implement this interface.
 */
package com.quabevel.core.assistantai.agentv2.api;

import java.util.ArrayList;
import java.util.List;

public interface AgentV2Plugin {
    String id();

    default List<Tool> tools() {
        return List.of();
    }

    default List<String> instructions() {
        return List.of();
    }

    default List<SkillDefinition> skills() {
        return List.of();
    }

    default List<PermissionRule> permissionRules() {
        return List.of();
    }

    static Builder builder(String id) {
        return new Builder(id);
    }

    final class Builder {

        private final String id;

        private final List<Tool> tools = new ArrayList<>();
        private final List<String> instructions = new ArrayList<>();
        private final List<SkillDefinition> skills = new ArrayList<>();
        private final List<PermissionRule> permissionRules = new ArrayList<>();

        private Builder(String id) {
            this.id = id;
        }

        /**
         * Repeated calls append; List.of rejects null elements with NullPointerException.
         */
        public Builder tools(Tool... tools) {
            this.tools.addAll(List.of(tools));
            return this;
        }

        public Builder tools(List<Tool> tools) {
            this.tools.addAll(tools);
            return this;
        }

        public Builder instructions(String... instructions) {
            this.instructions.addAll(List.of(instructions));
            return this;
        }

        public Builder instructions(List<String> instructions) {
            this.instructions.addAll(instructions);
            return this;
        }

        public Builder skills(SkillDefinition... skills) {
            this.skills.addAll(List.of(skills));
            return this;
        }

        public Builder skills(List<SkillDefinition> skills) {
            this.skills.addAll(skills);
            return this;
        }

        public Builder permissionRules(PermissionRule... rules) {
            this.permissionRules.addAll(List.of(rules));
            return this;
        }

        public Builder permissionRules(List<PermissionRule> rules) {
            this.permissionRules.addAll(rules);
            return this;
        }

        /**
         * Each build copies the lists, so later builder calls leave already-built plugins
         * unchanged and the builder can be reused.
         */
        public AgentV2Plugin build() {
            return new Impl(this);
        }

        private record Impl(
                String id,
                List<Tool> tools,
                List<String> instructions,
                List<SkillDefinition> skills,
                List<PermissionRule> permissionRules
        )
                implements AgentV2Plugin {

            Impl(Builder builder) {
                // List.copyOf makes the plugin's lists unmodifiable and throws
                // NullPointerException if any collected element is null, including nulls added
                // through the list overloads.
                this(builder.id, List.copyOf(builder.tools), List.copyOf(builder.instructions), List.copyOf(builder.skills), List.copyOf(builder.permissionRules));
            }
        }
    }
}
