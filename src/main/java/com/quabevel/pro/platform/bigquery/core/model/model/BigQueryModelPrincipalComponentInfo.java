package com.quabevel.pro.platform.bigquery.core.model.model;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * One principal component of a PCA model; any value may be null.
 */
@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelPrincipalComponentInfo {
    private final Double cumulativeExplainedVarianceRatio;
    private final Double explainedVariance;
    private final Double explainedVarianceRatio;
    private final Long principalComponentId;
}
