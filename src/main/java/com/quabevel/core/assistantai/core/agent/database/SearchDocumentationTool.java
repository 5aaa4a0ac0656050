/*
 * Looks up platform documentation for the database platform behind a named connection. It reads
 * the query and the optional limits from the tool arguments, then finds the connection's platform
 * by listing connections. It passes all of these to DocumentationSearch and renders each hit as a
 * markdown heading with its score and content.
 */
package com.quabevel.core.assistantai.core.agent.database;

import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.api.ToolContext;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.core.assistantai.agentv2.api.ToolResult;
import com.quabevel.core.assistantai.core.agent.AgentDatabaseService;
import com.quabevel.core.assistantai.infrastructure.service.DocumentationSearch;
import com.google.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class SearchDocumentationTool implements Tool {

    public static final String SEARCH_DOCUMENTATION = "search_documentation";
    private static final int DEFAULT_MAX_RESULTS = 5;

    private final AgentDatabaseService databaseService;
    private final DocumentationSearch documentationSearch;

    @Inject
    public SearchDocumentationTool(AgentDatabaseService databaseService, DocumentationSearch documentationSearch) {
        this.databaseService = databaseService;
        this.documentationSearch = documentationSearch;
    }

    @Override
    public String name() {
        return SEARCH_DOCUMENTATION;
    }

    @Override
    public ToolDefinition definition() {
        return new ToolDefinition(
                name(),
                "Search platform-specific embedded documentation for a given database connection. "
                        + "Use this to find current or platform-specific information that is not "
                        + "available in your training data. Results are sorted by relevance score (0–1, "
                        + "where 1 is exact match).",
                ToolDefinition.parametersBuilder()
                        .required("connectionName", ToolDefinition.Type.STRING, "Name of the database connection")
                        .required("query", ToolDefinition.Type.STRING, "Documentation search query")
                        .optional("maxResults", ToolDefinition.Type.INTEGER,
                                "Maximum number of results to return (default: " + DEFAULT_MAX_RESULTS + ")")
                        .optional("minScore", ToolDefinition.Type.NUMBER,
                                "Minimum relevance score 0–1 (default: 0.7)")
                        .build());
    }

    @Override
    public ToolResult execute(Map<String, Object> args, ToolContext ctx) {
        var connectionName = Tool.requireString(args, "connectionName");
        var query = Tool.requireString(args, "query");
        // The integer argument is read as a Long and narrowed to int. When the argument is absent,
        // five results are requested.
        var maxResults = Tool.getInteger(args, "maxResults")
                .map(Long::intValue)
                .orElse(DEFAULT_MAX_RESULTS);
        // Any numeric type is accepted, so 1 and 0.75 both work. A missing or non-numeric value,
        // such as the string "0.8", becomes null, and null is what reaches the search.
        var minScore = Optional.ofNullable(args.get("minScore"))
                .filter(Number.class::isInstance)
                .map(v -> ((Number) v).doubleValue())
                .orElse(null);

        // The platform comes from the listed entries rather than from findConnectionIdByName,
        // because the id lookup does not return it. The match is exact and case-sensitive, and the
        // first entry with the name wins.
        var platform = databaseService.listConnections().stream()
                .filter(c -> connectionName.equals(c.name()))
                .map(AgentDatabaseService.ConnectionEntry::platform)
                .findFirst()
                .orElse(null);

        // A null platform also covers a matching entry whose platform field is null.
        if (platform == null) {
            return ToolResult.output(
                    "Connection '%s' not found. Call list_connections to see available connections."
                            .formatted(connectionName));
        }

        var results = documentationSearch.search(query, maxResults, platform, minScore);

        // An empty result is reported together with the query and platform, so the model can
        // rephrase.
        if (results.isEmpty()) {
            return ToolResult.output(
                    "No documentation found for query: %s (platform: %s)".formatted(query, platform));
        }

        // Scores use two decimals in the default locale, so 0.8734 appears as 0.87. Hits are
        // separated by a blank line and keep the order returned by the search.
        var formatted = results.stream()
                .map(r -> "### %s (score: %.2f)\n%s"
                        .formatted(r.documentationName(), r.score(), r.content()))
                .collect(Collectors.joining("\n\n"));

        return ToolResult.output(formatted);
    }
}
