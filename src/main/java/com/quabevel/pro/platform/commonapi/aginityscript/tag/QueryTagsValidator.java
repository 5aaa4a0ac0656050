/*
 * Declares checks for single query tag keys and values plus two optional limits, one on tag count
 * and one on serialized length. onlySerializedLimit builds a validator that sets only the length
 * limit.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.tag;

import java.util.Optional;

import javax.annotation.Nullable;

public interface QueryTagsValidator {
  /// CLOVER:OFF

  static QueryTagsValidator onlySerializedLimit(int maxSerializedQueryTagsChars) {
    return new QueryTagsValidator() {
      @Override
      public Optional<String> validateQueryTagKey(String value) {
        // Every key and every value gets an empty Optional, so none is checked.
        return Optional.empty();
      }

      @Override
      public Optional<String> validateQueryTagValue(String value) {
        return Optional.empty();
      }

      @Override
      @Nullable
      public Integer getQueryTagLimit() {
        // Null here means no tag-count limit is given.
        return null;
      }

      @Override
      public Integer getSerializedValueCharsLimit() {
        // The captured argument is returned as is; zero or negative values are not rejected.
        return maxSerializedQueryTagsChars;
      }
    };
  }

  /// CLOVER:ON

  Optional<String> validateQueryTagKey(String value);

  Optional<String> validateQueryTagValue(String value);

  @Nullable
  Integer getQueryTagLimit();

  @Nullable
  Integer getSerializedValueCharsLimit();
}
