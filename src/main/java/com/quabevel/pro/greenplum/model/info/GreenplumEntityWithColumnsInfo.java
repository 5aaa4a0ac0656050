/*
 * Entity info built from an id-bearing header that also carries the distribution settings read for
 * the entity. The properties object is stored as given and returned unchanged by its getter, so it
 * is shared with whatever built it.
 */
package com.quabevel.pro.greenplum.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedByProperties;

public class GreenplumEntityWithColumnsInfo extends BaseEntityWithIdInfo {

    /**
     * Not checked for null. A caller gets null back if none was supplied.
     */
    private final GreenplumDistributedByProperties distributionProperties;

    public GreenplumEntityWithColumnsInfo(EntityWithIdHeader infoObjectProperties,
            GreenplumDistributedByProperties distributionProperties) {
        super(infoObjectProperties);
        this.distributionProperties = distributionProperties;
    }

    public GreenplumDistributedByProperties getDistributionProperties() {
        return distributionProperties;
    }
}
