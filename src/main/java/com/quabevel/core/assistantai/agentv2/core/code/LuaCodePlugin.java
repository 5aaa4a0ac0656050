/*
 * Packages the Lua execution tool as a code plugin. One ExecuteCodeTool is built around the
 * injected LuaExecutor and offered together with prompt instructions and a permission rule. The
 * instructions teach the model the script shape, the ctx API and the return formats. Each accessor
 * returns the same tool instance and the same rule list every time.
 */
package com.quabevel.core.assistantai.agentv2.core.code;

import com.quabevel.core.assistantai.agentv2.api.CodePlugin;
import com.quabevel.core.assistantai.agentv2.api.PermissionRule;
import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.google.inject.Inject;

import java.util.List;

public class LuaCodePlugin implements CodePlugin {

    /**
     * Model-facing text that describes the ctx functions, return handling and removed globals
     * implemented in LuaExecutor and ExecuteCodeTool; when those change, this text must change
     * with them.
     */
    private static final String INSTRUCTIONS = """
            ## Code Execution
            Use `execute_code` when you need to compute or transform data that cannot be expressed as SQL.

            Write a **Lua script** — no class declaration needed, just the logic:
            ```lua
            local count = ctx.get_long("count")
            local rows = ctx.get_rows("query_result")

            local results = {}
            for _, row in ipairs(rows) do
                table.insert(results, {
                    name = row["name"],
                    doubled = row["value"] * 2
                })
            end

            return results
            ```

            **Return value:**
            - Return a table `{key = value, ...}` for a single structured result (serialized as YAML)
            - Return a list of tables `{{...}, {...}}` for tabular results (use `response_format: csv`)
            - Return nothing (or `nil`) for side-effect-only scripts

            **Response format:**
            - `response_format: yaml` (default) — serializes the return value to YAML
            - `response_format: csv` — serializes a list of tables to CSV; best for tabular data

            **`ctx` API:**
            - `ctx.get_string("key")` — string value from inputs
            - `ctx.get_long("key")` — integer value from inputs
            - `ctx.get_double("key")` — decimal value from inputs
            - `ctx.get_rows("key")` — SQL result rows as list of tables `[{col=val, ...}, ...]`
            - `ctx.has("key")` — true if key exists in inputs
            - `ctx.ask("description")` — suspend and ask the user for permission; errors if denied

            **Available libraries:** `table`, `string`, `math` (standard Lua libs)

            **Constraints:**
            - No file I/O, network, or OS access
            - No `require`, `load`, `loadfile`, or `dofile`
            - Abort is automatic — no abort checks needed in scripts
            - Before irreversible or sensitive operations, call `ctx.ask("describe what you're about to do")`""";

    /**
     * A single ALLOW rule for execute_code, given an empty list argument. A running script can
     * still request permission itself through ctx.ask, which the tool forwards to the context.
     */
    private static final List<PermissionRule> PERMISSION_RULES = List.of(
            new PermissionRule(ExecuteCodeTool.TOOL_NAME, List.of(),
                    PermissionRule.PermissionType.ALLOW)
    );

    private final ExecuteCodeTool tool;

    @Inject
    public LuaCodePlugin(LuaExecutor executor) {
        // The tool is created once per plugin, so every tools() call hands out the same instance
        // and executor.
        this.tool = new ExecuteCodeTool(executor);
    }

    @Override
    public String id() {
        return "code";
    }

    @Override
    public List<Tool> tools() {
        return List.of(tool);
    }

    @Override
    public List<String> instructions() {
        return List.of(INSTRUCTIONS);
    }

    @Override
    public List<PermissionRule> permissionRules() {
        return PERMISSION_RULES;
    }
}
