/*
 * Builds LangChain4j Anthropic streaming chat models from the stored preferences, reading them
 * again on every build so changed settings apply to the next model without a restart. canHandle
 * accepts any model spec whose lowercase form begins with "anthropic". createModels builds a chat
 * model and a structured-output model that differ only in the request kind passed to
 * ThinkingSolver, which decides whether and how extended thinking is configured for that kind.
 * Adaptive thinking is sent as raw custom parameters, and other thinking types go through the
 * builder's typed setters. Each result is wrapped with the shared system prompt when requested and
 * uses tool-based structured output.
 */
package com.quabevel.core.assistantai.infrastructure.llm;

import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.anthropic.preference.AnthropicPreferenceModel;
import com.quabevel.core.assistantai.core.anthropic.preference.AnthropicPreferences;
import com.quabevel.core.assistantai.core.anthropic.thinking.ThinkingSolver;
import com.quabevel.core.assistantai.core.anthropic.thinking.ThinkingSolver.RequestKind;
import com.quabevel.core.assistantai.core.anthropic.thinking.ThinkingSolver.ThinkingConfig;
import com.quabevel.core.assistantai.infrastructure.tracing.OpenInferenceListeners;
import com.google.inject.Inject;

import dev.langchain4j.http.client.jdk.JdkHttpClientBuilder;
import dev.langchain4j.model.anthropic.AnthropicStreamingChatModel;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Creates Anthropic/Claude streaming models from local stored preferences. */
public class AnthropicStreamingModelProvider implements AssistantStreamingModelProvider {
    /**
     * Sent as a beta flag on every request, even when caching is disabled; the actual caching is
     * switched by cacheSystemMessages and cacheTools.
     */
    public static final String PROMPT_CACHING_BETA = "prompt-caching-2024-07-31";
    /**
     * 5 * 60 * 1000 = 300,000 ms, which is five minutes for both connect and read.
     */
    private static final int CONNECT_TIMEOUT_MS = 5 * 60 * 1000;
    private static final int READ_TIMEOUT_MS = 5 * 60 * 1000;

    /**
     * Caps each response at 4096 generated tokens, whatever the selected model allows.
     */
    public static final int MAX_TOKENS_GENERATION_LIMIT = 4096;

    private static final String PLATFORM = "anthropic";

    private final AssistantAiPreferenceService preferenceService;
    private final ThinkingSolver thinkingSolver;

    @Inject
    public AnthropicStreamingModelProvider(
            AssistantAiPreferenceService preferenceService, ThinkingSolver thinkingSolver) {
        this.preferenceService = preferenceService;
        this.thinkingSolver = thinkingSolver;
    }

    @Override
    public boolean canHandle(String modelSpec) {
        // The match is only a prefix test with no separator check. For example, "Anthropic/x"
        // lowercases to "anthropic/x" and matches, while null returns false before toLowerCase can
        // throw.
        return modelSpec != null && modelSpec.toLowerCase(Locale.ROOT).startsWith(PLATFORM);
    }

    @Override
    public StreamingChatModelExt create(boolean extendSystemPrompt) {
        return buildModel(extendSystemPrompt, RequestKind.CHAT);
    }

    @Override
    public StreamingChatModels createModels(boolean extendSystemPrompt) {
        // Each buildModel call reads the preferences on its own, so if a setting changes between
        // the two calls, the pair can disagree.
        var primary = buildModel(extendSystemPrompt, RequestKind.CHAT);
        var structuredOutput = buildModel(extendSystemPrompt, RequestKind.STRUCTURED_OUTPUT);
        return new StreamingChatModels(primary, structuredOutput);
    }

    private StreamingChatModelExt buildModel(boolean extendSystemPrompt, RequestKind kind) {
        var preferences = AnthropicPreferences.fromPreferences(preferenceService);
        // The model card is used only to resolve thinking support below.
        AnthropicPreferenceModel modelCard = AnthropicPreferences.getSupportedModelDescription(preferences.model());

        // The read timeout is applied both to the JDK HTTP client and as the model's overall
        // timeout. One cache preference drives both system-message and tool caching.
        var modelBuilder =
                AnthropicStreamingChatModel.builder()
                        .apiKey(preferences.apiKey())
                        .modelName(preferences.model())
                        .httpClientBuilder(
                                new JdkHttpClientBuilder()
                                        .connectTimeout(Duration.ofMillis(CONNECT_TIMEOUT_MS))
                                        .readTimeout(Duration.ofMillis(READ_TIMEOUT_MS)))
                        .timeout(Duration.ofMillis(READ_TIMEOUT_MS))
                        .maxTokens(MAX_TOKENS_GENERATION_LIMIT)
                        .cacheSystemMessages(preferences.isCacheEnabled())
                        .cacheTools(preferences.isCacheEnabled())
                        .beta(PROMPT_CACHING_BETA)
                        .listeners(List.of(OpenInferenceListeners.forModel()));

        // The same user settings can resolve differently per RequestKind, so the chat model and
        // the structured-output model may end up with different thinking settings.
        var thinking =
                thinkingSolver.resolve(
                        modelCard, preferences.isThinkingEnabled(), preferences.thinkingEffort(), kind);
        // When thinking resolves as disabled, no thinking option is set at all, and the library
        // defaults apply.
        if (thinking.enabled()) {
            modelBuilder.returnThinking(thinking.returnThinking());
            // For non-adaptive types this call sets the typed thinking fields on modelBuilder as a
            // side effect and returns an empty map, so customParameters is set only on the
            // adaptive path.
            var custom = buildCustomParameters(thinking, modelBuilder);
            if (!custom.isEmpty()) {
                modelBuilder.customParameters(custom);
            }
        }

        // An empty string stands for no extra system prompt when extendSystemPrompt is false.
        return new StreamingChatModelExt(
                modelBuilder.build(),
                extendSystemPrompt ? AssistantStreamingModelProvider.PROMPT : "",
                StreamingChatModelExt.StructuredOutput.TOOL);
    }

    /**
     * Translate the resolved {@link ThinkingConfig} into the Anthropic request.
     *
     * <p>Adaptive mode puts thinking config under the {@code thinking} key and reasoning effort
     * under the {@code output_config} key, returned as custom parameters. All other modes are
     * set directly on the builder's typed thinking properties.
     */
    private static Map<String, Object> buildCustomParameters(
            ThinkingConfig thinking,
            AnthropicStreamingChatModel.AnthropicStreamingChatModelBuilder modelBuilder) {
        // A LinkedHashMap keeps "thinking" ahead of "output_config" in insertion order.
        var custom = new LinkedHashMap<String, Object>();

        // For example, type "adaptive" with display D and effort E yields {"thinking": {"type":
        // "adaptive", "display": D}, "output_config": {"effort": E}}. A null display or effort
        // drops that key.
        if ("adaptive".equals(thinking.type())) {
            var thinkingObj = new LinkedHashMap<String, Object>();
            thinkingObj.put("type", thinking.type());
            if (thinking.display() != null) {
                thinkingObj.put("display", thinking.display());
            }
            custom.put("thinking", thinkingObj);
            if (thinking.effort() != null) {
                custom.put("output_config", Map.of("effort", thinking.effort()));
            }
        } else {
            // The type string is passed through unchanged, and the budget is set only when
            // present. Effort is not sent on this path.
            modelBuilder.thinkingType(thinking.type());
            if (thinking.budgetTokens() != null) {
                modelBuilder.thinkingBudgetTokens(thinking.budgetTokens());
            }
        }

        // Returns an empty map unless the type is adaptive.
        return custom;
    }
}
