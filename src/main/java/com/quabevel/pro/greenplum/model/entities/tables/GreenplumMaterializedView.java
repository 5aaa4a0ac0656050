/*
 * Materialized view in a Greenplum schema whose children are columns and indexes. Like the table
 * types, it owns a distribution description built from the given properties and linked back to
 * this view. It is created unloaded and refreshable, and clear() resets its distribution before
 * the base state.
 */
package com.quabevel.pro.greenplum.model.entities.tables;

import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractMaterializedViewWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedBy;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedByHolder;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedByProperties;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public class GreenplumMaterializedView extends AbstractMaterializedViewWithId implements GreenplumDistributedByHolder {
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.TABLE_COLUMNS,
            EntityCategory.INDEXES);
    private final GreenplumDistributedBy distributedBy;

    public GreenplumMaterializedView(EntityWithIdHeader header, GreenplumDistributedByProperties distributionProperties,
                                     GreenplumSchema parent) {
        super(header, parent, CHILD_CATEGORIES);
        // Built after super, so this view's header and parent are already set when the description
        // receives the back reference.
        this.distributedBy = new GreenplumDistributedBy(distributionProperties, this);
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public void clear() {
        // Without this line the distribution would survive a clear while the rest of the view is
        // reset.
        distributedBy.clear();
        super.clear();
    }

    @Override
    public GreenplumDistributedBy getDistributedBy() {
        return distributedBy;
    }
}
