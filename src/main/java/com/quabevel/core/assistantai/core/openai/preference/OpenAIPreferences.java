/*
 * Defines the OpenAI platform's settings: the preference fields the settings UI shows, a table of
 * known models and the record read from live preferences. Each field is tied through
 * platformCondition to the user's choice of this platform, and fromPreferences reads the same keys
 * with the same fallbacks the fields declare as defaults. getPlatformDescriptor links the model
 * and share-metadata field ids to the platform. The helpers greeting, shareMetadataField and
 * platformCondition take the key or platform id as parameters, so they are not bound to this
 * platform.
 */
package com.quabevel.core.assistantai.core.openai.preference;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.AssistantAiPreferences;
import com.quabevel.core.assistantai.core.AssistantAiUserPreferenceContribution;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.PlatformAdministrationLevel;
import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.core.assistantai.core.model.PlatformPreferenceKeys;
import com.quabevel.core.assistantai.core.rag.RagConfig;
import com.quabevel.pro.common.Product;
import com.quabevel.pro.preference.api.conditions.ConditionType;
import com.quabevel.pro.preference.api.conditions.ValueCondition;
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

/**
 * User preferences of the OpenAI platform (or an OpenAI-compatible endpoint): base URL, API key,
 * model and metadata sharing. Read from the live preferences by {@link #fromPreferences}.
 */
public record OpenAIPreferences(
        String url,
        String apiKey,
        String model,
        boolean isMetadataShared,
        RagConfig ragConfig
) implements AssistantAiPreferences {
    /**
     * This id is also the value the platform selector preference must hold for these fields to be
     * shown, as platformCondition compares against it.
     */
    public static final String PLATFORM_ID = "open-ai";
    public static final String PLATFORM_LABEL = "OpenAI";
    public static final String DEFAULT_URL = "https://api.openai.com/v1";
    public static final String DEFAULT_MODEL = "gpt-4.1";
    /**
     * These keys are short; reads in fromPreferences go through getFullPreferencePath, while the
     * schemas receive the same key together with AssistantAiUserPreferenceContribution.PREFIX.
     */
    public static final String URL_KEY = "open-ai.url";
    public static final String API_KEY_KEY = "open-ai.api-key";
    public static final String MODEL_KEY = "open-ai.model";
    public static final String SHARE_METADATA_KEY = "open-ai.share-metadata";
    private static final String API_KEY_URL = "https://platform.openai.com/account/api-keys";
    /** Context window used for a model name the table does not know (e.g. a compatible endpoint's). */
    private static final long DEFAULT_CONTEXT_WINDOW = 128_000L;

    /**
     * A model the platform knows: its context window and whether it is served through the
     * Responses API rather than chat completions.
     */
    public record Model(String id, String name, long contextWindowTokens, boolean responsesApi) {
    }

    /**
     * Map.of yields an unmodifiable table that rejects null lookups, so findModel(null) throws
     * NullPointerException. Example entry: "o3" has a 200000-token window and is served through
     * the Responses API.
     */
    public static final Map<String, Model> SUPPORTED_MODELS = Map.of(
            "gpt-4.1", new Model("gpt-4.1", "GPT-4.1", 1_047_576L, false),
            "gpt-4.1-mini", new Model("gpt-4.1-mini", "GPT-4.1 mini", 1_047_576L, false),
            "gpt-4o", new Model("gpt-4o", "GPT-4o", 128_000L, false),
            "gpt-4o-mini", new Model("gpt-4o-mini", "GPT-4o mini", 128_000L, false),
            "o3", new Model("o3", "o3", 200_000L, true),
            "o4-mini", new Model("o4-mini", "o4-mini", 200_000L, true),
            "gpt-5", new Model("gpt-5", "GPT-5", 400_000L, true)
    );

    /**
     * Its default is DEFAULT_URL, the same fallback fromPreferences uses, so an unset field and
     * the value actually read agree.
     */
    public static final StringPreferenceSchema URL_PREFERENCE_FIELD = new StringPreferenceSchema(
            AssistantAiUserPreferenceContribution.PREFIX, URL_KEY, 1, "Base URL", AssistantAiUserPreferenceContribution.GROUP,
            null, DEFAULT_URL, EnumSet.noneOf(PreferenceSchemaOption.class),
            "URL of the OpenAI API or of an OpenAI-compatible endpoint.", platformCondition(PLATFORM_ID), PreferenceScope.USER, null, EnumSet.allOf(Product.class), List.of());

    /**
     * The key field declares no default; its value is read through getSecret rather than as a
     * plain string, with the platform label, field name and key page passed along.
     */
    public static final PasswordPreferenceSchema API_KEY_PREFERENCE_FIELD = new PasswordPreferenceSchema(
            AssistantAiUserPreferenceContribution.PREFIX, API_KEY_KEY, 2, "API Key", AssistantAiUserPreferenceContribution.GROUP,
            null, null, EnumSet.noneOf(PreferenceSchemaOption.class), null, null, platformCondition(PLATFORM_ID),
            PreferenceScope.USER, null, EnumSet.allOf(Product.class), List.of());

    /**
     * The only one of the four fields marked OVERRIDABLE_IN_TAB; its id is also the model key
     * given to PlatformPreferenceKeys in the descriptor.
     */
    public static final StringPreferenceSchema MODEL_PREFERENCE_FIELD = new StringPreferenceSchema(
            AssistantAiUserPreferenceContribution.PREFIX, MODEL_KEY, 3, "Model", AssistantAiUserPreferenceContribution.GROUP,
            null, DEFAULT_MODEL, EnumSet.of(PreferenceSchemaOption.OVERRIDABLE_IN_TAB), null,
            platformCondition(PLATFORM_ID), PreferenceScope.USER, null, EnumSet.allOf(Product.class), List.of());

    public static final BooleanPreferenceSchema SHARE_METADATA_PREFERENCE_FIELD =
            shareMetadataField(SHARE_METADATA_KEY, PLATFORM_ID);

    public static PlatformDescription getPlatformDescriptor() {
        // Lists both user and admin administration levels, and carries the greeting plus the ids
        // of the model and share-metadata fields.
        return new PlatformDescription(
                PLATFORM_ID,
                Set.of(PlatformAdministrationLevel.USER, PlatformAdministrationLevel.ADMIN),
                PLATFORM_LABEL,
                greeting(),
                "/assets/openai/openai.svg",
                new PlatformPreferenceKeys(MODEL_PREFERENCE_FIELD.getId(), SHARE_METADATA_PREFERENCE_FIELD.getId()));
    }

    /**
     * Each call reads the current values: the URL falls back to DEFAULT_URL and metadata sharing
     * to false, the model is read through getModel with the platform label, and the RAG settings
     * are always RagConfig.documentation().
     */
    public static OpenAIPreferences fromPreferences(AssistantAiPreferenceService preferences) {
        return new OpenAIPreferences(
                preferences.getStringValue(AssistantAiUserPreferenceContribution.getFullPreferencePath(URL_KEY), DEFAULT_URL),
                preferences.getSecret(AssistantAiUserPreferenceContribution.getFullPreferencePath(API_KEY_KEY),
                        PLATFORM_LABEL, "API Key", API_KEY_URL),
                preferences.getModel(AssistantAiUserPreferenceContribution.getFullPreferencePath(MODEL_KEY), PLATFORM_LABEL),
                preferences.getBooleanValue(AssistantAiUserPreferenceContribution.getFullPreferencePath(SHARE_METADATA_KEY), false),
                RagConfig.documentation());
    }

    /**
     * Fields in display order: URL, API key, model, then metadata sharing.
     */
    public static Collection<BasePreferenceSchema> getSchema() {
        return List.of(URL_PREFERENCE_FIELD, API_KEY_PREFERENCE_FIELD, MODEL_PREFERENCE_FIELD, SHARE_METADATA_PREFERENCE_FIELD);
    }

    /**
     * The known model of that id, or a chat-completions model with the default window for a name
     * the table does not hold.
     */
    public static Model findModel(String modelId) {
        // Example: findModel("gpt-4o") returns the table entry with 128000 tokens;
        // findModel("my-local-model") returns a new Model with that string as both id and name,
        // 128000 tokens and responsesApi false.
        var model = SUPPORTED_MODELS.get(modelId);
        return model != null ? model : new Model(modelId, modelId, DEFAULT_CONTEXT_WINDOW, false);
    }

    /** The first message of a new chat with a platform. */
    public static ChatMessage greeting() {
        // Joined with the JVM's line separator, so the break is "\n" on Linux and "\r\n" on
        // Windows.
        return ChatMessage.newSystemMessage("Hi, how can I help you today? " + System.lineSeparator()
                + "Enter your request in the space below, and I will do my best to assist you. However, "
                + "it's recommended to double-check my suggestions for accuracy and cross-reference them, "
                + "as there may be errors or unexpected results.", null);
    }

    /** The user's "share metadata" switch of a platform, shown while that platform is chosen. */
    public static BooleanPreferenceSchema shareMetadataField(String key, String platformId) {
        // The switch defaults to false, the same fallback fromPreferences uses, so metadata is not
        // shared until the user turns it on.
        return new BooleanPreferenceSchema(
                AssistantAiUserPreferenceContribution.PREFIX, key, 5, "Share database metadata with AI Assistant",
                AssistantAiUserPreferenceContribution.GROUP, null, false, EnumSet.noneOf(PreferenceSchemaOption.class),
                "Provide additional context to improve the accuracy of AI-generated code.", platformCondition(platformId),
                PreferenceScope.USER, null);
    }

    /** Shows a field only while the user's chosen platform is platformId. */
    public static ValueCondition platformCondition(String platformId) {
        // Compares the full path of the supported-platforms preference with platformId for
        // equality; platformCondition("open-ai") shows a field only while that preference equals
        // "open-ai".
        return new ValueCondition(AssistantAiUserPreferenceContribution.getFullPreferencePath(
                AssistantAiUserPreferenceContribution.SUPPORTED_PLATFORMS), ConditionType.EQUALS, platformId);
    }

    @Override
    public String identifier() {
        // Returns the model name alone, so two records with the same model but different URLs or
        // API keys have the same identifier.
        return model;
    }
}
