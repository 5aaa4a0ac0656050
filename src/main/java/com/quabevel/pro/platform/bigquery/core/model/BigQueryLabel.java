/*
 * An immutable key and value pair, held in a dataset's label list.
 */
package com.quabevel.pro.platform.bigquery.core.model;

public record BigQueryLabel(String key, String value) {
}
