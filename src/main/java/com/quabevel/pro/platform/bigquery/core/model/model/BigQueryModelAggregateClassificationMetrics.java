/*
 * Holds one set of aggregate classification scores, each a nullable Double: accuracy, F1 score,
 * log loss, precision, recall, ROC AUC and threshold. Lombok adds getters and value-based equals
 * and hashCode. Because the constructor is package-private, code in other packages goes through
 * builder(). The builder stores each value as it is set and passes all seven to the constructor in
 * declaration order.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import java.beans.ConstructorProperties;

@Getter
@EqualsAndHashCode
public class BigQueryModelAggregateClassificationMetrics {
  /**
   * The fields are boxed Doubles, so a metric that was never set stays null rather than becoming
   * 0.0.
   */
  private final Double accuracy;
  private final Double f1Score;
  private final Double logLoss;
  private final Double precision;
  private final Double recall;
  private final Double rocAuc;
  private final Double threshold;

  /**
   * Frameworks that read this annotation bind properties to arguments by position, so the seven
   * names must match the parameter order.
   */
  @ConstructorProperties({"accuracy", "f1Score", "logLoss", "precision", "recall", "rocAuc", "threshold"})
  BigQueryModelAggregateClassificationMetrics(final Double accuracy, final Double f1Score, final Double logLoss, final Double precision, final Double recall, final Double rocAuc, final Double threshold) {
    this.accuracy = accuracy;
    this.f1Score = f1Score;
    this.logLoss = logLoss;
    this.precision = precision;
    this.recall = recall;
    this.rocAuc = rocAuc;
    this.threshold = threshold;
  }

  public static BigQueryModelAggregateClassificationMetricsBuilder builder() {
    return new BigQueryModelAggregateClassificationMetricsBuilder();
  }

  /**
   * Each setter returns this, so calls can chain in any order. A setter called twice keeps the
   * last value.
   */
  public static class BigQueryModelAggregateClassificationMetricsBuilder {
    private Double accuracy;
    private Double f1Score;
    private Double logLoss;
    private Double precision;
    private Double recall;
    private Double rocAuc;
    private Double threshold;

    BigQueryModelAggregateClassificationMetricsBuilder() {
    }

    public BigQueryModelAggregateClassificationMetricsBuilder accuracy(final Double accuracy) {
      this.accuracy = accuracy;
      return this;
    }

    public BigQueryModelAggregateClassificationMetricsBuilder f1Score(final Double f1Score) {
      this.f1Score = f1Score;
      return this;
    }

    public BigQueryModelAggregateClassificationMetricsBuilder logLoss(final Double logLoss) {
      this.logLoss = logLoss;
      return this;
    }

    public BigQueryModelAggregateClassificationMetricsBuilder precision(final Double precision) {
      this.precision = precision;
      return this;
    }

    public BigQueryModelAggregateClassificationMetricsBuilder recall(final Double recall) {
      this.recall = recall;
      return this;
    }

    public BigQueryModelAggregateClassificationMetricsBuilder rocAuc(final Double rocAuc) {
      this.rocAuc = rocAuc;
      return this;
    }

    public BigQueryModelAggregateClassificationMetricsBuilder threshold(final Double threshold) {
      this.threshold = threshold;
      return this;
    }

    public BigQueryModelAggregateClassificationMetrics build() {
      // The argument order must match the constructor's, because all seven parameters are Double
      // and a swap would still compile.
      return new BigQueryModelAggregateClassificationMetrics(this.accuracy, this.f1Score, this.logLoss, this.precision, this.recall, this.rocAuc, this.threshold);
    }

    @Override
    public String toString() {
      return "BigQueryModelAggregateClassificationMetrics.BigQueryModelAggregateClassificationMetricsBuilder(accuracy=" + this.accuracy + ", f1Score=" + this.f1Score + ", logLoss=" + this.logLoss + ", precision=" + this.precision + ", recall=" + this.recall + ", rocAuc=" + this.rocAuc + ", threshold=" + this.threshold + ")";
    }
  }
}
