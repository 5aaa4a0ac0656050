/*
 * Holds one row's values in an array sized by the column indexer and looks values up by column
 * name through it.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import com.quabevel.pro.platform.commonapi.query.execution.ColumnByNameIndexer;

import java.util.Arrays;

import javax.annotation.Nonnull;

public class Row {

  private final Object[] values;
  private final ColumnByNameIndexer columnIndexer;

  public Row(ColumnByNameIndexer columnIndexer) {
    this.columnIndexer = columnIndexer;
    this.values = new Object[columnIndexer.getColumnCount()];
  }

  public Object[] getValuesCopy() {
    return Arrays.copyOf(values, values.length);
  }

  public void setValue(int index, Object data) {
    values[index] = data;
  }

  @SuppressWarnings("unchecked")
  public <T> T getByName(@Nonnull String name) {
    return (T) values[columnIndexer.getColumnIndex(name)];
  }

  /**
   * Returns the backing array itself, so changes to it show up in the row; getValuesCopy gives an
   * independent array.
   */
  public Object[] getValues() {
    return values;
  }
}
