/*
 * Runs model-supplied SQL against a connection looked up by name and returns the results as text.
 * Before running, it scans every query for write or privileged keywords. If any query matches, it
 * asks the user once for the whole batch, and only an explicit DENY stops execution. Results come
 * back from AgentDatabaseService in query order. Each is rendered as CSV plus a metadata line, or
 * as a rows-affected count for statements without a result set.
 */
package com.quabevel.core.assistantai.core.agent.database;

import com.quabevel.core.assistantai.agentv2.api.PermissionResult;
import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.api.ToolContext;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.core.assistantai.agentv2.api.ToolOutputFormat;
import com.quabevel.core.assistantai.agentv2.api.ToolResult;
import com.quabevel.core.assistantai.core.agent.AgentDatabaseService;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.google.inject.Inject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class ExecuteSqlTool implements Tool {

    public static final String EXECUTE_SQL_TOOL_NAME = "execute_sql";
    /**
     * Only the description text uses this value; row limits, totals and the truncated flag come
     * from the database service results.
     */
    private static final int MAX_ROWS = 100;
    private static final Set<String> DML_PREFIXES =
            Set.of("INSERT", "UPDATE", "DELETE", "DROP", "CREATE", "ALTER", "TRUNCATE", "MERGE",
                    "GRANT", "REVOKE", "EXEC", "EXECUTE", "CALL");
    /**
     * Each keyword must stand as a whole word anywhere in the statement, not only at its start.
     * SELECT UPDATED_AT does not match because D follows UPDATE, while a literal 'delete' does
     * match after upper-casing. With boundaries on both sides, the set's iteration order does not
     * change what matches.
     */
    private static final Pattern DML_KEYWORD_PATTERN =
            Pattern.compile("\\b(?:" + String.join("|", DML_PREFIXES) + ")\\b");

    private final AgentDatabaseService databaseService;

    @Inject
    public ExecuteSqlTool(AgentDatabaseService databaseService) {
        this.databaseService = databaseService;
    }

    @Override
    public String name() {
        return EXECUTE_SQL_TOOL_NAME;
    }

    @Override
    public ToolDefinition definition() {
        return new ToolDefinition(
                name(),
                "Execute one or more SQL queries against a named database connection. "
                        + "Returns result sets as CSV for SELECT queries and row counts for DML. "
                        + "Rows are capped at " + MAX_ROWS + " per query.",
                ToolDefinition.parametersBuilder()
                        .required("connectionName", ToolDefinition.Type.STRING, "Name of the database connection to use")
                        .requiredArray("queries", "SQL queries to execute in order", ToolDefinition.Type.STRING)
                        .build());
    }

    @Override
    public ToolResult execute(Map<String, Object> args, ToolContext ctx) {
        var connectionName = Tool.requireString(args, "connectionName");
        // A missing list and an empty list both throw. Blank strings inside a non-empty list are
        // kept and sent as queries.
        var queries = Tool.getStringList(args, "queries")
                .filter(q -> !q.isEmpty())
                .orElseThrow(() -> new QuabevelRuntimeException("Required argument 'queries' is missing or empty"));

        var connectionId = databaseService.findConnectionIdByName(connectionName).orElse(null);

        // An unknown name is reported as normal output, so the model can recover by listing
        // connections, rather than failing the call.
        if (connectionId == null) {
            return ToolResult.output(
                    "Connection '%s' not found. Call list_connections to see available connections."
                            .formatted(connectionName));
        }

        if (hasDml(queries)) {
            // The prompt shows the query text when there is one query and only the count
            // otherwise; for example, three queries become "3 queries".
            var summary = queries.size() == 1 ? queries.getFirst() : queries.size() + " queries";
            var permission =
                    ctx.askForPermission("Execute SQL against '%s': %s".formatted(connectionName, summary));

            // Any result other than DENY proceeds, and batches with no keyword match never prompt
            // at all.
            if (permission == PermissionResult.DENY) {
                return ToolResult.denied();
            }
        }

        // The context's abort check is passed as a method reference so the service can consult it
        // while running the batch.
        var results = databaseService.executeQueries(connectionId, queries, ctx::isAborted);

        return ToolResult.output(formatResults(results));
    }

    private static boolean hasDml(List<String> queries) {
        return queries.stream().anyMatch(ExecuteSqlTool::isDml);
    }

    private static boolean isDml(String sql) {
        var normalized = sql.toUpperCase(Locale.ROOT);
        return DML_KEYWORD_PATTERN.matcher(normalized).find();
    }

    private static String formatResults(List<AgentDatabaseService.QueryResult> results) {
        // A single result is returned without a header. Several results are labelled from 1 and
        // separated by one newline, with none after the last.
        if (results.size() == 1) {
            return formatResult(results.getFirst());
        }

        var sb = new StringBuilder();
        for (var i = 0; i < results.size(); i++) {
            sb.append("-- query ").append(i + 1).append(" --\n");
            sb.append(formatResult(results.get(i)));

            if (i < results.size() - 1) {
                sb.append("\n");
            }
        }

        return sb.toString();
    }

    private static String formatResult(AgentDatabaseService.QueryResult result) {
        if (result.columns() == null) {
            return "rows_affected: " + result.rowsAffected();
        }

        // Each row becomes a map keyed by column name, in column order. A short row is padded with
        // empty strings, and values past the last column are dropped; for columns [id, name] and
        // row ["7"] the map is {id=7, name=}. Duplicate column names collapse into one key holding
        // the later value.
        var rows = result.rows().stream()
                .map(row -> {
                    var rowMap = new LinkedHashMap<String, String>();

                    var columns = result.columns();

                    for (var i = 0; i < columns.size(); i++) {
                        rowMap.put(columns.get(i), i < row.size() ? row.get(i) : "");
                    }

                    return rowMap;
                })
                .toList();

        var csv = ToolOutputFormat.csv(rows, result.columns().toArray(String[]::new));

        // Appended directly after the CSV, for example "rows_returned: 100 | total_rows: 2500 |
        // truncated: true". rows_returned counts the rows actually received.
        var meta = "rows_returned: %d | total_rows: %d | truncated: %s"
                .formatted(result.rows().size(), result.totalRows(), result.truncated());

        return csv + meta;
    }
}
