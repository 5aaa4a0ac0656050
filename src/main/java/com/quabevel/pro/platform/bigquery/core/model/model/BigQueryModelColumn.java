package com.quabevel.pro.platform.bigquery.core.model.model;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

/**
 * A column of a model, with its name and data type.
 */
public record BigQueryModelColumn(DbObjectName name, BigQueryModelDataType dataType) {
}
