/*
 * Adds partition-filter handling to the SQL generation of BigQuery objects with columns. The flag
 * from getPartitionFitlerRequired comes from the properties' require-partition-filter value, with
 * null treated as false. That flag decides which columns go into UPDATE, what appendWhere writes,
 * whether a SELECT is executable and whether select-all applies. INSERT and UPDATE drop
 * system-defined columns, and SELECT headers give those columns an alias.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryTableProperties;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlGeneratorContext;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.List;
import java.util.Optional;

public interface BigQueryPartitionedDbObjectWithColumns extends BigQueryDbObjectWithColumns {
  String PARTITION_FILTER_IS_FORCED = "The partition filter is required";

  BigQueryTableProperties getProperties();

  BigQueryColumnScriptProperties getPartitionColumnScriptProperties();

  @Override
  default List<String> getScriptHeaderColumns(List<BigQueryColumn> columns, SqlKind sqlKind) {
    return columns.stream()
        .filter(col -> useColumn(col, sqlKind))
        .map(col -> getColumnName(col, sqlKind))
        .toList();
  }

  @Override
  default void appendWhere(SqlGeneratorContext context) {
    // UPDATE, DELETE and other non-select kinds always get the WHERE keyword. A SELECT gets it
    // only when the filter is required, so an unfiltered SELECT has no WHERE at all.
    if (getPartitionFitlerRequired() || !SqlKind.isSelect(context.kind())) {
      SelectSqlBuilder.appendWhere(context.sb());
    }

    var partitionColumnProps = getPartitionColumnScriptProperties();

    // With no partition column properties, nothing follows the WHERE keyword. With alias 't' on a
    // timestamp column 'ts', this writes a comment line and then "DATE(t.ts) IN ()", leaving the
    // value list empty.
    if (partitionColumnProps != null && getPartitionFitlerRequired()) {
      context
          .sb()
          .append("--")
          .append(' ')
          .append(PARTITION_FILTER_IS_FORCED)
          .append("\n")
          .append("    ")
          .append(
              getWhereColName(
                  getPartitionColumnScriptProperties(),
                  CommonStringUtils.joinIfNotBlank(
                      Character.toString('.'),
                      context.alias() == null
                          ? null
                          : Character.toString(context.alias().charValue()),
                      partitionColumnProps.objectName().getName())))
          .append(' ')
          .append("IN")
          .append(' ')
          .append('(')
          .append(')');
    }
  }

  default boolean getPartitionFitlerRequired() {
    // A null flag counts as not required.
    return Optional.ofNullable(getProperties().getRequirePartitionFilter()).orElse(false);
  }

  default boolean useColumn(BigQueryColumn column, SqlKind sqlKind) {
    return switch (sqlKind) {
      // UPDATE also drops partitioning columns when the filter is required, because those columns
      // appear in the forced predicate.
      case INSERT -> !column.getColumnProperties().isSystemDefined();
      case UPDATE ->
          !column.getColumnProperties().isSystemDefined()
              && !isIncludedInRequiredPartitionFilter(column);
      default -> true;
    };
  }

  default boolean isIncludedInRequiredPartitionFilter(BigQueryColumn column) {
    return getPartitionFitlerRequired() && column.getColumnProperties().isPartitioning();
  }

  default String getColumnName(BigQueryColumn column, SqlKind sqlKind) {
    return SqlKind.isSelect(sqlKind) && column.getColumnProperties().isSystemDefined()
        ? getAliasedSystemDefinedColumn(column.getName())
        : column.getName();
  }

  /**
   * For example, "_PARTITIONTIME" becomes "_PARTITIONTIME AS PARTITIONTIME", and "foo" becomes
   * "foo AS SYSTEM_DEFINED_foo".
   */
  default String getAliasedSystemDefinedColumn(String column) {
    return column
        + ' '
        + "AS"
        + ' '
        + (column.startsWith("_") ? column.substring(1) : "SYSTEM_DEFINED_" + column);
  }

  default String getWhereColName(
      BigQueryColumnScriptProperties partitionColumnProperties, String colReference) {
    // For timestamp and datetime columns the reference is wrapped in DATE(...), so the IN list
    // compares dates.
    return partitionColumnProperties.isTimestampOrDateTime()
        ? "DATE(%s)".formatted(colReference)
        : colReference;
  }

  @Override
  default boolean getExecutableSelect() {
    // A SELECT built under a required filter ends in an empty IN list, so it is reported as not
    // executable.
    return !getPartitionFitlerRequired();
  }

  @Override
  default boolean selectAll(SqlKind sqlKind) {
    // Select-all applies only when the parent's rule allows it and no partition filter is
    // required.
    return BigQueryDbObjectWithColumns.super.selectAll(sqlKind) && !getPartitionFitlerRequired();
  }
}
