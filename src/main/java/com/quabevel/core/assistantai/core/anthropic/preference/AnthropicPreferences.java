/*
 * Holds one user's Anthropic settings and the static catalogue behind them: the supported model
 * cards, the schema fields shown in the settings group, the platform card, and fromPreferences,
 * which reads each stored value into a new record. SUPPORTED_MODELS and the schema fields are
 * built once, at class load. getSupportedModelDescription maps a chosen model id back to its card,
 * and identifier exposes the model id. Every schema field uses the same platform condition, so
 * each appears only for this platform.
 */
package com.quabevel.core.assistantai.core.anthropic.preference;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.AssistantAiPreferences;
import com.quabevel.core.assistantai.core.AssistantAiUserPreferenceContribution;
import com.quabevel.core.assistantai.core.model.PlatformAdministrationLevel;
import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.core.assistantai.core.model.PlatformPreferenceKeys;
import com.quabevel.core.assistantai.core.openai.preference.OpenAIPreferences;
import com.quabevel.core.assistantai.core.rag.RagConfig;
import com.quabevel.pro.common.Product;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.preference.api.schemas.BooleanPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.PasswordPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.StringPreferenceSchema;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.LinkedHashMap;
import java.util.stream.Collectors;

import com.quabevel.pro.preference.api.schemas.StringPreferenceSchemaWithOptions;

/**
 * User preferences of the Anthropic platform: API key, model, metadata sharing, prompt caching and
 * extended thinking.
 */
public record AnthropicPreferences(
        String apiKey,
        String model,
        boolean isMetadataShared,
        boolean isCacheEnabled,
        boolean isThinkingEnabled,
        String thinkingEffort,
        RagConfig ragConfig
) implements AssistantAiPreferences {
    /**
     * The platform id is used both in the platform card and in every field's visibility condition.
     */
    public static final String PLATFORM_ID = "anthropic";
    public static final String PLATFORM_LABEL = "Anthropic";
    /**
     * Must stay one of the ids in SUPPORTED_MODELS, because it is the model field's default and
     * getSupportedModelDescription throws for any other id.
     */
    public static final String DEFAULT_MODEL = "claude-sonnet-4-5";
    /**
     * One of the three option keys of the effort field; fromPreferences also falls back to it when
     * nothing is stored.
     */
    public static final String DEFAULT_THINKING_EFFORT = "medium";
    /**
     * These are short keys; fromPreferences turns each into its full preference path before
     * reading.
     */
    public static final String API_KEY_KEY = "anthropic.api-key";
    public static final String MODEL_KEY = "anthropic.model";
    public static final String SHARE_METADATA_KEY = "anthropic.share-metadata";
    public static final String CONTEXT_CACHE_KEY = "anthropic.context-cache";
    public static final String THINKING_KEY = "anthropic.thinking";
    public static final String THINKING_EFFORT_KEY = "anthropic.thinking-effort";
    private static final String API_KEY_URL = "https://console.anthropic.com/settings/keys";

    /**
     * The LinkedHashMap keys the cards by model id in the listed order; if two cards shared an id,
     * the merge function would keep the first. All four cards declare a 200,000-token window, and
     * Claude Haiku 3.5 is the only one without thinking support.
     */
    private static final Map<String, AnthropicPreferenceModel> SUPPORTED_MODELS = java.util.stream.Stream.of(
                    new AnthropicPreferenceModel("claude-opus-4-1", "Claude Opus 4.1", 200_000L, true, false),
                    new AnthropicPreferenceModel("claude-sonnet-4-5", "Claude Sonnet 4.5", 200_000L, true, false),
                    new AnthropicPreferenceModel("claude-haiku-4-5", "Claude Haiku 4.5", 200_000L, true, false),
                    new AnthropicPreferenceModel("claude-3-5-haiku-latest", "Claude Haiku 3.5", 200_000L, false, false))
            .collect(Collectors.toMap(AnthropicPreferenceModel::id, m -> m, (a, b) -> a, LinkedHashMap::new));

    public static final PasswordPreferenceSchema API_KEY_PREFERENCE_FIELD = new PasswordPreferenceSchema(
            AssistantAiUserPreferenceContribution.PREFIX, API_KEY_KEY, 1, "API Key", AssistantAiUserPreferenceContribution.GROUP,
            null, null, EnumSet.noneOf(PreferenceSchemaOption.class), null, null, OpenAIPreferences.platformCondition(PLATFORM_ID),
            PreferenceScope.USER, null, EnumSet.allOf(Product.class), List.of());

    /**
     * The options are rebuilt from SUPPORTED_MODELS as id to display name in a TreeMap, so they
     * sort by id rather than card order: claude-3-5-haiku-latest comes first and claude-sonnet-4-5
     * last.
     */
    public static final StringPreferenceSchemaWithOptions MODEL_PREFERENCE_FIELD = new StringPreferenceSchemaWithOptions(
            AssistantAiUserPreferenceContribution.PREFIX, MODEL_KEY, 2, "Model", AssistantAiUserPreferenceContribution.GROUP,
            null, DEFAULT_MODEL, EnumSet.of(PreferenceSchemaOption.OVERRIDABLE_IN_TAB), null, OpenAIPreferences.platformCondition(PLATFORM_ID),
            PreferenceScope.USER, null,
            SUPPORTED_MODELS.values().stream().collect(Collectors.toMap(AnthropicPreferenceModel::id,
                    AnthropicPreferenceModel::name, (a, b) -> a, java.util.TreeMap::new)));

    /**
     * Built by the shared helper in OpenAIPreferences from this platform's key and id; its id is
     * also named in the platform card.
     */
    public static final BooleanPreferenceSchema SHARE_METADATA_PREFERENCE_FIELD =
            OpenAIPreferences.shareMetadataField(SHARE_METADATA_KEY, PLATFORM_ID);

    /**
     * Off by default; fromPreferences likewise reads false when nothing is stored.
     */
    public static final BooleanPreferenceSchema CONTEXT_CACHE_PREFERENCE_FIELD = new BooleanPreferenceSchema(
            AssistantAiUserPreferenceContribution.PREFIX, CONTEXT_CACHE_KEY, 6, "Enable Context Cache",
            AssistantAiUserPreferenceContribution.GROUP, null, false, EnumSet.noneOf(PreferenceSchemaOption.class),
            "Prompt caching retains context to enhance response speed and optimize token consumption.",
            OpenAIPreferences.platformCondition(PLATFORM_ID), PreferenceScope.USER, null);

    public static final BooleanPreferenceSchema THINKING_PREFERENCE_FIELD = new BooleanPreferenceSchema(
            AssistantAiUserPreferenceContribution.PREFIX, THINKING_KEY, 7, "Enable extended thinking",
            AssistantAiUserPreferenceContribution.GROUP, null, false, EnumSet.noneOf(PreferenceSchemaOption.class),
            "Let the model reason before it answers, on models that support it.", OpenAIPreferences.platformCondition(PLATFORM_ID),
            PreferenceScope.USER, null);

    /**
     * The TreeMap orders the options by key, so they are listed as high, low, medium.
     */
    public static final StringPreferenceSchemaWithOptions THINKING_EFFORT_PREFERENCE_FIELD = new StringPreferenceSchemaWithOptions(
            AssistantAiUserPreferenceContribution.PREFIX, THINKING_EFFORT_KEY, 8, "Thinking effort",
            AssistantAiUserPreferenceContribution.GROUP, null, DEFAULT_THINKING_EFFORT, EnumSet.noneOf(PreferenceSchemaOption.class),
            null, OpenAIPreferences.platformCondition(PLATFORM_ID), PreferenceScope.USER, null,
            new java.util.TreeMap<>(Map.of("low", "Low", "medium", "Medium", "high", "High")));

    /**
     * Names the model field and the share-metadata field as the platform's key preferences; the
     * greeting comes from OpenAIPreferences.
     */
    public static PlatformDescription platformDescription() {
        return new PlatformDescription(
                PLATFORM_ID,
                Set.of(PlatformAdministrationLevel.USER, PlatformAdministrationLevel.ADMIN),
                PLATFORM_LABEL,
                OpenAIPreferences.greeting(),
                "/assets/anthropic/anthropic.svg",
                new PlatformPreferenceKeys(MODEL_PREFERENCE_FIELD.getId(), SHARE_METADATA_PREFERENCE_FIELD.getId()));
    }

    /**
     * Each call reads the currently stored values: booleans default to false, effort defaults to
     * medium, and RAG always uses the documentation preset. The API key goes through getSecret
     * with the platform label, field name and key page. The model goes through getModel and is not
     * checked against SUPPORTED_MODELS here.
     */
    public static AnthropicPreferences fromPreferences(AssistantAiPreferenceService preferences) {
        return new AnthropicPreferences(
                preferences.getSecret(AssistantAiUserPreferenceContribution.getFullPreferencePath(API_KEY_KEY),
                        PLATFORM_LABEL, "API Key", API_KEY_URL),
                preferences.getModel(AssistantAiUserPreferenceContribution.getFullPreferencePath(MODEL_KEY), PLATFORM_LABEL),
                preferences.getBooleanValue(AssistantAiUserPreferenceContribution.getFullPreferencePath(SHARE_METADATA_KEY), false),
                preferences.getBooleanValue(AssistantAiUserPreferenceContribution.getFullPreferencePath(CONTEXT_CACHE_KEY), false),
                preferences.getBooleanValue(AssistantAiUserPreferenceContribution.getFullPreferencePath(THINKING_KEY), false),
                preferences.getStringValue(AssistantAiUserPreferenceContribution.getFullPreferencePath(THINKING_EFFORT_KEY),
                        DEFAULT_THINKING_EFFORT),
                RagConfig.documentation());
    }

    public static Collection<BasePreferenceSchema> getSchema() {
        return List.of(API_KEY_PREFERENCE_FIELD, MODEL_PREFERENCE_FIELD, SHARE_METADATA_PREFERENCE_FIELD,
                CONTEXT_CACHE_PREFERENCE_FIELD, THINKING_PREFERENCE_FIELD, THINKING_EFFORT_PREFERENCE_FIELD);
    }

    /**
     * The card of a supported model; any other id throws, as the model is chosen from that list.
     */
    public static AnthropicPreferenceModel getSupportedModelDescription(String modelId) {
        // A map miss is the only failure. For example, claude-sonnet-4-5 returns the Sonnet card,
        // while an unlisted id throws model-not-found labelled Anthropic.
        var model = SUPPORTED_MODELS.get(modelId);
        if (model == null) {
            throw AssistantAiException.modelNotFound(PLATFORM_LABEL);
        }
        return model;
    }

    @Override
    public String identifier() {
        // The record's identifier is the chosen model id, not the platform id.
        return model;
    }
}
