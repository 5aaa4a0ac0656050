/*
 * Defines an unchecked exception that carries a user-facing message, a short machine-readable code
 * and, where known, the model involved. The static factories pick a text template, fill it with
 * String.format, and choose the code, so callers never assemble messages themselves. Every
 * constructor funnels into the four-argument one, and the model defaults to null when it is not
 * supplied. copyWithAdminInstructions rebuilds an existing instance so that non-admin users see an
 * extra note.
 */
package com.quabevel.core.assistantai.api;

import static java.lang.String.format;

public class AssistantAiException extends RuntimeException {

  /**
   * Public codes can be compared against getCode by other classes; the private codes below are set
   * only through the factories in this class.
   */
  public static final String INVALID_CONFIGURATION_CODE = "invalid_configuration";

  public static final String NO_RESPONSE_CODE = "no_response";

  private static final String NO_PREFERENCE_CODE = "preference_not_found";

  private static final String WEB_SEARCH_QUOTA_EXCEEDED = "web_search_quota_exceeded";

  private static final String WEB_SEARCH_IS_BUSY = "web_search_is_busy";

  private static final String WEB_SEARCH_ERROR = "web_search_error";
  private static final String WEB_FETCH_ERROR = "web_fetch_error";

  /**
   * The String overload of aiServiceRequestError fills its single placeholder with the provider's
   * error text.
   */
  private static final String AI_SERVICE_REQUEST_ERROR_MSG = """
      AI Assistant Request Error

      The AI provider might have changed their API, there are issues on the provider side
      or you have reached your token limit.

      The original error message:
      %s
      """;

  private static final String AI_SERVICE_REQUEST_ERROR_CODE = "ai_request_error";

  /**
   * Both placeholders take the same preference name, e.g. preferenceNotFound("model") gives
   * "Missing model" and "the correct model".
   */
  private static final String NO_PREFERENCE_PATTERN = """
      AI Assistant Connection Setting Error: Missing %s

      Please review that you have entered the correct %s associated with your account
      in Settings -> [AI Assistant]().
      """;

  private static final String INVALID_CONFIGURATION_MSG = """
      AI Assistant was configured incorrectly.

      Follow these steps to troubleshoot the issue:

      1. Navigate to Settings -> [AI Assistant]()
      2. Copy and paste the correct settings
      3. Confirm that the you have necessary permissions
      """;

  private static final String API_KEY_NOT_FOUND_MSG_PATTERN = """
      AI Assistant Connection Setting Error: Missing %s

      You haven't provided an %s for %s.
      Follow these steps to troubleshoot the issue:

      1. Navigate to Settings -> [AI Assistant]()
      2. Copy and paste the correct %s, which can be found at: %s
      3. Confirm that the key has necessary permissions
      """;

  private static final String INVALID_API_KEY_MSG_PATTERN = """
      AI Assistant Connection Setting Error: Incorrect %s

      Please check your provided %s for %s, and ensure accurate entry without typos or errors.
      Follow these steps to troubleshoot the issue:

      1. Navigate to Settings -> [AI Assistant]()
      2. Verify the key is copied correctly, with no extra spaces.
      3. Use the correct API key, which can be found at: %s
      4. Confirm that the key has necessary permissions.
      """;

  private static final String MODEL_NOT_FOUND_MSG_PATTERN = """
      AI Assistant Connection Setting Error: Model Not Chosen Or Unavailable With Current Settings.

      Please select a model for %s to proceed. Follow these steps:

      1. Navigate to Settings -> [AI Assistant]()
      2. Choose a valid and supported model for the AI Assistant.
      3. Ensure compatibility with the chosen settings.
      """;

  /**
   * The first placeholder is either a colon or nothing, and the second holds the caller's
   * instructions; insufficientQuota makes that choice.
   */
  private static final String INSUFFICIENT_QUOTA_MSG_PATTERN = """
      AI Assistant Connection Error: Quota Exceeded

      It appears you've exceeded your current quota. Please review your plan and billing details:

      1. If you don't have a paid account, create one to continue using the AI Assistant%s %s
      2. If you've exceeded your quota, review your billing details to ensure uninterrupted service.
      """;

  private static final String NO_RESPONSE_MSG_PATTERN = """
      AI Assistant Empty Response

      It appears you've encountered an error while querying the AI Assistant.
      """;

  public static final String UNKNOWN_ERROR_CODE = "unknown_error";

  /**
   * It opens with an HTML rule so that, once appended by copyWithAdminInstructions, it reads as a
   * separate note under the message.
   */
  private static final String ADMIN_NOTIFICATION_MESSAGE = """
      <hr/>
      <b>Note: </b>
      Please inform your system administrator about this error message to ensure comprehensive resolution.
      """;

  /**
   * Unlike the other templates, this text block has no trailing newline, because its closing
   * quotes follow the last sentence.
   */
  private static final String UNKNOWN_ERROR_MESSAGE = """
      AI Assistant Internal Error

      It looks like an internal error has occurred.
      Please try again later or try to run the request again with different settings.

      If the error persists, please notify your system administrator to ensure comprehensive resolution.""";
  private static final String SEARCH_ERROR_PATTERN = """
      AI Assistant Web Search Error

      %s
      """;

  private static final String FETCH_ERROR_PATTERN = """
      AI Assistant Web Fetch Error

      %s
      """;

  /**
   * The category returned by getCode; several unrelated failures share INVALID_CONFIGURATION_CODE,
   * so the code alone cannot always tell them apart.
   */
  private final String code;
  /**
   * The model tied to the failure; it stays null for configuration and web errors that have no
   * model.
   */
  private final String model;

  public AssistantAiException(final String model, final String message, final String code) {
    this(model, message, code, null);
  }


  public AssistantAiException(final String message, final String code) {
    this(null, message, code);
  }

  /**
   * All constructors end here, and the cause may be null.
   */
  public AssistantAiException(final String model, final String message, final String code, Throwable cause) {
    super(message, cause);
    this.code = code;
    this.model = model;
  }

  public static AssistantAiException corruptedChartState() {
    return new AssistantAiException(null, "Chart state corrupted.");
  }

  public static AssistantAiException processingContextError() {
    return new AssistantAiException(null, "Can't process context");
  }

  public static AssistantAiException promptInstanceNotFound(String promptName) {
    return new AssistantAiException(null, String.format("No instance found for prompt class: %s", promptName));
  }

  public String getCode() {
    return this.code;
  }

  public String getModel() {
    return model;
  }

  // Helper Methods

  public static AssistantAiException invalidApiKey(String platform, String apiKeyLabel, String apiKeyUrl) {
    // Placeholders are filled in the order label, label, platform, URL, e.g. label "API key" and
    // platform "P" give "Incorrect API key" and "your provided API key for P".
    var m = format(INVALID_API_KEY_MSG_PATTERN, apiKeyLabel, apiKeyLabel, platform, apiKeyUrl);
    return new AssistantAiException(null, m, INVALID_CONFIGURATION_CODE);
  }

  public static AssistantAiException apiKeyNotFound(String platform, String apiKeyLabel, String apiKeyUrl) {
    // The label fills three of the five slots (the heading, the sentence and step 2), and the
    // platform and URL fill the rest.
    var m = format(API_KEY_NOT_FOUND_MSG_PATTERN, apiKeyLabel, apiKeyLabel, platform, apiKeyLabel, apiKeyUrl);
    return new AssistantAiException(null, m, INVALID_CONFIGURATION_CODE);
  }

  public static AssistantAiException modelNotFound(String platform) {
    var m = format(MODEL_NOT_FOUND_MSG_PATTERN, platform);
    return new AssistantAiException(null, m, INVALID_CONFIGURATION_CODE);
  }

  public static AssistantAiException noResponse(String model) {
    // The template has no placeholders, so it is used without formatting.
    return new AssistantAiException(model, NO_RESPONSE_MSG_PATTERN, NO_RESPONSE_CODE);
  }

  public static AssistantAiException preferenceNotFound(String preferenceName) {
    var m = format(NO_PREFERENCE_PATTERN, preferenceName, preferenceName);
    return new AssistantAiException(null, m, NO_PREFERENCE_CODE);
  }

  public static AssistantAiException aiServiceRequestError(String model, String error) {
    var m = format(AI_SERVICE_REQUEST_ERROR_MSG, error);
    return new AssistantAiException(model, m, AI_SERVICE_REQUEST_ERROR_CODE);
  }

  public static AssistantAiException aiServiceRequestError(String model, Exception e) {
    // Unlike the String overload, this uses the exception's raw message with no template and keeps
    // the exception as the cause.
    return new AssistantAiException(model, e.getMessage(), AI_SERVICE_REQUEST_ERROR_CODE, e);
  }

  public static AssistantAiException unknownError() {
    // All three overloads share UNKNOWN_ERROR_MESSAGE; only the model and the code vary.
    return unknownError(null, UNKNOWN_ERROR_CODE);
  }

  public static AssistantAiException unknownError(String model) {
    return unknownError(model, UNKNOWN_ERROR_CODE);
  }

  public static AssistantAiException unknownError(String model, String code) {
    return new AssistantAiException(model, UNKNOWN_ERROR_MESSAGE, code);
  }

  public static AssistantAiException webSearchError(String message) {
    var m = format(SEARCH_ERROR_PATTERN, message);
    // Built with the two-argument constructor, so the model is null; the same holds for
    // webFetchError.
    return new AssistantAiException(m, WEB_SEARCH_ERROR);
  }

  public static AssistantAiException webFetchError(String message) {
    var m = format(FETCH_ERROR_PATTERN, message);
    return new AssistantAiException(m, WEB_FETCH_ERROR);
  }

  public static AssistantAiException invalidConfiguration() {
    return new AssistantAiException(null, INVALID_CONFIGURATION_MSG, INVALID_CONFIGURATION_CODE);
  }

  public static AssistantAiException insufficientQuota(String model) {
    // An empty string takes the no-colon branch, so step 1 ends in "Assistant " with a trailing
    // space.
    return insufficientQuota(model, "");
  }

  /**
   * instructions must be non-null because isEmpty is called on it; e.g. "see billing" gives "the
   * AI Assistant: see billing".
   */
  public static AssistantAiException insufficientQuota(String model, String instructions) {
    return new AssistantAiException(model,
        format(INSUFFICIENT_QUOTA_MSG_PATTERN, instructions.isEmpty() ? "" : ":", instructions),
        INVALID_CONFIGURATION_CODE);
  }

  public static AssistantAiException copyWithAdminInstructions(AssistantAiException e, boolean isAdmin) {
    // The note is appended only when isAdmin is false; model and code are copied, but the new
    // instance is built without the original cause.
    return new AssistantAiException(e.getModel(), e.getMessage() + (isAdmin ? "" : ADMIN_NOTIFICATION_MESSAGE), e.getCode());
  }

  public static AssistantAiException regionNotFound(String regionId) {
    // This shares NO_PREFERENCE_CODE with preferenceNotFound, so getCode cannot tell a missing
    // region from a missing preference.
    return new AssistantAiException(null, "Region not found: " + regionId, NO_PREFERENCE_CODE);
  }

  public static AssistantAiException webSearchIsBusy() {
    return new AssistantAiException("Web search is busy. Please try again later.", WEB_SEARCH_IS_BUSY);
  }

  public static AssistantAiException webSearchQuotaExceeded(int perDayLimit, int perHourLimit) {
    // E.g. limits 50 and 10 give "(50 per day or 10 per hour)".
    return new AssistantAiException(
        "You’ve reached your search limit (%d per day or %d per hour). Please try again later."
            .formatted(perDayLimit, perHourLimit),
        WEB_SEARCH_QUOTA_EXCEEDED);
  }

  public static AssistantAiException preferencesConfiguredIncorrectly(String preferenceKey) {
    return new AssistantAiException(format("Assistant AI '%s' configured incorrectly", preferenceKey), INVALID_CONFIGURATION_CODE);
  }
}
