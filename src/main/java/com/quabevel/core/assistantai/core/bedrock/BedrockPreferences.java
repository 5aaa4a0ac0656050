/*
 * Defines the Bedrock system preferences and turns stored values into this immutable record. Seven
 * static schema objects describe the settings, each conditioned on Bedrock being the selected
 * system platform. fromPreferences reads each setting through a PreferenceExtractor built over
 * that same schema list. The SUPPORTED_MODELS table drives both the option list of the model field
 * and the lookups in getModelDescription and getModelKey, which turn a chosen model name and
 * region into the id sent to Bedrock. The schema fields must stay declared after SUPPORTED_MODELS,
 * because static initializers run in text order and MODEL_PREFERENCE reads the map.
 */
package com.quabevel.core.assistantai.core.bedrock;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.core.AssistantAiPreferences;
import com.quabevel.core.assistantai.core.AssistantAiUserPreferenceContribution;
import com.quabevel.core.assistantai.core.PreferenceExtractor;
import com.quabevel.core.assistantai.core.bedrock.llm.ClaudePreferenceModel;
import com.quabevel.core.assistantai.core.bedrock.llm.LlamaPreferenceModel;
import com.quabevel.core.assistantai.core.llm.model.claude.SupportedAPIType;
import com.quabevel.core.assistantai.core.llm.model.llama.Llama3Prompter;
import com.quabevel.core.assistantai.core.model.PlatformAdministrationLevel;
import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.core.assistantai.core.model.PlatformPreferenceKeys;
import com.quabevel.core.assistantai.core.openai.preference.OpenAIPreferences;
import com.quabevel.core.assistantai.core.rag.RagConfig;
import com.quabevel.pro.common.Product;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.conditions.ConditionType;
import com.quabevel.pro.preference.api.conditions.ValueCondition;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.preference.api.schemas.BooleanPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.PasswordPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.StringPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.StringPreferenceSchemaWithOptions;

import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * System preferences of the Amazon Bedrock platform: AWS access key and secret, region, model,
 * metadata sharing and extended thinking. Read through the platform PreferenceService.
 */
public record BedrockPreferences(
        String accessKey,
        String secretKey,
        String region,
        String modelName,
        boolean isMetadataShared,
        boolean isThinkingEnabled,
        String thinkingEffort,
        RagConfig ragConfig
) implements AssistantAiPreferences {
    public static final String PLATFORM_ID = "bedrock";
    public static final String PLATFORM_LABEL = "Amazon Bedrock";
    public static final String DEFAULT_REGION = "us-east-1";
    /**
     * Must be a key of SUPPORTED_MODELS, or getModelDescription throws for the default selection.
     */
    public static final String DEFAULT_MODEL = "anthropic.claude-sonnet-4-5-20250929-v1:0";
    public static final String DEFAULT_THINKING_EFFORT = "medium";
    /**
     * These keys are relative; fromPreferences reads them through getFullPreferencePath, and the
     * schemas pass PREFIX separately.
     */
    public static final String ACCESS_KEY_KEY = "bedrock.access-key";
    public static final String SECRET_KEY_KEY = "bedrock.secret-key";
    public static final String REGION_KEY = "bedrock.region";
    public static final String MODEL_KEY = "bedrock.model";
    public static final String SHARE_METADATA_KEY = "bedrock.share-metadata";
    public static final String THINKING_KEY = "bedrock.thinking";
    public static final String THINKING_EFFORT_KEY = "bedrock.thinking-effort";
    private static final String API_KEY_URL = "https://console.aws.amazon.com/iam";

    /**
     * The explicit type argument lets the Claude and Llama subclasses share one stream. Cards are
     * keyed by instance id in a LinkedHashMap, so declaration order is kept, and on a duplicate id
     * the merge function keeps the first card.
     */
    private static final Map<String, BedrockPreferenceModel> SUPPORTED_MODELS = Stream.<BedrockPreferenceModel>of(
                    new ClaudePreferenceModel("anthropic.claude-sonnet-4-5-20250929-v1:0", "Claude Sonnet 4.5",
                            SupportedAPIType.MESSAGES, true, true, true, false),
                    new ClaudePreferenceModel("anthropic.claude-haiku-4-5-20251001-v1:0", "Claude Haiku 4.5",
                            SupportedAPIType.MESSAGES, true, true, true, false),
                    new ClaudePreferenceModel("anthropic.claude-opus-4-1-20250805-v1:0", "Claude Opus 4.1",
                            SupportedAPIType.MESSAGES, true, true, true, false),
                    new LlamaPreferenceModel("meta.llama3-70b-instruct-v1:0", "Llama 3 70B Instruct", new Llama3Prompter(), false))
            .collect(Collectors.toMap(BedrockPreferenceModel::getInstanceId, m -> m, (a, b) -> a, LinkedHashMap::new));

    /**
     * Password field with system scope, limited to the Team and Enterprise products, tied to the
     * Bedrock platform condition; the secret key below is declared the same way.
     */
    private static final PasswordPreferenceSchema ACCESS_KEY_PREFERENCE = new PasswordPreferenceSchema(
            AssistantAiUserPreferenceContribution.PREFIX, ACCESS_KEY_KEY, 1, "Access Key", AssistantAiUserPreferenceContribution.GROUP,
            "assistant-ai-system-preferences", null, EnumSet.noneOf(PreferenceSchemaOption.class), null, null,
            getPlatformCondition(), PreferenceScope.SYSTEM, null, Set.of(Product.TEAM, Product.ENTERPRISE), List.of());

    private static final PasswordPreferenceSchema SECRET_KEY_PREFERENCE = new PasswordPreferenceSchema(
            AssistantAiUserPreferenceContribution.PREFIX, SECRET_KEY_KEY, 2, "Secret Key", AssistantAiUserPreferenceContribution.GROUP,
            "assistant-ai-system-preferences", null, EnumSet.noneOf(PreferenceSchemaOption.class), null, null,
            getPlatformCondition(), PreferenceScope.SYSTEM, null, Set.of(Product.TEAM, Product.ENTERPRISE), List.of());

    /**
     * Plain string with DEFAULT_REGION as default; getModelKey uses its prefix to pick the
     * inference geography.
     */
    private static final StringPreferenceSchema REGION_PREFERENCE = new StringPreferenceSchema(
            AssistantAiUserPreferenceContribution.PREFIX, REGION_KEY, 3, "Region", AssistantAiUserPreferenceContribution.GROUP,
            "assistant-ai-system-preferences", DEFAULT_REGION, EnumSet.noneOf(PreferenceSchemaOption.class), null,
            getPlatformCondition(), PreferenceScope.SYSTEM, null, Set.of(Product.TEAM, Product.ENTERPRISE));

    /**
     * The options are rebuilt from SUPPORTED_MODELS into a TreeMap, so the choice list is sorted
     * by id rather than by declaration order; for example, the Llama id sorts after the three
     * Claude ids.
     */
    private static final StringPreferenceSchemaWithOptions MODEL_PREFERENCE = new StringPreferenceSchemaWithOptions(
            AssistantAiUserPreferenceContribution.PREFIX, MODEL_KEY, 4, "Model", AssistantAiUserPreferenceContribution.GROUP,
            "assistant-ai-system-preferences", DEFAULT_MODEL, EnumSet.noneOf(PreferenceSchemaOption.class), null,
            getPlatformCondition(), PreferenceScope.SYSTEM, null,
            SUPPORTED_MODELS.values().stream().collect(Collectors.toMap(BedrockPreferenceModel::getInstanceId,
                    BedrockPreferenceModel::getInstanceName, (a, b) -> a, TreeMap::new)),
            Set.of(Product.TEAM, Product.ENTERPRISE));

    /**
     * Both booleans here and below default to false, matching the fallback fromPreferences uses
     * when reading them.
     */
    private static final BooleanPreferenceSchema SHARE_METADATA_PREFERENCE = new BooleanPreferenceSchema(
            AssistantAiUserPreferenceContribution.PREFIX, SHARE_METADATA_KEY, 5, "Share database metadata with AI Assistant",
            AssistantAiUserPreferenceContribution.GROUP, "assistant-ai-system-preferences", false,
            EnumSet.noneOf(PreferenceSchemaOption.class),
            "Provide additional context to improve the accuracy of AI-generated code.", getPlatformCondition(),
            PreferenceScope.SYSTEM, null);

    private static final BooleanPreferenceSchema THINKING_PREFERENCE = new BooleanPreferenceSchema(
            AssistantAiUserPreferenceContribution.PREFIX, THINKING_KEY, 6, "Enable extended thinking",
            AssistantAiUserPreferenceContribution.GROUP, "assistant-ai-system-preferences", false,
            EnumSet.noneOf(PreferenceSchemaOption.class), "Let the model reason before it answers, on models that support it.",
            getPlatformCondition(), PreferenceScope.SYSTEM, null);

    /**
     * Offers three fixed effort levels in a TreeMap, which sorts them by key as high, low, medium.
     * The stored value is the lowercase key.
     */
    private static final StringPreferenceSchemaWithOptions THINKING_EFFORT_PREFERENCE = new StringPreferenceSchemaWithOptions(
            AssistantAiUserPreferenceContribution.PREFIX, THINKING_EFFORT_KEY, 7, "Thinking effort",
            AssistantAiUserPreferenceContribution.GROUP, "assistant-ai-system-preferences", DEFAULT_THINKING_EFFORT,
            EnumSet.noneOf(PreferenceSchemaOption.class), null, getPlatformCondition(), PreferenceScope.SYSTEM, null,
            new TreeMap<>(Map.of("low", "Low", "medium", "Medium", "high", "High")));

    /**
     * Only the admin level may configure this platform; the greeting is shared with
     * OpenAIPreferences, and the ids of the model and metadata-sharing fields are passed on.
     */
    public static PlatformDescription platformDescription() {
        return new PlatformDescription(
                PLATFORM_ID,
                Set.of(PlatformAdministrationLevel.ADMIN),
                PLATFORM_LABEL,
                OpenAIPreferences.greeting(),
                "/assets/aws/bedrock.svg",
                new PlatformPreferenceKeys(MODEL_PREFERENCE.getId(), SHARE_METADATA_PREFERENCE.getId()));
    }

    public static BedrockPreferences fromPreferences(PreferenceService preferenceService) {
        // The extractor is built over the same list that getSchema returns, so each read below
        // refers to a field declared above.
        final PreferenceExtractor extractor = new PreferenceExtractor(getSchema());
        // Arguments follow the record's component order. Both secrets go through getApiKey with
        // the platform label, field name and console URL. Region and effort fall back to their
        // defaults, and both booleans fall back to false. RAG always uses the documentation
        // config.
        return new BedrockPreferences(
                extractor.getApiKey(preferenceService, AssistantAiUserPreferenceContribution.getFullPreferencePath(ACCESS_KEY_KEY),
                        PLATFORM_LABEL, "Access Key", API_KEY_URL),
                extractor.getApiKey(preferenceService, AssistantAiUserPreferenceContribution.getFullPreferencePath(SECRET_KEY_KEY),
                        PLATFORM_LABEL, "Secret Key", API_KEY_URL),
                extractor.getStringValue(preferenceService, AssistantAiUserPreferenceContribution.getFullPreferencePath(REGION_KEY),
                        DEFAULT_REGION),
                extractor.getModel(preferenceService, AssistantAiUserPreferenceContribution.getFullPreferencePath(MODEL_KEY),
                        PLATFORM_LABEL),
                extractor.getBooleanValue(preferenceService,
                        AssistantAiUserPreferenceContribution.getFullPreferencePath(SHARE_METADATA_KEY), false),
                extractor.getBooleanValue(preferenceService,
                        AssistantAiUserPreferenceContribution.getFullPreferencePath(THINKING_KEY), false),
                extractor.getStringValue(preferenceService,
                        AssistantAiUserPreferenceContribution.getFullPreferencePath(THINKING_EFFORT_KEY), DEFAULT_THINKING_EFFORT),
                RagConfig.documentation());
    }

    /**
     * Lists the fields in the order of their numbers 1 to 7, as an immutable list built anew on
     * each call.
     */
    public static Collection<BasePreferenceSchema> getSchema() {
        return List.of(ACCESS_KEY_PREFERENCE, SECRET_KEY_PREFERENCE, REGION_PREFERENCE, MODEL_PREFERENCE,
                SHARE_METADATA_PREFERENCE, THINKING_PREFERENCE, THINKING_EFFORT_PREFERENCE);
    }

    /**
     * The card of a supported model; any other id throws, as the model is chosen from that list.
     */
    public static BedrockPreferenceModel getModelDescription(String modelName) {
        // The lookup is exact and case-sensitive, so an id that differs from a table key only in
        // letter case also throws.
        var model = SUPPORTED_MODELS.get(modelName);
        if (model == null) {
            throw AssistantAiException.modelNotFound(PLATFORM_LABEL);
        }
        return model;
    }

    /**
     * The Bedrock model id to call: a cross-region model goes through the inference profile of the
     * region's geography ("us.", "eu." or "apac."), and a version, when the card has one, is
     * appended.
     */
    public static String getModelKey(String modelName, String region) {
        var model = getModelDescription(modelName);
        // The version is appended by plain concatenation; with a null version the instance id
        // alone is used.
        var id = model.getModelVersion() == null ? model.getInstanceId() : model.getInstanceId() + model.getModelVersion();
        if (!model.isCrossRegion()) {
            return id;
        }
        // Lowercases with the root locale so that the prefix test does not depend on the default
        // locale; "EU-WEST-1" becomes "eu-west-1".
        String normalizedRegion = region.toLowerCase(Locale.ROOT);
        // Only the two prefixes are tested. For a cross-region model id M, eu-central-1 gives
        // "eu.M", ap-southeast-2 gives "apac.M", and any other region, us-west-2 or ca-central-1
        // alike, gives "us.M".
        String geography = normalizedRegion.startsWith("eu-") ? "eu"
                : normalizedRegion.startsWith("ap-") ? "apac"
                : "us";
        return geography + "." + id;
    }

    /**
     * Builds a new condition on each call, comparing the system-supported-platforms preference
     * with PLATFORM_ID; every schema field above uses it.
     */
    private static ValueCondition getPlatformCondition() {
        return new ValueCondition(AssistantAiUserPreferenceContribution.getFullPreferencePath("system-supported-platforms"),
                ConditionType.EQUALS, PLATFORM_ID);
    }

    @Override
    public String identifier() {
        return modelName;
    }
}
