/*
 * Database metadata that adds an owner name to the base database info; the owner is fixed at
 * construction and returned as given through OwnerInfo, null included.
 */
package com.quabevel.pro.yellowbrick.model.info;

import com.quabevel.amp.platformplugin.model.info.api.OwnerInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

public class YellowbrickDatabaseInfo extends BaseDatabaseInfo implements OwnerInfo {

    private final String owner;

    public YellowbrickDatabaseInfo(final EntityHeader header, final String owner) {
        super(header);
        this.owner = owner;
    }

    @Override
    public String getOwner() {
        return owner;
    }
}
