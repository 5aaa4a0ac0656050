/*
 * Appends one fixed block of markdown instructions to the prompt context. The block covers SQL
 * layout rules, the required output shape and a fallback reply for questions the model cannot
 * answer. The text depends on neither the request nor the execution context, so every call adds
 * the same block. InlineChatContextProcessor adds it as the last middleware of its chain.
 */
package com.quabevel.core.assistantai.core.prompts;

import com.quabevel.core.assistantai.core.model.ChatRequest;

import jakarta.inject.Singleton;

@Singleton
public class FormatPrompt implements ContextMiddleware {

    @Override
    public Context modifyContext(ChatRequest request, Context context, PromptExecutionContext executionContext) {

        // The block is rebuilt on each call. PromptBuilder puts an empty line after each heading
        // and subheading through its needsBlankLine flag, and each blank() adds a newline only
        // when the text does not already end in two. As a result, one empty line separates the
        // sections and no double gaps appear.
        final var formatInstructions = PromptBuilder.create()
            .heading("SQL Formatting Guidelines")
            .line("When generating or modifying SQL code, follow these formatting standards:")
            .blank()

            .subheading("General Formatting")
            .bullet("Use uppercase for SQL keywords (SELECT, FROM, WHERE, JOIN, etc.)")
            .bullet("Use lowercase for table names, column names, and aliases")
            .bullet("Indent nested queries and clauses for readability")
            .bullet("Use consistent indentation (4 spaces recommended)")
            .blank()

            .subheading("SELECT Clause")
            .bullet("Place each column on a new line when selecting multiple columns")
            .bullet("Align column names vertically for improved readability")
            .bullet("Use meaningful aliases when necessary, with AS keyword")
            .blank()

            .subheading("FROM and JOIN Clauses")
            .bullet("Place each JOIN on a new line")
            .bullet("Align JOIN conditions properly with the join type")
            .bullet("Use explicit JOIN syntax (INNER JOIN, LEFT JOIN) rather than implicit joins")
            .blank()

            .subheading("WHERE Clause")
            .bullet("Place complex conditions on separate lines")
            .bullet("Use parentheses to clarify condition precedence")
            .bullet("Group related conditions together")
            .blank()

            .subheading("Other Considerations")
            .bullet("Add blank lines between major SQL clauses for visual separation")
            .bullet("Use comments sparingly and only when the logic requires clarification")
            .bullet("For complex CTEs (WITH clauses), format each CTE clearly with proper indentation")
            .blank()

            .heading("Output Format")
            .bullet("Use a single line for each SQL statement")
            .bullet("Render SQL queries in code blocks, with succinct explanations only if explanations are essential to comprehend the rationale behind the query.")
            .bullet("Provide answer in markdown format")
            .blank()

            .hint(PromptBuilder.Importance.IMPORTANT, "If you do not have answer respond with the following sentences:")
            .line("I am sorry, but unfortunately I do not understand.")
            .line("I can only answer questions related to SQL, databases, and data analytics.")
            .line("If you have a question related to these topics, I would be happy to answer!")
            .build();

        // The request and execution context are not read here. The only input is the incoming
        // context, and the method returns whatever its addTextBlock call yields for this fixed
        // text.
        return context.addTextBlock(formatInstructions);
    }
}
