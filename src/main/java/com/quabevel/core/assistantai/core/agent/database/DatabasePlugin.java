/*
 * Assembles a single skill named database from the connection, schema and optional documentation
 * tools, with prompt instructions and an allow rule for each tool. Everything is computed once in
 * the constructor and returned unchanged by the accessors. The documentation flag decides both
 * whether the search tool is included and whether its instructions are appended, so the two never
 * disagree.
 */
package com.quabevel.core.assistantai.core.agent.database;

import com.quabevel.core.assistantai.agentv2.api.PermissionRule;
import com.quabevel.core.assistantai.agentv2.api.SkillDefinition;
import com.quabevel.core.assistantai.agentv2.api.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * Database plugin providing skills and tools for inspecting database
 * connections and metadata.
 *
 * <p>Plain class — not a Guice singleton. Instantiated by {@link DatabasePluginFactory}.
 */
public class DatabasePlugin implements com.quabevel.core.assistantai.api.agent.DatabasePlugin {

    /**
     * The placeholders are filled with the tool name constants when the class is initialised, so
     * the prompt text always names the tools by their current constants.
     */
    private static final String CONNECTION_AND_SCHEMA_INSTRUCTIONS = """
            ## Database

            ### Connection resolution
            - Use the most recently mentioned connection name from conversation context
            - If no connection is known, call `%s` first to discover available connections
            - Never expose or reference internal connection IDs — use names only

            ### Before writing SQL
            - Call `%s` to understand available schemas, tables, and columns
            - Respect any filters already applied to the connection

            """.formatted(ListConnectionsTool.LIST_CONNECTIONS, GetDatabaseSchemaTool.GET_DATABASE_SCHEMA);

    /**
     * Both placeholders take the same search tool name.
     */
    private static final String PLATFORM_DOCUMENTATION_INSTRUCTIONS = """
            ### Platform documentation
            - Call `%s` to look up platform-specific functions, syntax, or behaviour
            - Use this instead of web search when the query is about a specific database platform
            - Always prefer `%s` over guessing platform-specific details or web search usage

            """.formatted(SearchDocumentationTool.SEARCH_DOCUMENTATION, SearchDocumentationTool.SEARCH_DOCUMENTATION);

    private final List<SkillDefinition> skills;
    private final List<PermissionRule> permissionRules;

    /**
     * Package-private and created by DatabasePluginFactory, which passes the same three tool
     * instances each time along with a per-call flag.
     */
    @SuppressWarnings("java:S107")
    DatabasePlugin(
            ListConnectionsTool listConnectionsTool,
            GetDatabaseSchemaTool getDatabaseSchemaTool,
            SearchDocumentationTool searchDocumentationTool,
            boolean documentationSearchEnabled) {

        // Copied into an ArrayList because List.of is immutable and the search tool may still be
        // appended.
        var tools = new ArrayList<Tool>(List.of(listConnectionsTool, getDatabaseSchemaTool));

        var instructions = CONNECTION_AND_SCHEMA_INSTRUCTIONS;

        // With the flag off, the search tool is left out of both the skill and the permission
        // rules, even though an instance is passed in.
        if (documentationSearchEnabled) {
            tools.add(searchDocumentationTool);
            instructions += PLATFORM_DOCUMENTATION_INSTRUCTIONS;
        }

        var builder = SkillDefinition.builder("database")
                .description("Explore available database connections, inspect schemas, and search platform documentation")
                .instructions(instructions);
        // Tools are registered in list order: connections, then schema, then search when enabled.
        tools.forEach(builder::executable);
        this.skills = List.of(builder.build());
        // One ALLOW rule is built per registered tool name, each with an empty list argument, so
        // the rules match the skill's tool set exactly.
        this.permissionRules = tools.stream()
                .map(t -> new PermissionRule(t.name(), List.of(), PermissionRule.PermissionType.ALLOW))
                .toList();
    }

    /**
     * Matches the name given to the skill builder.
     */
    @Override
    public String id() {
        return "database";
    }

    @Override
    public List<SkillDefinition> skills() {
        return skills;
    }

    @Override
    public List<PermissionRule> permissionRules() {
        return permissionRules;
    }
}
