package com.quabevel.pro.platform.bigquery.core.model.model;

/**
 * Information about a single cluster: its centroid, radius and size.
 */
@lombok.Getter
@lombok.EqualsAndHashCode
@lombok.Builder
@lombok.AllArgsConstructor(access = lombok.AccessLevel.PACKAGE, onConstructor_ = @java.beans.ConstructorProperties({ "centroidId", "clusterRadius", "clusterSize" }))
public class BigQueryModelClusterInfo {
    // Fields are boxed, so any may be null; callers must check before unboxing.
    private final Long centroidId;
    private final Double clusterRadius;
    private final Long clusterSize;
}
