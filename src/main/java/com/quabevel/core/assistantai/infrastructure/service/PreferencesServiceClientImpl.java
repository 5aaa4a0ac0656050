/*
 * Reads assistant AI settings (active platform, strings, booleans, secrets, models and prompt
 * options) from the values held by PreferenceService. Every lookup scans the full value list again
 * and takes the first entry whose id equals the key. The combined provider schema list built in
 * the constructor is used only to turn a key into a display name for the exceptions these methods
 * throw. Required lookups throw AssistantAiException variants, and optional lookups fall back to a
 * default or an empty Optional.
 */
package com.quabevel.core.assistantai.infrastructure.service;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.AssistantAiUserPreferenceContribution;
import com.quabevel.core.assistantai.core.anthropic.preference.AnthropicPreferences;
import com.quabevel.core.assistantai.core.azure.AzureOpenAIPreferences;
import com.quabevel.core.assistantai.core.bedrock.BedrockPreferences;
import com.quabevel.core.assistantai.core.gemini.preference.GeminiPreferences;
import com.quabevel.core.assistantai.core.openai.preference.OpenAIPreferences;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.PreferenceValueRepresentation;
import com.quabevel.pro.preference.api.representations.PreferenceSchemaRepresentation;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import javax.annotation.Nullable;

/** Implementation that reads assistant AI preferences through the preference service */
public class PreferencesServiceClientImpl implements AssistantAiPreferenceService {

  private final PreferenceService preferenceService;
  /**
   * Flattened schemas of the five provider preference sets. getPreferenceSchema searches them only
   * to name a preference in error messages, so a key outside these sets cannot be named.
   */
  private final Collection<BasePreferenceSchema> schema;

  @Inject
  public PreferencesServiceClientImpl(PreferenceService preferenceService) {
    this.preferenceService = preferenceService;
    // Schemas are concatenated in the order Anthropic, OpenAI, Gemini, Azure, Bedrock, so if ids
    // repeat the earliest one wins in getPreferenceSchema.
    schema = Stream.of(
            AnthropicPreferences.getSchema(),
            OpenAIPreferences.getSchema(),
            GeminiPreferences.getSchema(),
            AzureOpenAIPreferences.getSchema(),
            BedrockPreferences.getSchema()
        )
        .flatMap(Collection::stream)
        .toList();
  }

  @Override
  public String getActivePlatform() {
    // The enabled flag of the system-supported-platforms schema decides which preference names the
    // active platform. If no schema has that id, the flag is false and the user-level
    // supported-platforms value is read.
    final Boolean isSystemApiKeysEnabled =
        preferenceService.getSchemas().stream()
            .filter(it -> it.getId().equals(AssistantAiUserPreferenceContribution.getFullPreferencePath(
                "system-supported-platforms")))
            .findFirst()
            .map(PreferenceSchemaRepresentation::isEnabled)
            .orElse(false);
    if (isSystemApiKeysEnabled) {
      // Both branches use the required lookup, so a chosen preference with no non-null value ends
      // in preferenceNotFound.
      return getStringValue(AssistantAiUserPreferenceContribution.getFullPreferencePath(
          "system-supported-platforms"));
    } else {
      return getStringValue(AssistantAiUserPreferenceContribution.getFullPreferencePath(
          "supported-platforms"));
    }
  }

  /** Get the string Value of the preference, or the default value if the preference is missing */
  @Override
  public String getStringValue(final String key, final String defaultValue) {
    // Outcomes: a matching value that is non-null returns its toString. A matching null value
    // returns the default, which can itself be null. No match with a null default throws, and no
    // match with a non-null default returns it; for example, a missing key with default "x" gives
    // "x".
    final Optional<PreferenceValueRepresentation> preferenceValue =
        preferenceService.getValues().stream()
            .filter(value -> value.getId().equals(key))
            .findFirst();
    if (preferenceValue.isPresent()) {
      final Object value = preferenceValue.get().getValue();
      return value != null ? value.toString() : defaultValue;
    } else if (Objects.isNull(defaultValue)) {
      // getPreferenceSchema throws preferenceNotFound(key) with the raw key when the key is not in
      // the provider schemas, so that exception replaces this one.
      throw AssistantAiException.preferenceNotFound(getPreferenceSchema(key).getName());
    } else {
      return defaultValue;
    }
  }

  /** Get the required string Value of the preference */
  @Override
  public String getStringValue(final String key) {
    // Any exception raised inside the try, including the one from orElseThrow, is replaced by a
    // freshly built preferenceNotFound carrying the schema name.
    try {
      return getOptionalStringValue(key)
          .orElseThrow(
              () -> AssistantAiException.preferenceNotFound(getPreferenceSchema(key).getName()));
    } catch (Exception e) {
      // For a key absent from the provider schemas, getPreferenceSchema throws here with the raw
      // key instead of the schema name.
      throw AssistantAiException.preferenceNotFound(getPreferenceSchema(key).getName());
    }
  }

  /** Get the Optional string Value of the preference */
  @Override
  public Optional<String> getOptionalStringValue(@Nullable final String key) {
    // The Optional is empty both when no entry matches and when the matching entry's value is
    // null. Other values are converted with toString, so Boolean true becomes "true".
    return preferenceService.getValues().stream()
        .filter(value -> value.getId().equals(key))
        .findFirst()
        .filter(value -> Objects.nonNull(value.getValue()))
        .map(value -> value.getValue().toString());
  }

  /** Get optional boolean Value of the preference */
  @Override
  public Boolean getBooleanValue(final String key, final Boolean defaultValue) {
    final Optional<PreferenceValueRepresentation> preference =
        preferenceService.getValues().stream()
            .filter(value -> value.getId().equals(key))
            .findFirst();
    // The default is used only when the key is absent. A present entry whose value is null or not
    // a Boolean falls through to the configuration error below.
    if (preference.isEmpty()) {
      return defaultValue;
    }

    final Object value = preference.get().getValue();
    if (value instanceof Boolean) {
      return ((Boolean) value);
    } else {
      throw AssistantAiException.preferencesConfiguredIncorrectly(
          getPreferenceSchema(key).getName());
    }
  }

  /** Get the required boolean Value of the preference */
  @Override
  public Boolean getBooleanValue(final String key) {
    // A missing key makes orElseThrow raise NoSuchElementException rather than an
    // AssistantAiException. Only a present value of the wrong type reaches
    // preferencesConfiguredIncorrectly.
    final Object preferenceValue =
        preferenceService.getValues().stream()
            .filter(value -> value.getId().equals(key))
            .findFirst()
            .orElseThrow()
            .getValue();

    if (preferenceValue instanceof Boolean) {
      return ((Boolean) preferenceValue);
    } else {
      throw AssistantAiException.preferencesConfiguredIncorrectly(
          getPreferenceSchema(key).getName());
    }
  }

  /**
   * Get the non-blank Secret string Value of the preference
   *
   * @param secretId Preference key of the secret
   * @param platformLabel Platform that uses the secret
   * @param apiKeyLabel Label of the API key
   * @param apiKeyUrl Url where the API key can be fetched
   */
  @Override
  public String getSecret(
      String secretId, String platformLabel, String apiKeyLabel, String apiKeyUrl) {
    final Optional<String> secret = getOptionalStringValue(secretId);
    // Blank counts as missing, so a stored value of "   " raises apiKeyNotFound with the platform,
    // key label and URL for the caller to show.
    return secret
        .filter(s -> !s.isBlank())
        .orElseThrow(
            () ->
                AssistantAiException.apiKeyNotFound(platformLabel, apiKeyLabel, apiKeyUrl));
  }

  @Override
  public String getModel(String modelKey, String platformLabel) {
    final Optional<String> model = getOptionalStringValue(modelKey);
    // A blank, null or absent model value raises modelNotFound for the platform.
    return model
        .filter(s -> !s.isBlank())
        .orElseThrow(() -> AssistantAiException.modelNotFound(platformLabel));
  }

  @Override
  public boolean isCustomPromptingEnabled() {
    // booleanValue unboxes the result, so a null preference value here raises
    // NullPointerException.
    return preferenceService
        .getValue(AssistantAiUserPreferenceContribution.CUSTOM_PROMPTING_ENABLED_PREFERENCE)
        .booleanValue();
  }

  @Override
  public String getCustomPrompt() {
    return preferenceService.getValue(AssistantAiUserPreferenceContribution.CUSTOM_PROMPT_PREFERENCE);
  }

  @Override
  public boolean isRagEnabled() {
    return preferenceService.getValue(AssistantAiUserPreferenceContribution.RAG_PREFERENCE).booleanValue();
  }

  /**
   * Linear scan of the combined schemas, used only to build error messages.
   */
  private BasePreferenceSchema getPreferenceSchema(String key) {
    return schema.stream()
        .filter(item -> item.getId().equals(key))
        .findFirst()
        .orElseThrow(() -> AssistantAiException.preferenceNotFound(key));
  }
}
