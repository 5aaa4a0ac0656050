package com.quabevel.core.assistantai.core.ollama.preference;

import com.quabevel.core.assistantai.core.AssistantAiUserPreferenceContribution;
import com.quabevel.pro.common.Product;
import com.quabevel.pro.preference.api.conditions.ConditionType;
import com.quabevel.pro.preference.api.conditions.ValueCondition;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.preference.api.schemas.BooleanPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.StringPreferenceSchema;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * System-level defaults for the Ollama platform, as configured by an administrator.
 *
 * <p>These preferences are shared across all users and serve as baseline values. They are shown
 * when the system-supported platform is {@code "ollama"}. The corresponding user-scoped fields in
 * {@link OllamaUserPreferences} reference these as their system counterparts.</p>
 *
 * <p>The base URL and model fields are restricted to {@link Product#TEAM} and {@link Product#ENTERPRISE}.</p>
 */
final class OllamaSystemPreferences {

    /** Key path for the system-level Ollama base URL preference. */
    private static final String BASE_URL_KEY = "ollama.system.base-url";
    /** Key path for the system-level Ollama model preference. */
    private static final String MODEL_KEY = "ollama.system.model";
    /** Key path for the system-level metadata sharing flag. */
    private static final String SHARE_METADATA_KEY = "ollama.system.share-metadata";

    /**
     * System-scoped base URL field for the Ollama server endpoint.
     */
    public static final StringPreferenceSchema BASE_URL_PREFERENCE_FIELD = new StringPreferenceSchema(
            "assistant-ai",
            BASE_URL_KEY,
            1,
            "Base URL",
            "AI Assistant",
            "assistant-ai-system-preferences",
            OllamaPreferences.DEFAULT_BASE_URL,
            EnumSet.noneOf(PreferenceSchemaOption.class),
            null,
            getPlatformCondition(),
            PreferenceScope.SYSTEM,
            null,
            Set.of(Product.TEAM, Product.ENTERPRISE)
    );

    /**
     * System-scoped model name field.
     *
     * <p>Marked {@link PreferenceSchemaOption#OVERRIDABLE_IN_TAB}.</p>
     */
    public static final StringPreferenceSchema MODEL_PREFERENCE_FIELD = new StringPreferenceSchema(
            "assistant-ai",
            MODEL_KEY,
            2,
            "Model",
            "AI Assistant",
            "assistant-ai-system-preferences",
            OllamaPreferences.DEFAULT_MODEL,
            EnumSet.of(PreferenceSchemaOption.OVERRIDABLE_IN_TAB),
            "Select a model or type a custom model name. Ensure the model is available on the Ollama server.",
            getPlatformCondition(),
            PreferenceScope.SYSTEM,
            null,
            Set.of(Product.TEAM, Product.ENTERPRISE)
    );

    /**
     * System-scoped metadata sharing flag.
     *
     * <p>Controls whether database schema details may be included in LLM prompts system-wide.</p>
     */
    public static final BooleanPreferenceSchema SHARE_METADATA_PREFERENCE_FIELD = new BooleanPreferenceSchema(
            "assistant-ai",
            SHARE_METADATA_KEY,
            5,
            "Share database metadata with AI Assistant",
            "AI Assistant",
            "assistant-ai-system-preferences",
            false,
            EnumSet.noneOf(PreferenceSchemaOption.class),
            "Provide additional context to improve the accuracy of AI-generated code. Data stays local when using Ollama.",
            getPlatformCondition(),
            PreferenceScope.SYSTEM,
            null
    );

    /** Utility class — not instantiable. */
    private OllamaSystemPreferences() {
    }

    /**
     * Returns the system-level Ollama preference schemas (base URL, model, metadata flag).
     *
     * @return list of system-scoped Ollama preference schemas
     */
    public static Collection<BasePreferenceSchema> getSchema() {
        // Fixed order of base URL, model and metadata flag, matching the display order values 1, 2
        // and 5 given in the schemas.
        return List.of(BASE_URL_PREFERENCE_FIELD, MODEL_PREFERENCE_FIELD, SHARE_METADATA_PREFERENCE_FIELD);
    }

    /**
     * System fields appear only when the system-supported platforms preference equals "ollama",
     * which is a different key from the one the user fields test.
     */
    private static ValueCondition getPlatformCondition() {
        // Built once per field during static initialisation, so each schema holds its own
        // condition instance.
        return new ValueCondition(
                AssistantAiUserPreferenceContribution.getFullPreferencePath("system-supported-platforms"),
                ConditionType.EQUALS,
                OllamaPreferences.PLATFORM_ID
        );
    }
}
