package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property;

import java.time.Duration;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/** Properties of a BigQuery materialized view: its refresh settings. */
@Getter
@SuperBuilder
public class BigQueryMaterializedViewProperties extends BigQueryTableProperties {
    private final Boolean automaticRefresh;
    private final Duration maximumRefreshIntervalMin;
}
