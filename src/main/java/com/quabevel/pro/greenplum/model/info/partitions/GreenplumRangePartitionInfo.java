/*
 * Describes one RANGE partition, adding start and end bounds as strings, two inclusion flags and
 * an interval string to the shared partition fields.
 */
package com.quabevel.pro.greenplum.model.info.partitions;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.enums.PartitionType;

public class GreenplumRangePartitionInfo extends AbstractGreenplumPartitionInfo {
    /**
     * The inclusion flags are stored as given, with no check against rangeStart or rangeEnd, and
     * the bound strings are likewise kept exactly as passed, null included.
     */
    private final boolean includeStart;
    private final boolean includeEnd;
    private final String rangeStart;
    private final String rangeEnd;
    private final String interval;

    public GreenplumRangePartitionInfo(EntityWithIdHeader header, String parentId, String columnName, String partitionTableName, Integer level, Long numberOfRows, Integer orderBy, boolean isDefault, boolean includeStart, boolean includeEnd, String rangeStart, String rangeEnd, String interval) {
        // The type is fixed to RANGE, so callers cannot build a range info that reports another
        // type.
        super(header, parentId, columnName, partitionTableName, PartitionType.RANGE, level, numberOfRows, orderBy, isDefault);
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
