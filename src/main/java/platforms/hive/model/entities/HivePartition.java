/*
 * Models the partitioning scheme of a partitioned entity. It holds the partition-key columns and a
 * partition count that can change, and it lists partition values as its only child category.
 */
package platforms.hive.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import platforms.hive.model.entities.api.HivePartitionedEntity;

public class HivePartition extends AbstractModelEntity {
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.TABLE_PARTITIONS);

    private final List<HiveColumn> columns;
    private int partitionCount;

    /**
     * The parent must be a HivePartitionedEntity, and that is what makes the cast in getParent
     * hold.
     */
    public HivePartition(List<HiveColumn> columns, int partitionCount, HivePartitionedEntity parent) {
        super(EntityCategory.TABLE_PARTITION, new EntityHeader(""), parent, CHILD_CATEGORIES);
        this.columns = columns;
        this.partitionCount = partitionCount;
    }

    @Override
    public HivePartitionedEntity getParent() {
        return (HivePartitionedEntity) super.getParent();
    }

    public List<HiveColumn> getColumns() {
        return columns;
    }

    public int getPartitionCount() {
        return partitionCount;
    }

    /**
     * Unlike the column list, the count is not final, so it can be updated after the entity is
     * built.
     */
    public void setPartitionCount(final int partitionCount) {
        this.partitionCount = partitionCount;
    }
}
