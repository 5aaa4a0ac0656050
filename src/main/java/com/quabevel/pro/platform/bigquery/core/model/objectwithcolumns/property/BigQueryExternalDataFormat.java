package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property;

/**
 * The format of an external table's source files.
 */
public enum BigQueryExternalDataFormat {
    CSV,
    JSON,
    AVRO,
    PARQUET,
    ORC,
    DATASTORE_BACKUP,
    GOOGLE_SHEETS
}
