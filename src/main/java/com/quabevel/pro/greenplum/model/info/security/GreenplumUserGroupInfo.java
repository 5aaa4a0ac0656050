/*
 * Describes a user group as a base entity carrying its name and unquoted name, passing null as the
 * third value.
 */
package com.quabevel.pro.greenplum.model.info.security;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;

public class GreenplumUserGroupInfo extends BaseEntityInfo {
    public GreenplumUserGroupInfo(final String name, final String unquotedName) {
        super(name, unquotedName, null);
    }
}
