/*
 * Lombok builds this immutable value. Each list field falls back to an empty list when the builder
 * does not set it.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import com.quabevel.pro.platform.bigquery.core.model.BigQueryLabel;

import java.time.ZonedDateTime;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * Properties of a BigQuery ML model as the models API returns them; absent values stay null.
 */
@Getter
@Builder
public class BigQueryModelProperties {
    private final String etag;
    private final String description;
    private final String modelType;
    private final String friendlyName;
    private final ZonedDateTime creationTime;
    private final ZonedDateTime lastModifiedTime;
    private final ZonedDateTime expirationTime;
    @Builder.Default
    private final List<BigQueryLabel> labels = List.of();
    private final String location;
    /**
     * A primitive int, so an unset count reads as 0, not null.
     */
    private final int trainingRunCount;
    @Builder.Default
    private final List<BigQueryModelColumn> featureColumns = List.of();
    @Builder.Default
    private final List<BigQueryModelColumn> labelColumns = List.of();
    private final BigQueryModelEncryptionConfiguration encryptionConfiguration;
}
