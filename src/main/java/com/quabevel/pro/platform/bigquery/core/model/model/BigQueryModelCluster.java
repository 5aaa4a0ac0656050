/*
 * Immutable description of one cluster: its centroid id, member count and per-feature values. It
 * extends GenericJson, but equals and hashCode skip the superclass, so extra JSON keys stored
 * there never affect equality.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import com.google.api.client.json.GenericJson;

import java.util.List;

/**
 * Representative clusters of the clustering model along with aggregate feature information.
 */
@lombok.Getter
@lombok.EqualsAndHashCode(callSuper = false)
@lombok.Builder
@lombok.AllArgsConstructor(access = lombok.AccessLevel.PACKAGE, onConstructor_ = @java.beans.ConstructorProperties({ "centroidId", "count", "featureValues" }))
public class BigQueryModelCluster extends GenericJson {
    private final Long centroidId;
    private final Long count;
    private final List<BigQueryModelFeatureValue> featureValues;
}
