/*
 * Immutable clustering evaluation: the per-cluster list plus two Double quality scores, with
 * Lombok getters, value equality and a builder.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.util.List;

@lombok.Getter
@lombok.EqualsAndHashCode
@lombok.Builder
@lombok.AllArgsConstructor(access = lombok.AccessLevel.PACKAGE, onConstructor_ = @java.beans.ConstructorProperties({ "clusters", "daviesBouldinIndex", "meanSquaredDistance" }))
public class BigQueryModelClusteringMetrics {
    // List equality compares each cluster without its GenericJson content.
    private final List<BigQueryModelCluster> clusters;
    private final Double daviesBouldinIndex;
    private final Double meanSquaredDistance;
}
