/*
 * Maps column names to their positions without regard to case. Names are stored lowercased with
 * the English locale. A lookup tries the exact string first, then its lowercased form, and caches
 * a spelling that matched. The next lookup with the same spelling then hits directly.
 */
package com.quabevel.pro.platform.commonapi.query.execution;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;

public class ColumnByNameIndexer {
  /**
   * Grows on lookups as well, gaining one entry per distinct spelling that matched.
   */
  private final Map<String, Integer> columnNameToIndex;
  private final int columnCount;

  public ColumnByNameIndexer(final List<String> columnNames) {
    columnNameToIndex = indexColumns(columnNames);
    // Counts list entries, duplicates included, so it need not equal the number of map keys.
    columnCount = columnNames.size();
  }

  public Integer getColumnIndex(@Nonnull final String name) {
    Integer index = findIndex(name);
    if (index == null) {
      throw new IllegalArgumentException(
          com.quabevel.pro.platform.commonapi.util.Messages.getColumnNotFoundMessage(name));
    }
    return index;
  }

  public boolean hasColumn(@Nonnull final String name) {
    return findIndex(name) != null;
  }

  private Integer findIndex(@Nonnull final String name) {
    Integer index = columnNameToIndex.get(name);
    if (index == null) {
      index = columnNameToIndex.get(normalizeName(name));
      if (index != null) {
        columnNameToIndex.put(name, index);
      }
    }
    return index;
  }

  private static Map<String, Integer> indexColumns(final List<String> columns) {
    final var result = new HashMap<String, Integer>();
    for (int i = 0; i < columns.size(); i++) {
      // Later duplicates overwrite earlier ones: for ["ID", "id"], "id" maps to 1.
      result.put(normalizeName(columns.get(i)), i);
    }
    return result;
  }

  private static String normalizeName(@Nonnull final String name) {
    // A fixed locale keeps lowercasing independent of the default locale, where for example
    // Turkish would map "I" to a dotless i.
    return name.toLowerCase(Locale.ENGLISH);
  }

  public int getColumnCount() {
    return columnCount;
  }
}
