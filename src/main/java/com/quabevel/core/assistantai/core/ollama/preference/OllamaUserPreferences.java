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
 * User-facing preferences for the Ollama platform.
 *
 * <p>Defines the preference schemas that appear in the AI Assistant preferences UI when the
 * user selects Ollama as their AI platform. Each field is paired with a system-scoped counterpart
 * in {@link OllamaSystemPreferences} so that administrators can supply default values.</p>
 *
 * <p>The <em>user</em> variants (base URL, model, metadata sharing) carry the {@code USER} scope
 * and a reference to their system counterpart, while the <em>system</em> variants carry
 * the {@code SYSTEM} scope and no such reference.</p>
 */
public final class OllamaUserPreferences {

    /** Key path for the user-level Ollama base URL preference. */
    public static final String BASE_URL_KEY = "ollama.base-url";
    /** Key path for the user-level Ollama model preference. */
    public static final String MODEL_KEY = "ollama.model";
    /** Key path for the user-level metadata sharing flag. */
    public static final String SHARE_METADATA_KEY = "ollama.share-metadata";

    /**
     * User-scoped base URL field for the Ollama server endpoint.
     *
     * <p>Restricted to {@link Product#PRO}.</p>
     */
    public static final StringPreferenceSchema BASE_URL_PREFERENCE_FIELD = new StringPreferenceSchema(
            "assistant-ai",
            BASE_URL_KEY,
            1,
            "Base URL",
            "AI Assistant",
            null,
            OllamaPreferences.DEFAULT_BASE_URL,
            EnumSet.noneOf(PreferenceSchemaOption.class),
            null,
            getPlatformCondition(),
            PreferenceScope.USER,
            OllamaSystemPreferences.BASE_URL_PREFERENCE_FIELD,
            Set.of(Product.PRO)
    );

    /**
     * User-scoped model name field.
     *
     * <p>Marked {@link PreferenceSchemaOption#OVERRIDABLE_IN_TAB}.</p>
     */
    public static final StringPreferenceSchema MODEL_PREFERENCE_FIELD = new StringPreferenceSchema(
            "assistant-ai",
            MODEL_KEY,
            2,
            "Model",
            "AI Assistant",
            null,
            OllamaPreferences.DEFAULT_MODEL,
            EnumSet.of(PreferenceSchemaOption.OVERRIDABLE_IN_TAB),
            "Select a model or type a custom model name. Ensure the model is pulled locally using 'ollama pull <model>'.",
            getPlatformCondition(),
            PreferenceScope.USER,
            OllamaSystemPreferences.MODEL_PREFERENCE_FIELD,
            Set.of(Product.PRO)
    );

    /**
     * User-scoped metadata sharing flag.
     *
     * <p>When {@code true}, database metadata may be shared with the model as additional context.</p>
     */
    public static final BooleanPreferenceSchema SHARE_METADATA_PREFERENCE_FIELD = new BooleanPreferenceSchema(
            "assistant-ai",
            SHARE_METADATA_KEY,
            5,
            "Share database metadata with AI Assistant",
            "AI Assistant",
            null,
            false,
            EnumSet.noneOf(PreferenceSchemaOption.class),
            "Provide additional context to improve the accuracy of AI-generated code. Data stays local when using Ollama.",
            getPlatformCondition(),
            PreferenceScope.USER,
            OllamaSystemPreferences.SHARE_METADATA_PREFERENCE_FIELD
    );

    /** Utility class — not instantiable. */
    private OllamaUserPreferences() {
    }

    /**
     * Returns the user-scoped Ollama preference schemas (base URL, model, metadata flag).
     *
     * @return list of user-scoped Ollama preference schemas
     */
    public static Collection<BasePreferenceSchema> getSchema() {
        // Fixed order of base URL, model and metadata flag; OllamaPreferences.getSchema places
        // these ahead of the system schemas.
        return List.of(BASE_URL_PREFERENCE_FIELD, MODEL_PREFERENCE_FIELD, SHARE_METADATA_PREFERENCE_FIELD);
    }

    /**
     * User fields appear only when the user's supported platforms preference equals "ollama"; the
     * system fields test "system-supported-platforms" instead.
     */
    private static ValueCondition getPlatformCondition() {
        // The key is expanded to its full path so it matches the path that preferences are stored
        // under.
        return new ValueCondition(
                AssistantAiUserPreferenceContribution.getFullPreferencePath("supported-platforms"),
                ConditionType.EQUALS,
                OllamaPreferences.PLATFORM_ID
        );
    }
}
