/*
 * Represents one table partition as a child entity whose data all lives in a
 * Db2PartitionDefinition; every accessor other than getDefinition reads through to that
 * definition. Ordering is overridden so partitions sort by their position in the definition
 * instead of by the base-class rule.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.info.Db2PartitionDefinition;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public class Db2Partition extends AbstractModelEntity {
    private final Db2PartitionDefinition definition;

    /**
     * The definition is stored as given, and each accessor reads it on every call.
     */
    public Db2Partition(EntityHeader header, Db2PartitionDefinition definition, ModelEntity parent) {
        super(EntityCategory.TABLE_PARTITIONS, header, parent, null);
        this.definition = definition;
    }

    @Override
    public int compareTo(ModelEntity e) {
        // Position ordering applies only when the other entity has the same category and is a
        // Db2Partition; otherwise the base comparison decides. Example: positions 2 and 5 give a
        // negative result, so position 2 sorts first.
        if (e.getCategory() == getCategory() && e instanceof Db2Partition that) {
            return Integer.compare(this.getDefinition().getPosition(), that.getDefinition().getPosition());
        }
        return super.compareTo(e);
    }

    public Db2PartitionDefinition getDefinition() {
        return definition;
    }

    /**
     * Reports whether the definition carries tablespace data; the three tablespace getters below
     * return the definition's data, long and index tablespace names.
     */
    public boolean isTablespaceInfoExists() {
        return getDefinition().isTablespaceInfoExists();
    }

    public DbObjectName getTablespaceData() {
        return getDefinition().getTablespaceData();
    }

    public DbObjectName getTablespaceLong() {
        return getDefinition().getTablespaceLong();
    }

    public DbObjectName getTablespaceIndex() {
        return getDefinition().getTablespaceIndex();
    }

    public int getPosition() {
        return getDefinition().getPosition();
    }

    /**
     * Each bound is a string value plus an inclusive flag, both taken directly from the
     * definition.
     */
    public boolean isLowInclusive() {
        return getDefinition().isLowInclusive();
    }

    public String getLowValue() {
        return getDefinition().getLowValue();
    }

    public boolean isHighInclusive() {
        return getDefinition().isHighInclusive();
    }

    public String getHighValue() {
        return getDefinition().getHighValue();
    }
}
