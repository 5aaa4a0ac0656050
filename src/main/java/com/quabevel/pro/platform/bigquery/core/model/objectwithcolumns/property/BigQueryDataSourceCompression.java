package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property;

/**
 * The compression of an external table's source files.
 */
public enum BigQueryDataSourceCompression {
    GZIP
}
