/*
 * Marks schema children that have columns, such as tables and views, and gives them a shared
 * refresh step. The step can also update distribution settings.
 */
package com.quabevel.pro.greenplum.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntityWithId;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectWithLimitSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedByHolder;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedByProperties;

public interface GreenplumEntityWithColumns extends EntityWithColumns, ModelEntityWithId, GreenplumEntityWithSchema, SelectWithLimitSqlGenerator {
    /**
     * Always refreshes the header. The distribution properties are applied only when this entity
     * implements GreenplumDistributedByHolder, and any other entity ignores that argument.
     */
    default void refresh(EntityHeader header, GreenplumDistributedByProperties distributionProperties) {
        getHeader().refresh(header);
        if (this instanceof GreenplumDistributedByHolder) {
            ((GreenplumDistributedByHolder) this).getDistributedBy().setProperties(distributionProperties);
        }
    }
}
