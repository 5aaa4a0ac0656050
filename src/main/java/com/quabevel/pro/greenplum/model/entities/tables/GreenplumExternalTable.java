/*
 * External table in a Greenplum schema whose only child category is columns. It owns a
 * distribution description built from the passed properties, and it may hold an options object
 * that is set after construction. clear() empties the distribution before the base state, and the
 * table starts with its loaded flag false.
 */
package com.quabevel.pro.greenplum.model.entities.tables;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractExternalTableWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedBy;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedByHolder;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedByProperties;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public class GreenplumExternalTable extends AbstractExternalTableWithId implements GreenplumDistributedByHolder {
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.TABLE_COLUMNS);
    /**
     * Not final and not set by the constructor, so it stays null until setOptions is called.
     */
    private GreenplumExternalTableOptions options;
    private final GreenplumDistributedBy distributedBy;

    public GreenplumExternalTable(
            EntityWithIdHeader header,
            GreenplumDistributedByProperties distributedByProperties,
            GreenplumSchema parent) {
        super(header, parent, CHILD_CATEGORIES);
        // Passing this links the distribution description back to its owner. It runs after super,
        // so the header and parent have already been handed to the base.
        this.distributedBy = new GreenplumDistributedBy(distributedByProperties, this);
        // Resets the inherited loaded flag to false after base construction.
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public void clear() {
        // The distribution is cleared before the base clear. Options are left as they are.
        distributedBy.clear();
        super.clear();
    }

    public GreenplumExternalTableOptions getOptions() {
        return options;
    }

    @Override
    public GreenplumDistributedBy getDistributedBy() {
        return distributedBy;
    }

    public void setOptions(final GreenplumExternalTableOptions options) {
        this.options = options;
    }
}
