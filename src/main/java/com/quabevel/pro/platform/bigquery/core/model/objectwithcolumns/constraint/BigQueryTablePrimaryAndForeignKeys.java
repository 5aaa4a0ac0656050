/*
 * Groups one table's primary key with its foreign keys; the constant stands for neither, using a
 * null key and an empty list.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint;

import java.util.List;

public record BigQueryTablePrimaryAndForeignKeys(
        BigQueryPrimaryKey primaryKey,
        List<BigQueryForeignKey> foreignKeys) {
    public static final BigQueryTablePrimaryAndForeignKeys EMPTY_TABLE_PRIMARY_AND_FOREIGN_KEYS =
            new BigQueryTablePrimaryAndForeignKeys(null, List.of());
}
