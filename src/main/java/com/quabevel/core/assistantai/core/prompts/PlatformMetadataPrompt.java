/*
 * Adds a database context section built from the request's platform metadata. The section includes
 * the platform name when present. When the context service returns a description of the
 * connections, it also includes guidance on reading that nested JSON, followed by the JSON itself
 * in a fenced block. Requests without metadata leave the context as given.
 */
package com.quabevel.core.assistantai.core.prompts;

import com.quabevel.core.assistantai.core.context.DbContextService;
import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.model.PlatformMetadata;
import com.google.inject.Inject;

import java.util.Objects;

public class PlatformMetadataPrompt implements ContextMiddleware {
    private final DbContextService dbContextService;

    @Inject
    public PlatformMetadataPrompt(DbContextService dbContextService) {
        this.dbContextService = dbContextService;
    }

    @Override
    public Context modifyContext(ChatRequest request, Context context, PromptExecutionContext executionContext) {
        // Skip if no metadata available
        if (Objects.isNull(request.metadata())) {
            // Returning here also skips the database context lookup.
            return context;
        }

        final PlatformMetadata metadata = request.metadata();
        // The result may be null. The structure guidance and JSON block are then left out, while
        // the heading and the closing request to consider the context remain.
        final var databaseContext = dbContextService.getContext(metadata);

        // Create database context section using the builder
        final var metadataPrompt = PromptBuilder.create()
            .heading("Database Context")
            .when(metadata.platform() != null, b -> b
                .line("Database Platform: %s", metadata.platform())
            )
            .blank()
            .when(databaseContext != null, b -> addDatabaseStructureGuidance(b, databaseContext))
            .line("Please consider this database context when providing responses.")
            .build();

        return context.addTextBlock(metadataPrompt);
    }

    /**
     * This runs only behind the non-null check in modifyContext, so code() never receives null
     * here. code() wraps the text in a json fence, adds a trailing newline if the JSON lacks one,
     * and sets needsBlankLine. That flag makes the closing sentence start after one empty line.
     */
    private void addDatabaseStructureGuidance(PromptBuilder builder, String databaseContext) {
        builder
            .line("You are given a nested JSON structure representing **multiple database connections**.")
            .line("Each connection may use a different database engine (e.g., Postgres, BigQuery, Snowflake)")
            .line("and follow its own hierarchy.")
            .blank()
            .line("Each node in the structure may include:")
            .bullet("`\"name\"`: the object's name (e.g., table, column, function)")
            .bullet("`\"desc\"` or `\"description\"`: optional human-readable description")
            .bullet("`\"props\"`: type or signature info (e.g., column type, function return type)")
            .bullet("`\"items\"` or `\"children\"`: nested elements within this object")
            .blank()
            .line("Use the structure to:")
            .bullet("Navigate connections and their contents")
            .bullet("Understand what data or functions are available")
            .bullet("Answer questions about structure, types, or metadata")
            .blank()
            .line("The structure:")
            .code(databaseContext, "json");

    }
}
