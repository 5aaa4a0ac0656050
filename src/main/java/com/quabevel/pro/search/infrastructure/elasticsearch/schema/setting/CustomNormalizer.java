/*
 * Custom normalizer definition, like CustomAnalyzer but with only a filter list and no tokenizer;
 * it fits the Analysis normalizer map.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.schema.setting;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.Getter;

@Getter
public class CustomNormalizer implements Analyzer {

  private final String type = "custom";
  private final List<String> filter;

  @ConstructorProperties("filter")
  public CustomNormalizer(final List<String> filter) {

    this.filter = filter;
  }
}
