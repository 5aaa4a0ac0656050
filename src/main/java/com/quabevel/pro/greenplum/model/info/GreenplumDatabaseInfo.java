/*
 * Database info that adds an owner name to the shared header-based database info and exposes it
 * through the OwnerInfo interface.
 */
package com.quabevel.pro.greenplum.model.info;

import com.quabevel.amp.platformplugin.model.info.api.OwnerInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;

public class GreenplumDatabaseInfo extends BaseDatabaseWithIdInfo implements OwnerInfo {

    /**
     * Stored exactly as passed in, with no check for null or empty values.
     */
    private final String owner;

    public GreenplumDatabaseInfo(EntityWithIdHeader infoObjectProperties, String owner) {
        super(infoObjectProperties);
        this.owner = owner;
    }

    @Override
    public String getOwner() {
        return owner;
    }

}
