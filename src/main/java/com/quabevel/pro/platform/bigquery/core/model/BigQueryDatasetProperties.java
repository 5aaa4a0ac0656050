/*
 * Holds read-only dataset settings as final fields: location, friendly name, two Duration
 * defaults, creation and modification times, and labels. Lombok generates one getter per field.
 */
package com.quabevel.pro.platform.bigquery.core.model;

import lombok.Getter;

import java.beans.ConstructorProperties;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.List;

@Getter
public class BigQueryDatasetProperties {
    private final String location;
    private final String friendlyName;
    private final Duration defaultTableLifetime;
    private final Duration defaultPartitionExpirationMs;
    private final ZonedDateTime creationTime;
    private final ZonedDateTime lastModified;
    /**
     * The list reference is stored as passed in, so later changes to that list show through
     * getLabels.
     */
    private final List<BigQueryLabel> labels;

    /**
     * Frameworks that read this annotation bind properties to parameters by position, so the names
     * must stay in parameter order.
     */
    @ConstructorProperties({"location", "friendlyName", "defaultTableLifetime", "defaultPartitionExpirationMs", "creationTime", "lastModified", "labels"})
    public BigQueryDatasetProperties(final String location, final String friendlyName, final Duration defaultTableLifetime, final Duration defaultPartitionExpirationMs, final ZonedDateTime creationTime, final ZonedDateTime lastModified, final List<BigQueryLabel> labels) {
        this.location = location;
        this.friendlyName = friendlyName;
        this.defaultTableLifetime = defaultTableLifetime;
        this.defaultPartitionExpirationMs = defaultPartitionExpirationMs;
        this.creationTime = creationTime;
        this.lastModified = lastModified;
        this.labels = labels;
    }
}
