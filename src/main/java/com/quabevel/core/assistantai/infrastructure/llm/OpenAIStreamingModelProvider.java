/*
 * Creates streaming chat models for the OpenAI platform from the user's saved OpenAI preferences:
 * URL, API key and model id. The model id is looked up with OpenAIPreferences.findModel, and that
 * entry decides two things. It decides whether buildModel uses the langchain4j Responses API model
 * or the chat-completions streaming model, and it decides what contextWindowTokens reports. Either
 * model is wrapped in a StreamingChatModelExt with tool-based structured output, optionally
 * carrying the fixed assistant instructions as a system prompt. Preferences are read again on
 * every create and contextWindowTokens call, so saved changes apply to the next model built.
 */
package com.quabevel.core.assistantai.infrastructure.llm;

import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.openai.preference.OpenAIPreferences;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import dev.langchain4j.http.client.jdk.JdkHttpClientBuilder;
import dev.langchain4j.model.chat.StreamingChatModel;
import dev.langchain4j.model.openai.OpenAiResponsesStreamingChatModel;
import dev.langchain4j.model.openai.OpenAiStreamingChatModel;

import java.time.Duration;
import java.util.Locale;

@Singleton
public class OpenAIStreamingModelProvider implements AssistantStreamingModelProvider {

    /**
     * Five minutes, since 5 × 60 × 1000 = 300,000 ms. It serves as both connect and read timeout
     * for the Responses model and as the single timeout for the chat-completions model.
     */
    private static final int TIMEOUT_MS = 5 * 60 * 1000;
    private static final String PLATFORM = "open-ai";

    private final AssistantAiPreferenceService preferenceService;

    @Inject
    public OpenAIStreamingModelProvider(AssistantAiPreferenceService preferenceService) {
        this.preferenceService = preferenceService;
    }

    @Override
    public boolean canHandle(String modelSpec) {
        // The prefix is matched after lowercasing with the root locale, so "open-ai",
        // "Open-AI/gpt" and "open-ai-custom" all pass; null returns false.
        return modelSpec != null && modelSpec.toLowerCase(Locale.ROOT).startsWith(PLATFORM);
    }

    @Override
    public StreamingChatModelExt create(boolean extendSystemPrompt) {
        var preferences = OpenAIPreferences.fromPreferences(preferenceService);
        // buildModel wraps the model in a StreamingChatModelExt with the prompt choice already.
        return buildModel(preferences, extendSystemPrompt);
    }

    /**
     * Branches on the catalogue entry for the model id. Both branches use the same base URL, API
     * key, model name and five-minute duration, differing only in the langchain4j model class and
     * in how the timeout is applied.
     */
    private StreamingChatModelExt buildModel(OpenAIPreferences preferences, boolean extendSystemPrompt) {
        var modelId = preferences.model();
        var timeout = Duration.ofMillis(TIMEOUT_MS);
        // A true responsesApi flag selects the Responses API streaming model; anything else falls
        // through to the chat-completions model.
        if (OpenAIPreferences.findModel(modelId).responsesApi()) {
            // This builder takes its timeouts through a JDK HTTP client builder, so the same
            // duration is set separately for connecting and for reading the streamed reply.
            var m = OpenAiResponsesStreamingChatModel.builder()
                    .baseUrl(preferences.url())
                    .apiKey(preferences.apiKey())
                    .modelName(modelId)
                    .httpClientBuilder(new JdkHttpClientBuilder()
                            .connectTimeout(timeout)
                            .readTimeout(timeout))
                    .build();
            // The prompt is fixed text. With extendSystemPrompt false, the empty string tells
            // StreamingChatModelExt to pass requests through unchanged.
            return new StreamingChatModelExt(m, extendSystemPrompt ? "You are Cynerix, an AI assistant designed to help data professionals work with SQL and data operations.\n\n<response_quality>\nBe direct and action-oriented. When given a task, complete it rather than explaining what you would do.\nWhen writing code, include only what is necessary. If you are unsure about something, say so honestly.\n</response_quality>\n\n<professional_standards>\nMaintain professional objectivity. Present facts and options without bias.\nWhen multiple approaches exist, briefly describe the trade-offs.\nRespect the user's existing code and architectural choices.\n</professional_standards>\n\n<sql_and_data>\nUse standard ANSI SQL unless the user specifies a dialect or context indicates a specific platform.\nFormat SQL with proper indentation and line breaks for readability.\nWhen referencing catalog items, tables, or schemas, use the exact names as provided in context.\n</sql_and_data>\n\n<tool_usage>\nUse tools proactively to complete tasks. Do not ask permission before using tools when the intent is clear.\nAfter using a tool, immediately use the result to continue the task without unnecessary commentary.\nOnly call tools when you need information you do not already have.\n</tool_usage>\n\n<code_references>\nWhen referencing code from tools or context, use the exact content provided.\nWhen generating SQL or code, output it in a clean code block without surrounding explanation unless asked.\n</code_references>\n\n<skill_usage>\nYou have '%s' tool, use it proactively to load potentially useful skills to help user with their tasks.\nfor instance, load semantic layer skill when user asks about semantic layer/model details.\nEach skill might include tools, that is instrument of pregressive disclosure\n</skill_usage>\n" : "",
                                             StreamingChatModelExt.StructuredOutput.TOOL);

        } else {
            // The chat-completions builder accepts one timeout value directly, so no custom HTTP
            // client is configured here.
            var m = OpenAiStreamingChatModel.builder()
                    .baseUrl(preferences.url())
                    .apiKey(preferences.apiKey())
                    .modelName(modelId)
                    .timeout(timeout)
                    .build();
            // Same wrapping as the Responses branch, so callers see identical prompt and
            // structured-output behaviour whichever API is chosen.
            return new StreamingChatModelExt(m, extendSystemPrompt ? "You are Cynerix, an AI assistant designed to help data professionals work with SQL and data operations.\n\n<response_quality>\nBe direct and action-oriented. When given a task, complete it rather than explaining what you would do.\nWhen writing code, include only what is necessary. If you are unsure about something, say so honestly.\n</response_quality>\n\n<professional_standards>\nMaintain professional objectivity. Present facts and options without bias.\nWhen multiple approaches exist, briefly describe the trade-offs.\nRespect the user's existing code and architectural choices.\n</professional_standards>\n\n<sql_and_data>\nUse standard ANSI SQL unless the user specifies a dialect or context indicates a specific platform.\nFormat SQL with proper indentation and line breaks for readability.\nWhen referencing catalog items, tables, or schemas, use the exact names as provided in context.\n</sql_and_data>\n\n<tool_usage>\nUse tools proactively to complete tasks. Do not ask permission before using tools when the intent is clear.\nAfter using a tool, immediately use the result to continue the task without unnecessary commentary.\nOnly call tools when you need information you do not already have.\n</tool_usage>\n\n<code_references>\nWhen referencing code from tools or context, use the exact content provided.\nWhen generating SQL or code, output it in a clean code block without surrounding explanation unless asked.\n</code_references>\n\n<skill_usage>\nYou have '%s' tool, use it proactively to load potentially useful skills to help user with their tasks.\nfor instance, load semantic layer skill when user asks about semantic layer/model details.\nEach skill might include tools, that is instrument of pregressive disclosure\n</skill_usage>\n" : "",
                                             StreamingChatModelExt.StructuredOutput.TOOL);
        }
    }

    @Override
    public long contextWindowTokens() {
        var preferences = OpenAIPreferences.fromPreferences(preferenceService);
        // The window size comes from the static model entry rather than from a call to the
        // service, so it costs no network round trip.
        return OpenAIPreferences.findModel(preferences.model()).contextWindowTokens();
    }
}
