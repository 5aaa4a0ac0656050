/*
 * Builds Gemini streaming chat models from the stored assistant preferences and reports the
 * configured model's context window. canHandle picks this provider by a case-insensitive "gemini"
 * prefix on the model spec. create reads the current model name and API key, builds a model that
 * both returns and sends thinking, wraps it, and bundles it with an optional system prompt and the
 * TOOL structured-output mode. Both create and contextWindowTokens read the preferences again on
 * every call.
 */
package com.quabevel.core.assistantai.infrastructure.llm;

import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.gemini.GeminiThoughtSignatureStreamingChatModel;
import com.quabevel.core.assistantai.core.gemini.preference.GeminiPreferences;
import com.google.inject.Inject;

import dev.langchain4j.model.googleai.GoogleAiGeminiStreamingChatModel;

import java.time.Duration;
import java.util.Locale;

/**
 * Creates LangChain4j streaming Gemini models from the assistant preferences.
 * Thinking output is both returned and sent back to the model.
 */
public class GeminiStreamingModelProvider implements AssistantStreamingModelProvider {

    /**
     * 5 × 60 × 1,000 = 300,000 ms, a five-minute request timeout passed to the builder as a
     * Duration.
     */
    private static final int TIMEOUT_MS = 5 * 60 * 1_000;
    private static final String PLATFORM = "gemini";
    private final AssistantAiPreferenceService preferenceService;

    @Inject
    public GeminiStreamingModelProvider(AssistantAiPreferenceService preferenceService) {
        this.preferenceService = preferenceService;
    }

    @Override
    public boolean canHandle(String modelSpec) {
        // Locale.ROOT keeps the lowercasing independent of the default locale. "GEMINI-pro"
        // matches, but "my-gemini" does not because only the prefix is checked, and null returns
        // false instead of throwing.
        return modelSpec != null && modelSpec.toLowerCase(Locale.ROOT).startsWith(PLATFORM);
    }

    @Override
    public StreamingChatModelExt create(boolean extendSystemPrompt) {
        // Preferences are read fresh rather than cached, so each new model uses the model name and
        // API key current at creation time.
        var preferences = GeminiPreferences.fromPreferences(preferenceService);
        var model = GoogleAiGeminiStreamingChatModel.builder()
                .modelName(preferences.model())
                .apiKey(preferences.apiKey())
                .timeout(Duration.ofMillis(TIMEOUT_MS))
                .returnThinking(true)
                .sendThinking(true)
                .build();
        // The returned StreamingChatModelExt holds this wrapper, not the raw Gemini model.
        var withSignature = new GeminiThoughtSignatureStreamingChatModel(model);
        // When extendSystemPrompt is false the prompt is an empty string. When true, the prompt
        // keeps a literal %s placeholder for a tool name, which this class never fills in.
        return new StreamingChatModelExt(
                withSignature,
                extendSystemPrompt
                        ? "You are Cynerix, an AI assistant designed to help data professionals work with SQL and data operations.\n\n<response_quality>\nBe direct and action-oriented. When given a task, complete it rather than explaining what you would do.\nWhen writing code, include only what is necessary. If you are unsure about something, say so honestly.\n</response_quality>\n\n<professional_standards>\nMaintain professional objectivity. Present facts and options without bias.\nWhen multiple approaches exist, briefly describe the trade-offs.\nRespect the user's existing code and architectural choices.\n</professional_standards>\n\n<sql_and_data>\nUse standard ANSI SQL unless the user specifies a dialect or context indicates a specific platform.\nFormat SQL with proper indentation and line breaks for readability.\nWhen referencing catalog items, tables, or schemas, use the exact names as provided in context.\n</sql_and_data>\n\n<tool_usage>\nUse tools proactively to complete tasks. Do not ask permission before using tools when the intent is clear.\nAfter using a tool, immediately use the result to continue the task without unnecessary commentary.\nOnly call tools when you need information you do not already have.\n</tool_usage>\n\n<code_references>\nWhen referencing code from tools or context, use the exact content provided.\nWhen generating SQL or code, output it in a clean code block without surrounding explanation unless asked.\n</code_references>\n\n<skill_usage>\nYou have '%s' tool, use it proactively to load potentially useful skills to help user with their tasks.\nfor instance, load semantic layer skill when user asks about semantic layer/model details.\nEach skill might include tools, that is instrument of pregressive disclosure\n</skill_usage>\n"
                        : "",
                StreamingChatModelExt.StructuredOutput.TOOL);
    }

    @Override
    public long contextWindowTokens() {
        // The context size is looked up by the currently configured model name, so it follows
        // preference changes without recreating any model.
        var preferences = GeminiPreferences.fromPreferences(preferenceService);
        return GeminiPreferences.findModel(preferences.model()).contextWindowTokens();
    }
}
