/*
 * Supplies default SELECT script generation for BigQuery objects that have columns. Each generator
 * reads the columns through the BigQuery metadata reader and turns them into header names. It
 * passes those names to a shared builder together with the object's SQL path and the appendWhere
 * hook, and wraps the result with the getExecutableSelect flag. Implementing types change the
 * header names, the WHERE clause or executability by overriding those three hook methods.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectWithColumns;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryDbObjectInDataset;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.BigQueryMetadataReader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlGeneratorContext;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectDuplicatesWithLimitSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectWithLimitSqlBuilder;

import java.util.List;

public interface BigQueryDbObjectWithColumns extends BigQueryDbObjectInDataset, DbObjectWithColumns {

  /**
   * By default the header is the column names in list order; the SQL kind is unused here, but
   * overrides receive it so they can vary their output by kind.
   */
  default List<String> getScriptHeaderColumns(List<BigQueryColumn> columns, SqlKind sqlKind) {
    return columns.stream().map(DbObject::getName).toList();
  }

  /**
   * This hook does nothing by default, so the builders get no extra WHERE content unless a subtype
   * adds it.
   */
  default void appendWhere(SqlGeneratorContext context) {}

  default boolean getExecutableSelect() {
    return true;
  }

  @Override
  default ExecutableSqlScript generateSelect(
      List<DbObjectName> columns, MetadataReader metadataReader, SqlKind sqlKind) {
    // Metadata is read only when it is needed. With no columns requested and the OPEN_IN_TAB kind,
    // the header list stays empty and no columns are read. With no columns requested and any other
    // kind, every column is read.
    final List<BigQueryColumn> dbColumns =
        columns.isEmpty() && this.selectAll(sqlKind)
            ? List.of()
            : getColumns(columns, metadataReader);

    return new ExecutableSqlScript(
        SelectSqlBuilder.generate(
            getSqlPath(metadataReader),
            sqlKind,
            (kind) -> getScriptHeaderColumns(dbColumns, kind),
            this::appendWhere),
        getExecutableSelect());
  }

  @Override
  default ExecutableSqlScript generateSelectNRows(
      List<DbObjectName> columns, MetadataReader metadataReader) {
    return new ExecutableSqlScript(
        SelectWithLimitSqlBuilder.generateSql(
            getSqlPath(metadataReader),
            getScriptHeaderColumns(getColumns(columns, metadataReader), SqlKind.SELECT_TO_EXECUTE),
            this::appendWhere),
        getExecutableSelect());
  }

  @Override
  default ExecutableSqlScript generateSelectDistinctNRows(
      List<DbObjectName> columns, MetadataReader metadataReader) {
    return new ExecutableSqlScript(
        SelectWithLimitSqlBuilder.generateSqlWithDistinct(
            getSqlPath(metadataReader),
            getScriptHeaderColumns(getColumns(columns, metadataReader), SqlKind.SELECT_TO_EXECUTE),
            this::appendWhere),
        getExecutableSelect());
  }

  @Override
  default ExecutableSqlScript generateSelectDuplicatedNRows(
      List<DbObjectName> columns, MetadataReader metadataReader) {
    // The header supplier is a lambda, so the builder can call it with different SQL kinds, and
    // each call reads the columns from metadata again.
    return new ExecutableSqlScript(
        SelectDuplicatesWithLimitSqlBuilder.generateSql(
            getSqlPath(metadataReader),
            (sqlKind) -> getScriptHeaderColumns(getColumns(columns, metadataReader), sqlKind),
            this::appendWhere),
        getExecutableSelect());
  }

  /**
   * An empty request returns every column in metadata order. Otherwise each name is looked up in
   * that list through ColumnUtil, so the result follows the request order and keeps any repeated
   * names.
   */
  default List<BigQueryColumn> getColumns(
      List<DbObjectName> columns, MetadataReader metadataReader) {
    final List<BigQueryColumn> allColumns =
        ((BigQueryMetadataReader) metadataReader).readObjectColumns(getFqn());
    return columns.isEmpty()
        ? allColumns
        : columns.stream()
            .map(colName -> (BigQueryColumn) ColumnUtil.getColumnForName(colName, allColumns, getFqn()))
            .toList();
  }

  /**
   * Only OPEN_IN_TAB counts as selecting all columns.
   */
  default boolean selectAll(SqlKind sqlKind) {
    return sqlKind == SqlKind.OPEN_IN_TAB;
  }
}
