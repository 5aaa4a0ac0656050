/*
 * Names the index options and groups them into sets that each index type in MsPlatformIndexType
 * uses to declare which options it accepts. The sets overlap, and one option can belong to several
 * sets.
 */
package com.quabevel.pro.ms.base.enums;

import java.util.EnumSet;
import java.util.Set;

/**
 * The names of index options available for MsPlatformIndex. Set of options available depends on index
 * type
 */
public enum MsPlatformIndexOptionNames {
  PAD_INDEX,
  FILLFACTOR,
  IGNORE_DUP_KEY,
  STATISTICS_NORECOMPUTE,
  STATISTICS_INCREMENTAL,
  ALLOW_ROW_LOCKS,
  ALLOW_PAGE_LOCKS,
  OPTIMIZE_FOR_SEQUENTIAL_KEY,
  COMPRESSION_DELAY,
  BUCKET_COUNT;

  public static final Set<MsPlatformIndexOptionNames> COMMON_INDEX_OPTIONS =
      EnumSet.of(
          PAD_INDEX,
          FILLFACTOR,
          IGNORE_DUP_KEY,
          STATISTICS_NORECOMPUTE,
          STATISTICS_INCREMENTAL,
          ALLOW_ROW_LOCKS,
          ALLOW_PAGE_LOCKS,
          OPTIMIZE_FOR_SEQUENTIAL_KEY);

  /**
   * The common set minus STATISTICS_NORECOMPUTE, STATISTICS_INCREMENTAL and
   * OPTIMIZE_FOR_SEQUENTIAL_KEY.
   */
  public static final Set<MsPlatformIndexOptionNames> XML_INDEX_OPTIONS =
      EnumSet.of(PAD_INDEX, FILLFACTOR, IGNORE_DUP_KEY, ALLOW_ROW_LOCKS, ALLOW_PAGE_LOCKS);

  /**
   * Protected on an enum still grants access within this package, which lets MsPlatformIndexType
   * reference it.
   */
  protected static final Set<MsPlatformIndexOptionNames> COLUMN_STORE_INDEX_OPTIONS =
      EnumSet.of(COMPRESSION_DELAY);

  public static final Set<MsPlatformIndexOptionNames> MEMORY_OPTIMIZED_TABLE_INDEX_OPTIONS =
      EnumSet.of(BUCKET_COUNT);
}
