/*
 * Immutable record of one training iteration's results, built with Lombok; every field is a boxed
 * or reference type, so any field the builder leaves unset stays null. Equality compares all eight
 * fields.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelIterationResult {
    private final Integer index;
    private final BigQueryModelArimaResult arimaResult;
    private final List<BigQueryModelClusterInfo> clusterInfos;
    private final Long durationMs;
    private final Double evalLoss;
    private final Double learnRate;
    private final List<BigQueryModelPrincipalComponentInfo> principalComponentInfos;
    private final Double trainingLoss;
}
