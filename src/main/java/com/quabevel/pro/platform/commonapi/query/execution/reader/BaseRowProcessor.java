/*
 * Copies each column of the current ResultSet row into a Row, using the column list fixed at
 * construction and passing each value read to a ValueProcessor.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import com.quabevel.pro.platform.commonapi.query.execution.ColumnByNameIndexer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Nonnull;

public class BaseRowProcessor implements RowProcessor {

  @Nonnull private final Row row;
  @Nonnull private final List<ResultSetColumn> columns;
  @Nonnull private final ValueProcessor valueProcessor;

  public BaseRowProcessor(
      @Nonnull List<ResultSetColumn> columns, @Nonnull ValueProcessor valueProcessor) {
    this.valueProcessor = valueProcessor;
    this.columns = List.copyOf(columns);
    // A single Row is built once and overwritten by every process call, so callers must copy its
    // values before the next row is read.
    this.row =
        new Row(new ColumnByNameIndexer(columns.stream().map(ResultSetColumn::name).toList()));
  }

  @Override
  public Row process(ResultSet rs) throws SQLException {
    // JDBC column indexes start at 1 while Row slots start at 0, hence idx - 1.
    for (int idx = 1; idx <= columns.size(); idx++) {
      var column = columns.get(idx - 1);
      var value = valueProcessor.process(rs, idx, column.type(), column.originalType());
      this.row.setValue(idx - 1, value);
    }
    return this.row;
  }
}
