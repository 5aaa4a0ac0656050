package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Locale;

public enum MultiMatchType {
  BEST_FIELDS,
  MOST_FIELDS,
  CROSS_FIELDS,
  PHRASE,
  PHRASE_PREFIX,
  BOOL_PREFIX;

  /**
   * Each constant is written as its lowercase name, so PHRASE_PREFIX becomes "phrase_prefix". The
   * English locale keeps this conversion fixed.
   */
  @JsonValue
  public String getJsonValue() {
    return name().toLowerCase(Locale.ENGLISH);
  }
}
