/*
 * Immutable value holding one nullable total explained-variance ratio, built through a Lombok
 * builder.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelDimensionalityReductionMetrics {
  private final Double totalExplainedVarianceRatio;
}
