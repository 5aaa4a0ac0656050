/*
 * Ordinary Greenplum table. Its child categories add partitions, keys, references, indexes and
 * check constraints to the base table list. It owns a distribution description and a partition
 * count, and it builds rename statements from its SQL path. The table starts unloaded, and clear()
 * zeroes the count and empties the distribution before the base clear, so a refresh starts from an
 * empty state.
 */
package com.quabevel.pro.greenplum.model.entities.tables;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTableWithIdWithKeys;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedBy;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedByHolder;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedByProperties;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.List;

public class GreenplumTable extends AbstractTableWithIdWithKeys implements GreenplumDistributedByHolder {
    /**
     * Combines the base table categories with these extras. The result is computed once at class
     * load and shared by every instance.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = ModelEntityUtils.combineSupportedCategories(
            AbstractTable.CHILD_CATEGORIES,
            EntityCategory.TABLE_PARTITIONS, EntityCategory.PRIMARY_KEYS, EntityCategory.FOREIGN_KEYS,
            EntityCategory.REFERENCED_BY, EntityCategory.UNIQUE_KEYS, EntityCategory.INDEXES,
            EntityCategory.CHECK_CONSTRAINTS);
    /**
     * Primitive, so it is 0 until set and never null.
     */
    private long partitionCount;
    private final GreenplumDistributedBy distributedBy;

    public GreenplumTable(EntityWithIdHeader header,
                          GreenplumDistributedByProperties distributionProperties,
                          GreenplumSchema schema) {
        super(header, schema, CHILD_CATEGORIES);
        this.distributedBy = new GreenplumDistributedBy(distributionProperties, this);
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    public void setPartitionCount(Long partitionCount) {
        // A null count is stored as 0. For example, setPartitionCount(null) followed by
        // getPartitionCount() gives 0, while setPartitionCount(12L) gives 12.
        this.partitionCount = partitionCount == null ? 0 : partitionCount;
    }

    @Override
    public String generateRename() {
        return DefaultRenameSqlGenerator.generateRenameTableSql(getSqlPath());
    }

    @Override
    public void clear() {
        // Reset together with the distribution, so a cleared table reports no partitions until the
        // count is set again.
        partitionCount = 0;
        distributedBy.clear();
        super.clear();
    }

    public long getPartitionCount() {
        return partitionCount;
    }

    @Override
    public GreenplumDistributedBy getDistributedBy() {
        return distributedBy;
    }
}
