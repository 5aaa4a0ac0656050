/*
 * Reads typed values from a PreferenceService by preference id, using the schema given at
 * construction only to name a missing preference in error messages. Every lookup scans
 * preferences.getValues() and uses the first entry whose id equals the key. The methods differ in
 * how a missing entry, a null value or a blank string is handled: a default, an empty Optional, or
 * a specific AssistantAiException.
 */
package com.quabevel.core.assistantai.core;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.PreferenceValueRepresentation;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class PreferenceExtractor {

    /**
     * Schema entries are used only to turn a missing key into its display name when reporting
     * errors.
     */
    private final Collection<BasePreferenceSchema> schema;

    public PreferenceExtractor(final Collection<BasePreferenceSchema> schema) {
        this.schema = List.copyOf(schema);
    }

    /**
     * A present entry with a null value returns the default, so a null default can return null
     * here; only an absent entry with a null default raises preferenceNotFound.
     */
    public String getStringValue(PreferenceService preferences, String key, String defaultValue) {
        Optional<PreferenceValueRepresentation> preferenceValue =
                preferences.getValues().stream()
                        .filter(value -> value.getId().equals(key))
                        .findFirst();

        if (preferenceValue.isPresent()) {
            Object value = preferenceValue.get().getValue();
            return value != null ? value.toString() : defaultValue;
        } else if (Objects.isNull(defaultValue)) {
            throw AssistantAiException.preferenceNotFound(getPreferenceSchema(key).getName());
        } else {
            return defaultValue;
        }
    }

    public String getStringValue(PreferenceService preferences, String key) {
        // Any exception raised inside, including one from getValues, is replaced by
        // preferenceNotFound named after the schema entry for the key.
        try {
            return getOptionalStringValue(preferences, key)
                    .orElseThrow(() -> AssistantAiException.preferenceNotFound(getPreferenceSchema(key).getName()));
        } catch (Exception e) {
            throw AssistantAiException.preferenceNotFound(getPreferenceSchema(key).getName());
        }
    }

    /**
     * Returns empty both when no entry has the id and when the entry's value is null; other values
     * are converted with toString.
     */
    public Optional<String> getOptionalStringValue(PreferenceService preferences, String key) {
        return preferences.getValues().stream()
                .filter(value -> value.getId().equals(key))
                .findFirst()
                .filter(value -> Objects.nonNull(value.getValue())) // interested only in non-null values
                .map(value -> value.getValue().toString());
    }

    /**
     * Throws NoSuchElementException when the id is absent, returns null for a null value and
     * throws ClassCastException if the value is not a Boolean.
     */
    public Boolean getBooleanValue(PreferenceService preferences, String key) {
        PreferenceValueRepresentation preferenceValue =
                preferences.getValues().stream()
                        .filter(value -> value.getId().equals(key))
                        .findFirst()
                        .orElseThrow();
        return (Boolean) preferenceValue.getValue();
    }

    /**
     * Falls back to the default both when the id is absent and when its value is null, because
     * mapping to null leaves the Optional empty.
     */
    public Boolean getBooleanValue(PreferenceService preferences, String key, Boolean defaultValue) {
        return preferences.getValues().stream()
                .filter(value -> value.getId().equals(key))
                .findFirst()
                .map(value -> (Boolean) value.getValue())
                .orElse(defaultValue);
    }

    /**
     * A blank value counts as missing, so "   " raises apiKeyNotFound carrying the platform label,
     * key label and URL for the message.
     */
    public String getApiKey(PreferenceService preferences, String apiKeyId, String platformLabel, String apiKeyLabel, String apiKeyUrl) {
        Optional<String> value = getOptionalStringValue(preferences, apiKeyId);
        return value.filter(s -> !s.isBlank())
                .orElseThrow(() -> AssistantAiException.apiKeyNotFound(platformLabel, apiKeyLabel, apiKeyUrl));
    }

    /**
     * Like getApiKey, a blank or null model value raises modelNotFound for the platform.
     */
    public String getModel(PreferenceService preferences, String modelKey, String platformLabel) {
        Optional<String> value = getOptionalStringValue(preferences, modelKey);
        return value
                .filter(s -> !s.isBlank())
                .orElseThrow(() -> AssistantAiException.modelNotFound(platformLabel));
    }

    /**
     * If the key is not in the schema, the error names the raw key instead of a display name.
     */
    private BasePreferenceSchema getPreferenceSchema(String key) {
        return schema.stream()
                .filter(item -> item.getId().equals(key))
                .findFirst()
                .orElseThrow(() -> AssistantAiException.preferenceNotFound(key));
    }
}
