/*
 * Immutable holder pairing aggregate multi-class metrics with a list of confusion matrices; Lombok
 * generates the builder, getters and equality over both fields.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelMultiClassClassificationMetrics {
    private final BigQueryModelAggregateClassificationMetrics aggregateClassificationMetrics;
    private final List<BigQueryModelConfusionMatrix> confusionMatrixList;
}
