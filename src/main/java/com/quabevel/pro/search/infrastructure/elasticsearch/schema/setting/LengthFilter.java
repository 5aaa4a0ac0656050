/*
 * Length token filter with optional minimum and maximum bounds and a fixed type of length.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.schema.setting;

import java.beans.ConstructorProperties;

import lombok.Getter;

@Getter
public class LengthFilter implements Filter {

  private final String type = "length";
  private final Integer min;
  private final Integer max;

  /**
   * Sets only the upper bound, so new LengthFilter(50) gives min null and max 50.
   */
  public LengthFilter(int max) {

    this(null, max);
  }

  @ConstructorProperties({"min", "max"})
  public LengthFilter(final Integer min, final Integer max) {

    this.min = min;
    this.max = max;
  }
}
