/*
 * Tabular query result. Columns are held as an unmodifiable view and each raw row is wrapped in a
 * ProviderResultRow. Name lookups go through one ColumnByNameIndexer built from the column names
 * in order. Rows are inner instances, so they share the outer set's columns and indexer instead of
 * keeping their own.
 */
package com.quabevel.pro.platform.commonapi.query.execution.model;

import com.quabevel.pro.platform.commonapi.query.execution.ColumnByNameIndexer;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;
import lombok.Getter;

public class ProviderResultSet {

  private final List<ProviderColumn> columns;

  private final List<ProviderResultRow> data;

  private final ColumnByNameIndexer columnIndexer;

  @Getter
  private final boolean isLimitReached;


  /**
   * Each row list is wrapped, not copied, and no check is made that its length matches the number
   * of columns.
   */
  public ProviderResultSet(List<ProviderColumn> columns, List<List<Object>> rows, boolean isLimitReached) {
    this.columns = Collections.unmodifiableList(columns);
    this.isLimitReached = isLimitReached;
    this.data = rows.stream().map(row -> new ProviderResultRow(row)).collect(Collectors.toList());

    this.columnIndexer = new ColumnByNameIndexer(columns.stream().map(ProviderColumn::getName).toList());
  }

  /**
   * This returns a snapshot copy, while rows return the view held in the field.
   */
  public List<ProviderColumn> getColumns() {
    return List.copyOf(columns);
  }

  public List<ProviderResultRow> getData() {
    return Collections.unmodifiableList(data);
  }

  public ProviderResultRow getRow(int index) {
    return data.get(index);
  }

  public int size() {
    return data.size();
  }

  public boolean isEmpty() {
    return data.isEmpty();
  }

  public boolean hasColumn(String name) {
    return columnIndexer.hasColumn(name);
  }

  @Getter
  @AllArgsConstructor
  public class ProviderResultRow {

    @Nonnull
    private final List<Object> values; // Including nulls

    public int getColumnCount() {
      return values.size();
    }

    @SuppressWarnings("unchecked") // Extremely dangerous to use! Always pass correct column index corresponding to expected type.
    public <T> T getByIndex(int index) {
      return (T) values.get(index);
    }

    @SuppressWarnings("unchecked") // Extremely dangerous to use! Always pass correct column name corresponding to expected type.
    public <T> T getByName(@Nonnull String name) {
      // The name is turned into a position by the shared indexer, and the value at that position
      // is cast unchecked to the caller's type.
      return (T) values.get(columnIndexer.getColumnIndex(name));
    }

    public boolean hasColumn(String name) {
      return columnIndexer.hasColumn(name);
    }

    public List<ProviderColumn> getColumns() {
      return columns;
    }

    /**
     * The default is used only when the column is absent, so a present column holding null returns
     * null.
     */
    public <T> T readIfColumnPresentOrElse(String columnName, T defaultValue) {
      return hasColumn(columnName) ? getByName(columnName) : defaultValue;
    }

  }

}
