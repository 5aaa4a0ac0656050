/*
 * Rebuilds a Greenplum table's partition tree from its partition metadata. refreshPartitions
 * empties the table's partition category, then walks the flat list of partition infos once. Each
 * entry becomes a list or range partition, linked either to the table or to a partition built
 * earlier in the same pass. The only state carried between iterations is a local map from built
 * partition id to partition, so each parent must appear in the list before its children.
 */
package com.quabevel.pro.greenplum.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.greenplum.model.entities.enums.PartitionType;
import com.quabevel.pro.greenplum.model.entities.partitions.AbstractGreenplumPartition;
import com.quabevel.pro.greenplum.model.entities.partitions.GreenplumListPartition;
import com.quabevel.pro.greenplum.model.entities.partitions.GreenplumRangePartition;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumTable;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumTablePartitionsMetadata;
import com.quabevel.pro.greenplum.model.info.partitions.AbstractGreenplumPartitionInfo;
import com.quabevel.pro.greenplum.model.info.partitions.GreenplumListPartitionInfo;
import com.quabevel.pro.greenplum.model.info.partitions.GreenplumRangePartitionInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GreenplumPartitionBuilder {
    private GreenplumPartitionBuilder() {
    }

    public static void refreshPartitions(GreenplumTablePartitionsMetadata tableMetadata) {
        GreenplumTable table = tableMetadata.getTable();
        // Holds every partition built so far in this call, keyed by getId(). It is how a
        // sub-partition finds its parent, and it starts empty on each call.
        Map<String, AbstractGreenplumPartition> prevPartitions = new HashMap<>();
        List<AbstractGreenplumPartitionInfo> partitionsInfos = tableMetadata.getPartitions();

        // Runs before the loop, so the category is emptied before any new partition is created
        // against the table.
        table.clear(EntityCategory.TABLE_PARTITIONS);

        for (AbstractGreenplumPartitionInfo partitionInfo : partitionsInfos) {
            // Level 0 entries hang off the table, and deeper ones look up getParentId() in the
            // map. The lookup returns null when that parent was not built earlier in the list, for
            // example a level-1 entry listed before its level-0 parent.
            ModelEntity parent = partitionInfo.getLevel() == 0 ? table : prevPartitions.get(partitionInfo.getParentId());
            AbstractGreenplumPartition usedPartition;

            // Every partition type other than LIST takes the range branch.
            if (partitionInfo.getPartitionType() == PartitionType.LIST) {
                GreenplumListPartitionInfo listInfo = (GreenplumListPartitionInfo) partitionInfo;

                usedPartition = new GreenplumListPartition(partitionInfo.getHeaderWithId(),
                    partitionInfo.getColumnName(),
                    partitionInfo.getPartitionTableName(),
                    partitionInfo.getLevel(),
                    partitionInfo.getNumberOfRows(),
                    partitionInfo.getOrderBy(),
                    partitionInfo.isDefault(),
                    listInfo.getValues(),
                    parent);
            } else {
                // The cast throws ClassCastException if a non-LIST info is not a range info.
                GreenplumRangePartitionInfo rangeInfo = (GreenplumRangePartitionInfo) partitionInfo;

                usedPartition = new GreenplumRangePartition(partitionInfo.getHeaderWithId(),
                    partitionInfo.getColumnName(),
                    partitionInfo.getPartitionTableName(),
                    partitionInfo.getLevel(),
                    partitionInfo.getNumberOfRows(),
                    partitionInfo.getOrderBy(),
                    partitionInfo.isDefault(),
                    rangeInfo.isIncludeStart(),
                    rangeInfo.isIncludeEnd(),
                    rangeInfo.getRangeStart(),
                    rangeInfo.getRangeEnd(),
                    rangeInfo.getInterval(),
                    parent);
            }

            // Registering after construction makes this partition available as the parent of later
            // entries whose parent id equals this id.
            prevPartitions.put(usedPartition.getId(), usedPartition);
        }
    }
}
