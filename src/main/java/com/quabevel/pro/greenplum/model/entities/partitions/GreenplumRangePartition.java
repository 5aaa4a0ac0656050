/*
 * Adds the bounds of a range partition to the shared partition data: start and end values, whether
 * each bound is inclusive, and an interval, all stored as given. The constructor fixes the
 * partition kind to RANGE, so callers supply only the common arguments and the range-specific
 * ones.
 */
package com.quabevel.pro.greenplum.model.entities.partitions;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.enums.PartitionType;

public class GreenplumRangePartition extends AbstractGreenplumPartition {
  /**
   * Each flag says whether its own bound belongs to the range; the two are set independently of
   * each other.
   */
  private final boolean includeStart;
  private final boolean includeEnd;
  /**
   * The bounds and interval are plain unparsed strings, so nothing here checks that start comes
   * before end.
   */
  private final String rangeStart;
  private final String rangeEnd;
  private final String interval;

  public GreenplumRangePartition(final EntityWithIdHeader header,
                                 final String columnName,
                                 final String partitionTableName,
                                 final Integer level,
                                 final Long numberOfRows,
                                 final Integer orderBy,
                                 final boolean isDefault,
                                 final boolean includeStart,
                                 final boolean includeEnd,
                                 final String rangeStart,
                                 final String rangeEnd,
                                 final String interval,
                                 final ModelEntity parent) {
    super(header, columnName, partitionTableName, PartitionType.RANGE, level, numberOfRows, orderBy, isDefault,
        parent);
    this.includeStart = includeStart;
    this.includeEnd = includeEnd;
    this.rangeStart = rangeStart;
    this.rangeEnd = rangeEnd;
    this.interval = interval;
  }

  public boolean isIncludeStart() {
    return includeStart;
  }

  public boolean isIncludeEnd() {
    return includeEnd;
  }

  public String getRangeStart() {
    return rangeStart;
  }

  public String getRangeEnd() {
    return rangeEnd;
  }

  public String getInterval() {
    return interval;
  }
}
