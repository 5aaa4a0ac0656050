/*
 * Holds a trigger's definition text and the id of its parent, on top of the common header kept by
 * the base entity class.
 */
package com.quabevel.pro.ms.sql.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;

public class MsSqlTriggerInfo extends BaseEntityWithIdInfo {

    private final String parentId;

    private final String definition;

    /**
     * Definition comes before parentId here, so swapping the two String arguments still compiles.
     */
    public MsSqlTriggerInfo(final EntityWithIdHeader header,
                            final String definition,
                            final String parentId) {
        super(header);
        this.parentId = parentId;
        this.definition = definition;
    }

    public String getParentId() {
        return parentId;
    }

    public String getDefinition() {
        return definition;
    }
}
