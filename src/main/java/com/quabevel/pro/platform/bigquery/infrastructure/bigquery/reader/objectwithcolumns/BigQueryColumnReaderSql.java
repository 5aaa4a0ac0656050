/*
 * Builds the INFORMATION_SCHEMA query that lists columns, for either one object or a list of
 * objects in a dataset. Both public entry points go through getQuery; the two differ in whether a
 * category is passed to the table filter and whether the fqn list holds several names. The
 * selected column names match what BigQueryColumnReader reads from each row.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.bigquery.core.sql.BigQueryScriptBuilder;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryFqnList;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.function.UnaryOperator;

public final class BigQueryColumnReaderSql {
  private BigQueryColumnReaderSql() {
  }

  public static String getObjectListColumnSql(final BigQueryFqnList fqnList, final UnaryOperator<String> escapeValue) {
    // No category is passed here; instead the list query selects each row's table_type, so the
    // reader can resolve categories row by row.
    return getQuery(null, fqnList, escapeValue);
  }

  public static String getObjectColumnSql(final DbObjectFqn objectFqn, final UnaryOperator<String> escapeValue) {
    // The object's parent is used as the dataset, and its own category goes to the table filter.
    return getQuery(objectFqn.getCategoryOrThrow(),
        new BigQueryFqnList(objectFqn.getParentFqnOrThrow(), objectFqn), escapeValue);
  }

  private static String getQuery(final EntityCategory category, final BigQueryFqnList fqnList,
                                 final UnaryOperator<String> escapeValue) {
    return new BigQueryScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    t.table_name\n    , t.table_type", fqnList.isList())
        .nwLnFm("    %sc.column_name", fqnList.isList() ? ", " : "")
        .nwLine("    , c.ordinal_position")
        .nwLine("    , c.is_nullable")
        .nwLine("    , c.data_type")
        .nwLine("    , c.is_hidden")
        .nwLine("    , c.is_system_defined")
        .nwLine("    , c.is_partitioning_column")
        .nwLine("    , c.clustering_ordinal_position")
        .nwLine("    , c.column_default")
        .nwLine("    , dsc.description")
        .nwLine("FROM")
        .nwLnFm("    %1$s.INFORMATION_SCHEMA.COLUMNS c"
                + "\n    LEFT JOIN %1$s.INFORMATION_SCHEMA.COLUMN_FIELD_PATHS dsc"
                + "\n        ON dsc.table_name = c.table_name"
                + "\n            AND dsc.column_name = c.column_name"
                + "\n            AND dsc.field_path = c.column_name"
                + "\n    INNER JOIN %1$s.INFORMATION_SCHEMA.TABLES t"
                + "\n        ON t.table_name = c.table_name",
            SqlPathUtil.toSqlPathString(fqnList.getDatasetFqn()))
        .nwLine("WHERE")
        .nwLine(sb -> BigQueryObjectWithColumnsReaderSql.appendTableFilter(sb, fqnList.getObjectNames(), category))
        .nwLine("ORDER BY").nwLine("    t.table_type\n    , t.table_name", fqnList.isList())
        .nwLnFm("    %sc.ordinal_position\n    , c.clustering_ordinal_position\n    , c.column_name",
            fqnList.isList() ? ", " : "")
        .toString();
  }
}
