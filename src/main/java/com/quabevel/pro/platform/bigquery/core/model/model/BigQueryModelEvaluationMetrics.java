/*
 * Immutable container with one slot per metrics family: ARIMA forecasting, binary and multi-class
 * classification, clustering, dimensionality reduction, ranking and regression; slots left unset
 * in the builder stay null.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelEvaluationMetrics {
  /**
   * Equality compares all seven slots, so two results differ if any one family differs.
   */
  private final BigQueryModelArimaForecastingMetrics arimaForecastingMetrics;
  private final BigQueryModelBinaryClassificationMetrics binaryClassificationMetrics;
  private final BigQueryModelClusteringMetrics clusteringMetrics;
  private final BigQueryModelDimensionalityReductionMetrics dimensionalityReductionMetrics;
  private final BigQueryModelMultiClassClassificationMetrics multiClassClassificationMetrics;
  private final BigQueryModelRankingMetrics rankingMetrics;
  private final BigQueryModelRegressionMetrics regressionMetrics;
}
