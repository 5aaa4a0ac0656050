/*
 * Describes the Vertex AI platform to the assistant. It declares the system preferences an admin
 * sees (model, region, service account key, project, metadata sharing, context cache) and reads
 * their stored values into an immutable VertexPreferences. It also builds the Google client
 * objects from a VertexAIConfiguration. The static model table is built first and then feeds both
 * the model option list and the visibility condition of the cache field. Every field is shown only
 * while "vertex" is the selected platform. The client factories chain: createCredentials, then
 * createVertexAI, then createGenerativeModel, each taking the previous result.
 */
package com.quabevel.core.assistantai.core.vertex;

import static java.util.Map.entry;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.core.AssistantAiPreferences;
import com.quabevel.core.assistantai.core.AssistantAiUserPreferenceContribution;
import com.quabevel.core.assistantai.core.PreferenceExtractor;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.PlatformAdministrationLevel;
import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.core.assistantai.core.model.PlatformPreferenceKeys;
import com.quabevel.core.assistantai.core.vertex.model.claude.ClaudePreferenceModel;
import com.quabevel.core.assistantai.core.vertex.model.gemini.GeminiPreferenceModel;
import com.quabevel.pro.common.Product;
import com.quabevel.pro.preference.api.PreferenceCondition;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.conditions.CompositeCondition;
import com.quabevel.pro.preference.api.conditions.ConditionType;
import com.quabevel.pro.preference.api.conditions.ValueCondition;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.preference.api.schemas.BooleanPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.PasswordFilePreferenceSchema;
import com.quabevel.pro.preference.api.schemas.StringPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.StringPreferenceSchemaWithOptions;
import com.quabevel.pro.preference.core.service.value.validation.RequiredValueValidator;
import com.google.auth.oauth2.AccessToken;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.vertexai.VertexAI;
import com.google.cloud.vertexai.generativeai.GenerativeModel;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Instances only hold one snapshot of settings; schema declarations, model lookup and client
 * construction are all static and need no instance.
 */
public class VertexPreferences implements AssistantAiPreferences {

  public static final String PLATFORM_NAME = "vertex";

  public static final String CLAUDE_SONNET_MODEL = "claude-sonnet-4-6";

  public static final String PLATFORM_ID = "vertex";

  private static final String PLATFORM_LABEL = "Google Vertex AI";

  /**
   * Keys are namespaced by platform name, so this one is "vertex.url"; fromPreferences reads it as
   * optional and uses API_URL when nothing is stored.
   */
  private static final String URL_KEY = PLATFORM_NAME + ".url";

  public static final String MODEL_NAME_KEY = PLATFORM_NAME + ".model-name";

  public static final String SHARE_METADATA_KEY = PLATFORM_NAME + ".share-metadata";

  public static final String REGION_KEY = PLATFORM_NAME + ".region";

  public static final String SERVICE_ACCOUNT_KEY_KEY = PLATFORM_NAME + ".service-account-key";

  public static final String PROJECT_KEY = PLATFORM_NAME + ".project";

  public static final String CONTEXT_CACHE_KEY = PLATFORM_NAME + ".context-cache";

  private static final String DEFAULT_SELECTED_MODEL = "gemini-2.5-flash";

  private static final String DEFAULT_REGION = "us-east5";

  private static final String SERVICE_ACCOUNT_URL = "https://console.cloud.google.com/iam-admin/serviceaccounts";

  /**
   * Template with {location} and {project} placeholders; this class never substitutes them and
   * passes the template through unchanged as the url.
   */
  private static final String API_URL =
      "https://{location}-aiplatform.googleapis.com/v1/projects/{project}/locations/{location}";

  /**
   * Must stay above MODEL_NAME_PREFERENCE and CONTEXT_CACHE_PREFERENCE_FIELD, whose initializers
   * read it through getSupportedModelsMap and getCacheCondition. Static fields initialize in
   * textual order, so moving this line below them would leave it null during class initialization
   * and fail with a NullPointerException.
   */
  private static final Map<String, VertexPreferenceModel> SUPPORTED_MODELS = generateSupportedModels();

  /**
   * Built from its own call to createClaudeModels, which creates new model instances on each call,
   * so only the ids are shared with SUPPORTED_MODELS.
   */
  private static final Set<String> CLAUDE_MODEL_IDS = createClaudeModels().map(VertexPreferenceModel::getId)
      .collect(Collectors.toUnmodifiableSet());

  /**
   * Maps region id to display label; Map.ofEntries throws on a duplicate key, so adding an id that
   * is already listed fails class initialization.
   */
  private static final Map<String, String> REGION_LIST =
      Map.ofEntries(entry("us-east5", "Columbus, Ohio (us-east5)"),
          entry("us-south1", "Dallas, Texas (us-south1)"), entry("us-central1", "Iowa (us-central1)"),
          entry("us-west4", "Las Vegas, Nevada (us-west4)"),
          entry("us-west2", "Los Angeles, California (us-west2)"),
          entry("us-east1", "Moncks Corner, South Carolina (us-east1)"),
          entry("us-east4", "Northern Virginia (us-east4)"), entry("us-west1", "Oregon (us-west1)"),
          entry("us-west3", "Salt Lake City, Utah (us-west3)"),
          entry("northamerica-northeast1", "Montreal (northamerica-northeast1)"),
          entry("southamerica-east1", "Sao Paulo, Brazil (southamerica-east1)"),
          entry("europe-west4", "Netherlands (europe-west4)"),
          entry("europe-west9", "Paris, France (europe-west9)"),
          entry("europe-west2", "London, United Kingdom (europe-west2)"),
          entry("europe-west3", "Frankfurt, Germany (europe-west3)"),
          entry("europe-west1", "Belgium (europe-west1)"),
          entry("europe-west6", "Zurich, Switzerland (europe-west6)"),
          entry("europe-southwest1", "Madrid, Spain (europe-southwest1)"),
          entry("europe-west8", "Milan, Italy (europe-west8)"),
          entry("europe-north1", "Finland (europe-north1)"),
          entry("europe-central2", "Warsaw, Poland (europe-central2)"),
          entry("me-central2", "Dammam, Saudi Arabia, (me-central2)"),
          entry("me-central1", "Doha, Qatar, (me-central1)"),
          entry("me-west1", "Tel Aviv, Israel (me-west1)"),
          entry("asia-northeast1", "Tokyo, Japan (asia-northeast1)"),
          entry("australia-southeast1", "Sydney, Australia (australia-southeast1)"),
          entry("asia-southeast1", "Singapore (asia-southeast1)"),
          entry("asia-northeast3", "Seoul, South Korea (asia-northeast3)"),
          entry("asia-east1", "Taiwan (asia-east1)"), entry("asia-east2", "Hong Kong (asia-east2)"),
          entry("asia-south1", "Mumbai, India (asia-south1)"));

  /**
   * Requires a value through RequiredValueValidator, is system-scoped, offered only for the TEAM
   * and ENTERPRISE products, and visible only while Vertex is the selected platform.
   */
  private static final PasswordFilePreferenceSchema SERVICE_ACCOUNT_KEY_PREFERENCE =
      new PasswordFilePreferenceSchema("assistant-ai", SERVICE_ACCOUNT_KEY_KEY, 1,
          "Service Account Key File", "AI Assistant", "assistant-ai-system-preferences",
          null, EnumSet.noneOf(PreferenceSchemaOption.class), null, null, getPlatformCondition(),
          PreferenceScope.SYSTEM, null, Set.of(Product.TEAM, Product.ENTERPRISE),
          List.of(RequiredValueValidator.VALIDATOR));

  /**
   * Required like the key file, and limited to the same products and platform condition.
   */
  private static final StringPreferenceSchema PROJECT_PREFERENCE =
      new StringPreferenceSchema("assistant-ai", PROJECT_KEY, 2,
          "Project ID", "AI Assistant", "assistant-ai-system-preferences", null,
          EnumSet.noneOf(PreferenceSchemaOption.class),
          "The ID of your project, you can see it in the Google Cloud Console.",
          getPlatformCondition(), PreferenceScope.SYSTEM, null, Set.of(Product.TEAM, Product.ENTERPRISE),
          List.of(RequiredValueValidator.VALIDATOR));

  /**
   * The TreeMap copy orders the options by region id, e.g. "asia-east1" before "us-east5"; the
   * default "us-east5" is itself one of the REGION_LIST keys.
   */
  private static final StringPreferenceSchemaWithOptions REGION_PREFERENCE =
      new StringPreferenceSchemaWithOptions("assistant-ai", REGION_KEY, 3,
          "Region", "AI Assistant", "assistant-ai-system-preferences", DEFAULT_REGION,
          EnumSet.noneOf(PreferenceSchemaOption.class), null, getPlatformCondition(),
          PreferenceScope.SYSTEM, null, new TreeMap<>(REGION_LIST), Set.of(Product.TEAM, Product.ENTERPRISE));

  /**
   * Options are SUPPORTED_MODELS as id to display name, sorted by id through the TreeMap; the
   * default "gemini-2.5-flash" is one of the Gemini entries.
   */
  private static final StringPreferenceSchemaWithOptions MODEL_NAME_PREFERENCE =
      new StringPreferenceSchemaWithOptions("assistant-ai", MODEL_NAME_KEY, 4,
          "Model", "AI Assistant", "assistant-ai-system-preferences", DEFAULT_SELECTED_MODEL,
          EnumSet.noneOf(PreferenceSchemaOption.class), null, getPlatformCondition(),
          PreferenceScope.SYSTEM, null, new TreeMap<>(getSupportedModelsMap()),
          Set.of(Product.TEAM, Product.ENTERPRISE));

  /**
   * Unlike the four fields above, the two boolean fields pass no product set and default to false.
   */
  private static final BooleanPreferenceSchema SHARE_METADATA_PREFERENCE_FIELD =
      new BooleanPreferenceSchema("assistant-ai", SHARE_METADATA_KEY, 5,
          "Share database metadata with AI Assistant", "AI Assistant",
          "assistant-ai-system-preferences", false, EnumSet.noneOf(PreferenceSchemaOption.class),
          "Provide additional context to improve the accuracy of AI-generated code.",
          getPlatformCondition(), PreferenceScope.SYSTEM, null);

  /**
   * Uses getCacheCondition instead of the plain platform condition, so the field disappears when a
   * model outside getCacheSupportedModels is selected.
   */
  private static final BooleanPreferenceSchema CONTEXT_CACHE_PREFERENCE_FIELD =
      new BooleanPreferenceSchema("assistant-ai", CONTEXT_CACHE_KEY, 6,
          "Enable Context Cache", "AI Assistant", "assistant-ai-system-preferences", false,
          EnumSet.noneOf(PreferenceSchemaOption.class),
          "Prompt caching retains context to enhance response speed and optimize token consumption.",
          getCacheCondition(), PreferenceScope.SYSTEM, null);

  private final String url;

  private final String modelName;

  private final String region;

  private final String project;

  private final String serviceAccountKeyFile;

  private final boolean isMetadataShared;

  private final boolean isCacheEnabled;

  @Override
  public String identifier() {
    return PLATFORM_NAME;
  }

  public static PlatformDescription platformDescription() {
    // Bundles the id, admin-only level, label, greeting message, icon path and the ids of the
    // model and metadata-sharing preferences into one description.
    return new PlatformDescription(PLATFORM_ID, Set.of(PlatformAdministrationLevel.ADMIN), PLATFORM_LABEL,
        ChatMessage.newSystemMessage("Hi, how can I help you today? " + System.lineSeparator()
            + "Enter your request in the space below, and I will do my best to assist you. However, "
            + "it's recommended to double-check my suggestions for accuracy and cross-reference them, "
            + "as there may be errors or unexpected results.", null), "/assets/google/vertex.svg",
        new PlatformPreferenceKeys(MODEL_NAME_PREFERENCE.getId(),
            SHARE_METADATA_PREFERENCE_FIELD.getId()));
  }

  /**
   * Stores the values as given without checks; the parameter order puts serviceAccountKeyFile
   * before region and project, which differs from the field order.
   */
  public VertexPreferences(final String url, final String modelName,
      final String serviceAccountKeyFile, final String region, final String project,
      final boolean isMetadataShared, final boolean isCacheEnabled) {
    this.url = url;
    this.modelName = modelName;
    this.region = region;
    this.project = project;
    this.serviceAccountKeyFile = serviceAccountKeyFile;
    this.isMetadataShared = isMetadataShared;
    this.isCacheEnabled = isCacheEnabled;
  }

  private static PreferenceCondition getPlatformCondition() {
    // Matches when the system-supported-platforms preference equals "vertex"; each call returns a
    // new condition, so every schema gets its own instance.
    return new ValueCondition(
        AssistantAiUserPreferenceContribution.getFullPreferencePath("system-supported-platforms"),
        ConditionType.EQUALS, PLATFORM_ID);
  }

  // Shown only for the Vertex platform when the selected model supports caching
  private static PreferenceCondition getCacheCondition() {
    // With all Claude ids in the set this becomes AND(platform is "vertex", OR(model equals each
    // Claude id)); e.g. platform "vertex" with model "claude-opus-5" shows the field, while
    // "gemini-2.5-flash" hides it.
    return new CompositeCondition(ConditionType.AND, List.of(getPlatformCondition(),
        new CompositeCondition(ConditionType.OR, getCacheSupportedModels().stream()
            .map(model -> new ValueCondition(
                AssistantAiUserPreferenceContribution.getFullPreferencePath(MODEL_NAME_KEY),
                ConditionType.EQUALS, model))
            .collect(Collectors.toList()))));
  }

  public static Set<String> getCacheSupportedModels() {
    // Keeps only ClaudePreferenceModel entries whose isCacheSupported is true; each Claude model
    // is constructed with true as its third argument and no Gemini model is a Claude instance. A
    // new mutable set is returned on every call.
    return SUPPORTED_MODELS.values().stream().filter(ClaudePreferenceModel.class::isInstance)
        .map(ClaudePreferenceModel.class::cast).filter(ClaudePreferenceModel::isCacheSupported)
        .map(VertexPreferenceModel::getId).collect(Collectors.toSet());
  }

  static Collection<BasePreferenceSchema> getSchema() {
    // The same list both declares the fields and seeds the PreferenceExtractor in fromPreferences.
    return List.of(MODEL_NAME_PREFERENCE, REGION_PREFERENCE, SERVICE_ACCOUNT_KEY_PREFERENCE,
        PROJECT_PREFERENCE, SHARE_METADATA_PREFERENCE_FIELD, CONTEXT_CACHE_PREFERENCE_FIELD);
  }

  public static VertexPreferences fromPreferences(PreferenceService preferenceService) {
    // The extractor is built over the declared schemas and each value is read by its full
    // preference path.
    final PreferenceExtractor extractor = new PreferenceExtractor(getSchema());

    final String model = extractor.getModel(preferenceService,
        AssistantAiUserPreferenceContribution.getFullPreferencePath(MODEL_NAME_KEY),
        DEFAULT_SELECTED_MODEL);

    // The cache flag stays false unless the stored model is cache-capable, so a true value left
    // from an earlier Claude selection is ignored once a Gemini model is chosen; e.g. model
    // "gemini-2.5-flash" yields false without reading the cache preference at all.
    boolean cacheSupport = false;
    if (getCacheSupportedModels().contains(model)) {
      cacheSupport = extractor.getBooleanValue(preferenceService,
          AssistantAiUserPreferenceContribution.getFullPreferencePath(CONTEXT_CACHE_KEY));
    }

    // Missing values fall back to the API_URL template for the url, "gemini-2.5-flash" for the
    // model and "us-east5" for the region; getApiKey receives the platform label, field label and
    // SERVICE_ACCOUNT_URL along with the key path.
    return new VertexPreferences(
        extractor.getOptionalStringValue(preferenceService,
            AssistantAiUserPreferenceContribution.getFullPreferencePath(URL_KEY)).orElse(API_URL),
        extractor.getModel(preferenceService,
            AssistantAiUserPreferenceContribution.getFullPreferencePath(MODEL_NAME_KEY),
            DEFAULT_SELECTED_MODEL),
        extractor.getApiKey(preferenceService,
            AssistantAiUserPreferenceContribution.getFullPreferencePath(SERVICE_ACCOUNT_KEY_KEY),
            PLATFORM_LABEL, "Service Account Key File", SERVICE_ACCOUNT_URL),
        extractor.getStringValue(preferenceService,
            AssistantAiUserPreferenceContribution.getFullPreferencePath(REGION_KEY), DEFAULT_REGION),
        extractor.getStringValue(preferenceService,
            AssistantAiUserPreferenceContribution.getFullPreferencePath(PROJECT_KEY)),
        extractor.getBooleanValue(preferenceService,
            AssistantAiUserPreferenceContribution.getFullPreferencePath(SHARE_METADATA_KEY)),
        cacheSupport);
  }

  public static GoogleCredentials createCredentials(VertexAIConfiguration config)
      throws IOException {
    // Asks the configuration's credentials provider for a token string from the configured
    // credentials; an IOException from this step is passed on to the caller.
    String accessToken =
        config.getCredentialsProvider().getAccessToken(config.getCredentials());

    // Wraps the raw token in GoogleCredentials with no expiry set, so the result carries only that
    // single token.
    return GoogleCredentials
        .newBuilder().setAccessToken(
            AccessToken.newBuilder()
                .setTokenValue(accessToken).build())
        .build();
  }

  public static VertexAI createVertexAI(GoogleCredentials credentials,
      VertexAIConfiguration config) {
    // Project and region come from the configuration rather than from a VertexPreferences
    // instance; the credentials are normally those from createCredentials.
    return new VertexAI.Builder()
        .setProjectId(config.getProject())
        .setLocation(config.getRegion())
        .setCredentials(credentials)
        .build();
  }

  public static GenerativeModel createGenerativeModel(VertexAI vertexAI,
      VertexAIConfiguration config) {
    // The model id, e.g. "gemini-2.5-flash", is passed as the Vertex model name, so a
    // configuration must hold a model such as one from findModel.
    return new GenerativeModel(config.getModel().getId(), vertexAI);
  }

  private static Map<String, VertexPreferenceModel> generateSupportedModels() {
    // Merges the Gemini and Claude streams keyed by id; Collectors.toMap throws
    // IllegalStateException on a duplicate id, which would fail class initialization. The
    // resulting map does not keep the listed order.
    return Stream.of(createGeminiModels(), createClaudeModels()).flatMap(Function.identity())
        .collect(Collectors.toMap(VertexPreferenceModel::getId, Function.identity()));
  }

  private static Stream<VertexPreferenceModel> createGeminiModels() {
    return Stream.of(
        new GeminiPreferenceModel("gemini-3.7-flash", "Gemini 3.7 Flash"),
        new GeminiPreferenceModel("gemini-3.6-flash", "Gemini 3.6 Flash"),
        new GeminiPreferenceModel("gemini-3.5-flash", "Gemini 3.5 Flash"),
        new GeminiPreferenceModel("gemini-3.5-flash-lite", "Gemini 3.5 Flash Lite"),
        new GeminiPreferenceModel("gemini-3.1-pro", "Gemini 3.1 Pro"),
        new GeminiPreferenceModel("gemini-3.1-flash-lite", "Gemini 3.1 Flash Lite"),
        new GeminiPreferenceModel("gemini-3-pro", "Gemini 3 Pro"),
        new GeminiPreferenceModel("gemini-3-flash", "Gemini 3 Flash"),
        new GeminiPreferenceModel("gemini-2.5-pro", "Gemini 2.5 Pro"),
        new GeminiPreferenceModel("gemini-2.5-flash", "Gemini 2.5 Flash")
    );
  }

  private static Stream<VertexPreferenceModel> createClaudeModels() {
    return Stream.of(
        new ClaudePreferenceModel("claude-fable-5", "Claude Fable 5", true),
        new ClaudePreferenceModel("claude-opus-5", "Claude Opus 5", true),
        new ClaudePreferenceModel("claude-sonnet-5", "Claude Sonnet 5", true),
        new ClaudePreferenceModel("claude-opus-4-8", "Claude Opus 4.8", true),
        new ClaudePreferenceModel("claude-opus-4-7", "Claude Opus 4.7", true),
        new ClaudePreferenceModel("claude-opus-4-6", "Claude Opus 4.6", true),
        new ClaudePreferenceModel(CLAUDE_SONNET_MODEL, "Claude Sonnet 4.6", true),
        new ClaudePreferenceModel("claude-sonnet-4-5@20250929", "Claude Sonnet 4.5", true),
        new ClaudePreferenceModel("claude-haiku-4-5@20251015", "Claude Haiku 4.5", true),
        new ClaudePreferenceModel("claude-opus-4-5@20250929", "Claude Opus 4.1", true)
    );
  }

  /**
   * Produces id to display name, e.g. "gemini-2.5-pro" to "Gemini 2.5 Pro"; callers needing a
   * stable order wrap it in a TreeMap.
   */
  private static Map<String, String> getSupportedModelsMap() {
    return SUPPORTED_MODELS.values().stream()
        .collect(Collectors.toMap(VertexPreferenceModel::getId, VertexPreferenceModel::getName));
  }

  /**
   * Exact-id lookup in SUPPORTED_MODELS; an unknown or null name throws
   * AssistantAiException.modelNotFound with the platform label, so callers never receive null.
   */
  public static VertexPreferenceModel findModel(String modelName) {
    VertexPreferenceModel model = SUPPORTED_MODELS.get(modelName);
    if (model == null) {
      throw AssistantAiException.modelNotFound(PLATFORM_LABEL);
    }
    return model;
  }

  public String getUrl() {
    return url;
  }

  public String getModelName() {
    return modelName;
  }

  public String getRegion() {
    return region;
  }

  public String getProject() {
    return project;
  }

  public String getServiceAccountKeyFile() {
    return serviceAccountKeyFile;
  }

  @Override
  public boolean isMetadataShared() {
    return isMetadataShared;
  }

  /**
   * True only when the cache preference was on and the chosen model is cache-capable, as decided
   * in fromPreferences.
   */
  public boolean isCacheEnabled() {
    return isCacheEnabled;
  }
}
