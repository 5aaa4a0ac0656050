/*
 * Named filters, analyzers and normalizers for index settings, each held in a map that is created
 * on first read and keeps insertion order, so callers can add entries straight away.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.schema.setting;

import java.util.LinkedHashMap;
import java.util.Map;

public class Analysis {

  private Map<String, Filter> filter;
  private Map<String, Analyzer> analyzer;
  /**
   * Typed as Analyzer so that CustomNormalizer, which implements that interface, can be stored
   * here.
   */
  private Map<String, Analyzer> normalizer;

  public Map<String, Filter> getFilter() {

    if (filter == null) {
      filter = new LinkedHashMap<>();
    }
    return filter;
  }

  public Map<String, Analyzer> getAnalyzer() {

    if (analyzer == null) {
      analyzer = new LinkedHashMap<>();
    }
    return analyzer;
  }

  public Map<String, Analyzer> getNormalizer() {

    if (normalizer == null) {
      normalizer = new LinkedHashMap<>();
    }
    return normalizer;
  }
}
