/*
 * Creates streaming chat models for the Ollama platform from the user's saved Ollama preferences.
 * Both create and contextWindowTokens re-read the preferences on every call and go through
 * detectCapabilities. That method looks up the base URL and model pair in the capability cache,
 * asks the detector only on a miss, and stores whatever it got. create refuses models whose
 * capabilities lack tool or streaming support. Otherwise it builds the langchain4j Ollama model
 * and wraps it in a StreamingChatModelExt that uses tool-based structured output.
 */
package com.quabevel.core.assistantai.infrastructure.llm;

import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.ollama.OllamaCapabilityCache;
import com.quabevel.core.assistantai.core.ollama.OllamaCapabilityDetector;
import com.quabevel.core.assistantai.core.ollama.model.ModelCapabilities;
import com.quabevel.core.assistantai.core.ollama.preference.OllamaPreferences;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.google.inject.Inject;

import dev.langchain4j.model.ollama.OllamaStreamingChatModel;

import java.time.Duration;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OllamaStreamingModelProvider implements AssistantStreamingModelProvider {

    private static final Logger log = LoggerFactory.getLogger(OllamaStreamingModelProvider.class);

    private static final String PLATFORM = "ollama";
    private static final long FALLBACK_CONTEXT_WINDOW = 32_768L;

    private final AssistantAiPreferenceService preferenceService;
    private final OllamaCapabilityDetector capabilityDetector;
    private final OllamaCapabilityCache capabilityCache;

    @Inject
    public OllamaStreamingModelProvider(AssistantAiPreferenceService preferenceService,
                                         OllamaCapabilityDetector capabilityDetector,
                                         OllamaCapabilityCache capabilityCache) {
        this.preferenceService = preferenceService;
        this.capabilityDetector = capabilityDetector;
        this.capabilityCache = capabilityCache;
    }

    @Override
    public boolean canHandle(String modelSpec) {
        // The prefix is matched after lowercasing with the root locale, so "ollama",
        // "OLLAMA/llama3" and "ollamax" all pass, while null or "open-ai" return false.
        return modelSpec != null && modelSpec.toLowerCase(Locale.ROOT).startsWith(PLATFORM);
    }

    @Override
    public StreamingChatModelExt create(boolean extendSystemPrompt) {
        var preferences = OllamaPreferences.fromPreferences(preferenceService);
        var capabilites =  detectCapabilities(preferences.baseUrl(), preferences.model());
        // The tool check runs first, so a model that lacks both tool and streaming support is
        // reported as lacking tools.
        if (!capabilites.supportsTools()) {
            throw new QuabevelRuntimeException("Ollama model '%s' does not support tools".formatted(preferences.model()));
        }
        if (!capabilites.supportsStreaming()) {
            throw new QuabevelRuntimeException("Ollama model '%s' does not support streaming".formatted(preferences.model()));
        }
        var modelName = preferences.model();
        // Timeout and temperature come from the fixed defaults on OllamaPreferences; only the base
        // URL and the model name come from the loaded preferences.
        var modelBuilder = OllamaStreamingChatModel.builder()
                .baseUrl(preferences.baseUrl())
                .modelName(modelName)
                .timeout(Duration.ofMillis(OllamaPreferences.DEFAULT_TIMEOUT_MS))
                .temperature(OllamaPreferences.DEFAULT_TEMPERATURE);

        // llama3 models are given the detected context window explicitly
        if(modelName.startsWith("llama3")){
            // The match is case-sensitive on the raw model name, so "llama3.1:8b" gets numCtx but
            // "Llama3" does not. The long window is narrowed to int, which keeps values up to
            // 2,147,483,647 unchanged.
            modelBuilder.numCtx((int)capabilites.contextWindowTokens());
        }

        OllamaStreamingChatModel model = modelBuilder.build();

        // With extendSystemPrompt true, the fixed assistant instructions become the provider
        // prompt, which StreamingChatModelExt prepends as a system message. With false, an empty
        // string is passed, which it treats as no prompt.
        return new StreamingChatModelExt(model,
                extendSystemPrompt ? "You are Cynerix, an AI assistant designed to help data professionals work with SQL and data operations.\n\n<response_quality>\nBe direct and action-oriented. When given a task, complete it rather than explaining what you would do.\nWhen writing code, include only what is necessary. If you are unsure about something, say so honestly.\n</response_quality>\n\n<professional_standards>\nMaintain professional objectivity. Present facts and options without bias.\nWhen multiple approaches exist, briefly describe the trade-offs.\nRespect the user's existing code and architectural choices.\n</professional_standards>\n\n<sql_and_data>\nUse standard ANSI SQL unless the user specifies a dialect or context indicates a specific platform.\nFormat SQL with proper indentation and line breaks for readability.\nWhen referencing catalog items, tables, or schemas, use the exact names as provided in context.\n</sql_and_data>\n\n<tool_usage>\nUse tools proactively to complete tasks. Do not ask permission before using tools when the intent is clear.\nAfter using a tool, immediately use the result to continue the task without unnecessary commentary.\nOnly call tools when you need information you do not already have.\n</tool_usage>\n\n<code_references>\nWhen referencing code from tools or context, use the exact content provided.\nWhen generating SQL or code, output it in a clean code block without surrounding explanation unless asked.\n</code_references>\n\n<skill_usage>\nYou have '%s' tool, use it proactively to load potentially useful skills to help user with their tasks.\nfor instance, load semantic layer skill when user asks about semantic layer/model details.\nEach skill might include tools, that is instrument of pregressive disclosure\n</skill_usage>\n" : "",
                StreamingChatModelExt.StructuredOutput.TOOL
        );
    }

    @Override
    public long contextWindowTokens() {
        var preferences = OllamaPreferences.fromPreferences(preferenceService);
        // Each call reloads preferences, so the answer follows the currently selected model; a
        // cache hit avoids contacting the Ollama server.
        return detectCapabilities(preferences.baseUrl(), preferences.model()).contextWindowTokens();
    }

    private ModelCapabilities detectCapabilities(String baseUrl, String model) {
        // Detection happens only on a cache miss. When the detector returns nothing, the
        // unsupported capabilities are built and stored through the same put as a detected result,
        // so later lookups for this pair get them from the cache for as long as it holds them.
        return capabilityCache.get(baseUrl, model).orElseGet(() -> {
            var detected = capabilityDetector.detectCapabilities(baseUrl, model)
                    .orElseGet(() -> {
                        log.warn("Could not detect context window for Ollama model '{}', using fallback {}",
                                model, FALLBACK_CONTEXT_WINDOW);
                        return ModelCapabilities.unsupported();
                    });
            capabilityCache.put(baseUrl, model, detected);
            return detected;
        });
    }
}
