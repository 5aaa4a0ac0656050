/*
 * Exposes Lua script execution as an agent tool. execute() reads the code, inputs, timeout and
 * output format from the argument map and passes them to LuaExecutor, together with the context's
 * abort flag and permission prompt. It then renders the returned Java value as YAML or CSV.
 */
package com.quabevel.core.assistantai.agentv2.core.code;

import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.api.ToolContext;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.core.assistantai.agentv2.api.ToolOutputFormat;
import com.quabevel.core.assistantai.agentv2.api.ToolResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class ExecuteCodeTool implements Tool {
    public static final String TOOL_NAME = "execute_code";
    private static final int DEFAULT_TIMEOUT_SECONDS = 10;

    private final LuaExecutor executor;

    ExecuteCodeTool(LuaExecutor executor) {
        this.executor = executor;
    }

    @Override
    public String name() {
        return TOOL_NAME;
    }

    @Override
    public ToolDefinition definition() {
        return new ToolDefinition(TOOL_NAME,
                "Execute a Lua script for computation or data transformation " +
                "that cannot be expressed as SQL. Access inputs via the global `ctx` table. " +
                "Return a table for structured output.",
                ToolDefinition.parametersBuilder()
                        .required("code", ToolDefinition.Type.STRING,
                                "Lua script to execute. " +
                                "Access inputs with `ctx.get_string(key)`, `ctx.get_long(key)`, `ctx.get_double(key)`, " +
                                "`ctx.get_rows(key)`, `ctx.has(key)`. " +
                                "Return a table `{key=value, ...}` or a list of tables `{{...}, {...}}` for tabular output. " +
                                "Abort is handled automatically — no abort checks needed.")
                        .optional("inputs", ToolDefinition.Type.OBJECT,
                                "Named values accessible via `ctx`.")
                        .optional("timeout_seconds", ToolDefinition.Type.INTEGER,
                                "Max execution time in seconds. Default: 10.")
                        .optional("response_format", ToolDefinition.Type.STRING,
                                "Output format: `yaml` (default) or `csv`. " +
                                "Use `csv` for list-of-table results.")
                        .build());
    }

    @Override
    public ToolResult execute(Map<String, Object> args, ToolContext ctx) {
        var code = Tool.requireString(args, "code");
        // If inputs is absent or not a map, an empty map is used, so ctx getters return nil and
        // ctx.has returns false.
        var inputs = (args.containsKey("inputs") && args.get("inputs") instanceof Map<?, ?> m)
                ? (Map<String, Object>) m
                : Map.<String, Object>of();
        // The integer argument arrives as a Long and is narrowed to int for the executor.
        var timeout = Tool.getInteger(args, "timeout_seconds").map(Long::intValue).orElse(DEFAULT_TIMEOUT_SECONDS);
        // Lowercasing lets "CSV" select CSV; any value other than csv ends up as YAML in
        // serialize.
        var format = Tool.getString(args, "response_format").map(String::toLowerCase).orElse("yaml");

        // Only syntax, timeout and denied-permission failures become error results; other runtime
        // failures, such as Lua runtime errors, propagate to the caller.
        try {
            // The permission lambda is what a script's ctx.ask calls, and it blocks until the
            // context answers.
            var result = executor.execute(code, inputs, ctx::isAborted, p -> ctx.askForPermission(p).isAllowed(), timeout);
            // This check runs first because an aborted run also returns null, which would
            // otherwise be reported as an empty result.
            if (ctx.isAborted()) return ToolResult.output("Aborted");
            if (result == null) return ToolResult.empty();
            return serialize(result, format);
        } catch (LuaSyntaxException e) {
            return ToolResult.error("Lua syntax error: " + e.getMessage());
        } catch (ExecutionTimeoutException e) {
            return ToolResult.error("Code execution timed out.");
        } catch (SecurityException e) {
            return ToolResult.error("Code execution was denied: a required permission was not granted.");
        }
    }

    @SuppressWarnings("unchecked")
    private static ToolResult serialize(Object result, String format) {
        // CSV is used only for a non-empty list whose first element is a map; a single map, an
        // empty list or a list of scalars stays YAML even when csv is requested.
        if ("csv".equals(format) && result instanceof List<?> list
                && !list.isEmpty() && list.getFirst() instanceof Map<?, ?> firstRow) {
            // Headers come from the first row's keys only.
            var columns = firstRow.keySet().stream().map(Object::toString).toArray(String[]::new);
            // Each row becomes a string-to-string map with nulls as empty strings. For example,
            // {name="a", n=2} becomes name -> "a", n -> "2".
            var rows = list.stream()
                    .map(row -> (Map<String, String>) ((Map<?, ?>) row).entrySet().stream()
                            .collect(Collectors.toMap(
                                    e -> e.getKey().toString(),
                                    e -> e.getValue() == null ? "" : e.getValue().toString(),
                                    (a, b) -> b, LinkedHashMap::new)))
                    .toList();
            return ToolResult.output(ToolOutputFormat.csv(rows, columns));
        }
        return ToolResult.output(ToolOutputFormat.yaml(result));
    }
}
