package com.quabevel.core.assistantai.core.ollama.preference;

import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.AssistantAiPreferences;
import com.quabevel.core.assistantai.core.AssistantAiUserPreferenceContribution;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.PlatformAdministrationLevel;
import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.core.assistantai.core.model.PlatformPreferenceKeys;
import com.quabevel.core.assistantai.core.rag.RagConfig;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Aggregated preferences used to configure the Ollama-backed language model.
 *
 * <p>Holds all settings required to connect to a local Ollama server, select the model to use,
 * optionally share database metadata with the prompt, and configure the RAG pipeline.
 * The {@link #identifier()} method exposes the model name.</p>
 *
 * <p>Use {@link #fromPreferences} to construct an instance from the live application preferences,
 * and {@link #getPlatformDescriptor()} to obtain the {@link PlatformDescription} that describes
 * this platform to the UI.</p>
 *
 * @param baseUrl           URL of the local Ollama server (default {@code http://localhost:11434})
 * @param model             name of the Ollama model to use (default {@code llama3.1})
 * @param isMetadataShared  {@code true} if database schema metadata may be included in prompts
 * @param ragConfig         RAG configuration
 */
public record OllamaPreferences(
        String baseUrl,
        String model,
        boolean isMetadataShared,
        RagConfig ragConfig
) implements AssistantAiPreferences {
    /** Unique identifier for the Ollama platform, used as a registration key. */
    public static final String PLATFORM_ID = "ollama";
    /** Human-readable display label for the Ollama platform. */
    public static final String PLATFORM_LABEL = "Ollama";
    /** Default base URL pointing to a locally running Ollama instance. */
    public static final String DEFAULT_BASE_URL = "http://localhost:11434";
    /** Default model name used when no model is explicitly configured. */
    public static final String DEFAULT_MODEL = "llama3.1";
    /** Default request timeout in milliseconds (5 minutes). */
    public static final Integer DEFAULT_TIMEOUT_MS = 300_000;
    /** Default sampling temperature. */
    public static final Double DEFAULT_TEMPERATURE = 0.7;
    /** Label displayed for the base URL preference field in the UI. */
    public static final String BASE_URL_LABEL = "Base URL";
    /** Label displayed for the model preference field in the UI. */
    public static final String MODEL_LABEL = "Model";

    /**
     * Returns the {@link PlatformDescription} for the Ollama platform.
     *
     * <p>Declares supported administration levels, the platform label, a default system greeting,
     * the icon asset path, and the preference field IDs that feed into the UI configuration panel.
     *
     * @return the Ollama platform descriptor
     */
    public static PlatformDescription getPlatformDescriptor() {
        // The preference keys handed to the UI are the user-scoped model and metadata fields, not
        // the system ones, so the panel edits per-user values.
        return new PlatformDescription(
                PLATFORM_ID,
                Set.of(PlatformAdministrationLevel.USER, PlatformAdministrationLevel.ADMIN),
                PLATFORM_LABEL,
                ChatMessage.newSystemMessage(
                        "Hi, how can I help you today? " + System.lineSeparator() +
                                "I'm running locally via Ollama. Enter your request in the space below, and I will do my best to assist you. " +
                                "However, it's recommended to double-check my suggestions for accuracy and cross-reference them, " +
                                "as there may be errors or unexpected results.",
                        null
                ),
                "/assets/ollama/ollama.svg",
                new PlatformPreferenceKeys(
                        OllamaUserPreferences.MODEL_PREFERENCE_FIELD.getId(),
                        OllamaUserPreferences.SHARE_METADATA_PREFERENCE_FIELD.getId()
                )
        );
    }

    /**
     * Constructs an {@link OllamaPreferences} instance by reading the current application preference values.
     *
     * <p>Uses the platform-qualified preference key paths from
     * {@link com.quabevel.core.assistantai.core.AssistantAiUserPreferenceContribution} and
     * {@link AssistantAiPreferenceService} to retrieve live values at call time.</p>
     *
     * @param preferences the preference service connected to the live application settings
     * @return a fully populated {@link OllamaPreferences} snapshot
     */
    public static OllamaPreferences fromPreferences(AssistantAiPreferenceService preferences) {
        // Reads live values on every call, so each caller gets a fresh snapshot and later
        // preference changes are not reflected in an existing instance.
        return new OllamaPreferences(
                preferences.getStringValue(AssistantAiUserPreferenceContribution.getFullPreferencePath(
                                com.quabevel.core.assistantai.core.ollama.preference.OllamaUserPreferences.BASE_URL_KEY),
                        DEFAULT_BASE_URL),
                preferences.getModel(
                        AssistantAiUserPreferenceContribution.getFullPreferencePath(OllamaUserPreferences.MODEL_KEY),
                        PLATFORM_LABEL
                ),
                preferences.getBooleanValue(AssistantAiUserPreferenceContribution.getFullPreferencePath(
                        OllamaUserPreferences.SHARE_METADATA_KEY)),
                RagConfig.documentation()
        );
    }

    /**
     * Returns an ordered collection of preference schemas that define the Ollama configuration panel.
     *
     * <p>User-scoped fields (base URL, model, metadata sharing) are listed first,
     * followed by system-scoped defaults sourced from {@link OllamaSystemPreferences}.</p>
     *
     * @return collection of preference schemas for the Ollama platform
     */
    public static Collection<BasePreferenceSchema> getSchema() {
        // Order matters for display: user fields come first, then system fields, and toList makes
        // the result unmodifiable.
        return Stream.concat(
                OllamaUserPreferences.getSchema().stream(),
                OllamaSystemPreferences.getSchema().stream()
        ).toList();
    }

    /**
     * The model name.
     */
    @Override
    public String identifier() {
        // The model name serves as this platform's identifier, so two configurations with the same
        // model and different base URLs share an identifier.
        return model;
    }
}
