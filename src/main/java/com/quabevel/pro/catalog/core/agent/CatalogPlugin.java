/*
 * Packages the catalog features as one agent skill: the constructor picks an instruction text from
 * the workspace config, pairs it with six catalog tools that share the same service and config,
 * and builds the skill once. id, skills and permissionRules then return fixed data, with the read
 * tools allowed outright and the write tools set to ask first. The mode is chosen only at
 * construction, so a plugin never switches between workspace and flat instructions later.
 */
package com.quabevel.pro.catalog.core.agent;

import com.quabevel.core.assistantai.agentv2.api.Executable;
import com.quabevel.core.assistantai.agentv2.api.PermissionRule;
import com.quabevel.core.assistantai.agentv2.api.SkillDefinition;
import com.quabevel.pro.catalog.core.agent.services.AgentCatalogService;
import com.quabevel.pro.catalog.core.agent.tools.CatalogSearchTool;
import com.quabevel.pro.catalog.core.agent.tools.CreateCatalogItemTool;
import com.quabevel.pro.catalog.core.agent.tools.CreateProjectTool;
import com.quabevel.pro.catalog.core.agent.tools.DeleteCatalogItemTool;
import com.quabevel.pro.catalog.core.agent.tools.GetEntityDetailsTool;
import com.quabevel.pro.catalog.core.agent.tools.ListCatalogTool;

import java.util.List;

public class CatalogPlugin implements com.quabevel.pro.catalog.api.agent.CatalogPlugin {

    /**
     * Serves both as the skill's builder name and as the plugin id.
     */
    private static final String SKILL_NAME = "catalog";
    /**
     * Tells the agent when to load the skill, limiting it to explicit references to catalog items
     * or requests to save something.
     */
    private static final String SKILL_DESCRIPTION = "Search, browse, open, save, and organize SQL files and projects in the catalog. Load only when the user explicitly references catalog items or asks to save/store something.";

    // The %s placeholders are filled with the list_catalog and create_project tool names.
    private static final String WORKSPACE_INSTRUCTIONS = """
            ## Catalog

            ### When to write vs. display
            Only call `create_catalog_item` or `create_project` when the user **explicitly** asks to save, store, or add something to the catalog ("save this", "store in my project", "add to catalog").
            Requests like "generate", "write", "show me", or "create SQL" without an explicit save intent \u2192 respond with inline content only; do **not** invoke any write tools.

            Two workspaces: **PERSONAL** (private, default) and **SHARED** (team).
            `list_catalog`, `get_entity_details`, `create_catalog_item`, `delete_catalog_item` accept both workspaces.
            `create_project` always uses PERSONAL — **never** ask which workspace when creating a project.
            `catalog_search` has no workspace filter — it searches across all accessible items.

            ### Parsing @FQN
            - `@Personal/foo/bar/baz` → workspace=PERSONAL, projectPath=/foo, path=/bar/baz
            - `@Shared/foo/bar/baz` → workspace=SHARED, projectPath=/foo, path=/bar/baz
            - "my / mine / personal" → PERSONAL; "shared / team" → SHARED; unspecified → PERSONAL

            ### Resolving workspace and project
            `list_catalog`, `get_entity_details`, `create_catalog_item`, `delete_catalog_item` require **workspace** and **projectPath** — resolve both before calling.
            1. @FQN given → parse workspace and projectPath directly per rules above
            2. Project named ("in project bar") → call `%s` with workspace and no projectPath; match by name; ask if ambiguous
            3. "create project <name>" (bare name, no @FQN) → projectPath=/<name>; workspace is always PERSONAL, do not ask
            4. No project in message → reuse the last project from this session
            5. No session context → ask the user before proceeding

            ### Before creating or modifying
            1. **Never** skip a duplicate check — search first; if found return its @FQN, do not create
            2. If same project name exists in both workspaces → ask user to disambiguate
            3. If project does not exist -> stop execution -> confirm project creation -> if confirmed, call `%s`

            ### Response
            **Always** include `@Workspace/project/path/name` for every entity created, modified, or referenced.
            """.formatted("list_catalog", "create_project");

    /** Appended after {@link #WORKSPACE_INSTRUCTIONS} only when {@code supportsProjectHub} is {@code true}. */
    private static final String PROJECT_HUB_WORKSPACE_INSTRUCTIONS = """

            ### Project Hub
            PROJECT_HUB is a third, **read-only** workspace: packages explicitly published for sharing, addressed by package name instead of a personal/shared path.
            `list_catalog` and `get_entity_details` accept workspace=PROJECT_HUB; `create_project`, `create_catalog_item`, and `delete_catalog_item` never operate on it.
            - `@Project Hub/foo/bar/baz` → workspace=PROJECT_HUB, projectPath=/foo, path=/bar/baz (foo is the package name)
            - Browsing always reflects the **latest published version** of a package — there is no way to inspect older versions yet.
            - Never attempt to create, modify, or delete anything under PROJECT_HUB.
            """;

    private static final String FLAT_INSTRUCTIONS = """
            ## Catalog

            ### When to write vs. display
            Only call `create_catalog_item` or `create_project` when the user **explicitly** asks to save, store, or add something to the catalog ("save this", "store in my project", "add to catalog").
            Requests like "generate", "write", "show me", or "create SQL" without an explicit save intent \u2192 respond with inline content only; do **not** invoke any write tools.

            ### Parsing FQN
            - `/foo/bar/baz` → projectPath=/foo, path=/bar/baz
            - "create project" with FQN → full path is the projectPath (`/foo/bar` → projectPath=/foo/bar)

            ### Resolving project
            All tools require **projectPath** — resolve it before calling.
            1. FQN given → parse directly per rules above
            2. Project named ("in project bar") → call `%s` with no projectPath; match by name; ask if ambiguous
            3. "create project <name>" (bare name, no FQN) → projectPath=/<name>
            4. No project in message → reuse the last project from this session
            5. No session context → ask the user before proceeding

            ### Before creating or modifying
            1. **Never** skip a duplicate check — search first; if found return its FQN, do not create
            2. If project does not exist -> stop execution -> confirm project creation -> if confirmed, call `%s`

            ### Response
            **Always** include `/project/path/name` for every entity created, modified, or referenced.
            """.formatted("list_catalog", "create_project");

    /**
     * Built once in the constructor and returned by skills, so every call hands out the same
     * definition.
     */
    private final SkillDefinition skill;

    /**
     * The config decides both the instruction text and what the tools receive; the factory passes
     * either a flat config or a workspace config with the project hub enabled.
     */
    public CatalogPlugin(final AgentCatalogService service, final CatalogWorkspaceConfig config) {
        // Exactly one base text is chosen, and the project-hub appendix is added only inside the
        // workspace branch, so a config with workspaces off never gets it whatever
        // supportsProjectHub returns.
        String instructions = "";
        if (config.supportsWorkspaces()) {
            // The project-hub appendix follows WORKSPACE_INSTRUCTIONS.
            instructions += WORKSPACE_INSTRUCTIONS;
            if (config.supportsProjectHub()) {
                instructions += PROJECT_HUB_WORKSPACE_INSTRUCTIONS;
            }
        } else {
            instructions += FLAT_INSTRUCTIONS;
        }

        // Every tool gets the same service and config instance that selected the instructions
        // above.
        final var tools = List.<Executable>of(
                new CatalogSearchTool(service, config),
                new ListCatalogTool(service, config),
                new GetEntityDetailsTool(service, config),
                new CreateProjectTool(service, config),
                new CreateCatalogItemTool(service, config),
                new DeleteCatalogItemTool(service, config)
        );

        this.skill = SkillDefinition.builder(SKILL_NAME)
                .description(SKILL_DESCRIPTION)
                .instructions(instructions)
                .executables(tools)
                .build();
    }

    @Override
    public String id() {
        // Equal to the skill name, so the plugin and its single skill share the identifier
        // catalog.
        return SKILL_NAME;
    }

    @Override
    public List<SkillDefinition> skills() {
        return List.of(skill);
    }

    @Override
    public List<PermissionRule> permissionRules() {
        // Rule names repeat the tool names used in the instruction text: the three read-only tools
        // run without confirmation, while creating projects, creating items and deleting items use
        // ASK. A new immutable list is built on each call.
        return List.of(
                new PermissionRule("catalog_search", List.of(), PermissionRule.PermissionType.ALLOW),
                new PermissionRule("list_catalog", List.of(), PermissionRule.PermissionType.ALLOW),
                new PermissionRule("get_entity_details", List.of(), PermissionRule.PermissionType.ALLOW),
                new PermissionRule("create_project", List.of(), PermissionRule.PermissionType.ASK),
                new PermissionRule("create_catalog_item", List.of(), PermissionRule.PermissionType.ASK),
                new PermissionRule("delete_catalog_item", List.of(), PermissionRule.PermissionType.ASK)
        );
    }
}
