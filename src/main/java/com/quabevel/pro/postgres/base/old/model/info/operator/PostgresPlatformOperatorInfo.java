/*
 * Wraps an entity header and a PostgreSQL operator's properties into one entity info, passing the
 * header to the base class and exposing the properties through a getter.
 */
package com.quabevel.pro.postgres.base.old.model.info.operator;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

public class PostgresPlatformOperatorInfo extends BaseEntityInfo
{
    private final PostgresPlatformOperatorProperties operatorProperties;

    public PostgresPlatformOperatorInfo(EntityHeader header, PostgresPlatformOperatorProperties operatorProperties)
    {
        super(header);
        this.operatorProperties = operatorProperties;
    }

    public PostgresPlatformOperatorProperties getOperatorProperties()
    {
        return operatorProperties;
    }
}
