package com.quabevel.pro.platform.commonapi.sql.sqlgenerator;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.List;

import javax.annotation.Nullable;

/**
 * INSERT statement... SELECT generator.
 * Template:
 *
 * <b>INSERT INTO</b>
 *
 * <table>
 *
 * <br>
 *
 * <b>SELECT</b>
 *
 * <column>,
 * <column>
 *
 * <br>
 *
 * <b>FROM</b>
 *
 * <table>
 *
 */
public interface InsertSelectSqlGenerator {
  /**
   * Generates <INSERT ... SELECT> statement.
   * @param children      query for insert, null or empty for all record for all columns.
   * @return insert sql statement
   */
  String generateInsertSelect(@Nullable List<ColumnToInsert> children);

  /**
   * Generates <INSERT ... SELECT> statement by pre-defined table columns.
   * @param destinationColumns pre-defined table columns, will be ignore if null.
   * @param children           query for insert, null or empty for all record for all columns.
   * @return insert sql statement
   */
  default String generateInsertSelect(@Nullable List<String> destinationColumns,
                                      @Nullable List<ColumnToInsert> children) {
    // By default the destination columns are ignored, so implementations that need them must
    // override this method.
    return generateInsertSelect(children);
  }

  /**
   * A source column's name and type; the type can shape the selected expression.
   */
  record ColumnToInsert(String name, BaseDataType dataType) {}
}
