/*
 * Declares the Gemini user preferences and reads them into this record. Three schema fields, each
 * conditioned on Gemini being the selected platform, make up getSchema. fromPreferences reads the
 * key, model and sharing flag through AssistantAiPreferenceService. The SUPPORTED_MODELS table
 * serves findModel, which turns a model id into its card and context window. The model field is a
 * plain string schema with no option list built from that table.
 */
package com.quabevel.core.assistantai.core.gemini.preference;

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

/**
 * User preferences of the Google Gemini platform: API key, model and metadata sharing.
 */
public record GeminiPreferences(
        String apiKey,
        String model,
        boolean isMetadataShared,
        RagConfig ragConfig
) implements AssistantAiPreferences {
    public static final String PLATFORM_ID = "gemini";
    public static final String PLATFORM_LABEL = "Google Gemini";
    /**
     * Must be a key of SUPPORTED_MODELS for findModel to accept the default model.
     */
    public static final String DEFAULT_MODEL = "gemini-2.5-flash";
    public static final String API_KEY_KEY = "gemini.api-key";
    public static final String MODEL_KEY = "gemini.model";
    public static final String SHARE_METADATA_KEY = "gemini.share-metadata";
    private static final String API_KEY_URL = "https://aistudio.google.com/u/0/apikey";

    /** A model the platform offers, with its context window. */
    public record Model(String id, String name, long contextWindowTokens) {
    }

    /**
     * Map.of builds an immutable map, throws IllegalArgumentException at class initialization on a
     * duplicate key, and has no defined iteration order. Each key repeats the card's id, and the
     * two must stay equal. All three cards report 1,048,576 tokens, which is 2 to the 20th.
     */
    public static final Map<String, Model> SUPPORTED_MODELS = Map.of(
            "gemini-2.5-pro", new Model("gemini-2.5-pro", "Gemini 2.5 Pro", 1_048_576L),
            "gemini-2.5-flash", new Model("gemini-2.5-flash", "Gemini 2.5 Flash", 1_048_576L),
            "gemini-2.5-flash-lite", new Model("gemini-2.5-flash-lite", "Gemini 2.5 Flash Lite", 1_048_576L)
    );

    /**
     * User-scoped and offered for every Product, unlike the system-scoped Bedrock fields.
     */
    public static final PasswordPreferenceSchema API_KEY_PREFERENCE_FIELD = new PasswordPreferenceSchema(
            AssistantAiUserPreferenceContribution.PREFIX, API_KEY_KEY, 1, "API Key", AssistantAiUserPreferenceContribution.GROUP,
            null, null, EnumSet.noneOf(PreferenceSchemaOption.class), null, null, OpenAIPreferences.platformCondition(PLATFORM_ID),
            PreferenceScope.USER, null, EnumSet.allOf(Product.class), List.of());

    /**
     * The only field here that carries OVERRIDABLE_IN_TAB; its default is DEFAULT_MODEL.
     */
    public static final StringPreferenceSchema MODEL_PREFERENCE_FIELD = new StringPreferenceSchema(
            AssistantAiUserPreferenceContribution.PREFIX, MODEL_KEY, 2, "Model", AssistantAiUserPreferenceContribution.GROUP,
            null, DEFAULT_MODEL, EnumSet.of(PreferenceSchemaOption.OVERRIDABLE_IN_TAB), null,
            OpenAIPreferences.platformCondition(PLATFORM_ID), PreferenceScope.USER, null, EnumSet.allOf(Product.class), List.of());

    /**
     * Built by the shared OpenAIPreferences helper from this platform's key and id.
     */
    public static final BooleanPreferenceSchema SHARE_METADATA_PREFERENCE_FIELD =
            OpenAIPreferences.shareMetadataField(SHARE_METADATA_KEY, PLATFORM_ID);

    /**
     * Both the user and the admin level may configure this platform.
     */
    public static PlatformDescription platformDescription() {
        return new PlatformDescription(
                PLATFORM_ID,
                Set.of(PlatformAdministrationLevel.USER, PlatformAdministrationLevel.ADMIN),
                PLATFORM_LABEL,
                OpenAIPreferences.greeting(),
                "/assets/google/gemini.svg",
                new PlatformPreferenceKeys(MODEL_PREFERENCE_FIELD.getId(), SHARE_METADATA_PREFERENCE_FIELD.getId()));
    }

    /**
     * Reads in record order. The key goes through getSecret with the label, field name and key
     * URL. The model goes through getModel, and the flag falls back to false. RAG always uses the
     * documentation config.
     */
    public static GeminiPreferences fromPreferences(AssistantAiPreferenceService preferences) {
        return new GeminiPreferences(
                preferences.getSecret(AssistantAiUserPreferenceContribution.getFullPreferencePath(API_KEY_KEY),
                        PLATFORM_LABEL, "API Key", API_KEY_URL),
                preferences.getModel(AssistantAiUserPreferenceContribution.getFullPreferencePath(MODEL_KEY), PLATFORM_LABEL),
                preferences.getBooleanValue(AssistantAiUserPreferenceContribution.getFullPreferencePath(SHARE_METADATA_KEY), false),
                RagConfig.documentation());
    }

    public static Collection<BasePreferenceSchema> getSchema() {
        return List.of(API_KEY_PREFERENCE_FIELD, MODEL_PREFERENCE_FIELD, SHARE_METADATA_PREFERENCE_FIELD);
    }

    /**
     * Any id not in the supported list throws, as the model is chosen from that list.
     */
    public static Model findModel(String modelId) {
        // Exact lookup; an id absent from the table, such as "gemini-1.5-pro", throws
        // model-not-found.
        var model = SUPPORTED_MODELS.get(modelId);
        if (model == null) {
            throw AssistantAiException.modelNotFound(PLATFORM_LABEL);
        }
        return model;
    }

    @Override
    public String identifier() {
        // The configured model id serves as the identifier.
        return model;
    }
}
