/*
 * Table properties with one added flag, standardSql, which is set through the inherited
 * SuperBuilder.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/** Properties of a BigQuery view. */
@Getter
@SuperBuilder
public class BigQueryViewProperties extends BigQueryTableProperties {
    private final Boolean standardSql;
}
