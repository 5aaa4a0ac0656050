package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property;

/**
 * The JSON variant of an external table's newline-delimited JSON files.
 */
public enum BigQueryJsonExtension {
    GEO_JSON
}
