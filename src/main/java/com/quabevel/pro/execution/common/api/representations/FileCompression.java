/*
 * Compression choices carried by both the CSV and Parquet file options.
 */
package com.quabevel.pro.execution.common.api.representations;

public enum FileCompression {
    ZIP, GZIP, SNAPPY, NONE
}
