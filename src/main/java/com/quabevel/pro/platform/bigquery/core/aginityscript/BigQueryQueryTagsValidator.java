/*
 * Checks BigQuery query-tag keys and values one at a time, returning an error message in the
 * Optional, or an empty Optional when the input passes. It reports a limit of 64 tags and returns
 * null for the serialized-length limit.
 */
package com.quabevel.pro.platform.bigquery.core.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.tag.QueryTagsValidator;

import java.util.Optional;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

public class BigQueryQueryTagsValidator implements QueryTagsValidator {

  private static final int QUERY_TAGS_KV_LIMIT = 64;

  private static final int QUERY_TAG_KEY_MAX_CHARS = 62;

  private static final int QUERY_TAG_VALUE_MAX_CHARS = 63;
  /**
   * Allows letters of any script, digits, underscore and dash; the anchored * also matches the
   * empty string, so an empty key has to be caught separately.
   */
  private static final Pattern QUERY_TAG_ALLOWED_CHARS =
      Pattern.compile("^[\\p{IsAlphabetic}0-9_-]*$");

  @Override
  public Optional<String> validateQueryTagKey(String key) {
    if (key == null || key.isBlank()) {
      return Optional.of("Key cannot be empty");
    }
    if (key.length() > QUERY_TAG_KEY_MAX_CHARS) {
      return Optional.of("Key length cannot exceed %s characters".formatted(QUERY_TAG_KEY_MAX_CHARS));
    }
    // Key checks run in order: blank, then length, then first character, then the pattern. A
    // 70-character key therefore reports the length error even if it starts with a digit.
    char first = key.charAt(0);
    if (!(Character.isAlphabetic(first) && Character.isLowerCase(first))) {
      return Optional.of("Key must start with a lowercase letter or international character");
    }
    if (!QUERY_TAG_ALLOWED_CHARS.matcher(key).matches()) {
      return Optional.of(
          "Query tag key can contain only lowercase letters, numeric characters, underscores, and dashes");
    }
    return Optional.empty();
  }

  @Override
  public Optional<String> validateQueryTagValue(String value) {
    // A null value is accepted, and an empty value passes too, because the pattern matches zero
    // characters.
    if (value == null) {
      return Optional.empty();
    }
    if (value.length() > QUERY_TAG_VALUE_MAX_CHARS) {
      return Optional.of("Value length cannot exceed %s characters".formatted(QUERY_TAG_VALUE_MAX_CHARS));
    }
    if (!QUERY_TAG_ALLOWED_CHARS.matcher(value).matches()) {
      return Optional.of(
          "Query tag value can contain only lowercase letters, numeric characters, underscores, and dashes");
    }
    return Optional.empty();
  }

  @Override
  public @Nullable Integer getQueryTagLimit() {
    return QUERY_TAGS_KV_LIMIT;
  }

  @Override
  public @Nullable Integer getSerializedValueCharsLimit() {
    return null;
  }
}
