/*
 * Holds one user's Azure OpenAI settings and the static schema behind them: user-scoped fields for
 * endpoint, key and deployment plus the shared metadata toggle, each shown only when this platform
 * is selected. fromPreferences reads the stored values into a new record, and platformDescription
 * names the deployment field as the platform's model preference. identifier returns the deployment
 * name.
 */
package com.quabevel.core.assistantai.core.azure;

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
 * User preferences of the Azure OpenAI platform: resource endpoint, API key, deployment and
 * metadata sharing.
 */
public record AzureOpenAIPreferences(
        String endpoint,
        String apiKey,
        String deployment,
        boolean isMetadataShared,
        RagConfig ragConfig
) implements AssistantAiPreferences {
    /**
     * The platform id is shared by the platform card and every field's visibility condition.
     */
    public static final String PLATFORM_ID = "azure-open-ai";
    public static final String PLATFORM_LABEL = "Azure OpenAI";
    /**
     * These are short keys; fromPreferences expands each into its full preference path.
     */
    public static final String ENDPOINT_KEY = "azure-open-ai.endpoint";
    public static final String API_KEY_KEY = "azure-open-ai.api-key";
    public static final String DEPLOYMENT_KEY = "azure-open-ai.deployment";
    public static final String SHARE_METADATA_KEY = "azure-open-ai.share-metadata";
    private static final String API_KEY_URL = "https://portal.azure.com";

    /**
     * Order 1 places the endpoint before the key (2) and the deployment (3); the field has no
     * default value.
     */
    public static final StringPreferenceSchema ENDPOINT_PREFERENCE_FIELD = new StringPreferenceSchema(
            AssistantAiUserPreferenceContribution.PREFIX, ENDPOINT_KEY, 1, "Endpoint", AssistantAiUserPreferenceContribution.GROUP,
            null, null, EnumSet.noneOf(PreferenceSchemaOption.class), "The endpoint of your Azure OpenAI resource.",
            OpenAIPreferences.platformCondition(PLATFORM_ID), PreferenceScope.USER, null, EnumSet.allOf(Product.class), List.of());

    public static final PasswordPreferenceSchema API_KEY_PREFERENCE_FIELD = new PasswordPreferenceSchema(
            AssistantAiUserPreferenceContribution.PREFIX, API_KEY_KEY, 2, "API Key", AssistantAiUserPreferenceContribution.GROUP,
            null, null, EnumSet.noneOf(PreferenceSchemaOption.class), null, null, OpenAIPreferences.platformCondition(PLATFORM_ID),
            PreferenceScope.USER, null, EnumSet.allOf(Product.class), List.of());

    /**
     * Free text rather than an option list, so any deployment name is accepted; it is the only
     * field here marked overridable in a tab.
     */
    public static final StringPreferenceSchema DEPLOYMENT_PREFERENCE_FIELD = new StringPreferenceSchema(
            AssistantAiUserPreferenceContribution.PREFIX, DEPLOYMENT_KEY, 3, "Deployment", AssistantAiUserPreferenceContribution.GROUP,
            null, null, EnumSet.of(PreferenceSchemaOption.OVERRIDABLE_IN_TAB), "The name of the model deployment.",
            OpenAIPreferences.platformCondition(PLATFORM_ID), PreferenceScope.USER, null, EnumSet.allOf(Product.class), List.of());

    public static final BooleanPreferenceSchema SHARE_METADATA_PREFERENCE_FIELD =
            OpenAIPreferences.shareMetadataField(SHARE_METADATA_KEY, PLATFORM_ID);

    /**
     * PlatformPreferenceKeys gets the deployment field's id in the slot where AnthropicPreferences
     * passes its model field.
     */
    public static PlatformDescription platformDescription() {
        return new PlatformDescription(
                PLATFORM_ID,
                Set.of(PlatformAdministrationLevel.USER, PlatformAdministrationLevel.ADMIN),
                PLATFORM_LABEL,
                OpenAIPreferences.greeting(),
                "/assets/azure/azure-openai.svg",
                new PlatformPreferenceKeys(DEPLOYMENT_PREFERENCE_FIELD.getId(), SHARE_METADATA_PREFERENCE_FIELD.getId()));
    }

    /**
     * The endpoint is read with no fallback value, the key goes through getSecret with the portal
     * page, and the deployment goes through getModel as a model id would. Metadata sharing
     * defaults to false, and RAG always uses the documentation preset.
     */
    public static AzureOpenAIPreferences fromPreferences(AssistantAiPreferenceService preferences) {
        return new AzureOpenAIPreferences(
                preferences.getStringValue(AssistantAiUserPreferenceContribution.getFullPreferencePath(ENDPOINT_KEY)),
                preferences.getSecret(AssistantAiUserPreferenceContribution.getFullPreferencePath(API_KEY_KEY),
                        PLATFORM_LABEL, "API Key", API_KEY_URL),
                preferences.getModel(AssistantAiUserPreferenceContribution.getFullPreferencePath(DEPLOYMENT_KEY), PLATFORM_LABEL),
                preferences.getBooleanValue(AssistantAiUserPreferenceContribution.getFullPreferencePath(SHARE_METADATA_KEY), false),
                RagConfig.documentation());
    }

    /**
     * Returns all four fields in one unmodifiable list.
     */
    public static Collection<BasePreferenceSchema> getSchema() {
        return List.of(ENDPOINT_PREFERENCE_FIELD, API_KEY_PREFERENCE_FIELD, DEPLOYMENT_PREFERENCE_FIELD, SHARE_METADATA_PREFERENCE_FIELD);
    }

    @Override
    public String identifier() {
        // The deployment name is the record's identifier, since the client sends it as the model
        // choice.
        return deployment;
    }
}
