/*
 * Holds one estimate of a plan node: its type, a display value, and optional indicator and
 * additional values; Lombok adds getters, equality, toString and an all-fields constructor.
 */
package com.quabevel.pro.platform.commonapi.queryplan;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class QueryPlanNodeEstimate {

  private QueryPlanNodeEstimateType type;

  private String value;

  private String indicatorValue;

  private String additionalValue;

  /**
   * The shorter constructors leave the omitted string fields null.
   */
  public QueryPlanNodeEstimate(QueryPlanNodeEstimateType type, String value) {
    this.type = type;
    this.value = value;
  }

  public QueryPlanNodeEstimate(QueryPlanNodeEstimateType type, String value, String indicatorValue) {
    this.type = type;
    this.value = value;
    this.indicatorValue = indicatorValue;
  }
}
