/*
 * Custom analyzer definition made of a tokenizer name and an ordered list of filter names, with
 * its type fixed as custom.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.schema.setting;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.Getter;

@Getter
public class CustomAnalyzer implements Analyzer {

  /**
   * Fixed value that is not among the constructor parameters.
   */
  private final String type = "custom";
  private final String tokenizer;
  private final List<String> filter;

  @ConstructorProperties({"tokenizer", "filter"})
  public CustomAnalyzer(final String tokenizer, final List<String> filter) {

    this.tokenizer = tokenizer;
    this.filter = filter;
  }
}
