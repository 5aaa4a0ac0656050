/*
 * Groups binary classification results (aggregate metrics, a list of confusion matrices and both
 * class labels) into an immutable builder-made value with field-by-field equality.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.util.List;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Builder
@Getter
@EqualsAndHashCode
public class BigQueryModelBinaryClassificationMetrics {
    private final BigQueryModelAggregateClassificationMetrics aggregateClassificationMetrics;
    private final List<BigQueryModelBinaryConfusionMatrix> binaryConfusionMatrixList;
    private final String negativeLabel;
    private final String positiveLabel;
}
