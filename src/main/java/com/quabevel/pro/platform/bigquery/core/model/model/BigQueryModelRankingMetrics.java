package com.quabevel.pro.platform.bigquery.core.model.model;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Evaluation metrics of an implicit-feedback matrix factorization model; any metric may be null.
 */
@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelRankingMetrics {
    private final Double averageRank;
    private final Double meanAveragePrecision;
    private final Double meanSquaredError;
    private final Double normalizedDiscountedCumulativeGain;
}
