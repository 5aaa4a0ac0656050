/*
 * @SuperBuilder extends the builder of the shared table properties, so one builder sets both the
 * shared fields and these external-table options. The options are boxed, so an option the builder
 * never sets stays null, apart from from false or 0.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

/** Properties of a BigQuery external table: where its data lives and how it is read. */
@Getter
@SuperBuilder
public class BigQueryExternalTableProperties extends BigQueryTableProperties {
    private final Boolean allowJaggedRows;
    private final Boolean allowQuotedNewlines;
    private final BigQueryDataSourceCompression compression;
    private final Boolean enableLogicalTypes;
    private final BigQueryCharacterEncoding encoding;
    private final String fieldDelimiter;
    private final BigQueryExternalDataFormat format;
    /**
     * Left unset, this is an empty list rather than null.
     */
    @Builder.Default
    private final List<String> decimalTargetTypes = List.of();
    private final BigQueryJsonExtension jsonExtension;
    private final String hivePartitionUriPrefix;
    private final Boolean ignoreUnknownValues;
    private final Long maxBadRecords;
    private final String nullMarker;
    private final String projectionFields;
    private final String quote;
    private final Boolean requireHivePartitionFilter;
    private final String sheetRange;
    private final Long skipLeadingRows;
    /**
     * Defaults to an empty list when the builder sets no source URIs.
     */
    @Builder.Default
    private final List<String> uris = List.of();
}
