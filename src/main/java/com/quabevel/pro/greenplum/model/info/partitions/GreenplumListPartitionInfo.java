/*
 * Describes one LIST partition, adding its values as a single string to the shared partition
 * fields.
 */
package com.quabevel.pro.greenplum.model.info.partitions;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.enums.PartitionType;

public class GreenplumListPartitionInfo extends AbstractGreenplumPartitionInfo {
    private final String values;

    public GreenplumListPartitionInfo(EntityWithIdHeader header, String parentId, String columnName, String partitionTableName, Integer level, Long numberOfRows, Integer orderBy, boolean isDefault, String values) {
        // The type is always LIST here, so callers never pass one and it cannot disagree with this
        // subclass.
        super(header, parentId, columnName, partitionTableName, PartitionType.LIST, level, numberOfRows, orderBy, isDefault);
        this.values = values;
    }

    public String getValues() {
        return values;
    }
}
