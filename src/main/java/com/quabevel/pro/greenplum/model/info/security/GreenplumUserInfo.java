/*
 * Holds a user's name, unquoted name, superuser flag, database-creation flag and validity text as
 * a base entity; each value is set once in the constructor and only read back through the getters.
 */
package com.quabevel.pro.greenplum.model.info.security;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;

public class GreenplumUserInfo extends BaseEntityInfo {
    private final boolean isSuperuser;
    private final boolean canCreateDb;
    /**
     * Kept as the string it was given; nothing here parses it or checks it for null.
     */
    private final String validUntil;

    public GreenplumUserInfo(final String name,
                             final String unquotedName,
                             final boolean isSuperuser,
                             final boolean canCreateDb,
                             final String validUntil) {
        super(name, unquotedName, null);
        this.isSuperuser = isSuperuser;
        this.canCreateDb = canCreateDb;
        this.validUntil = validUntil;
    }

    public boolean isSuperuser() {
        return isSuperuser;
    }

    public boolean isCanCreateDb() {
        return canCreateDb;
    }

    public String getValidUntil() {
        return validUntil;
    }
}
