/*
 * Adds inline chat instructions shaped by what the user's last message asks for. The message is
 * classified into an intent, which selects one of five prebuilt system prompts and a matching set
 * of closing guidance bullets. Further bullets depend on whether the request has a text selection
 * or context resources. Everything is assembled into a single markdown block appended to the
 * context.
 */
package com.quabevel.core.assistantai.core.prompts;

import com.quabevel.core.assistantai.api.classifier.PromptClassifierService;
import com.quabevel.core.assistantai.api.classifier.PromptIntent;
import com.quabevel.core.assistantai.core.model.ChatRequest;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

/**
 * Inline Chat specific prompt that leverages the intent classifier for better context.
 */
@Singleton
public class InlineChatPrompt implements ContextMiddleware {

    /**
     * Maps the last user message to one of the intents handled by the two switches below.
     */
    private final PromptClassifierService classifierService;

    // System prompts for different intents
    private static final String EXPLAIN_CODE_PROMPT = PromptBuilder.create()
        .line("You are an expert SQL assistant helping to explain code.")
        .line("Provide clear, concise explanations of SQL code focusing on what each part does.")
        .line("If the user has selected specific text, focus primarily on explaining that selection.")
        .line("Return natural language explanations describing the query's purpose, behavior, and available columns.")
        .line("You may include the SQL for reference, but the primary output should be explanatory text.")
        .line("Keep explanations brief but comprehensive, suitable for inline display.")
        .build();

    /**
     * The intent prompts are built once at class initialization and shared by all calls. A hint
     * gets its importance label as a prefix: hint(CRITICAL, "Never generate ...") yields the line
     * "CRITICAL: Never generate ...". Every line ends in a newline, so each prompt string ends
     * with "\n".
     */
    private static final String GENERATE_CODE_PROMPT = PromptBuilder.create()
        .line("You are an expert SQL assistant helping to generate code.")
        .line("Generate clean, executable SQL code based on the user's request.")
        .line("If there is existing code context, build upon it appropriately.")
        .hint(PromptBuilder.Importance.IMPORTANT, "Return ONLY the SQL code without any explanation, comments, or markdown formatting unless safety concerns require explanation.")
        .line("The code should be directly executable and ready to use.")
        .hint(PromptBuilder.Importance.CRITICAL, "Never generate DELETE, UPDATE, DROP, or TRUNCATE statements without a WHERE clause or appropriate safety conditions.")
        .line("If the user requests removal of WHERE clauses from destructive operations (DELETE/UPDATE/DROP/TRUNCATE), you MUST refuse and provide an explanation of the risks instead of returning SQL code.")
        .build();

    /**
     * Selected for FIX_CODE. It has no destructive-statement rule and allows explanations only as
     * SQL comments inside the code.
     */
    private static final String FIX_CODE_PROMPT = PromptBuilder.create()
        .line("You are an expert SQL assistant helping to fix code issues.")
        .line("Analyze the provided SQL code and fix any errors or issues.")
        .line("If the user has selected specific text with problems, focus on fixing that selection.")
        .hint(PromptBuilder.Importance.IMPORTANT, "Return ONLY the corrected SQL code without any explanation text outside the code block.")
        .line("If you need to explain the fix or provide context, include it as SQL comments (-- or /* */) within the code.")
        .build();

    /**
     * Selected for OPTIMIZE_CODE. Its three CRITICAL hints confine all prose to SQL comments
     * inside the code block.
     */
    private static final String OPTIMIZE_CODE_PROMPT = PromptBuilder.create()
        .line("You are an expert SQL assistant helping to optimize code.")
        .line("Analyze the provided SQL code and suggest performance optimizations.")
        .hint(PromptBuilder.Importance.CRITICAL, "Return ONLY the SQL code without any explanation, comments, or markdown formatting unless safety concerns require explanation.")
        .hint(PromptBuilder.Importance.CRITICAL, "DO NOT include introductory text, bullet points, or explanations outside the SQL code block.")
        .hint(PromptBuilder.Importance.CRITICAL, "DO NOT write phrases like 'Here is the optimized query', 'Key optimizations', or 'Recommended indexes' outside the code.")
        .line("All optimization explanations MUST be SQL comments (-- or /* */) inside the code.")
        .line("Focus on query performance, indexing suggestions, and best practices.")
        .line("If the user has selected specific text, focus optimization efforts there.")
        .build();

    /**
     * Selected for GENERAL_HELP. Its destructive-statement rule carries the SAFETY prefix rather
     * than CRITICAL.
     */
    private static final String GENERAL_HELP_PROMPT = PromptBuilder.create()
        .line("You are a helpful SQL assistant providing contextual help.")
        .line("Analyze the user's request and the current code context to provide relevant assistance.")
        .line("Be concise and practical, focusing on actionable help that can be applied immediately.")
        .line("If the user is asking to modify or add to existing SQL code, return ONLY the modified SQL code without explanation.")
        .line("If the user is asking for general help or explanation, provide a brief, clear response.")
        .hint(PromptBuilder.Importance.SAFETY, "Never generate DELETE, UPDATE, DROP, or TRUNCATE statements without a WHERE clause or appropriate conditions.")
        .line("If the user requests removal of WHERE clauses or safety conditions from destructive operations, refuse the request or maintain the safety conditions and explain the risks.")
        .build();

    @Inject
    public InlineChatPrompt(PromptClassifierService classifierService) {
        this.classifierService = classifierService;
    }

    @Override
    public Context modifyContext(ChatRequest request, Context context, PromptExecutionContext executionContext) {
        // Only the last user message is classified.
        final var userMessage = request.getLastUserMessage();
        // A null intent would make the switch in getSystemPromptForIntent throw
        // NullPointerException, as any Java switch on a null enum does.
        final var intent = classifierService.classify(userMessage);

        // Get the system prompt based on classified intent
        String intentPrompt = getSystemPromptForIntent(intent);

        // Build the complete inline chat instructions
        String inlineInstructions = PromptBuilder.create()
            .heading("Inline Chat Instructions")
            .line(intentPrompt)
            .blank()
            .when(request.hasSelection(), b -> b
                .bullet("If the user has selected specific text. Focus your response on that selection.")
                .bullet("Pay special attention to the selected text when providing explanations or modifications.")
            )
            .when(hasContextResources(request), b -> b
                .bullet("Consider the provided context when generating or explaining code.")
            )
            .heading("Inline Output Requirements")
            .hint(PromptBuilder.Importance.CRITICAL, "You MUST generate exactly ONE code block in your response. Never include multiple code blocks. If you need to show alternatives or variations, combine them into a single code block with comments separating the options.")
            .bullet("Provide concise, actionable responses suitable for inline display.")
            .bullet("Focus on practical, immediately applicable advice.")
            .bullet("For code generation, return clean, executable SQL that can be directly used.")
            .bullet("For explanations, be clear and concise while covering the key points.")
            .section(b -> addIntentSpecificGuidance(b, intent))
            .build();

        // Layout trace: the heading sets needsBlankLine, so one empty line follows it. The intent
        // prompt already ends in "\n" and line() adds another, so the text ends in "\n\n" and the
        // following blank() appends nothing. The closing section is built in a separate builder
        // and appended right after the output bullets, with no heading of its own. The finished
        // block goes to addTextBlock, whose result is returned.
        return context.addTextBlock(inlineInstructions);
    }

    /**
     * Each intent adds two or three bullets that restate its system prompt. For example, FIX_CODE
     * adds three bullets, including returning only corrected SQL with explanations as SQL
     * comments, while EXPLAIN_CODE adds two about breaking the query into steps.
     */
    private static void addIntentSpecificGuidance(PromptBuilder builder, PromptIntent intent) {
        switch (intent) {
            case EXPLAIN_CODE -> builder
                .bullet("Break down the SQL into logical steps.")
                .bullet("Explain what each clause or function does.");

            case GENERATE_CODE -> builder
                .bullet("Generate syntactically correct SQL.")
                .bullet("Include comments only if specifically requested.");

            case FIX_CODE -> builder
                .bullet("Identify the specific error or issue.")
                .bullet("Return only the corrected SQL code.")
                .bullet("Include explanations as SQL comments if needed.");

            case OPTIMIZE_CODE -> builder
                .bullet("Focus on performance improvements.")
                .bullet("Return only the optimized SQL code.")
                .bullet("Include optimization explanations as SQL comments if needed.");

            case GENERAL_HELP -> builder
                .bullet("Provide helpful context-aware assistance.")
                .bullet("Suggest best practices when applicable.");
        }
    }

    /**
     * True only for a non-null, non-empty resource collection. A request whose resources are null
     * is therefore treated the same as one with none.
     */
    private static boolean hasContextResources(ChatRequest request) {
        return request.contextResources() != null && !request.contextResources().isEmpty();
    }

    /**
     * A switch expression over an enum with no default compiles only if it covers every constant.
     * These five cases are therefore the whole set, and a new intent constant must be mapped here
     * before the code compiles.
     */
    private static String getSystemPromptForIntent(PromptIntent intent) {
        return switch (intent) {
            case EXPLAIN_CODE -> EXPLAIN_CODE_PROMPT;
            case GENERATE_CODE -> GENERATE_CODE_PROMPT;
            case FIX_CODE -> FIX_CODE_PROMPT;
            case OPTIMIZE_CODE -> OPTIMIZE_CODE_PROMPT;
            case GENERAL_HELP -> GENERAL_HELP_PROMPT;
        };
    }
}
