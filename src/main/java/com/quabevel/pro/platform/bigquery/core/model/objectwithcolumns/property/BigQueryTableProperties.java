package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property;

import com.quabevel.pro.platform.api.model.value.ValueOrError;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryLabel;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * Properties shared by BigQuery tables, views, materialized views and external tables, read from
 * INFORMATION_SCHEMA.TABLES and the table options. Absent values stay null.
 */
@Getter
@SuperBuilder
public class BigQueryTableProperties {
    private final String ddl;
    private final ZonedDateTime creationTime;
    private final ValueOrError<ZonedDateTime> expirationTimeOrError;
    private final String kmsKeyName;
    private final String friendlyName;
    @Builder.Default
    private final List<BigQueryLabel> labels = List.of();
    private final Boolean insertable;
    private final Boolean requirePartitionFilter;
    private final Duration partitionExpiration;
}
