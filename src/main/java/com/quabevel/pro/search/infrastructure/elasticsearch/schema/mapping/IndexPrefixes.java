/*
 * Immutable pair of minimum and maximum prefix lengths, carried by TextFieldMapping;
 * @ConstructorProperties lets Jackson bind both fields through the constructor.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.schema.mapping;

import java.beans.ConstructorProperties;

import lombok.Data;

@Data
public class IndexPrefixes {

  private final Integer minChars;
  private final Integer maxChars;

  @ConstructorProperties({"minChars", "maxChars"})
  public IndexPrefixes(final Integer minChars, final Integer maxChars) {

    this.minChars = minChars;
    this.maxChars = maxChars;
  }
}
